/*
 * Reads the sheet with relationship id rId1 of an .xlsx workbook as a SAX event stream through
 * Apache POI: row 2 is a header row naming the PATH, NAME and STRING CONTENT columns and the
 * locale columns, and each later row holds one string with its translations. loadLocalesFromExcel
 * uses a handler that lists the locale headers and the row 3 path, then stops the parse by
 * throwing. The other public methods first set the shared fields locales, codebasePath,
 * writeToCodebase and strResourcesesList, then run processOneSheet, whose inner SheetHandler reads
 * them, groups rows by path into one resource per locale and may write each group out.
 */
package com.mediatek.translation.excel;

import com.mediatek.translation.main.ProgressCallback;
import com.mediatek.translation.strings.ArrayRes;
import com.mediatek.translation.strings.BaseRes;
import com.mediatek.translation.strings.ItemRes;
import com.mediatek.translation.strings.PluralsRes;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.strings.StringRes;
import com.mediatek.translation.xml.XmlResWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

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

public class ExcelReader implements IReader {

    /**
     * When true, each finished group is also written under codebasePath; both public load paths
     * set it before parsing, since SheetHandler reads it during the parse.
     */
    private boolean writeToCodebase = false;
    private LinkedList<String> locales;
    /**
     * Reset to null before each parse and created on the first flush that has a locale column, so
     * it stays null when no requested locale appears in row 2.
     */
    private LinkedList<StrResource> strResourcesesList;
    private SheetHandler handler;
    private String codebasePath;
    private String filePathInExcel;
    /**
     * Header row number, compared as text with the row's r attribute and parsed to an int to tell
     * data rows from header rows.
     */
    private static final String LOCALE_ROW = "2";
    /**
     * Message of the exception that SheetLocalesGetterHandler throws to end parsing early; the
     * catch below matches it to tell this stop from a real failure.
     */
    private static final String LOCALES_COLLECTED = "Locale collect complete";

    private void processOneSheet(String filename, ProgressCallback callback) throws Exception {
        OPCPackage pkg = OPCPackage.open(filename);
        try {
            XSSFReader r = new XSSFReader(pkg);
            ReadOnlySharedStringsTable sst = new ReadOnlySharedStringsTable(pkg);

            XMLReader parser = XMLReaderFactory.createXMLReader();
            // A new handler per parse, so column mappings and paths from an earlier call are not
            // carried over.
            handler = new SheetHandler(sst, callback);
            parser.setContentHandler(handler);
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            try (InputStream sheet = r.getSheet("rId1")) {
                InputSource sheetSource = new InputSource(sheet);
                parser.parse(sheetSource);
            }
        } finally {
            // Closes the file without saving the package back to it.
            pkg.revert();
        }
    }

    /**
     * Also records the row 3 path in filePathInExcel; a failure other than the stop signal gives
     * an empty list and leaves that field unchanged.
     */
    @Override
    public List<String> loadLocalesFromExcel(String fileName) {
        SheetLocalesGetterHandler handler = null;
        OPCPackage pkg = null;
        try {
            pkg = OPCPackage.open(fileName);
            XSSFReader r = new XSSFReader(pkg);
            ReadOnlySharedStringsTable sst = new ReadOnlySharedStringsTable(pkg);

            XMLReader parser = XMLReaderFactory.createXMLReader();
            handler = new SheetLocalesGetterHandler(sst);
            parser.setContentHandler(handler);
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            try (InputStream sheet = r.getSheet("rId1")) {
                InputSource sheetSource = new InputSource(sheet);
                parser.parse(sheetSource);
            }
        } catch (Exception ex) {
            // the handler stops parsing by throwing once the file path is read; any other failure
            // gives no locales
            if (!LOCALES_COLLECTED.equals(ex.getMessage())) {
                Logger.getLogger(ExcelReader.class.getName()).log(Level.SEVERE, null, ex);
                return new LinkedList<>();
            }
        } finally {
            if (pkg != null) {
                pkg.revert();
            }
        }

        // Reached after the stop signal or a full parse; the path is null if no PATH cell was seen
        // in row 3.
        filePathInExcel = handler.getFilePath();
        // Sorts the handler's list in place by String order, e.g. [zh-rCN, de] becomes [de,
        // zh-rCN].
        Collections.sort(handler.locales);
        return handler.locales;
    }

    /**
     * Writes each requested locale's strings into files under codebasePath and returns them, one
     * resource per locale and file; null when nothing was read.
     */
    @Override
    public List<StrResource> writeLocaleStringsToXmlFromExcel(String fileName, String codebasePath,
            LinkedList<String> locales, ProgressCallback callback) {
        // SheetHandler reads these fields while parsing, so they must be set before
        // processOneSheet runs.
        this.locales = locales;
        this.codebasePath = codebasePath;
        writeToCodebase = true;
        // Cleared so results of an earlier call are not returned again.
        strResourcesesList = null;

        try {
            processOneSheet(fileName, callback);
        } catch (Exception ex) {
            // Groups flushed before a failure remain in the list, so a partial result can be
            // returned.
            Logger.getLogger(ExcelReader.class.getName()).log(Level.SEVERE, null, ex);
        }
        return strResourcesesList;
    }

    @Override
    public StrResource loadResFromExcel(String fileName, String codebasePath,
            String locale, ProgressCallback callback) {
        locales = new LinkedList<>();
        locales.add(locale);
        // Every path group is still written to the codebase; only the resource of the first group
        // flushed is returned.
        List<StrResource> list = writeLocaleStringsToXmlFromExcel(fileName, codebasePath, locales,
                callback);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public String getFilePathInExcel() {
        return filePathInExcel;
    }

    /**
     * Parses without writing anything and returns one resource per path group for the given
     * locale, or null.
     */
    public List<StrResource> loadResFromExcel(String fileName, String locale) {
        writeToCodebase = false;
        strResourcesesList = null;
        locales = new LinkedList<String>();
        locales.add(locale);
        try {
            processOneSheet(fileName, null);
        } catch (Exception ex) {
            Logger.getLogger(ExcelReader.class.getName()).log(Level.SEVERE, null, ex);
        }

        return strResourcesesList;
    }

    /**
     * Walks shared-string cells left to right: row 2 maps the fixed headers to column letters and
     * each requested locale to a fresh resource, and data rows fill those resources. Cells are
     * handled in document order, so the PATH, NAME and STRING CONTENT cells must lie left of the
     * locale cells; a name or content cell with no shared string leaves the previous row's value
     * in use.
     */
    private class SheetHandler extends DefaultHandler {

        private ReadOnlySharedStringsTable sst;
        private String lastString;
        private boolean nextIsString;
        private String currentRowNum;
        private String cellId;
        private String fileNameCol;
        private String strNameCol;
        private String strContentCol;
        private ProgressCallback callback;
        private static final String FILE_NAME = "PATH";
        private static final String STRING_NAME = "NAME";
        private static final String STRING_CONTENT = "STRING CONTENT";
        /**
         * Column letters of a locale column mapped to the resource now being filled for the path
         * group in progress.
         */
        private final HashMap<String, StrResource> localeColToResMap = new HashMap<String, StrResource>();
        /**
         * Latest path read from the PATH column.
         */
        private String resFilePath;
        /**
         * Path of the group held in localeColToResMap; it lags resFilePath during a flush, so the
         * codebase check tests the group being written.
         */
        private String mappedFilePath;
        private String resStrName;
        private String resDefaultContent;
        private ArrayRes temStrArray;
        private PluralsRes temPlurals;
        private ItemRes temItemRes;
        private StringRes temString;

        public SheetHandler(ReadOnlySharedStringsTable sst, ProgressCallback callback) {
            this.sst = sst;
            this.callback = callback;
        }

        /**
         * Canonicalizes both paths and requires the target to sit under the base, e.g. base /src
         * with ../etc/x resolves to /etc/x and gives false. No path yet counts as inside, a null
         * codebasePath resolves against the working directory, and an I/O failure gives false so
         * the group is not written.
         */
        private boolean isInsideCodebase(String filePath) {
            if (filePath == null) {
                return true;
            }
            try {
                File base = new File(codebasePath == null ? "" : codebasePath).getCanonicalFile();
                File target = new File(base, filePath).getCanonicalFile();
                return target.toPath().startsWith(base.toPath());
            } catch (IOException ex) {
                return false;
            }
        }

        public void WriteResToXml() {
            boolean insideCodebase = !writeToCodebase || isInsideCodebase(mappedFilePath);
            if (!insideCodebase) {
                Logger.getLogger(ExcelReader.class.getName()).log(Level.WARNING,
                        "Path outside codebase skipped: " + mappedFilePath);
            }
            // Replacing the value of a key already present is not a structural change, so the put
            // below is allowed while iterating the key set.
            for (String colIndex : localeColToResMap.keySet()) {
                StrResource res = localeColToResMap.get(colIndex);
                if (writeToCodebase) {
                    if (insideCodebase) {
                        String resName = XmlResWriter.writeStringsToCodebase(res, codebasePath);
                        if (callback != null) {
                            callback.update(0, resName);
                        }
                    }
                }
                if (strResourcesesList == null) {
                    strResourcesesList = new LinkedList<StrResource>();
                }
                // A group is added to the results even when its write was skipped by the codebase
                // check.
                strResourcesesList.add(res);

                // Each locale column starts over with an empty resource tagged with the new path.
                StrResource newRes = new StrResource();
                newRes.setLocale(res.getLocale());
                newRes.setFielName(resFilePath);
                localeColToResMap.put(colIndex, newRes);
            }
            mappedFilePath = resFilePath;
        }

        @Override
        public void startElement(String uri, String localName, String name,
                Attributes attributes) throws SAXException {
            if ("row".equals(name)) {
                // The r attribute of a row is its 1-based number as text, e.g. "5"; for a cell it
                // is the reference, e.g. "C5".
                currentRowNum = attributes.getValue("r");
            }
            if ("c".equals(name)) {
                cellId = attributes.getValue("r");
                String cellType = attributes.getValue("t");
                // Only t="s" cells are read; a number or inline string in a locale column is
                // ignored.
                if ("s".equals(cellType)) {
                    nextIsString = true;
                } else {
                    nextIsString = false;
                }
            }
            // Reset at every start tag, so at the cell's end the collected text is the value
            // element's content.
            lastString = "";
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            lastString += new String(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            // Set from the cell start through the value end and cleared below, so the closing c
            // and row tags are not handled again.
            if (nextIsString) {
                int idx = Integer.parseInt(lastString);
                lastString = new XSSFRichTextString(sst.getEntryAt(idx)).toString();
                // Cuts the reference at the row number: "AB12" in row "12" gives "AB"; column
                // letters hold no digits, so the first match is the right one.
                idx = cellId.indexOf(currentRowNum);
                String colIndex = cellId.substring(0, idx);
                if (LOCALE_ROW.equals(currentRowNum)) {
                    if (FILE_NAME.equals(lastString)) {
                        fileNameCol = colIndex;
                    } else if (STRING_NAME.equals(lastString)) {
                        strNameCol = colIndex;
                    } else if (STRING_CONTENT.equals(lastString)) {
                        strContentCol = colIndex;
                    } else {
                        // Header cells that are neither fixed name nor a requested locale are
                        // ignored.
                        idx = locales.indexOf(lastString);
                        if (idx != -1) {
                            StrResource res = new StrResource();
                            res.setLocale(lastString);
                            localeColToResMap.put(colIndex, res);

                            System.out.println("locale: " + locales.get(idx) + ", " + "column id: "
                                    + colIndex);
                        }
                    }
                }

                // Data rows compare against the three fixed column letters, so row 2 must have
                // named all three.
                if (Integer.parseInt(currentRowNum) > Integer.parseInt(LOCALE_ROW)) {
                    if (fileNameCol.equals(colIndex)) {
                        // The first path only labels the initial empty resources; there is nothing
                        // to flush yet.
                        if (resFilePath == null) {
                            resFilePath = lastString;
                            for (String locCol : localeColToResMap.keySet()) {
                                StrResource strRes = localeColToResMap.get(locCol);
                                strRes.setFielName(resFilePath);
                            }
                            mappedFilePath = resFilePath;
                        } else {
                            if (!resFilePath.equals(lastString)) {
                                // Set before the flush so the new empty resources get the new name
                                // while mappedFilePath still holds the old one: paths a,a,a,b
                                // flush group a at the first b.
                                resFilePath = lastString;
                                WriteResToXml();
                            }
                        }
                    } else if (strNameCol.equals(colIndex)) {
                        resStrName = lastString;
                    } else if (strContentCol.equals(colIndex)) {
                        resDefaultContent = lastString;
                    }

                    if (localeColToResMap.keySet().contains(colIndex)) {
                        StrResource strRes = localeColToResMap.get(colIndex);
                        BaseRes temStr = null;
                        // The resource added last for this locale, used to continue an array or
                        // plurals run from the rows above.
                        if (!strRes.getIndexedStrings().isEmpty()) {
                            temStr = strRes.getIndexedStrings().get(
                                    strRes.getIndexedStrings().size() - 1);
                        }

                        // "days#0" adds an array item with index 0, and a non-numeric suffix such
                        // as "days#one" adds a plurals quantity. Rows join the last resource only
                        // if it has the same type and base name, so "days#0", "x", "days#1" make
                        // two arrays named days.
                        if (resStrName.contains("#")) {
                            String[] splits = resStrName.split("#");
                            // split drops trailing empty strings, so "days#" gives one part and is
                            // reported as a format error.
                            if (splits.length > 1) {
                                try {
                                    // Parsed only to decide the type; a NumberFormatException
                                    // sends the name to the plurals branch.
                                    Integer.parseInt(splits[1]);
                                    temItemRes = new ItemRes(resDefaultContent, lastString,
                                            splits[1]);
                                    if (temStr != null && temStr instanceof ArrayRes
                                            && splits[0].equals(temStr.getName())) {
                                        temStrArray = (ArrayRes) temStr;
                                    } else {
                                        temStrArray = new ArrayRes(splits[0]);
                                        strRes.addRes(temStrArray);
                                    }
                                    temStrArray.addItem(temItemRes);
                                } catch (NumberFormatException ex) {
                                    temItemRes = new ItemRes(splits[1]);
                                    temItemRes.setDefaultContent(resDefaultContent);
                                    temItemRes.setContent(lastString);
                                    if (temStr != null && temStr instanceof PluralsRes
                                            && splits[0].equals(temStr.getName())) {
                                        temPlurals = (PluralsRes) temStr;
                                    } else {
                                        temPlurals = new PluralsRes(splits[0]);
                                        strRes.addRes(temPlurals);
                                    }
                                    temPlurals.addItem(temItemRes);
                                }
                            } else {
                                System.out.println("name: " + resStrName + " "
                                        + "in  cell " + cellId + " format error!");
                            }

                        } else {

                            // "title@tablet" gives name title with product tablet; without "@"
                            // there is one part and no product.
                            String[] splits = resStrName.split("@");
                            temString = new StringRes(splits[0]);
                            temString.setDefaultContent(resDefaultContent);
                            temString.setContent(lastString);

                            if (splits.length > 1) {
                                temString.setProduct(splits[1]);
                            }
                            strRes.addRes(temString);
                        }
                    }
                }
                nextIsString = false;
            }
        }

        @Override
        public void endDocument() throws SAXException {
            // Flushes the last path group, which no later path change would trigger.
            WriteResToXml();
        }
    }

    /**
     * Collects the headers in row 2 that come after the column equal to the last entry of
     * ExcelWriter.header2, remembers the PATH column, and at the PATH cell of row 3 stores the
     * path and stops the parse. Unlike SheetHandler it also reads values that are not shared
     * strings, as raw text.
     */
    private class SheetLocalesGetterHandler extends DefaultHandler {

        private final String LOCALE_COLUMN_START = ExcelWriter.header2[ExcelWriter.header2.length
                - 1];
        private ReadOnlySharedStringsTable sst;
        private String lastString;
        private String currentRowNum;
        private String cellId;
        private String fileNameCol;
        private String cellType;
        private boolean localeColStart;
        private LinkedList<String> locales = new LinkedList<>();
        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public SheetLocalesGetterHandler(ReadOnlySharedStringsTable sst) {
            this.sst = sst;

        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // Appends because the parser may deliver one value in several chunks.
            lastString += new String(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            // Only the end of a value element carries cell text; other end tags are skipped.
            if (!"v".equals(name)) {
                return;
            }

            // Only a shared-string cell holds an index into the strings table.
            if ("s".equals(cellType)) {
                lastString = new XSSFRichTextString(sst.getEntryAt(Integer.parseInt(lastString))).toString();
            }
            int idx = cellId.indexOf(currentRowNum);
            String colIndex = cellId.substring(0, idx);
            if (LOCALE_ROW.equals(currentRowNum)) {
                // The add is tested before the flag is set, so the marker header itself is not
                // listed while every row-2 cell after it is.
                if (localeColStart) {
                    locales.add(lastString);
                }

                if (!localeColStart) {
                    localeColStart = LOCALE_COLUMN_START.equals(lastString);
                }

                if ("PATH".equals(lastString)) {
                    fileNameCol = colIndex;
                }
            }

            if ("3".equals(currentRowNum) && fileNameCol.equals(colIndex)) {
                filePath = lastString;
                if (Integer.parseInt(currentRowNum) > Integer.parseInt(LOCALE_ROW)) {
                    // Unchecked so it passes out of the SAX parser unchanged and the rows after 3
                    // are never read.
                    throw new RuntimeException(LOCALES_COLLECTED);
                }
            }

        }

        @Override
        public void startElement(String uri, String localName, String name,
                Attributes attributes) throws SAXException {
            if ("row".equals(name)) {
                currentRowNum = attributes.getValue("r");
            }
            if ("c".equals(name)) {
                cellId = attributes.getValue("r");
                cellType = attributes.getValue("t");
            }
            // Reset at each start tag so characters() collects only the current element's text.
            lastString = "";
        }
    }
}
