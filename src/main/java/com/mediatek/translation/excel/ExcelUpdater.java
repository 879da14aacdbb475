package com.mediatek.translation.excel;

import com.mediatek.translation.strings.BaseRes;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * This class read strings from an exist excel, if find matched entry, then insert a line
 * in the sheet info, if not matched, just copy.
 *
 */
public class ExcelUpdater extends IExcelReader {

    /**
     * Entries matched in the sheet are removed from this map; whatever is left at the end is
     * appended as new rows by onLoadExcelFinish.
     */
    private HashMap<String, BaseRes> mStringsNeedUpdate;
    private String mLocale; // where to find
    private final IExcelWriter writer;
    private boolean cover = false; // do not cover the translation by default.
    @Override
    public void startParseExcel(String excelName) {
        // A null map is rejected. An empty map skips parsing, so onLoadExcelFinish never runs and
        // no output file is saved.
        if (mStringsNeedUpdate == null) {
            throw new RuntimeException("stringsNeedUpdate couldn't be null!");
        }
        if (mStringsNeedUpdate.size() ==0) {
            return;
        }
        super.startParseExcel(excelName);
    }

    private int rowNum = 0;
    private int indexOfLocale = 0;
    private int indexOfContent = 0;
    @Override
    public void onExcelRowLoaded(LinkedList<String> contents, int row) {
        if (rowNum == 1) { // this is headers
            indexOfLocale = contents.indexOf(mLocale);
            indexOfContent = contents.indexOf(IExcelWriter.COLUMN_STR_CONTENT);
        }
        // The default text, by which the strings to update are keyed.
        String nameOfString = contents.get(indexOfContent);

        if (indexOfLocale != 0) {
            if (mStringsNeedUpdate.containsKey(nameOfString)) {
                if (!"".equals(contents.get(indexOfLocale))
                        && contents.get(indexOfLocale) != null
                        && !cover) {
                    // multiple translations, add another one after
                    String old = contents.get(indexOfLocale);
                    // Unless cover is set, a non-empty existing translation is kept and the new
                    // one is appended after MULT_TRANSLATIONS_SEP.
                    contents.set(indexOfLocale, old + IExcelWriter.MULT_TRANSLATIONS_SEP
                            + mStringsNeedUpdate.get(nameOfString).getContent());
                } else {
                    // just set the translation to it.
                    contents.set(indexOfLocale, mStringsNeedUpdate.get(nameOfString).getContent());
                }
                // Removing the entry keeps it out of the unmatched rows written at the tail.
                mStringsNeedUpdate.remove(nameOfString);
                System.out.println("Key:[" + nameOfString + "]--value:["+ contents.get(indexOfLocale) + "]");
            }
        }
        // The first two rows written get the header style.
        if (rowNum < 2) {
            writer.writeRow(contents, writer.getHeaderStyle());
        } else {
            writer.writeRow(contents);
        }
        rowNum ++;
    }

    @Override
    protected void onLoadExcelFinish(int rowNumber) {
        //write the strings that finally not be matched, at the tail of sheet
        LinkedList<String> contents = new LinkedList<String>() ;
        // Columns follow HEADER2 (path, name, comment, item comment, default content), with the
        // locale string in the column of mLocale; other locale columns before it stay empty.
        for (String key : mStringsNeedUpdate.keySet()) {
            BaseRes stringRes = mStringsNeedUpdate.get(key);
            contents.add(""); //path
            contents.add(stringRes.getName());//name
            contents.add(stringRes.getComment());//comment
            contents.add(""); //item_comment
            contents.add(stringRes.getDefaultContent());//def
            while (contents.size() < indexOfLocale) {
                contents.add("");
            }
            contents.add(stringRes.getContent());//localeString
            //write row
            writer.writeRow(contents);
            // The same list is reused for every row, so it is cleared after each write.
            contents.clear();
        }
        writer.save();
    }

    public ExcelUpdater(HashMap<String, BaseRes> stringsNeedUpdate,
            String locale, String newExcelName) {
        this.mStringsNeedUpdate = stringsNeedUpdate;
        this.mLocale = locale;
        this.writer = new IExcelWriter(newExcelName);
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }
}
