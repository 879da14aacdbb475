/*
 * Copies a workbook row by row into a new workbook and fills in one locale's column from a map of
 * pending translations. startParseExcel checks the map and then hands off to the base reader,
 * which passes each row to onExcelRowLoaded. That method finds the columns from the second row,
 * updates matching rows and writes every row to the writer built in the constructor.
 * onLoadExcelFinish saves the result. Matched entries are removed from the caller's map as they
 * are used, so a pending translation is applied at most once.
 */
package com.mediatek.translation.excel;

import com.mediatek.translation.strings.BaseRes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class ProjectExcelUpdater extends IExcelReader {
    
    /**
     * Keyed by the resource to look for; the value supplies the new content. This is the object
     * the caller passed in, so it shrinks as rows consume entries.
     */
    private HashMap<BaseRes,BaseRes> mStringsNeedUpdate;
    private String mLocale;
    private final IExcelWriter writer;
    private boolean cover = false;
    @Override
    public void startParseExcel(String excelName) {
        if(mStringsNeedUpdate==null){
            throw new RuntimeException("stringsNeedUpdate couldn't be null!");
        }
        // With nothing to apply, the source is not read and no output workbook is written.
        if(mStringsNeedUpdate.size()==0){
            return;
        }
        super.startParseExcel(excelName);
    }
    /**
     * Counts the rows this instance has handled; the row argument of onExcelRowLoaded is not read.
     */
    private int rowNum = 0;
    /**
     * Stays 0 until the header row is read, and 0 turns the update branch off for those early
     * rows.
     */
    private int indexOfLocale = 0;
    private int indexOfName = 0;
    private int indexOfContent = 0;
           
    @Override
    public void onExcelRowLoaded(LinkedList<String> contents, int row) {
        // The second row is the header holding the column titles
        if(this.rowNum==1){
            indexOfLocale = contents.indexOf(this.mLocale);
            indexOfName = contents.indexOf(IExcelWriter.COLUMN_NAME);
            indexOfContent = contents.indexOf(IExcelWriter.COLUMN_STR_CONTENT);
        }
        
        
        // The default text, which stringSet holds.
        String defaultContent = contents.get(indexOfContent);
        
        HashSet<String> stringSet = new HashSet<String>();
        
        for(BaseRes key:this.mStringsNeedUpdate.keySet()){
            stringSet.add(key.getDefaultContent());
        }
        
        if(indexOfLocale!=0&&stringSet.contains(defaultContent)){
            // An empty cell, or cover set, means replace. Example: the row's name cell is app_name
            // and a key named app_name maps to content X, so the cell becomes X and that key
            // leaves the map.
            if("".equals(contents.get(indexOfLocale))||contents.get(indexOfLocale)==null||this.cover==true){
                BaseRes stringNeedUpdate = null;
                for(BaseRes key:mStringsNeedUpdate.keySet()){
                    if(key.getName().equals(contents.get(indexOfName))){
                        stringNeedUpdate = mStringsNeedUpdate.get(key);
                        this.mStringsNeedUpdate.remove(key);
                        break;
                    }
                }
                
                if(stringNeedUpdate!=null){
                    if(contents.get(indexOfName).equals(stringNeedUpdate.getName()))
                        contents.set(indexOfLocale, stringNeedUpdate.getContent());
                }
            }else{
                // The cell already holds a translation, so the new one is appended: old text A and
                // new content B give A, the separator, then B.
                String old = contents.get(indexOfLocale);
                // The map is keyed by resource, so the entry of this default text is looked up.
                for(BaseRes key:mStringsNeedUpdate.keySet()){
                    if(defaultContent.equals(key.getDefaultContent())){
                        contents.set(indexOfLocale, old+IExcelWriter.MULT_TRANSLATIONS_SEP+this.mStringsNeedUpdate.remove(key).getContent());
                        break;
                    }
                }
            }
            this.mStringsNeedUpdate.remove(defaultContent);
        }
        
        
        // Rows 0 and 1, the title row and the header row, keep header styling in the new workbook.
        if(rowNum<2){
            writer.writeRow(contents,writer.getHeaderStyle());
        }else
        {
            writer.writeRow(contents);
        }
        rowNum++;
    }
    
    public ProjectExcelUpdater(HashMap<BaseRes,BaseRes> stringsNeedUpdate,String locale,String newExcelName){
        mStringsNeedUpdate = stringsNeedUpdate;
        this.mLocale = locale;
        this.writer = new IExcelWriter(newExcelName);
    }
    @Override
    protected void onLoadExcelFinish(int rowNum) {
        this.writer.save();
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }
    
    

    
}
