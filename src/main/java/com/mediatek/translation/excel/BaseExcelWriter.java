/*
 * Gives writer subclasses a shared way to open an .xlsx file as an Apache POI workbook, starting a
 * new workbook when the path does not exist.
 */
package com.mediatek.translation.excel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public abstract class BaseExcelWriter implements IWriter {
    // Returns null if the workbook can't be opened
    protected static XSSFWorkbook getWorkbook(String path) {
        // A missing file gives a new, empty workbook.
        File excelFile = new File(path);
        if (!excelFile.exists()) {
            return new XSSFWorkbook();
        }
        XSSFWorkbook worBook = null;
        // Try-with-resources closes the stream once the constructor has read the package, so the
        // file is released while the workbook stays in use.
        try (FileInputStream in = new FileInputStream(excelFile)) {
            worBook = new XSSFWorkbook(in);
        } catch (FileNotFoundException ex) {
            // This can still happen after the exists check, for example when the path is a
            // directory or unreadable; it is logged and the null result is returned.
            Logger.getLogger(BaseExcelWriter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(BaseExcelWriter.class.getName()).log(Level.SEVERE, null, ex);
        }
        return worBook;
    }

    protected static Sheet getWorksheet(String sheetName) {
        return null;
    }
}
