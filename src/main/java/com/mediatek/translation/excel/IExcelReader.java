package com.mediatek.translation.excel;

import com.mediatek.translation.misc.MyLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xssf.eventusermodel.ReadOnlySharedStringsTable;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Streams one sheet's XML with SAX. Subclasses receive each row as a list of strings, with skipped
 * columns as null, and then a single finish call at document end.
 */
public abstract class IExcelReader {

    public void startParseExcel(String excelName) {
        new ExcelHandler().parseExcel(excelName);
    }

    /**
     * row counts from 0, header rows included.
     */
    protected abstract  void onExcelRowLoaded(LinkedList<String> contents, int row);

    /**
     * @param totalRowNumber
     *        count header
     */
    protected abstract void onLoadExcelFinish(int totalRowNumber);

    private class ExcelHandler extends DefaultHandler {

        private ReadOnlySharedStringsTable sst;
        String currentRowNum;
        String lastString;
        StringBuilder lastStrBuilder;
        String cellId; /* something like A0, B10*/
        String cellType;
        LinkedList<String> rowContent;

        // check row number
        int exceptedColNumber = 0;
        int rowNumber = 0;

        public void parseExcel(String excelName) {
            OPCPackage pkg = null;
            try {

                // Any failure from opening the package through parsing is logged and not rethrown,
                // so onLoadExcelFinish may never be called.
                pkg = OPCPackage.open(excelName);
                XSSFReader r = new XSSFReader(pkg);

                sst = new ReadOnlySharedStringsTable(pkg);

                XMLReader parser = XMLReaderFactory.createXMLReader();
                // do not resolve external entities of the sheet xml
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                parser.setContentHandler(this);
                String resId;
                //HACK(sometimes sst.getCount() := 0?-_-)
                if (sst.getCount() == 0) {
                    MyLogger.loga("Strings table in the excel is empty, excel is produced by poi ?");
                    resId = "rId3";
                } else {
                    resId = "rId1";
                }
                try (InputStream sheet = r.getSheet(resId)) {
                    InputSource sheetSource = new InputSource(sheet);
                    parser.parse(sheetSource);
                }
            } catch (InvalidFormatException ex) {
                Logger.getLogger(ExcelReader2.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException | SAXException | OpenXML4JException ex) {
                Logger.getLogger(ExcelReader2.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                // Closes the file without saving the package back to it.
                if (pkg != null) {
                    pkg.revert();
                }
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // SAX may deliver text in several chunks. lastString joins the chunks of the current
            // element, while inline strings accumulate in the builder.
            String chunk = new String(ch, start, length);
            lastString += chunk;
            if (lastStrBuilder != null && ("inlineStr".equals(cellType))) {
                lastStrBuilder.append(chunk); // inline strings, put content into the builder
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

            if ("row".equals(qName)) {
                currentRowNum = attributes.getValue("r");
                rowContent = new LinkedList<String>();
            }

            if ("c".equals(qName)) {//c for cell:>
                cellId = attributes.getValue("r");
                cellType = attributes.getValue("t");
            }
            // Clear contents cache
            lastString = "";
            // Prepare to read inline strings and numbers
            if ("t".equals(qName) && lastStrBuilder == null) {
                // The builder exists from the first <t> until its cell ends, so the text runs of
                // rich text are joined; inline text outside that span is not collected.
                lastStrBuilder = new StringBuilder();
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {

            if ("c".equals(qName)) { // c => cell,cell in the minumum unit

                String cellContent;
                if ("inlineStr".equals(cellType)) { // inline strings, content start with <t> elment was appened into the builder
                    cellContent = lastStrBuilder.toString();
                    lastStrBuilder = null;
                } else if ("s".equals(cellType)) {//strings in the SST
                    // For shared-string cells the value is an index into the shared strings table.
                    int index = Integer.parseInt(lastString);
                    cellContent = new XSSFRichTextString(sst.getEntryAt(index)).toString();
                } else {//number or others, just store the last string
                    MyLogger.logw("----> Unknow Cell type:" + cellType + ", Cell content: [" + lastString + "], ");
                    // Other cell types keep the raw text last read.
                    cellContent = lastString;
                }
                int currentCol = cellIdToColumnId(cellId);
                // Empty cells are absent from the XML, so gaps are filled with nulls to keep list
                // index equal to column index. For example, cells A1 and C1 give [a, null, c].
                if (currentCol != exceptedColNumber) {
                    //column number wrong, fill the skipped columns with nulls.
                    for (int i = exceptedColNumber; i < currentCol; i++) {
                        rowContent.add(null);
                    }
                    exceptedColNumber = currentCol; // reset
                }
                exceptedColNumber++;
                rowContent.add(cellContent);

            } else if ("row".equals(qName)) {//this is the end of a row
                exceptedColNumber = 0;
                // The row index counts delivered rows, not the sheet's "r" attribute, so rows
                // absent from the XML are not counted.
                IExcelReader.this.onExcelRowLoaded(rowContent,rowNumber++);
            }
        }

        @Override
        public void endDocument()
                throws SAXException {
            IExcelReader.this.onLoadExcelFinish(rowNumber);
        }

        /*
         * return the column id of a cell id, for example:
         * A11 --> 0
         * AB100 --> 27
         */
        private int cellIdToColumnId(String cellId) {
            // Reads at most two column letters. A11 gives 0, AB100 gives 1*26+1 = 27, and ZZ gives
            // 26*26+25 = 701. An id whose fourth character is a letter after 'A' gives -1.
            if (cellId.length() <= 3 || cellId.charAt(3) <= 'A') {
                char firstChar = cellId.charAt(0);
                char secondChar = cellId.charAt(1);
                if ((secondChar >= 'A') && (secondChar <= 'Z')) {// > 26, we try to handle upto 701
                    return (firstChar - 'A' + 1) * 26 + (secondChar - 'A');
                }
                return firstChar - 'A';
            }
            System.err.println("Unsupported cellid: " + cellId);
            return -1;
        }
    }
}
