/*
 * Appends rows of strings to a single sheet of a streaming .xlsx workbook and saves it under the
 * given name. writeRow creates each row at the next index, so rows appear in call order.
 * getHeaderStyle supplies the black-fill, white-font style for header rows, and save writes and
 * disposes the workbook, so it must come last. ExcelUpdater finds the default-text column by
 * COLUMN_STR_CONTENT.
 */
package com.mediatek.translation.excel;

import java.io.FileOutputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class IExcelWriter {

    //write strings
    public static final String[] HEADER1 = new String[] {
            "Relative Path",
            "name",
            "Description",
            "Sub-Description",
            "Whole String"};
    public static final String COLUMN_PATH = "PATH";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_COM = "COMMENT";
    public static final String COLUMN_ITEM_COM = "ITEM COMMENT";
    public static final String COLUMN_STR_CONTENT = "STRING CONTENT";
    public static final String[] HEADER2 = new String[] {
            COLUMN_PATH,
            COLUMN_NAME,
            COLUMN_COM,
            COLUMN_ITEM_COM,
            COLUMN_STR_CONTENT};

    /**
     * ExcelUpdater places this marker between an existing translation and an appended one, so each
     * translation keeps its own lines.
     */
    public static final String MULT_TRANSLATIONS_SEP = "\n"
        + "@-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_@"
        + "\n"; //flags of multiple translations
    String mExcelName;
    SXSSFWorkbook mWorkBook;
    Sheet mWorkSheet;

    /**
     * Index of the next row to create; starts at 0 and only grows.
     */
    private int currentRowNum;

    public IExcelWriter(String excelName) {
        mExcelName = excelName;
        mWorkBook = new SXSSFWorkbook(500); // keep 500 rows in memory, exceeding rows will be flushed to disk
        mWorkSheet = mWorkBook.createSheet();
    }

    /**
     * Cells are created from index 0 in list order; a null style leaves default formatting.
     */
    public void writeRow(List<String> contents, CellStyle style) {
        Row row = mWorkSheet.createRow(currentRowNum++);
        for (int i = 0; i < contents.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(contents.get(i));
            if (style != null) {
                cell.setCellStyle(style);
            }
        }
    }

    public void writeRow(List<String> contents) {
        writeRow(contents, null);
    }

    /**
     * Each call adds a new style and font to the workbook, so writing many header rows adds one
     * style per call. Returns null only when there is no workbook.
     */
    public CellStyle getHeaderStyle() {
        if (mWorkBook == null) {
            return null;
        }
        // set style
        CellStyle style = mWorkBook.createCellStyle();
        style.setFillForegroundColor(IndexedColors.BLACK.getIndex());
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        Font font = mWorkBook.createFont();
        font.setColor(IndexedColors.WHITE.getIndex());
        style.setFont(font);
        return style;
    }

    public void save() {
        // Write the output to a file
        // Writes the workbook and then disposes it, which removes the streaming workbook's
        // temporary files also when writing fails. A failure is logged and thrown on.
        try (FileOutputStream os = new FileOutputStream(mExcelName)) {
            mWorkBook.write(os);
        } catch (Exception ex) {
            Logger.getLogger(ExcelWriter.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } finally {
            mWorkBook.dispose();
        }
    }
}
