/*
 * Streams one worksheet of an xlsx workbook through a SAX parser and turns its rows into
 * per-locale string resources. Each public method builds a fresh ExcelHandler with mode flags and
 * calls parseExcel; the handler learns the column roles from the header on row 2, then, for each
 * later row, collects strings, arrays and plurals into one StrResource per requested locale
 * column. When the file-name cell changes, and again at document end, the collected resources are
 * written to the codebase through XmlResWriter or added to a list. Validation, locale listing and
 * path lookup stop the parse early by throwing unchecked exceptions from the handler, which the
 * callers catch before reading the handler's fields.
 */
package com.mediatek.translation.excel;

import com.mediatek.translation.main.ProgressCallback;
import com.mediatek.translation.misc.MyLogger;
import com.mediatek.translation.strings.ArrayRes;
import com.mediatek.translation.strings.BaseRes;
import com.mediatek.translation.strings.ItemRes;
import com.mediatek.translation.strings.PluralsRes;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.strings.StringRes;
import com.mediatek.translation.xml.XmlResWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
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

// Reads the excel sheet with a SAX parser.
public class ExcelReader2 {

    /**
     * True only when row 3 starts after row 2 held the file name, string name and content headers;
     * false if the parse ends without reaching that point.
     */
    public boolean isValidExcel(String excelName) {
        ExcelHandler handler = new ExcelHandler(true, false);
        try {
            handler.parseExcel(excelName, null, null, null);
            return false;
        } catch (LocalesGettedException e) {
            return handler.excelValide;
        }
    }

    /**
     * Get the file path defined in the excel.
     *
     * @param excelName the path of excel
     * @return the file path defined in excel.
     */
    public String getFilePathFromExcel(String excelName) {
        // The returned path is the ROOT PATH value joined with the file name cell of the first
        // data row; null if the parse finishes without finding one.
        ExcelHandler handler = new ExcelHandler(false, true);
        try {
            handler.parseExcel(excelName, null, null, null);
            return null;
        } catch (ResorucePathGettedException e) {
            return handler.resourceFilePath;
        }
    }

    /**
     * write string resource to code base.
     *
     * @param excelName the excel file.
     * @param codebase the path of code base
     * @param locales which locales need to be translated.
     * @param progressCallback receives progress updates, may be null
     */
    public void writeExcelStringsToCodebase(String excelName, String codebase, List<String> locales,
                                            ProgressCallback progressCallback) {
        // With a non-null codebase, each file block is written as soon as the next block starts,
        // so nothing is gathered in memory across files.
        ExcelHandler handler = new ExcelHandler(false, false);
        handler.parseExcel(excelName, codebase, locales, progressCallback);
    }

    /**
     * The codebase is null here, so every flushed StrResource is added to the handler's list
     * instead: one entry per file block for this locale, empty if the locale has no column.
     */
    public List<StrResource> loadResourcesFromExcel(String excelName, String local,
                                                    ProgressCallback progressCallback) {
        ExcelHandler handler = new ExcelHandler(false, false);
        LinkedList<String> locales = new LinkedList<>();
        locales.add(local);
        handler.parseExcel(excelName, null, locales, progressCallback);
        return handler.resources;
    }

    public List<StrResource> loadResourcesFromExcel(String excelName, String local) {
        return loadResourcesFromExcel(excelName, local, null);
    }

    /**
     * Holds only the header cells to the right of the content column, minus the known header
     * names; null if the content header was missing.
     */
    public List<String> loadLocalesFromExcel(String excelName) {
        ExcelHandler handler = new ExcelHandler(true, false);
        try {
            handler.parseExcel(excelName, null, null, null);
        } catch (LocalesGettedException e) {
            return handler.locales;
        }
        return new LinkedList<>();
    }

    /**
     * One instance serves one parse; its fields carry state from cell to cell and row to row,
     * since SAX delivers cells left to right, row by row.
     */
    private class ExcelHandler extends DefaultHandler {

        // Used to calculate the row of excel locale.
        private static final String LOCALE_ROW_NUMBER = "2";
        /**
         * Width of each cell preview in the per-row log line.
         */
        private static final int LOG_MAX_LENGTH = 30;
        private final String FILE_NAME = ExcelWriter.header2[0];
        private final String STRING_NAME = ExcelWriter.header2[1];
        private final String STRING_CONTENT = ExcelWriter.header2[4];

        /**
         * Set together with row 3 as the stop point in startElement.
         */
        private boolean isOnlyCheckExcelValid = false;
        /**
         * When set, the first file-name cell of a data row ends the parse.
         */
        private boolean isOnlyGetTheFilePath = false;

        private ProgressCallback callback;
        private String codebase;
        // The locales which need to be translated.
        private List<String> requestLocales;
        // Whether the excel is valid.
        boolean excelValide;
        // The translated resources read from excel.
        List<StrResource> resources = new LinkedList<>();
        /**
         * Stays null until the content header is seen, so earlier header cells are never taken as
         * locales.
         */
        List<String> locales;
        String resourceFilePath;
        /**
         * Built up during one row and logged at the start of the next.
         */
        StringBuffer logStringBuffer = new StringBuffer();

        public ExcelHandler(boolean checkExcelValid, boolean getFilePath) {
            this.isOnlyCheckExcelValid = checkExcelValid;
            this.isOnlyGetTheFilePath = getFilePath;
        }

        private ReadOnlySharedStringsTable sst;
        private String fileNameCol;
        private String strNameCol;
        private String strContentCol;
        /**
         * Maps column letters to the StrResource being filled for the current file; WriteResToXml
         * replaces every value with an empty one after flushing.
         */
        private final HashMap<String, StrResource> localeColToResMap = new HashMap<>();
        /**
         * The optional columns start as "", which never equals a column letter, so the equals
         * checks below are safe when the column is absent.
         */
        private String itemIndexCol = "";
        private String itemIndex;
        private String typeNameCol = "";
        private String typeName;
        private String rootPathCol = "";
        private String rootPath;
        private String resFilePath;
        private String resStrName;
        private String resDefaultContent;
        private BaseRes temBaseStrResource;
        private ItemRes temItemRes;
        /**
         * Reset at every element start, so at a cell's end it holds the text of its last child,
         * such as the shared-string index inside v.
         */
        private String lastString;
        /**
         * Created at the first t of a cell and cleared when an inline-string cell ends.
         */
        private StringBuilder lastStrBuilder;
        private String currentRowNum;
        private String cellId;
        private String cellType;

        /**
         * Format, IO and SAX errors are only logged here, so callers learn the outcome from the
         * handler's fields; the handler's own stop exceptions pass through, and the finally block
         * still releases the package.
         */
        public void parseExcel(String excelName,
                               String codebase, List<String> requestLocales, ProgressCallback callback) {
            OPCPackage pkg = null;
            try {
                this.callback = callback;
                this.codebase = codebase;
                this.requestLocales = requestLocales;
                pkg = OPCPackage.open(excelName);
                XSSFReader r = new XSSFReader(pkg);
                sst = new ReadOnlySharedStringsTable(pkg);
                XMLReader parser = XMLReaderFactory.createXMLReader();
                // Blocks external entities while reading the sheet XML.
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                parser.setContentHandler(this);
                // The sheet relationship id depends on whether the shared strings table has
                // entries: rId1 normally, rId3 when it is empty.
                String sheetResId = "rId1";
                if (sst.getCount() == 0) {
                    MyLogger.loga("Strings table in the excel is empty, excel is produced by poi ?");
                    sheetResId = "rId3";
                }
                try (InputStream sheet = r.getSheet(sheetResId)) {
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
            // SAX may split one text node across calls, so chunks are appended rather than
            // assigned.
            String chunk = new String(ch, start, length);
            lastString += chunk;
            // Only inline strings need the builder, because their text can span several rich-text
            // runs whose t elements each reset lastString.
            if (lastStrBuilder != null && "inlineStr".equals(cellType)) {
                lastStrBuilder.append(chunk);
            }
        }

        @Override
        public void startElement(String uri, String localName, String name,
                                 Attributes attributes) throws SAXException {
            if ("row".equals(name)) {
                currentRowNum = attributes.getValue("r");
                // Logs the finished line of the previous row before starting this row's line.
                MyLogger.loga(logStringBuffer.toString());
                logStringBuffer = new StringBuffer(currentRowNum + ":|");
                // The type of an array or plurals item holds for every locale cell of its row.
                typeName = "";
                // Row "3" gives 3 == 2 + 1: the header is complete, so the required columns are
                // checked once, before any data row is handled.
                if (Integer.parseInt(currentRowNum) == Integer.parseInt(LOCALE_ROW_NUMBER) + 1) {
                    if ((fileNameCol == null) || (strNameCol == null) || (strContentCol == null)) {
                        excelValide = false;
                        throw new LocalesGettedException();
                    } else if (isOnlyCheckExcelValid) {
                        excelValide = true;
                        throw new LocalesGettedException();
                    }
                    // Full-parse modes go on into the data rows.
                    excelValide = true;
                }
            }
            if ("c".equals(name)) {
                // r is a reference such as "B12"; t is "s" for shared strings, "inlineStr" for
                // inline text, or absent.
                cellId = attributes.getValue("r");
                cellType = attributes.getValue("t");
            }
            lastString = "";
            // One builder per cell, so the text runs of rich text are joined.
            if ("t".equals(name) && lastStrBuilder == null) {
                lastStrBuilder = new StringBuilder();
            }
        }

        @Override
        public void endElement(String uri, String localName, String name)
                throws SAXException {
            if ("c".equals(name)) {
                String cellContent;
                if ("inlineStr".equals(cellType)) {
                    cellContent = lastStrBuilder.toString();
                    lastStrBuilder = null;
                } else if ("s".equals(cellType)) {
                    // For shared strings the cell's value is an index, e.g. "7" reads entry 7 of
                    // the table.
                    int idx = Integer.parseInt(lastString);
                    cellContent = new XSSFRichTextString(sst.getEntryAt(idx)).toString();
                } else {
                    MyLogger.logw("----> Unknow Cell type:" + cellType + ", Cell content: [" +
                            lastString + "], ");
                    cellContent = lastString;
                }

                // Previews are cut to 30 characters or padded to 30; "abc" gets 27 spaces from the
                // blank string.
                if (cellContent.length() > LOG_MAX_LENGTH) {
                    logStringBuffer.append(cellContent.substring(0, LOG_MAX_LENGTH) + "...|");
                } else {
                    String blank = "                              ";
                    logStringBuffer.append(cellContent + blank.substring(cellContent.length()) +
                            "...|");
                }

                // Column letters come before the first digit, e.g. "AB12" with row "12" gives
                // index 2 and column "AB".
                int index = cellId.indexOf(currentRowNum);
                String colIndex = cellId.substring(0, index);
                // Row 2 maps header text to column letters; any other text is taken as a locale.
                if (LOCALE_ROW_NUMBER.equals(currentRowNum)) {
                    if (FILE_NAME.equals(cellContent)) {
                        fileNameCol = colIndex;
                    } else if (STRING_NAME.equals(cellContent)) {
                        strNameCol = colIndex;
                    } else if (STRING_CONTENT.equals(cellContent)) {
                        strContentCol = colIndex;
                        // Loop the locale from locale row.
                        locales = new LinkedList<>();
                    } else if ("INDEX".equals(cellContent)) {
                        itemIndexCol = colIndex;
                    } else if ("STRING TYPE".equals(cellContent)) {
                        typeNameCol = colIndex;
                    } else if ("ROOT PATH".equals(cellContent)) {
                        rootPathCol = colIndex;
                    } else {
                        // Found one locale in the excel.
                        if (locales != null) {
                            locales.add(cellContent);
                        }
                        // Found the request locale.
                        if (requestLocales != null && requestLocales.contains(cellContent)) {
                            StrResource res = new StrResource();
                            res.setLocale(cellContent);
                            localeColToResMap.put(colIndex, res);
                            MyLogger.loga("Find requested locale : " + cellContent + ", column id: " + colIndex);
                        }
                    }
                }
                // Row 3 passed the header check, so the three required column fields are non-null
                // here.
                if (Integer.parseInt(currentRowNum) > Integer.parseInt(LOCALE_ROW_NUMBER)) {
                    if (rootPathCol.equals(colIndex)) {
                        // rootPath keeps the last value read, so it only belongs to this row when
                        // the ROOT PATH column is left of the file name column.
                        rootPath = cellContent;
                    }
                    if (fileNameCol.equals(colIndex)) {
                        String fPath = rootPath + cellContent;
                        // Check whether a new file write started in Excel.
                        if (resFilePath == null) {
                            MyLogger.loga("-------->New file started in excel: " + cellContent);
                            resFilePath = fPath;
                            if (isOnlyGetTheFilePath) {
                                resourceFilePath = resFilePath;
                                throw new ResorucePathGettedException();
                            }
                            for (String locCol : localeColToResMap.keySet()) {
                                localeColToResMap.get(locCol).setFielName(resFilePath);
                            }
                        } else if (!resFilePath.equals(fPath)) {
                            // resFilePath is updated before the flush so the fresh resources
                            // WriteResToXml creates carry the new file's path, while the flushed
                            // ones keep the old one.
                            resFilePath = fPath;
                            WriteResToXml();
                            MyLogger.loga("-------->New file started in excel: " + cellContent);
                        }
                    } else if (strNameCol.equals(colIndex)) {
                        MyLogger.loga("---->   String Name: " + cellContent);
                        resStrName = cellContent;
                    } else if (strContentCol.equals(colIndex)) {
                        MyLogger.loga("---->String content: " + cellContent);
                        resDefaultContent = cellContent;
                    } else if (itemIndexCol.equals(colIndex)) {
                        itemIndex = cellContent;
                    } else if (typeNameCol.equals(colIndex)) {
                        typeName = cellContent;
                    }

                    // A locale cell uses the name, default text, index and type taken from cells
                    // earlier in the same row.
                    if (localeColToResMap.keySet().contains(colIndex)) {
                        MyLogger.loga("---->Locale content: " + cellContent);
                        StrResource strRes = localeColToResMap.get(colIndex);
                        // temStr is the last resource added for this locale, or a nameless
                        // placeholder, so items on adjacent rows join one array or plurals.
                        BaseRes temStr = new StringRes("");
                        if (!strRes.getIndexedStrings().isEmpty()) {
                            temStr = strRes.getIndexedStrings().get(
                                    strRes.getIndexedStrings().size() - 1);
                        }
                        // "name#index" marks an item: a numeric index means string-array, otherwise plurals.
                        if (resStrName.contains("#")) {
                            // "days#2" gives string-array, name "days", index "2"; "apples#one"
                            // gives plurals. resStrName loses its suffix here, so later locale
                            // cells in the row reuse the typeName and itemIndex set now.
                            String[] splits = resStrName.split("#");
                            try {
                                Integer.parseInt(splits[1]);
                                typeName = "string-array";
                            } catch (NumberFormatException ex) {
                                typeName = "plurals";
                            }
                            resStrName = splits[0];
                            itemIndex = splits[1];
                        }
                        if ("string-array".equals(typeName)) {
                            // Only the last resource is checked, so items of one array must sit on
                            // adjacent rows to be merged.
                            if (resStrName.equals(temStr.getName())) { // the name identifies
                                // the list object
                                temBaseStrResource = temStr;
                            } else {
                                temBaseStrResource = new ArrayRes(resStrName);
                                strRes.addRes(temBaseStrResource);
                            }
                            temBaseStrResource.addItem(new ItemRes(resDefaultContent,
                                    cellContent, itemIndex));
                        } else if ("plurals".equals(typeName)) {
                            if (resStrName.equals(temStr.getName())) { // the name identifies
                                // the list object
                                temBaseStrResource = temStr;
                            } else {
                                temBaseStrResource = new PluralsRes(resStrName);
                                strRes.addRes(temBaseStrResource);
                            }
                            temBaseStrResource.addItem(new ItemRes(resDefaultContent,
                                    cellContent, itemIndex));
                        } else {
                            // Any other or empty type is stored as a plain string with its default
                            // and translated text.
                            strRes.addRes(new StringRes(resStrName, resDefaultContent,
                                    cellContent));
                        }
                    }
                }
            }
        }

        @Override
        public void endDocument() throws SAXException {
            // Flushes the last file block, which no file change follows.
            WriteResToXml();
        }

        /**
         * Each requested locale is written via XmlResWriter (reporting the written name to the
         * callback) or collected, then its map entry is replaced by an empty StrResource with the
         * same locale and the current resFilePath; put on an existing key leaves the key set
         * unchanged during the loop.
         */
        private void WriteResToXml() {
            for (String colIndex : localeColToResMap.keySet()) {
                StrResource res = localeColToResMap.get(colIndex);
                MyLogger.loga("---->Start write the stirng to codebase, fileName: " +
                        res.getFileName() + ", locale: " + res.getLocale() + ", codebase:" + codebase);
                if (codebase != null) {
                    String resName =
                            XmlResWriter.writeStringsToCodebase(res, codebase);
                    if (callback != null) {
                        callback.update(0, resName);
                    }
                } else {
                    if (this.resources == null) {
                        resources = new LinkedList<>();
                    }
                    resources.add(res);
                }
                StrResource newRes = new StrResource();
                newRes.setLocale(res.getLocale());
                newRes.setFielName(resFilePath);
                localeColToResMap.put(colIndex, newRes);
            }
        }
    }

    /**
     * Used only to stop the parse; being unchecked, it passes through the SAX callbacks, which
     * declare only SAXException.
     */
    public static class LocalesGettedException extends RuntimeException {
    }

    public static class ResorucePathGettedException extends RuntimeException {
    }
}
