/*
 * Keeps the tool's settings in static fields. initConfigFile loads them once from an XML file, and
 * saveConfigs writes them back to the same path. Each child of the root element is matched by tag
 * name to fill the logging flag, UI language, per-OS fonts, three work folders and a skip-folder
 * list, and the getters add fallbacks for empty or missing values. initConfigFile must run before
 * saveConfigs, because only it sets configFilePath. isSingleInstance stands apart: it uses a file
 * lock in the working directory to tell whether another copy of the tool holds it.
 */
package com.mediatek.translation.misc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileLock;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultAttribute;
import org.dom4j.tree.DefaultElement;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 配置文件信息读取与修改保存
 *
 */
public class ConfigFile {

    /**
     * Private, so the class is used only through its static members.
     */
    private ConfigFile() {

    }

    private static final String TAG_LOGABLE = "log";
    private static final String TAG_LANG = "lang";
    private static final String TAG_FONT = "font";
    private static final String ATTR_FONT = "os";
    private static final String TAG_WORK_FOLDER_EXPORT = "codebase-export-folder";
    private static final String TAG_WORT_FOLDER_IMPORT = "excel-import-folder";
    private static final String TAG_WORK_FOLDER_COMPARE = "excel-compare-folder";
    private static final String TAG_SKIP_FOLDERS = "skip-folders";
    private static final String TAG_FOLDER = "folder";
    private static final String TAG_LAST_LOAD = "last-load";
    private static final String TAG_LAST_LOAD_LOCALES = "locales";
    private static final String TAG_LAST_LOAD_DIR = "dir";
    public static final String VERSION = "v3.1511.01";

    private static boolean inited = false;

    private static String configFilePath; //配置文件完整路径

    private static String bLoggable = "true"; //是否打开日志记录
    private static String lang = ""; //工具语言设置
    private static Locale locale = Locale.getDefault();
    private static String selectedlang = locale.getCountry();
    private static String fontWindows = "";
    private static String fontLinux = "";
    private static String exportPath = "";
    private static String importExcelpath = "";
    private static String compareExcelpath = "";
    private static LinkedList<String> skipFiles = new LinkedList<String>();
    private static List<String> lastLoadLocales = new LinkedList<String>();
    private static List<String> lastLoadResDirs = new LinkedList<String>();

    /**
     * Used only when the skip list is empty; getSkipFolderNames prefixes each entry with the path
     * separator and converts its slashes.
     */
    private static String[] defaultSkipFolders = new String[]{
            "test", "mediatek/operator", "mediatek/protect-app",
            "abi", "art", "bionic", "bootable", "build", "cts", "dalvik", "developers", "development", "device", "docs",
            "device", "external", "hardware", "hardware", "hardware", "kernel", "libcore", "md32", "ndk", "out", "pdk",
            "prebuilts", "sdk", "system", "experimental", "SpareParts", "PinyinIME", "OpenWnn"
    };


    /**
     * Returns false only when dom4j fails to read or parse the file. Values already read stay set,
     * and fields whose tags are absent keep their previous values.
     */
    public static boolean initConfigFile(String filePath) {
        try {
            configFilePath = filePath;
            SAXReader reader = new SAXReader();
            // Do not resolve external entities
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Each external DTD or entity resolves to empty input, so parsing reads
                    // nothing beyond the config file itself.
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = reader.read(new File(configFilePath));
            Element root = doc.getRootElement();
            // Tags not matched below are ignored, and a repeated tag overwrites the earlier value.
            for (Iterator<Element> iter = root.elementIterator(); iter.hasNext(); ) {
                Element e = iter.next();
                if (TAG_LOGABLE.equals(e.getName())) {
                  	bLoggable = e.getText();
                } else if (TAG_LANG.equals(e.getName())) {
                    lang = e.getText();
                } else if (TAG_FONT.equals(e.getName())) {
                    // The os attribute is matched by substring, so "Windows 10" counts as Windows;
                    // a font with any other os value is ignored.
                    if (e.attributeValue(ATTR_FONT).contains("Windows")) {
                        fontWindows = e.getText();
                    } else if (e.attributeValue(ATTR_FONT).contains("Linux")) {
                        fontLinux = e.getText();
                    }
                } else if (TAG_WORK_FOLDER_EXPORT.equals(e.getName())) {
                    exportPath = e.getText();
                } else if (TAG_SKIP_FOLDERS.equals(e.getName())) {
                    // A new list replaces the old one, so re-reading the file does not append
                    // duplicates. An empty skip-folders element leaves the list empty, and
                    // getSkipFolderNames then falls back to the defaults.
                    skipFiles = new LinkedList<String>();
                    for (Iterator<Element> skipIter = e.elementIterator(); skipIter.hasNext(); ) {
                        Element folder = skipIter.next();
                        // On Windows the separator is a backslash, so forward slashes in stored
                        // paths become backslashes. Entries are kept as written and get no leading
                        // separator, unlike the defaults.
                        if ("\\".equals(File.separator)) {
                            skipFiles.add(folder.getText().replace("/", "\\"));
                        } else {
                            skipFiles.add(folder.getText());
                        }

                    }
                } else if (TAG_WORT_FOLDER_IMPORT.equals(e.getName())) {
                    importExcelpath = e.getText();
                } else if (TAG_WORK_FOLDER_COMPARE.equals(e.getName())) {
                    compareExcelpath = e.getText();
                }
            }
        } catch (DocumentException ex) {
            Logger.getLogger(ConfigFile.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    /**
     * True only when the log text is exactly "enable"; any other text gives false.
     */
    public static boolean isLoggable() {
        if ("enable".equals(bLoggable)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses the stored font for the running OS by os.name, falling back to a built-in font name
     * when the stored one is null or empty; every non-Windows OS uses the Linux setting.
     */
    public static String getFont() {
        if (System.getProperty("os.name").contains("Windows")) {
            if (fontWindows != null && !"".equals(fontWindows)) {
                return fontWindows;
            } else {
                return "微软雅黑";
            }
        } else {
            if (fontLinux != null && !"".equals(fontLinux)) {
                return fontLinux;
            } else {
                return "WenQuanYi Micro Hei";
            }
        }
    }

    /**
     * Gives the stored path only when it exists on disk at the time of the call, otherwise an
     * empty string; the stored value itself is not cleared.
     */
    public static String getExportWorkFolder() {
        String work = "";
        if (new File(exportPath).exists()) {
            work = exportPath;
        }
        return work;
    }

    /**
     * Same existence check as getExportWorkFolder.
     */
    public static String getImportWorkFolder() {
        String work = "";
        if (new File(importExcelpath).exists()) {
            work = importExcelpath;
        }
        return work;
    }

    /**
     * Same existence check as getExportWorkFolder.
     */
    public static String getCompareWorkFolder() {
        String work = "";
        if (new File(compareExcelpath).exists()) {
            work = compareExcelpath;
        }
        return work;
    }

    /**
     * Changes memory only; saveConfigs must run to persist it.
     */
    public static void setExportWorkFolder(String folder) {
        exportPath = folder;
    }

    public static void setImportWorkFolder(String folder) {
        importExcelpath = folder;
    }

    public static void setCompareWorkFolder(String folder) {
        compareExcelpath = folder;
    }

    /**
     * Returns true when this process gets the lock on the "instance" file in the working
     * directory, and false when tryLock returns null because another process holds it.
     */
    public static boolean isSingleInstance() {
        try {
            File flagFile = new File("instance");
            if (!flagFile.exists()) {
                flagFile.createNewFile();
            }
            // Opening the stream truncates the file. On success the stream is left open, because
            // closing its channel would release the lock.
            FileOutputStream out = new FileOutputStream("instance");
            FileLock lock = out.getChannel().tryLock();
            if (lock != null) {
                return true;
            }
            // The lock is another's, so the stream is not needed.
            out.close();
        } catch (Exception ex) {
            // Any failure, such as an I/O error or a lock already held inside this JVM (which
            // tryLock reports by throwing), is treated as a single instance.
            ex.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * An empty lang gives "en_us". In both cases the string becomes the locale's language, so
     * toString returns it lowercased, e.g. "ZH_CN" gives "zh_cn".
     */
    public static Locale getLangLocale() {
        if (!"".equals(lang)) {
            return new Locale(lang);
        } else {
            return new Locale("en_us");
        }
    }

    public static void setLangLocale(String lang) {
        ConfigFile.lang = lang;
    }

    /**
     * Rebuilds the whole document from the fields and overwrites the file at configFilePath; a
     * write failure is logged and not reported to the caller.
     */
    public static void saveConfigs() {
        try {
            Element root = new DefaultElement("config");
            Element logOn = new DefaultElement(TAG_LOGABLE);
            logOn.setText(bLoggable);
            Element language = new DefaultElement(TAG_LANG);
            language.setText(lang);
            Element fontWin = new DefaultElement(TAG_FONT);
            fontWin.add(new DefaultAttribute(ATTR_FONT, "Windows"));
            fontWin.setText(fontWindows);
            Element fontLin = new DefaultElement(TAG_FONT);
            fontLin.add(new DefaultAttribute(ATTR_FONT, "Linux"));
            fontLin.setText(fontLinux);
            Element exportFolder = new DefaultElement(TAG_WORK_FOLDER_EXPORT);
            exportFolder.setText(exportPath);
            Element importFolder = new DefaultElement(TAG_WORT_FOLDER_IMPORT);
            importFolder.setText(importExcelpath);
            Element compareFolder = new DefaultElement(TAG_WORK_FOLDER_COMPARE);
            compareFolder.setText(compareExcelpath);

            // Each skip entry becomes one folder child, written with the platform separators it
            // holds in memory, so defaults are written with their leading separator.
            Element skips = new DefaultElement(TAG_SKIP_FOLDERS);
            for (int i = 0; i < skipFiles.size(); i++) {
                Element e = new DefaultElement(TAG_FOLDER);
                e.setText(skipFiles.get(i));
                skips.add(e);
            }

            root.add(logOn);
            root.add(language);
            root.add(fontWin);
            root.add(fontLin);
            root.add(exportFolder);
            root.add(importFolder);
            root.add(compareFolder);
            root.add(skips);
            Document doc = DocumentHelper.createDocument();
            doc.add(root);
            // configFilePath must already be set by initConfigFile; new File throws
            // NullPointerException on a null path.
            File file = new File(configFilePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // The stream is closed also when writing fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
                writer.write(doc);
                // Closing the writer flushes the pretty-printed XML to the stream before the try
                // block closes the stream.
                writer.close();
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ConfigFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(ConfigFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ConfigFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the language code in force: the one set from config or setLangLocale, else
     * "en_us" as getLangLocale gives; not the system country.
     */
    public static String getSelectedLang() {
        return getLangLocale().toString();
    }

    /**
     * Codes offered for the UI language; they have the same form that getSelectedLang returns.
     */
    public static String[] getSupportedLang() {
        return new String[]{"zh_cn", "zh_tw", "en_us"};
    }

    /**
     * Returns the live list, not a copy, so changes made by callers are written by saveConfigs.
     * Example: the default "mediatek/operator" becomes "\mediatek\operator" on Windows and
     * "/mediatek/operator" on Linux.
     */
    public static List<String> getSkipFolderNames() {
        if (skipFiles == null || skipFiles.size() == 0) {
            skipFiles = new LinkedList<String>();
            for (String s : defaultSkipFolders) {
                skipFiles.add(File.separator + s.replace("/", File.separator));
            }
        }
        return skipFiles;
    }
}
