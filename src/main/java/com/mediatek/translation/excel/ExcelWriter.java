/*
 * Builds an .xlsx translation sheet in a streaming workbook, with one row per translatable default
 * string or array/plurals item and one column per requested locale. startWrite stores the
 * default-resource map and calls writeLocaleStringsToExcel. That method writes the two header rows
 * only while nothing has been written yet, then builds each data row with appendLocaleStrings and
 * writeLineToExcel. writeStrResources instead exports a single locale's resources with their
 * default and translated text. All writers share rowNumber, so rows follow one another in call
 * order, and save must come last because it writes the file and disposes the workbook.
 */
package com.mediatek.translation.excel;

import com.mediatek.translation.misc.LocaleUtil;
import com.mediatek.translation.misc.MyLogger;
import com.mediatek.translation.strings.ArrayRes;
import com.mediatek.translation.strings.BaseRes;
import com.mediatek.translation.strings.ItemRes;
import com.mediatek.translation.strings.PluralsRes;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.strings.StringRes;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class ExcelWriter {

    /**
     * First header row: display titles of the five fixed columns, followed in writeHeader by one
     * display name per locale.
     */
    public static final String[] header1 = new String[]{"Relative Path", "name", "Description", "Sub-Description", "Whole String"};
    /**
     * Second header row: column keys of the five fixed columns, followed by the raw locale codes
     * in the same sorted order as the first row.
     */
    public static final String[] header2 = new String[]{"PATH", "NAME", "COMMENT", "ITEM COMMENT", "STRING CONTENT"};
    /**
     * Locale codes that get a column. writeHeader sorts this list in place before any data row is
     * written, so appendLocaleStrings walks the locales in the same order as the header cells.
     */
    private List<String> locales = new LinkedList<>();
    /**
     * Maps a file name to its default-language resources, which are the only source of data rows;
     * startWrite replaces it.
     */
    private HashMap<String, StrResource> defaultRes = new HashMap<>();
    private SXSSFWorkbook workBook;
    private String filePath;
    private Sheet workSheet;
    /**
     * Index of the next sheet row to create; 0 means the header has not been written yet.
     */
    private int rowNumber;

    /**
     * The locale list is kept by reference, so the sort in writeHeader also reorders the caller's
     * list.
     */
    public ExcelWriter(String excelName, List<String> localeNames) {
        filePath = excelName;
        locales = localeNames;
        workBook = new SXSSFWorkbook(500); // keep 500 rows in memory, exceeding rows will be flushed to disk
        workSheet = workBook.createSheet();
    }

    /**
     * Writes two rows that share one style, white font on black fill: first the titles with locale
     * display names from LocaleUtil, then the column keys with the raw locale codes.
     */
    private void writeHeader() {
        LinkedList<String> header = new LinkedList<>();
        header.addAll(Arrays.asList(header1));
        Collections.sort(locales);
        for (String loc : locales) {
            String name = LocaleUtil.getLocaleName(loc);
            if (name.equals("af")) {
                name = "";
            }
            header.add(name);
        }
        // set style
        CellStyle style = workBook.createCellStyle();
        style.setFillForegroundColor(IndexedColors.BLACK.getIndex());
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        Font font = workBook.createFont();
        font.setColor(IndexedColors.WHITE.getIndex());
        style.setFont(font);
        writeLineToExcel(header, style);
        header.clear();
        header.addAll(Arrays.asList(header2));
        header.addAll(locales);
        writeLineToExcel(header, style);
    }

    /**
     * Creates the row at rowNumber and advances it, then fills cells from index 0 in list order; a
     * null style leaves default formatting, and no cells are created past the list's end.
     */
    private void writeLineToExcel(List<String> line, CellStyle style) {
        Row row = workSheet.createRow(rowNumber++);
        for (int i = 0; i < line.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(line.get(i));
            if (style != null) {
                cell.setCellStyle(style);
            }
        }
    }

    /**
     * Matches by suffix: "values-fr" matches the locale "fr"; an empty locale list always gives
     * false.
     */
    public boolean isTheLocaleNeedToExport(String filename) {
        for (String loc : locales) {
            if (filename.endsWith(loc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns without writing when the mapping table is empty or no locales are set. Otherwise it
     * writes the header on first use and, for each default file, one row per translatable
     * StringRes, while arrays and plurals yield one row per translatable item. Each row holds
     * path, name, comment, a second comment cell and the default text, then one cell per locale.
     */
    public void writeLocaleStringsToExcel(HashMap<String, HashMap<String, StrResource>> mapingTable) {
        if (defaultRes == null || mapingTable.isEmpty()) {
            return;
        }
        if (locales == null || locales.isEmpty()) {
            MyLogger.loge("Locales List is empty! locales:" + locales);
            return;
        }
        String path,strName;
        if (rowNumber == 0) {
            writeHeader();
        }
        for (String fileName : defaultRes.keySet()) {
            List<BaseRes> indexedStrings = defaultRes.get(fileName).getIndexedStrings();
            defaultRes.get(fileName).getResMap();
            // The path column starts at the first "alps" in the file name, e.g.
            // "/work/alps/pkg/res/values/strings.xml" becomes "alps/pkg/res/values/strings.xml";
            // names without it are kept whole.
            int start = fileName.indexOf("alps");
            if (start == -1) {
                start = 0;
            }
            path = fileName.substring(start);
            for (BaseRes strRes : indexedStrings) {
                if (strRes instanceof StringRes) {
                    if (!strRes.isTranslatable()) {
                        continue;
                    }
                    LinkedList<String> line = new LinkedList<>();
                    line.add(path);
                    line.add(strRes.getName());
                    line.add(strRes.getComment());
                    line.add(strRes.getComment());
                    line.add(strRes.getContent());
                    appendLocaleStrings(line, strRes.getName(), strRes.getContent(), mapingTable);
                    writeLineToExcel(line, null);
                } else if (strRes instanceof PluralsRes) {
                    if (!strRes.isTranslatable()) {
                        System.out.println(">>skip do not translate string array: " + strRes.getName());
                        continue;
                    }
                    for (ItemRes item : strRes.getItems()) {
                        if (!item.isTranslatable()) {
                            continue;
                        }
                        LinkedList<String> line = new LinkedList<>();
                        line.add(path); //path
                        // Plural items are keyed as name#quantity, e.g. "songs#one".
                        strName = strRes.getName() + "#" + item.getQuantity();
                        line.add(strName);//name, quantity as key
                        line.add(strRes.getComment()); //comment
                        line.add(item.getComment());//item_comment
                        line.add(item.getContent());//en content
                        appendLocaleStrings(line, item.getName(), item.getContent(), mapingTable);
                        writeLineToExcel(line, null);
                    }
                } else if (strRes instanceof ArrayRes) {
                    if (!strRes.isTranslatable()) {
                        System.out.println(">>skip do not translate string array: " + strRes.getName());
                        continue;
                    }
                    for (ItemRes item : strRes.getItems()) {
                        if (!item.isTranslatable()) {
                            continue;
                        }
                        LinkedList<String> line = new LinkedList<>();
                        line.add(path); //path
                        // Array items are keyed by the position that indexOf finds, e.g. the third
                        // item of "days" becomes "days#2".
                        strName = strRes.getName() + "#" + strRes.getItems().indexOf(item);
                        line.add(strName);//name
                        line.add(strRes.getComment()); //comment
                        line.add(item.getComment());//item_comment
                        line.add(item.getContent());//en content
                        appendLocaleStrings(line, item.getName(), item.getContent(), mapingTable);
                        writeLineToExcel(line, null);
                    }
                }
            }
        }
    }
    /**
     * Adds exactly one cell per locale, in the order of locales, so the row stays aligned with the
     * header. A cell holds the first content found for the name among that locale's files, or ""
     * when the locale is missing from the table or no file has the name. When several files hold
     * the name, the map's iteration order decides which one wins.
     */
    private void appendLocaleStrings(List<String> line, String name, String defaultString, HashMap<String, HashMap<String, StrResource>> mapingTable) {
        for (String loc : locales) {
            Map<String, StrResource> strResMap = mapingTable.get(loc);
            if (strResMap == null) {
                MyLogger.logw("locale: " + loc + " not found, from the maping table!");
                line.add("");
                continue;
            }
            boolean missed = true;
            for (StrResource strRes : strResMap.values()) {
                String content = strRes.getNameToContentmap().get(name);
                if (content != null) {
                    line.add(content);
                    missed = false;
                    break;
                }
            }
            if (missed) {
                line.add("");
            }
        }
    }
    /**
     * Data rows come only from defaultMap, so calling writeLocaleStringsToExcel before this finds
     * the initial empty map and writes at most the header.
     */
    public void startWrite(HashMap<String, StrResource> defaultMap, HashMap<String, HashMap<String, StrResource>> mapingTable) {
        this.defaultRes = defaultMap;
        writeLocaleStringsToExcel(mapingTable);
    }

    /**
     * Writes the whole workbook to filePath, then disposes it, which removes the streaming
     * workbook's temporary files, so this is the last call. Exceptions are only logged, not thrown
     * on to the caller.
     */
    public void save() {
        // Write the output to a file
        try {
            FileOutputStream os = new FileOutputStream(filePath);
            workBook.write(os);
            os.close();
            workBook.dispose();
        } catch (Exception ex) {
            Logger.getLogger(ExcelWriter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Exports one locale, taken from the first resource, so the list must not be empty. Each call
     * replaces locales and writes the header again. Each row holds file name, name, two empty
     * comment cells, default text and translated text; array items are keyed by position and
     * plural items by quantity. All translatability flags are ignored.
     */
    public void writeStrResources(List<StrResource> list) {
        locales = new LinkedList<>();
        locales.add(list.get(0).getLocale());
        writeHeader();
        // One list is reused for every row; this works because writeLineToExcel copies each value
        // into a cell before the next clear.
        List<String> line = new LinkedList<>();
        for (StrResource resources : list) {
            for (BaseRes baseStrResource : resources.getIndexedStrings()) {
                if (baseStrResource instanceof StringRes) {
                   line.clear();
                   line.add(resources.getFileName());
                   line.add(baseStrResource.getName());
                   line.add("");
                   line.add("");
                   line.add(baseStrResource.getDefaultContent());
                   line.add(baseStrResource.getContent());
                   writeLineToExcel(line, null);
                }
                if (baseStrResource instanceof ArrayRes) {
                    for (ItemRes item : baseStrResource.getItems()) {
                        line.clear();
                        line.add(resources.getFileName());
                        line.add(baseStrResource.getName() + "#" + baseStrResource.getItems().indexOf(item));
                        line.add("");
                        line.add("");
                        line.add(item.getDefaultContent());
                        line.add(item.getContent());
                        writeLineToExcel(line, null);
                    }
                }
                if (baseStrResource instanceof PluralsRes) {
                    for (ItemRes item : baseStrResource.getItems()) {
                        line.clear();
                        line.add(resources.getFileName());
                        line.add(baseStrResource.getName() + "#" + item.getQuantity());
                        line.add("");
                        line.add("");
                        line.add(item.getDefaultContent());
                        line.add(item.getContent());
                        writeLineToExcel(line, null);
                    }
                }
            }
        }
    }
}
