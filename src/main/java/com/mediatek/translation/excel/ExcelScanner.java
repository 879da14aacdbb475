/*
 * Checks that row 1 holds every ExcelWriter2 header caption and records the columns after them as
 * locales. It then lists each resource path whose value differs from the previous data row. When
 * isJustScanLocales is set, it aborts right after the header by throwing
 * ExcelScanFinishedException.
 */
package com.mediatek.translation.excel;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This Reader is used to scan Excel info: 1,locales contained; 2,the xml file
 * list, which also reflect the strings count;
 *
 */
public class ExcelScanner extends IExcelReader {

    private final List<String> mXmlFiles = new LinkedList<>();
    private final List<String> mAvaliableLocales = new LinkedList<>();
    private String mPrevFileName = "";
    private int mStrCount;
    private int colIndexPath;
    private boolean mIsFinished;

    /**
     * If set this value true, when finish load the locales, it will throw
     * ExcelScanFinishedException and not continue loading the rest of excel.
     */
    public boolean isJustScanLocales;

    @Override
    protected void onExcelRowLoaded(LinkedList<String> contents, int row) {
        if (row > 1) {
            String cur = contents.get(colIndexPath);
            // Only a change from the previous row adds a path, so a path that recurs after another
            // one is listed again.
            if (!mPrevFileName.equals(cur)) {
                mPrevFileName = cur;
                mXmlFiles.add(cur);
            }
        } else if (row == 1) {
            // Any missing caption aborts the load with ExcelFomatException.
            if (!contents.containsAll(Arrays.asList(ExcelWriter2.HEADER2))) {
                throw new ExcelFomatException("Invalide Excel fomat !");
            }
            // Every column after the HEADER2 count is taken as a locale name.
            for (int i = ExcelWriter2.HEADER2.length; i < contents.size(); i++) {
                mAvaliableLocales.add(contents.get(i));
            }
            colIndexPath = contents.indexOf(IExcelWriter.COLUMN_PATH);

            if (isJustScanLocales) {
                // After this abort mIsFinished stays false, so getXmlFileNames and getStrCount
                // throw and only the locales can be read.
                throw new ExcelScanFinishedException("locales scan finished!");
            }
        }
    }

    @Override
    protected void onLoadExcelFinish(int rowCount) {
        // A rowCount of 12 gives a string count of 10.
        mStrCount = rowCount - 2;
        mIsFinished = true;
    }

    public List<String> getXmlFileNames() {
        if (mIsFinished) {
            return mXmlFiles;
        } else {
            throw new RuntimeException("Excel scan unfinished...");
        }
    }

    public List<String> getAvaliableLocales() {
        return mAvaliableLocales;
    }

    public int getStrCount() {
        if (mIsFinished) {
            return mStrCount;
        } else {
            throw new RuntimeException("Excel scan unfinished...");
        }
    }

    public class ExcelFomatException extends RuntimeException {
        public ExcelFomatException(String msg) {
            super(msg);
        }
    }

    public class ExcelScanFinishedException extends RuntimeException {
        public ExcelScanFinishedException(String msg) {
            super(msg);
        }
    }
}
