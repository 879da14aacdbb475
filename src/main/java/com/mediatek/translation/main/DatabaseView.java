/*
 * Swing panel that browses the translation database one locale at a time. The constructor builds
 * the generated layout and then replaces the placeholder table and list models. Locale codes come
 * from the database table names and are listed by display name. Selecting a name queries that
 * locale and refills a three-column table of row number, default text and translation. The query
 * button highlights and scrolls to a default text equal to the query field, and it relies on
 * stringsMap holding the map that the selection listener loaded last.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.misc.LanguageBundle;
import com.mediatek.translation.misc.LocaleUtil;
import com.mediatek.translation.misc.MyLogger;
import com.mediatek.translation.sqlite3.Database;
import com.mediatek.translation.xml.FolderFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class DatabaseView extends JPanel {

    private File selectPath = null;
    private String pathSelected = "";
    private String newConfigFileName = "";
    private String descriptionOfConfig = "";
    private JFrame parentFrame;
    private JDialogExport dialogExport;
    private String excelName = "strings.xlsx";
    private FolderFilter folderFilter;
    private LinkedList<String> selectedLocales = new LinkedList<String>();
    /**
     * Maps default text to translation for the locale selected last. The list listener fills it
     * and the query button searches it, and both walk its keys in the same order.
     */
    private HashMap<String, String> stringsMap = new HashMap<String, String>();

    /**
     * Creates new form DatabaseView
     *
     * @param parent the owning frame
     */
    public DatabaseView(JFrame parent) {
        // initComponents must run first, because initContentTable replaces the models of the table
        // and list it creates; parentFrame is still null while that happens.
        initComponents();
        initContentTable();
        parentFrame = parent;
    }

    private void initContentTable() {
        // Replaces the generated placeholder model with localized column titles; its four empty
        // rows remain until a locale is chosen.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null}
                },
                new String[]{
                    LanguageBundle.getBundle().getString("DATABASE_TITLE_ROW_ID"), LanguageBundle.getBundle().getString("DATABASE_TITLE_DEFAULT_STR"), LanguageBundle.getBundle().getString("DATABASE_TITLE_LOCALE_STR")
                }
        ) {
            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            // Only the third column, the translation, accepts edits in the table.
            boolean[] canEdit = new boolean[]{
                false, false, true
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jTable1.getColumnModel().getColumn(0).setMaxWidth(80);
        jTable1.getColumnModel().getColumn(0).setWidth(50);

        // Fills localeNames before the list model below reads it; the model reads that list on
        // every call and keeps no copy, so later changes to the list show up.
        loadLocalesFromDatabase();
        //Set locales to JList
        jList2.setModel(
                new javax.swing.AbstractListModel() {

                    @Override
                    public int getSize() {
                        return DatabaseView.this.localeNames.size();
                    }

                    @Override
                    public Object getElementAt(int i) {
                        return DatabaseView.this.localeNames.get(i);
                    }
                }
        );
        jList2.addListSelectionListener(
                new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // The list shows display names; nameToLocaleMap turns the chosen name back
                        // into the locale code used by the database.
                        String value = DatabaseView.this.jList2.getSelectedValue();
                        String loc = DatabaseView.this.nameToLocaleMap.get(value);
                        Database db = Database.getInstance();
                        // Replaces the shared map so that a later query searches this locale.
                        stringsMap = db.query( loc);
                        // The new model gets one empty row per map entry, and the loop below fills
                        // it. Setting a model rebuilds the table's columns by default, so the
                        // width limits are applied again afterwards.
                        DatabaseView.this.jTable1.setModel(new javax.swing.table.DefaultTableModel(
                                new String[]{
                                    LanguageBundle.getBundle().getString("DATABASE_TITLE_ROW_ID"),
                                    LanguageBundle.getBundle().getString("DATABASE_TITLE_DEFAULT_STR"),
                                    LanguageBundle.getBundle().getString("DATABASE_TITLE_LOCALE_STR")
                                },
                                stringsMap.size()
                        ) {
                            Class[] types = new Class[]{
                                java.lang.String.class, java.lang.String.class, java.lang.String.class
                            };
                            boolean[] canEdit = new boolean[]{
                                false, false, true
                            };

                            @Override
                            public Class getColumnClass(int columnIndex) {
                                return types[columnIndex];
                            }

                            @Override
                            public boolean isCellEditable(int rowIndex, int columnIndex) {
                                return canEdit[columnIndex];
                            }
                        });
                        DatabaseView.this.jTable1.getColumnModel().getColumn(0).setMaxWidth(50);
                        DatabaseView.this.jTable1.getColumnModel().getColumn(0).setMinWidth(30);
                        TableModel model = DatabaseView.this.jTable1.getModel();
                        int row = 0;

                        for (String defaultContent : DatabaseView.this.stringsMap.keySet()) {
                            // Column 0 gets the running index as an Integer, so rows are numbered
                            // from 0 in the map's iteration order, not in sorted order.
                            model.setValueAt(row, row, 0);
                            model.setValueAt(defaultContent, row, 1);
                            model.setValueAt(DatabaseView.this.stringsMap.get(defaultContent), row, 2);
                            ++row;
                        }
                    }
                }
        );
    }

    /**
     * Display name to locale code; a later table with the same display name overwrites the earlier
     * code.
     */
    private HashMap<String, String> nameToLocaleMap = new HashMap<String, String>();
    /**
     * Sorted display names that back the locale list.
     */
    private LinkedList<String> localeNames = new LinkedList<String>();
    private List<String> avaliableLocales;

    private void loadLocalesFromDatabase() {
        Database db = Database.getInstance();
        for (String tableName : db.getTableNames()) {
            // The locale is whatever follows the first underscore, so a table named strings_fr
            // gives fr. With no underscore, indexOf returns -1, the substring starts at 0 and the
            // whole name is kept.
            String loc = tableName.substring(tableName.indexOf("_") + 1);
            this.nameToLocaleMap.put(LocaleUtil.getLocaleNameWithLocale(loc), loc);
            this.localeNames.add(LocaleUtil.getLocaleNameWithLocale(loc));
            // Sorting after each insertion keeps the list ordered as it grows; the final order is
            // the same as one sort at the end.
            Collections.sort(this.localeNames);
        }
    }

    private void browseExcelFile() {
        JFileChooser chooser = new JFileChooser();
        // Removes the all-files choice, so the filter below cannot be switched off from the
        // dialog.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Directories always pass so the user can navigate; files pass only with a
                // case-sensitive .xlsx ending.
                if (f.isFile() && !f.getName().endsWith(".xlsx")) {
                    return false;
                }
                return true;
            }

            @Override
            public String getDescription() {
                return "";
            }
        });

        // Only an approved dialog logs anything, and what it logs is the current value of
        // pathSelected.
        if (chooser.showOpenDialog(parentFrame) == JFileChooser.APPROVE_OPTION) {
            MyLogger.log(Level.INFO, "Selected Excel:" + pathSelected);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout. Every child is placed with absolute pixel bounds, so positions and
        // sizes must be changed together.
        jPanelExportStep1GroupMenu = new javax.swing.JPanel();
        jLabelBg1 = new javax.swing.JLabel();
        jPanelExportStep1ContentMenu = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanelExportStep1Content = new javax.swing.JPanel();
        jPanelLocalesParent = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jTextFieldQuery = new javax.swing.JTextField();
        jScrollPane3 = new javax.swing.JScrollPane();
        jList2 = new javax.swing.JList<>();
        jLabel2 = new javax.swing.JLabel();
        jLabelBg = new javax.swing.JLabel();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setMinimumSize(new java.awt.Dimension(800, 540));
        setPreferredSize(new java.awt.Dimension(880, 540));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanelExportStep1GroupMenu.setBackground(new java.awt.Color(255, 255, 255));
        jPanelExportStep1GroupMenu.setMaximumSize(new java.awt.Dimension(180, 40));
        jPanelExportStep1GroupMenu.setMinimumSize(new java.awt.Dimension(180, 40));
        jPanelExportStep1GroupMenu.setOpaque(false);
        jPanelExportStep1GroupMenu.setPreferredSize(new java.awt.Dimension(180, 40));
        jPanelExportStep1GroupMenu.setRequestFocusEnabled(false);
        jPanelExportStep1GroupMenu.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Each deriveFont call here gives a font three points smaller than the component's
        // default.
        jLabelBg1.setFont(jLabelBg1.getFont().deriveFont(jLabelBg1.getFont().getSize()-3f));
        jLabelBg1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Common/MenuBg.png"))); // NOI18N
        jPanelExportStep1GroupMenu.add(jLabelBg1, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 0, 180, 40));

        add(jPanelExportStep1GroupMenu, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 180, 40));

        jPanelExportStep1ContentMenu.setBackground(new java.awt.Color(255, 255, 255));
        jPanelExportStep1ContentMenu.setMaximumSize(new java.awt.Dimension(700, 40));
        jPanelExportStep1ContentMenu.setOpaque(false);
        jPanelExportStep1ContentMenu.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(jLabel1.getFont().deriveFont(jLabel1.getFont().getSize()-3f));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Common/MenuBg.png"))); // NOI18N
        jPanelExportStep1ContentMenu.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 698, 40));

        add(jPanelExportStep1ContentMenu, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, -1, -1));

        jPanelExportStep1Content.setBackground(new java.awt.Color(255, 255, 255));
        jPanelExportStep1Content.setMaximumSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setMinimumSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setOpaque(false);
        jPanelExportStep1Content.setPreferredSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanelLocalesParent.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        jPanelLocalesParent.setLayout(new java.awt.BorderLayout());

        jTable1.setFont(jTable1.getFont().deriveFont(jTable1.getFont().getSize()-3f));
        // Placeholder model; initContentTable replaces it as soon as construction continues.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane2.setViewportView(jTable1);

        jPanelLocalesParent.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        // The table panel starts at x 150, just right of the locale list, which sits at x 10 and
        // is 140 wide.
        jPanelExportStep1Content.add(jPanelLocalesParent, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 80, 720, 400));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(LanguageBundle.getBundle().getString("DATABASE_OPTION_TITLE")));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButton2.setFont(jButton2.getFont().deriveFont(jButton2.getFont().getSize()-3f));
        jButton2.setText(LanguageBundle.getBundle().getString("DATABASE_OPTION_QUERY"));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 30, 80, -1));
        jPanel1.add(jTextFieldQuery, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 30, 670, -1));

        jPanelExportStep1Content.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 860, 70));

        jList2.setBackground(new java.awt.Color(244, 244, 244));
        // Placeholder items; initContentTable installs the model backed by localeNames.
        jList2.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        jScrollPane3.setViewportView(jList2);

        jPanelExportStep1Content.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 140, 370));

        jLabel2.setBackground(new java.awt.Color(220, 220, 220));
        jLabel2.setFont(jLabel2.getFont().deriveFont(jLabel2.getFont().getSize()-3f));
        jLabel2.setText(LanguageBundle.getBundle().getString("DATABASE_LABEL_LOCALES"));
        jLabel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanelExportStep1Content.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 140, 30));

        add(jPanelExportStep1Content, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 40, 880, 500));

        jLabelBg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/PcTool_home_bg.png"))); // NOI18N
        jLabelBg.setText("jLabel1");
        // Added last, so it is lowest in Swing's z-order and paints behind the panels added before
        // it.
        add(jLabelBg, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 540));
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // The renderer reads the query field every time a cell paints, so once it is installed the
        // highlight follows whatever the field holds at the next repaint. Only an exact equal
        // match turns a cell yellow.
        DefaultTableCellRenderer dtc = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                // Highlight cells matching the query text
                if (jTextFieldQuery.getText().equals(jTable1.getModel().getValueAt(row, column))) {
                    setBackground(Color.YELLOW);
                } else {
                    setBackground(Color.WHITE);
                }
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        };

        // Walks the keys in the same order the listener used to fill the table, so the count
        // equals the table row of the match. With no match, row ends equal to the map size, one
        // past the last row.
        int row = 0;
        for (String str : this.stringsMap.keySet()) {
            if (str.equals(jTextFieldQuery.getText())) {
                break;
            }
            ++row;
        }
        // The renderer is set only on the default-text column, so only those cells can be
        // highlighted.
        jTable1.getColumnModel().getColumn(1).setCellRenderer(dtc);
        jTable1.scrollRectToVisible(jTable1.getCellRect(row, 0, true));
        // updateUI reinstalls the table's UI delegate, which forces a repaint with the new
        // renderer.
        jTable1.updateUI();
    }//GEN-LAST:event_jButton2ActionPerformed
  
    public void collectingStop() {
        selectPath = null;
    }

    /**
     * Despite its get prefix, this stores the description and prints it to standard output.
     */
    public void getDescription(String str) {
        this.descriptionOfConfig = str;
        System.out.println("descriptionOfConfig:" + descriptionOfConfig);
    }

    /**
     * The check boxes that the select-all action in layoutLocales sets.
     */
    private HashMap<String, JCheckBox> localesCheckBoxes = new HashMap<String, JCheckBox>();
    Rectangle focusedCell;

    /**
     * Builds a select-all box whose action copies its own selected state onto every box in
     * localesCheckBoxes at the moment it fires.
     */
    private void layoutLocales() {
        JCheckBox selectAll = new JCheckBox("\u9009\u62e9\u5168\u90e8");

        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                for (JCheckBox checkbox : localesCheckBoxes.values()) {
                    checkbox.setSelected(selectAll.isSelected());
                }
            }
        };
        selectAll.addActionListener(actionListener);
    }

    /**
     * Looks up the selected display name, maps it to a locale code and runs the "*" query for it
     * off the event thread. A SwingWorker instance runs at most once, so this field supports a
     * single execution.
     */
    private SwingWorker<String, String> worker = new SwingWorker<String, String>() {

        @Override
        protected String doInBackground() throws Exception {
            Database db = Database.getInstance();
            String value = DatabaseView.this.jList2.getSelectedValue();
            String loc = DatabaseView.this.nameToLocaleMap.get(value);
            db.query("*", loc);
            // The query result is not kept, so get() on this worker yields null.
            return null;
        }

        @Override
        protected void done() {
            super.done();
        }

        @Override
        protected void process(List<String> chunks) {
            super.process(chunks);
        }

    };

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelBg;
    private javax.swing.JLabel jLabelBg1;
    /**
     * Holds display names; nameToLocaleMap turns them back into codes.
     */
    private javax.swing.JList<String> jList2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelExportStep1Content;
    private javax.swing.JPanel jPanelExportStep1ContentMenu;
    private javax.swing.JPanel jPanelExportStep1GroupMenu;
    private javax.swing.JPanel jPanelLocalesParent;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    /**
     * Once a locale is chosen, column 0 holds the row index, column 1 the default text and column
     * 2 the translation.
     */
    private javax.swing.JTable jTable1;
    /**
     * Its text is compared exactly with the default texts by the query button and its renderer.
     */
    private javax.swing.JTextField jTextFieldQuery;
    // End of variables declaration//GEN-END:variables

}
