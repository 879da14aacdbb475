/*
 * Keeps one shared SQLite connection to translations.db in the working directory, created on the
 * first getInstance call, and stores translations in one table per locale. Each table row holds a
 * key computed by MD5Util.toMd5 from the default text, the default text itself and the translated
 * content, with the key declared unique. Every method checks the cached tableNames list, not the
 * database, to decide whether a locale table exists: insert creates a missing table and refreshes
 * that cache, while update and both query methods give up when the table is absent. SQL errors are
 * logged and never rethrown, so callers see only a missing result.
 */
package com.mediatek.translation.sqlite3;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Database {

    /**
     * Used by every method; stays null if loading the driver or opening the file failed in the
     * constructor.
     */
    private Connection conn;
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static Database database;

    public static Database getInstance() {
        if (null == database) {
            database = new Database();
        }
        return database;
    }
    /**
     * Names read from sqlite_master at startup and again after each createTable; all existence
     * checks use this list, so a table added by another process later is not seen.
     */
    private LinkedList<String> tableNames = new LinkedList<String>();

    private Database() {
        try {
            // Loading the driver class registers it so DriverManager can resolve the jdbc:sqlite
            // URL; the relative file name makes the location depend on the working directory.
            Class.forName("org.sqlite.JDBC");
            conn = DriverManager.getConnection("jdbc:sqlite:translations.db");
            Statement state = conn.createStatement();
            // sqlite_master lists every schema object; filtering on type='table' leaves only table
            // names.
            ResultSet result = state.executeQuery("SELECT * FROM sqlite_master WHERE type='table'");
            while (result.next()) {
                tableNames.add(result.getString("name"));
            }
            state.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Checks only the cached list, so "zh-rCN" is found only if strings_zh_rCN was present at
     * startup or created through insert.
     */
    public boolean isLocaleTableExsit(String locale) {
        String name = StringsTable.getTableName(locale);
        return tableNames.contains(name);
    }

    /**
     * Builds, for strings_zh_rCN, "CREATE TABLE strings_zh_rCN(md_index
     * varchar(20),default_content varchar(100),content varchar(100), UNIQUE(md_index))", then
     * re-reads all table names. The UNIQUE constraint makes a second insert of the same default
     * text fail, and insert logs that failure per row.
     */
    private void createTable(String name) {
        try {
            Statement state = conn.createStatement();
            StringBuilder sb = new StringBuilder("CREATE TABLE ");
            sb.append(name).append("(")
                    .append(StringsTable.StrItem.MD5).append(" varchar(20),")
                    .append(StringsTable.StrItem.DEFAULT_CONTENT).append(" varchar(100),")
                    .append(StringsTable.StrItem.CONTENT).append(" varchar(100), ")
                    .append("UNIQUE(").append(StringsTable.StrItem.MD5).append("))");
            System.out.println("Sqlite create: " + sb.toString());
            state.execute(sb.toString());

            ResultSet result = state.executeQuery("SELECT * FROM sqlite_master WHERE type='table'");
            boolean hasRow = result.next();
            System.out.println("create table: " + hasRow);
            // Cleared before refilling so each table name appears once instead of being appended
            // again to the startup list.
            tableNames.clear();
            while (hasRow) {
                System.out.println("table name: " + result.getString("name"));
                tableNames.add(result.getString("name"));
                hasRow = result.next();
            }
            state.close();
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Uses one statement for every row of the table; a failing row is logged and the loop moves
     * on, so a duplicate default text skips only that item.
     */
    public void insert(StringsTable strs) {
        Statement state = null;
        try {
            state = conn.createStatement();
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (state == null) {
            return;
        }

        String tableName = strs.name;
        //Create table
        if (!this.tableNames.contains(tableName)) {
            createTable(tableName);
        }
        //Add contents
        for (Iterator<StringsTable.StrItem> it = strs.strings.iterator(); it.hasNext();) {
            StringsTable.StrItem strItem = it.next();
            System.out.println("Sqlite insert strItem: default:" + strItem.defaultContent + ", locales: " + strItem.content);
            // The key comes from the default text, not the translation, so update and query can
            // find the row from the same default text.
            String md5 = MD5Util.toMd5(strItem.defaultContent);
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            // Single quotes are doubled as SQL literal escaping, so "It's" is written as 'It''s'.
            sb.append(tableName).append(" VALUES('")
                    .append(md5).append("','")
                    .append(strItem.defaultContent.replace("'", "''")).append("','");
            sb.append(strItem.content.replace("'", "''")).append("')");
            System.out.println("Sqlite insert: " + sb.toString());
            try {
                state.executeUpdate(sb.toString());
            } catch (SQLException ex) {
                Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        try {
            state.close();
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sets only the content column of the row whose key is computed from item.defaultContent; no
     * matching row means zero rows changed and no error. An uncached table is not created here.
     */
    public void update(StringsTable.StrItem item, String locale) {
        String tableName = StringsTable.getTableName(locale);
        if (!this.tableNames.contains(tableName)) {
            return;
        }
        try {
            String md5 = MD5Util.toMd5(item.defaultContent).replace("'", "''");
            Statement state = conn.createStatement();
            StringBuilder sb = new StringBuilder("UPDATE ");
            sb.append(tableName).append(" SET ")
                    .append(StringsTable.StrItem.CONTENT).append("='")
                    .append(item.content.replace("'", "''")).append("' ")
                    .append("WHERE ").append(StringsTable.StrItem.MD5).append("='")
                    .append(md5).append("'");
            System.out.println("Sqlite update: " + sb.toString());
            state.executeUpdate(sb.toString());
            state.close();
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the translation stored for the default text string in the locale's table, or null
     * when the table is not cached or any SQLException is raised.
     */
    public String query(String string, String locale) {
        String md5 = MD5Util.toMd5(string);
        String tableName = StringsTable.getTableName(locale);
        if (!this.tableNames.contains(tableName)) {
            return null;
        }
        // The statement is closed also when the string has no row.
        try (Statement state = conn.createStatement()) {
            StringBuilder sb = new StringBuilder("SELECT * FROM ");
            sb.append(tableName).append(" WHERE ").append(StringsTable.StrItem.MD5)
                    .append("='").append(md5).append("'");
            System.out.println("Sqlite query: " + sb.toString());
            ResultSet result = state.executeQuery(sb.toString());
            String content = result.getString(StringsTable.StrItem.CONTENT);
            state.close();
            return content;
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Maps each stored default text to its translation. Returns null, not an empty map, when the
     * table is unknown, and an empty map for a table with no rows. Since rows are unique by the
     * key of their default text, each default text appears once.
     */
    public HashMap<String, String> query(String locale) {
        HashMap<String, String> map = new HashMap<String, String>();
        String tableName = StringsTable.getTableName(locale);
        if (!this.tableNames.contains(tableName)) {
            return null;
        }
        Statement state = null;
        try {
            state = conn.createStatement();
            StringBuilder sb = new StringBuilder("SELECT * FROM ");
            sb.append(tableName);
            System.out.println("Sqlite query: " + sb.toString());
            ResultSet result = state.executeQuery(sb.toString());
            while (result.next()) {
                String defaultContent = result.getString(StringsTable.StrItem.DEFAULT_CONTENT);
                String content = result.getString(StringsTable.StrItem.CONTENT);
                map.put(defaultContent, content);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            state.close();
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
        return map;
    }

    /**
     * Closes the shared connection; the static instance is kept, so getInstance keeps returning
     * this object.
     */
    public void close() {
        try {
            conn.close();
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the live cache rather than a copy, so a caller that edits it changes what the
     * existence checks report.
     */
    public LinkedList<String> getTableNames() {
        return tableNames;
    }
}
