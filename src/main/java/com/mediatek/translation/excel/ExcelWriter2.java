/*
 * Writes a translation sheet through IExcelWriter. The constructor writes the two header rows at
 * once. writeResourcesToExcel then adds one row per translatable default string, or one row per
 * item for arrays and plurals, with one cell per requested locale after the five fixed columns.
 * Locale texts are looked up by string or item name across each locale's resource files, and save
 * must be called afterwards to write the file.
 */
package com.mediatek.translation.excel;

import com.mediatek.translation.misc.LocaleUtil;
import com.mediatek.translation.strings.BaseRes;
import com.mediatek.translation.strings.ItemRes;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.strings.StringRes;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ExcelWriter2 extends IExcelWriter {

    /**
     * Requested locale codes. writeHeader sorts them in place, and that order sets both the header
     * columns and the order of locale cells in every row.
     */
    private List<String> mRequestLocales;

    public ExcelWriter2(String excelName, List<String> localeNames) {
        super(excelName);
        mRequestLocales = localeNames;
        writeHeader();
    }

    private void writeHeader() {
        LinkedList<String> header = new LinkedList<String>();
        header.addAll(Arrays.asList(HEADER1));
        Collections.sort(mRequestLocales);
        for (String loc : mRequestLocales) {
            String name = LocaleUtil.getLocaleName(loc);
            header.add(name);
        }
        writeRow(header, this.getHeaderStyle());
        header.clear();
        header.addAll(Arrays.asList(HEADER2));
        header.addAll(mRequestLocales);
        writeRow(header, this.getHeaderStyle());
    }

    /**
     * The map must hold a "default" entry. It is removed from the caller's map and used as the row
     * source, and every remaining key is a locale. When newLine returns null for a string that is
     * neither StringRes nor ItemRes, the string is treated as an array or plurals, and each of its
     * items gets its own row carrying the parent's comment.
     */
    public void writeResourcesToExcel(HashMap<String, List<StrResource>> localeToResources) {

        List<StrResource> defaultResourceList = localeToResources.get("default");
        localeToResources.remove("default");
        for (StrResource defaultResource : defaultResourceList) {
            String fileName = defaultResource.getFileName();
            // try to get StringRes or ItemRes.
            List<String> newLine;
            for (BaseRes str : defaultResource.getIndexedStrings()) {
                if (!str.isTranslatable()) {
                    continue;
                }
                newLine = newLine(fileName, null, str, localeToResources);
                // not null means that this str is not plural or array
                if (newLine == null) {
                    //the string is array or plurals, add multiple lines.
                    for (BaseRes item : str.getItems()) {
                        newLine = newLine(fileName, str, item, localeToResources);
                        this.writeRow(newLine);
                    }
                } else {
                    this.writeRow(newLine);
                }
            }
        }
    }
    
    /**
     * Builds path, name, comment, item comment and default text, then one cell per requested
     * locale: the content from the first file of that locale whose name-to-content map holds the
     * name, or "". For an item the comment comes from parent and the item's own comment fills the
     * item-comment column. Every requested locale must be a key of mappingTable. Other types get
     * null.
     */
    private List<String> newLine(String fileName, BaseRes parent, BaseRes string, HashMap<String, List<StrResource>> mappingTable) {
        if (string instanceof StringRes || string instanceof ItemRes) {
            // new line
            LinkedList<String> line = new LinkedList<String>();
            line.add(fileName); // path
            line.add(string.getName());// name
            line.add(string instanceof ItemRes ? parent.getComment() : string.getComment());// comment
            line.add(string instanceof ItemRes ? string.getComment() : "");// item_comment
            line.add(string.getContent());// en/default content
            //loop in requested locales, try to find name-content in resources.
            for (String locale : mRequestLocales) {
                String content = null;
                for(StrResource resource : mappingTable.get(locale)) {
                        if (resource.getNameToContentmap().containsKey(string.getName())) {
                            content = resource.getNameToContentmap().get(string.getName());
                            break;
                        }
                }
                if (content == null) {
                    content = "";
                }
                line.add(content);
            }
            return line;
        }
        return null;
    }
}
