/*
 * Reads one worksheet of an .xlsx workbook as a SAX stream. It uses the header row (row "2") to
 * find the file-name, string-name and string-content columns, plus any requested locale columns.
 * From the data rows it builds one StrResource per resource file and requested locale, which is
 * either written into a codebase through XmlResWriter or collected into a list. Each public method
 * creates a fresh ExcelHandler, sets its mode flags and calls parseExcel. The check-only and
 * path-only modes stop the parse early by throwing a RuntimeException subclass, and the caller
 * catches it and reads the answer from handler fields. Inside the handler, a change of value in
 * the file-name column flushes the per-locale resources, and endDocument flushes the last file.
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
import java.util.Map;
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

public class ExcelReader3 {

    /**
     * The handler throws LocalesGettedException as row 3 starts, whether or not the required
     * columns were found, and excelValide holds the outcome. A sheet with no row 3, or a parse
     * error that parseExcel logs, never throws, so the method returns false.
     */
    public boolean isValidExcel(String excelFilePath) {
        ExcelHandler excelHandler = new ExcelHandler();
        excelHandler.setIsOnlyCheckExcelValid(true);

        try  {
            excelHandler.parseExcel(excelFilePath, null, null, null);
        } catch (LocalesGettedException e) {
            return excelHandler.excelValide;
        }
        return false;
    }

    /**
     * Returns the first value found in the file-name column of the data rows. If the header lacks
     * a required column, the LocalesGettedException thrown at row 3 is not caught here and reaches
     * the caller. With no data row, or on a logged parse error, it returns null.
     */
    public String getFilePathFromExcel(String excelFilePath) {
        ExcelHandler excelHandler = new ExcelHandler();
        excelHandler.setIsOnlyGetTheFilePath(true);

        try  {
            excelHandler.parseExcel(excelFilePath, null, null, null);
        } catch (ResorucePathGettedException e) {
            return excelHandler.resourceFilePath;
        }
        return null;
    }

    /**
     * It will write all resources in the excel to codebase.
     * @param excelFilePath The excel path.
     * @param callback Callback for write resources.
     */
    public void writeExcelStringsToCodebase(String excelFilePath,
            String codebase, LinkedList<String> loadedLocales, ProgressCallback callback) {
        // A non-null codebase makes WriteResToXml write each finished file for every locale in
        // loadedLocales, then report the written name to callback. The locale names must equal the
        // header cell text exactly.
        ExcelHandler excelHandler = new ExcelHandler();

        excelHandler.parseExcel(excelFilePath, codebase, loadedLocales, callback);
    }

    /**
     * Load all resources from excel, it only load the locale you request, and the given locale name
     * should exactly match the locale name in excel.
     */
    public List<StrResource> loadResourcesFromExcel(String excelFilePath,
            String requestLocale, ProgressCallback callback) {
        // With a null codebase, each flushed StrResource (one per resource file for the requested
        // locale) is appended to the handler's resources list, and callback is never invoked on
        // that branch.
        ExcelHandler excelHandler = new ExcelHandler();
        LinkedList<String> loadedLocales = new LinkedList<>();
        loadedLocales.add(requestLocale);
        excelHandler.parseExcel(excelFilePath, null, loadedLocales, callback);

        return excelHandler.resources;
    }

    /**
     * Same load without a progress callback.
     */
    public List<StrResource> loadResourcesFromExcel(String excelFilePath, String requestLocale) {
        return loadResourcesFromExcel(excelFilePath, requestLocale, null);
    }

    /**
     * Load the project strings from project database.
     *
     * @param projectResources The project resources which to load innovation from database.
     * @param databaseExcelFilePath The excelDatabase path.
     * @return The default content to the translation map.
     */
    public HashMap<String, LinkedList<BaseRes>> loadProjectStringsFromDatabase(
            List<StrResource> projectResources, String databaseExcelFilePath, String locale) {
        // The project's default-to-translation map becomes the handler's reference. Database rows
        // whose default content is absent from it are dropped, and a row whose cell equals a known
        // translation is kept as a "DUMMY" StringRes built from that reference entry. For example,
        // with reference "OK"→"Bien", a row "OK"/"Bien" gives the DUMMY entry, "OK"/"D'accord"
        // gives a normal StringRes, and "Cancel"/anything is dropped. The kept results are then
        // re-keyed by default content.
        ExcelHandler excelHandler = new ExcelHandler();
        excelHandler.setReferenceRes(defaultToTranlationMap(projectResources));

        LinkedList<String> requestLocales = new LinkedList<>();
        requestLocales.add(locale);
        excelHandler.parseExcel(databaseExcelFilePath, null, requestLocales, null);

        return defaultToTranlationMap(excelHandler.resources);
    }

    /**
     * Returns the header cells that follow the string-content caption; the list is null if that
     * caption is absent. It returns an empty list when the sheet has no row 3 or the parse fails.
     */
    public List<String> loadLocalesFromExcel(String excelFilePath) {
        ExcelHandler excelHandler = new ExcelHandler();
        excelHandler.setIsOnlyCheckExcelValid(true);

        try {
            excelHandler.parseExcel(excelFilePath, null, null, null);
        } catch (LocalesGettedException e) {
            return excelHandler.locales;
        }
        return new LinkedList<>();
    }

    /**
     * Thrown from startElement at the start of row 3 to abort the SAX parse once the header is
     * known. It carries no data; the caller reads excelValide or locales from the handler.
     */
    public static class LocalesGettedException extends RuntimeException {

    }

    /**
     * Thrown at the first data cell in the file-name column when only the path is wanted, and the
     * path is left in resourceFilePath.
     */
    public static class ResorucePathGettedException extends RuntimeException {

    }

    /**
     * One-shot SAX handler whose state spans callbacks. Column letters, resFilePath and the locale
     * map are never reset, so every parse uses a new instance.
     */
    private class ExcelHandler extends DefaultHandler {
        /**
         * Compared as a string with a row's "r" attribute, and parsed as an int to find the first
         * data row (3).
         */
        private static final String LOCALE_ROW_NUMBER = "2";
        /**
         * Header captions are matched against header cells with equals, so a header cell must
         * match exactly.
         */
        private final String FILE_NAME = ExcelWriter.header2[0];
        private final String STRING_NAME = ExcelWriter.header2[1];
        private final String STRING_CONTENT = ExcelWriter.header2[4];

        private boolean isOnlyCheckExcelValid = false;
        private boolean isOnlyGetTheFilePath = false;
        /**
         * Output of a parse with a null codebase: one entry per flushed file and locale.
         */
        List<StrResource> resources = new LinkedList<>();
        /**
         * Stays null until the string-content caption is read. After that, every other header cell
         * is appended, whether requested or not.
         */
        List<String> locales;
        private List<String> requestLocales;
        /**
         * When null, no filtering against known translations takes place.
         */
        private Map<String, LinkedList<BaseRes>> defaultToTranslateMap = null;
        private ProgressCallback callback;
        private String codebase;
        boolean excelValide;
        String resourceFilePath;
        /**
         * Holds one row's cell texts for logging. It is logged and replaced when the next row
         * element starts.
         */
        StringBuffer logStringBuffer = new StringBuffer();

        public void setIsOnlyCheckExcelValid(boolean isOnlyCheckExcelValid) {
            this.isOnlyCheckExcelValid = isOnlyCheckExcelValid;
        }

        public void setIsOnlyGetTheFilePath(boolean isOnlyGetFilePath) {
            this.isOnlyGetTheFilePath = isOnlyGetFilePath;
        }

        public void setReferenceRes(Map<String, LinkedList<BaseRes>> defaultToTranslateMap) {
            this.defaultToTranslateMap = defaultToTranslateMap;
        }

        /**
         * Only stores the arguments, opens the package and starts the parse; all row handling
         * happens in the SAX callbacks that follow. Errors from the parse itself are logged and
         * swallowed, while handler exceptions pass through to the public methods after the finally
         * block reverts the package.
         */
        public void parseExcel(String excelFilePath, String codebase, List<String> localeToLoad,
                ProgressCallback callback) {
            OPCPackage pkg = null;
            try {
                this.callback = callback;
                this.codebase = codebase;
                this.requestLocales = localeToLoad;
                pkg = OPCPackage.open(excelFilePath);
                XSSFReader r = new XSSFReader(pkg);
                // Must be set before parsing, because endElement resolves "s" cells through it.
                sst = new ReadOnlySharedStringsTable(pkg);
                XMLReader parser = XMLReaderFactory.createXMLReader();
                try {
                    // Turns off external entity loading and rejects DOCTYPE declarations; a parser
                    // lacking a feature keeps its default.
                    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (SAXException ignored) {
                    // The parser doesn't support these features.
                }
                parser.setContentHandler(this);

                String sheetResId = "rId1";
                if (sst.getCount() == 0) {
                    // An empty strings table suggests the excel was produced by POI, use the other sheet id.
                    MyLogger.loga("Strings table in the excel is empty, excel is produced by poi ?");
                    sheetResId = "rId3";
                }
                // Try-with-resources closes the sheet stream even when a handler exception cuts
                // the parse short.
                try (InputStream sheet = r.getSheet(sheetResId)) {
                    InputSource sheetSource = new InputSource(sheet);
                    parser.parse(sheetSource);
                }
            } catch (InvalidFormatException ex) {
                Logger.getLogger(ExcelReader2.class.getName()).log(
                        Level.SEVERE, null, ex);
            } catch (IOException | SAXException | OpenXML4JException ex) {
                Logger.getLogger(ExcelReader2.class.getName()).log(
                        Level.SEVERE, null, ex);
            } finally {
                // Closes the file without saving the package back to it.
                if (pkg != null) {
                    pkg.revert();
                }
            }
        }

        /**
         * Current resource file name from the file-name column; it stays null until the first data
         * row's file cell.
         */
        private String resFilePath;
        private ReadOnlySharedStringsTable sst;
        /**
         * Column letters such as "A" or "AB", taken from cell ids in the header row.
         */
        private String fileNameCol;
        private String strNameCol;
        private String strContentCol;

        /**
         * Maps a requested locale's column letter to the StrResource collecting that locale's
         * strings for the current file. Each flush replaces every value with a fresh, empty one.
         */
        private final HashMap<String, StrResource> localeColToResMap = new HashMap<>();
        /**
         * Set from the name and content cells of the current row. Because cells arrive left to
         * right, these columns must precede the locale columns for a locale cell to use the same
         * row's values.
         */
        private String resStrName;
        private String resDefaultContent;
        private BaseRes temBaseStrResource;
        private ItemRes temItemRes;
        /**
         * Reset at every element start, so when a cell's "c" element ends it holds the text of its
         * last child, such as the "v" value.
         */
        private String lastString;
        private StringBuilder lastStrBuilder;
        /**
         * The row's "r" attribute, for example "12".
         */
        private String currentRowNum;
        private String cellId;
        private String cellType;

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // SAX may deliver one text node in several chunks. lastString joins the chunks of the
            // current element, while inline-string text accumulates in lastStrBuilder.
            String chunk = new String(ch, start, length);
            lastString += chunk;
            if (lastStrBuilder != null && "inlineStr".equals(cellType)) {
                lastStrBuilder.append(chunk);
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            if ("row".equals(qName)) {
                currentRowNum = attributes.getValue("r");

                // Logs the previous row's cells before starting a buffer for this row.
                MyLogger.loga(logStringBuffer.toString());
                logStringBuffer = new StringBuffer(currentRowNum + ":|");

                // The header row is done, check the required columns were found.
                if ((Integer.parseInt(currentRowNum)) == Integer
                        .parseInt(LOCALE_ROW_NUMBER) + 1) {
                    if (fileNameCol == null || strNameCol == null
                            || strContentCol == null) {
                        excelValide = false;
                        throw new LocalesGettedException();
                    } else {
                        if (isOnlyCheckExcelValid) {
                            excelValide = true;
                            throw new LocalesGettedException();
                        }
                        // In the load modes the parse continues into the data rows.
                        excelValide = true;
                    }
                }
            }

            if ("c".equals(qName)) {
                // For example, cellId is "C12". cellType is "s" for a shared string, "inlineStr"
                // for inline text, or another value or absent for raw values.
                cellId = attributes.getValue("r");
                cellType = attributes.getValue("t");
            }

            // Called for every element start, so text from an earlier sibling element never leaks
            // into the current one.
            this.lastString = "";
            // One builder per cell, so the text runs of rich text are joined.
            if ("t".equals(qName) && lastStrBuilder == null) {
                lastStrBuilder = new StringBuilder();
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            if ("c".equals(qName)) {
                String cellContent = null;

                if ("inlineStr".equals(cellType)) {
                    // The builder is cleared so the next inline cell starts with a new one at its
                    // first "t".
                    cellContent = lastStrBuilder.toString();
                    lastStrBuilder = null;
                } else if ("s".equals(cellType)) {
                    // The cell value is an index into the shared strings table, so "5" selects the
                    // sixth entry. A non-numeric value throws NumberFormatException.
                    int idx = Integer.parseInt(lastString);
                    cellContent = new XSSFRichTextString(sst.getEntryAt(idx)).toString();
                } else {
                    MyLogger.logw("----> Unknow Cell type:" + cellType
                            + ", Cell content: [" + lastString + "], ");
                    // Numbers, booleans and other raw values are used exactly as written in the
                    // sheet.
                    cellContent = lastString;
                }

                // Pads or cuts each cell to 30 characters for the row log. "abc" becomes "abc"
                // plus 27 spaces plus "...|".
                if (cellContent.length() > 30) {
                    logStringBuffer.append(cellContent.substring(0, 30)).append("...|");
                } else {
                    String blank = "                              ";
                    logStringBuffer.append(cellContent)
                            .append(blank.substring(cellContent.length())).append("...|");
                }

                // Get the index name by cell id.
                int index = cellId.indexOf(currentRowNum);
                String colIndex = cellId.substring(0, index);

                // Captions set the three required columns. Every other header cell is a possible
                // locale name.
                if (LOCALE_ROW_NUMBER.equals(currentRowNum)) {
                    if (FILE_NAME.equals(cellContent)) {
                        fileNameCol = colIndex;
                    } else if (STRING_NAME.equals(cellContent)) {
                        strNameCol = colIndex;
                    } else if (STRING_CONTENT.equals(cellContent)) {
                        strContentCol = colIndex;
                        // Created here, so only header cells after the content caption are
                        // recorded as locales.
                        locales = new LinkedList<>();
                    } else {
                        if (locales != null) {
                            locales.add(cellContent);
                        }
                        // Only locale columns with exact name matches get a StrResource; all other
                        // locale columns are ignored during data rows.
                        if (requestLocales != null && requestLocales.contains(cellContent)) {
                            StrResource res = new StrResource();
                            res.setLocale(cellContent);
                            localeColToResMap.put(colIndex, res);
                            MyLogger.loga("Find requested locale : " + cellContent
                                    + ", column id: " + colIndex);
                        }
                    }
                }

                // In data rows the three column letters are non-null, because a missing one
                // already aborted the parse at row 3.
                if ((Integer.parseInt(currentRowNum)) > Integer
                        .parseInt(LOCALE_ROW_NUMBER)) {
                    if (fileNameCol.equals(colIndex)) {
                        // First file: the resources created in the header row have no file name
                        // yet, so it is assigned below.
                        if (resFilePath == null) {
                            MyLogger.loga("-------->New file started in excel: "
                                    + cellContent);
                            resFilePath = cellContent;
                            if (isOnlyGetTheFilePath) {
                                resourceFilePath = resFilePath;
                                throw new ResorucePathGettedException();
                            }
                            for (String locCol : localeColToResMap.keySet()) {
                                localeColToResMap.get(locCol).setFielName(resFilePath);
                            }
                        } else if (!resFilePath.equals(cellContent)) {
                            resFilePath = cellContent;
                            WriteResToXml();
                            MyLogger.loga("-------->New file started in excel: "
                                    + cellContent);
                        }
                    } else if (strNameCol.equals(colIndex)) {
                        MyLogger.loga("---->   String Name: " + cellContent);
                        resStrName = cellContent;
                    } else if (strContentCol.equals(colIndex)) {
                        MyLogger.loga("---->String content: " + cellContent);
                        resDefaultContent = cellContent;
                    } else if (localeColToResMap.keySet().contains(colIndex)) {
                        MyLogger.loga("---->Locale content: " + cellContent);
                        StrResource strRes = localeColToResMap.get(colIndex);
                        BaseRes temStr = null;
                        // temStr is the resource this locale added last, which lets consecutive
                        // array or plural rows append items to the same parent.
                        if (strRes.getIndexedStrings().isEmpty()) {
                            temStr = null;
                        } else {
                            temStr = strRes.getIndexedStrings()
                                    .get(strRes.getIndexedStrings().size() - 1);
                        }

                        if (defaultToTranslateMap != null) {
                            // Without a known default content the cell is dropped for this locale.
                            if (!defaultToTranslateMap.containsKey(resDefaultContent)) {
                                return;
                            }
                            List<BaseRes> translations = defaultToTranslateMap
                                    .get(resDefaultContent);
                            boolean skiped = false;
                            for (BaseRes strResource : translations) {
                                // Only an exact content match counts as an existing translation;
                                // it is recorded as "DUMMY" and the row's own name is not used.
                                if (strResource.getContent().equals(cellContent)) {
                                    strRes.addRes(new StringRes("DUMMY",
                                            strResource.getDefaultContent(),
                                            strResource.getContent()));
                                    System.out.println("skip the exist string:" + cellContent);
                                    skiped = true;
                                    break;
                                }
                            }
                            if (skiped) {
                                return;
                            }
                        }

                        // "colors#0" has a numeric suffix and makes an ArrayRes named "colors",
                        // while "songs#one" makes a PluralsRes named "songs". A new parent is
                        // added only when the last added resource has another name; otherwise the
                        // item joins the existing one.
                        if (resStrName.contains("#")) {
                            String[] splits = resStrName.split("#");
                            if (splits.length > 1) {
                                temItemRes = new ItemRes(resDefaultContent, cellContent, splits[1]);
                                temItemRes.setName(resStrName);
                                if ((temStr == null) || (!splits[0].equals(temStr.getName()))) {
                                    try {
                                        Integer.parseInt(splits[1]);
                                        temBaseStrResource = new ArrayRes(splits[0]);
                                    } catch (NumberFormatException e) {
                                        temBaseStrResource = new PluralsRes(splits[0]);
                                    }
                                    strRes.addRes(temBaseStrResource);
                                } else {
                                    temBaseStrResource = temStr;
                                }
                                temBaseStrResource.addItem(temItemRes);
                            } else {
                                // A name such as "colors#" splits into a single part, so the cell
                                // is only logged.
                                MyLogger.loge("Name: " + resStrName + " in  cell "
                                        + cellId + " format error!");
                            }
                        } else {
                            // A name without "#" becomes a plain string for this locale.
                            strRes.addRes(new StringRes(resStrName, resDefaultContent, cellContent));
                        }
                    }
                }

            }
        }

        @Override
        public void endDocument() throws SAXException {
            // Flushes the last file's resources. This is not reached when a mode exception aborted
            // the parse.
            WriteResToXml();
        }

        /**
         * For each requested locale, either writes the finished StrResource to the codebase or
         * collects it, then replaces it with an empty one named after resFilePath. The put reuses
         * an existing key, so the map's structure does not change during the loop over keySet.
         */
        private void WriteResToXml() {
            for (String colIndex : localeColToResMap.keySet()) {
                StrResource res = localeColToResMap.get(colIndex);
                MyLogger.loga("---->Start write the stirng to codebase, fileName: "
                        + res.getFileName() + ", locale: " + res.getLocale() + ", codebase:"
                        + codebase);
                if (codebase != null) {
                    String resName = XmlResWriter.writeStringsToCodebase(res, codebase);
                    if (callback != null) {
                        // Progress is always reported as 0, along with the name returned by
                        // XmlResWriter.
                        callback.update(0, resName);
                    }
                } else  {
                    if (resources == null) {
                        resources = new LinkedList<>();
                    }
                    resources.add(res);
                }
                StrResource strRes = new StrResource();
                strRes.setLocale(res.getLocale());
                strRes.setFielName(resFilePath);
                localeColToResMap.put(colIndex, strRes);
            }
        }

    }

    /**
     * Flattens resources into a map from default content to translations. Plain strings are added
     * directly, and other resources contribute each of their items. Entries with the same default
     * and content are stored once.
     */
    public static HashMap<String, LinkedList<BaseRes>> defaultToTranlationMap(
            List<StrResource> projectResources) {
        HashMap<String, LinkedList<BaseRes>> defaultStringToTranslation =
                new HashMap<String, LinkedList<BaseRes>>();

        for (StrResource res : projectResources) {
            for (BaseRes str : res.getIndexedStrings()) {
                if (str instanceof StringRes) {
                    insetStringItemToMap(str, defaultStringToTranslation);
                } else {
                    for (ItemRes item : str.getItems()) {
                        insetStringItemToMap(item, defaultStringToTranslation);
                    }
                }
            }
        }

        return defaultStringToTranslation;
    }

    /**
     * A content holding MULT_TRANSLATIONS_SEP is split, and each part is inserted as its own
     * StringRes. setContent changes the passed resource, so after the loop its content equals the
     * last part. That part is already in the list, so the duplicate check below drops the combined
     * original.
     */
    private static void insetStringItemToMap(BaseRes str,
            Map<String, LinkedList<BaseRes>> map) {
        if (str.getContent().contains(IExcelWriter.MULT_TRANSLATIONS_SEP)) {
            // Handle the many to one situation.
            String[] splits = str.getContent().split(IExcelWriter.MULT_TRANSLATIONS_SEP);
            for (String split : splits) {
                str.setContent(split);
                StringRes newStr = new StringRes(str.getName(), str.getDefaultContent(), split);
                insetStringItemToMap(newStr, map);
            }
        }

        // Resources without default content cannot be keyed and are left out.
        if (str.getDefaultContent() == null) {
            return;
        }

        LinkedList<BaseRes> translations = map.get(str.getDefaultContent());
        if (translations == null) {
            translations = new LinkedList<>();
            map.put(str.getDefaultContent(), translations);
        }

        // A pair already present with the same default and content is not added twice.
        boolean skiped = false;
        for (BaseRes strRes : translations) {
            if (strRes.getDefaultContent().equals(str.getDefaultContent())
                    && strRes.getContent().equals(str.getContent())) {
                skiped = true;
                break;
            }
        }

        if (!skiped) {
            translations.add(str);
        }
    }
}
