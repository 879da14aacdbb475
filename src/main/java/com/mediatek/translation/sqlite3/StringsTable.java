/*
 * Collects default-text/translation pairs for one locale under a table name built from that
 * locale, in the form Database.insert writes row by row.
 */
package com.mediatek.translation.sqlite3;

import java.util.LinkedList;

/**
 * A strings table to be written to sqlite, its name is strings_zh_rCN if its associated
 * locale is zh-rCN
 *
 */
public class StringsTable {

    public String name;
    public String locale;
    public LinkedList<StrItem> strings = new LinkedList<StrItem>();

    public StringsTable(String locale) {
        this.locale = locale;
        this.name = getTableName(locale);
    }

    public void putStrings(LinkedList<StringsTable.StrItem> strs) {
        this.strings.addAll(strs);
    }

    public void putString(String deraultContent, String content) {
        this.strings.add(new StrItem(deraultContent, content));
    }

    /**
     * String.replace swaps every hyphen, not just the first, because a hyphen is not allowed in an
     * unquoted SQL table name.
     */
    public static String getTableName(String locale) {
        return "strings_" + locale.replace("-", "_");
    }

    public static class StrItem {

        /**
         * Column names shared by Database in its CREATE, INSERT, UPDATE and SELECT statements;
         * renaming one no longer matches tables already stored in translations.db.
         */
        public static final String MD5 = "md_index";

        public static final String DEFAULT_CONTENT = "default_content";
        public static final String CONTENT = "content";

        public String defaultContent;
        public String content;

        public StrItem(String defaultContent, String content) {
            this.defaultContent = defaultContent;
            this.content = content;
        }
    }
}
