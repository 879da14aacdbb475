package com.mediatek.translation.main;

import javax.swing.table.DefaultTableModel;

/**
 * Language list: one row per locale, with its code and its LocaleUtil name. It has no rows until
 * rows are added.
 */
public class JTableLangListModel extends DefaultTableModel {

    public JTableLangListModel() {
        super(new String[]{"Locale", "Name"}, 0);
    }
}
