/*
 * Holds the resources parsed from one strings XML file for one locale and project. addRes keeps
 * every resource in insertion order and also files strings, arrays and plurals in separate lists;
 * counts, emptiness and the lookup maps use the typed lists or the ordered list, and toXml writes
 * the ordered list back to disk. getResMap and getNameToContentmap build their map on the first
 * call and return that same map afterwards, so they must be called only after all addRes calls.
 */
package com.mediatek.translation.strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StrResource {

    private String fileName;
    private String projectName;
    private String locale;

    /**
     * Keeps all resources in the order added, across types, so the written XML follows the source
     * order.
     */
    private LinkedList<BaseRes> indexedStrings = new LinkedList<BaseRes>();

    private List<StringRes> strings = new LinkedList<StringRes>();
    private List<PluralsRes> pluralses = new LinkedList<PluralsRes>();
    private List<ArrayRes> arrays = new LinkedList<ArrayRes>();

    /**
     * Both maps are built lazily and never rebuilt or cleared.
     */
    private HashMap<String, BaseRes> resMap;
    private HashMap<String, String> nameToContentMap;

    public StrResource() {
    }
    
    public StrResource(String fileName) {
        this(fileName, null);
    }
    
    /**
     * For "res/values-zh-rCN/strings.xml" the parent "res/values-zh-rCN" splits into ["res/",
     * "zh-rCN"], so the locale is "zh-rCN"; a parent such as "res/values" has no "values-" and
     * gets "default".
     */
    public StrResource(String fileName, String projectName) {
        this.fileName = fileName;
        this.projectName = projectName;
        File file = new File(fileName);
        String[] splits = file.getParent().split("values-");
        if (splits.length <= 1) {
            this.locale = "default";
        } else {
            this.locale = splits[1];
            // Removing "-zh-rCN" turns the path into "res/values/strings.xml", so files of every
            // locale share the default file's name.
            this.fileName = this.fileName.replace("-" + this.locale, "");
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFielName(String fielName) {
        this.fileName = fielName;
    }

    public String getProjectName() {
        return projectName;
    }
    /**
     * Counts each plain string once and each array or plurals item separately: 3 strings, an array
     * of 4 and plurals of 2 give 9.
     */
    public int getStringsSize(){
        int count = 0;
        for (BaseRes str: pluralses) {
            count +=str.getItems().size();
        }
        for (BaseRes str: arrays) {
            count +=str.getItems().size();
        }
        return count+strings.size();
        
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * A resource of any other type goes only into the ordered list, so toXml writes it but counts,
     * isEmpty and the maps ignore it.
     */
    public void addRes(BaseRes str) {
        indexedStrings.add(str);
        if (str instanceof StringRes) {
            strings.add((StringRes) str);
        } else if (str instanceof ArrayRes) {
            arrays.add((ArrayRes) str);
        } else if (str instanceof PluralsRes) {
            pluralses.add((PluralsRes) str);
        }
    }

    public boolean isEmpty() {
        if (strings.isEmpty() && arrays.isEmpty() && pluralses.isEmpty()) {
            return true;
        }
        return false;
    }

    public List<BaseRes> getIndexedStrings() {
        return indexedStrings;
    }

    /**
     * Returns the most recently added resource, or null before any addRes call.
     */
    public BaseRes getResLatestAdded() {
        if (indexedStrings.size() > 0) {
            return indexedStrings.getLast();
        }
        return null;
    }

    public HashMap<String, BaseRes> getResMap() {
        if (resMap != null) {
            return resMap;
        }
        HashMap<String, BaseRes> map = new HashMap<String, BaseRes>();
        for (StringRes str : strings) {
            map.put(str.getName(), str);
        }
        for (ArrayRes arr : arrays) {
            map.put(arr.getName(), arr);
        }
        for (PluralsRes pls : pluralses) {
            map.put(pls.getName(), pls);
        }
        resMap = map;
        return map;
    }

    /**
     * Keys strings by name, array items by "name#index" and plurals items by "name#quantity", so
     * an array "days" with two items gives "days#0" and "days#1", the same "#" form that
     * ItemRes.toXml splits.
     */
    public HashMap<String, String> getNameToContentmap() {
        if (nameToContentMap != null) {
            return nameToContentMap;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        for (BaseRes strRes : indexedStrings) {
            if (strRes instanceof StringRes) {
                map.put(strRes.getName(), strRes.getContent());
            } else if (strRes instanceof ArrayRes) {
                for (Iterator<ItemRes> it = strRes.getItems().iterator(); it.hasNext();) {
                    ItemRes item = it.next();
                    map.put(strRes.getName() + "#" + strRes.getItems().indexOf(item), item.getContent());
                }
            } else if (strRes instanceof PluralsRes) {
                for (Iterator<ItemRes> it = strRes.getItems().iterator(); it.hasNext();) {
                    ItemRes item = it.next();
                    map.put(strRes.getName() + "#" + item.getQuantity(), item.getContent());
                }
            }
        }
        nameToContentMap = map;
        return map;
    }

    /**
     * Groups output by type (strings, then arrays, then plurals) rather than by insertion order.
     */
    @Override
    public String toString() {
        StringBuffer builder = new StringBuffer("<resources  fileName=\"" + this.fileName
                + "\", projectName=\"" + this.projectName + "\" locale=\"" + locale + "\">\n");

        for (StringRes str : strings) {
            builder.append(str.toString());
        }
        for (ArrayRes arr : arrays) {
            builder.append(arr.toString());
        }
        for (PluralsRes pls : pluralses) {
            builder.append(pls.toString());
        }
        return builder.toString();
    }

    /**
     * Writes resources in insertion order and overwrites the file. An IOException is logged and
     * can leave the file partly written; the file is closed either way.
     */
    public void toXml(String fileName) {
        File newFile = new File(fileName);
        if (!newFile.exists()) {
            try {
                newFile.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(StrResource.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        try (FileOutputStream os = new FileOutputStream(newFile)) {
            // The writer encodes as UTF-8 to agree with the encoding named in the XML declaration
            // written first.
            OutputStreamWriter writer = new OutputStreamWriter(os, "UTF-8");
            writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writer.append("<resources xmlns:android=\"http://schemas.android.com/apk/res/android\"\n");
            writer.append("    xmlns:xliff=\"urn:oasis:names:tc:xliff:document:1.2\">\n");
            // Each resource supplies its own indentation and trailing newline.
            for (Iterator<BaseRes> it = indexedStrings.iterator(); it.hasNext();) {
                BaseRes str = it.next();
                writer.append(str.toXml());
            }
            writer.append("</resources>");
            writer.flush();
            writer.close();
        } catch (IOException ex) {
            Logger.getLogger(StrResource.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
