/*
 * Lets the user pick a source folder, scans it on a background thread for project folders and the
 * locales they contain, shows one checkbox per locale, and exports the ticked locales of every
 * scanned project into one Excel workbook inside that folder. Choosing a folder fills mProjectDirs
 * and mAvaliableLocales, and layoutLocales turns them, along with any locales typed in by hand,
 * into checkboxes kept in localesCheckBoxes. The export button reads the ticked codes from that
 * map and hands them to a SwingWorker that parses each project and writes its rows. Export works
 * on the project list of the last scan, so a folder should be chosen and scanned first.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.excel.ExcelWriter2;
import com.mediatek.translation.misc.ConfigFile;
import com.mediatek.translation.misc.LanguageBundle;
import com.mediatek.translation.misc.LocaleUtil;
import com.mediatek.translation.misc.MyLogger;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.xml.ProjectCollector;
import com.mediatek.translation.xml.XmlResParser;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingWorker;

public class JPanelExportView extends javax.swing.JPanel {

    /**
     * Absolute path of the chosen folder, or null until the first folder is chosen; both the
     * export and the scanning progress text depend on it.
     */
    private String mSelectedPath = null;
    private JFrame mParentFrame;
    private JDialogWaiting mDialogScanning;
    private JDialogExport mDialogExport;

    /**
     * Set by the export handler to the workbook path inside the chosen folder, and read by the
     * worker when it writes and when it reports.
     */
    private String excelName = null;
    /**
     * Locale codes found by the last scan. The scan replaces the whole list rather than adding to
     * it.
     */
    private List<String> mAvaliableLocales = new LinkedList<String>();
    /**
     * Project folders found by the last scan. The export walks this list in order, and its size
     * picks which dialog shows progress.
     */
    private List<String> mProjectDirs = new LinkedList<String>();
    private MySwingWorker mSwingWorker;

    /**
     * Creates new form JPanelExportView
     * @param parent The frame containing this panel
     */
    public JPanelExportView(JFrame parent) {
        // initComponents must run first, because initView and the handlers use the widgets it
        // creates.
        initComponents();
        initView();
        mParentFrame = parent;
        // The dialogs are made once the frame that owns them is known.
        mDialogScanning = new JDialogWaiting(mParentFrame, true);
        mDialogExport = new JDialogExport(mParentFrame, true);
    }

    /**
     * Makes the path field read-only, so a path only enters it through browse, and keeps its text
     * black.
     */
    private void initView() {
        mTextFieldPathSelected.setEditable(false);
        mTextFieldPathSelected.setDisabledTextColor(Color.black);
        StringBuilder sb = new StringBuilder();
        // Wrapping the text in html lets the JLabel wrap it over several lines. This replaces the
        // plain text that initComponents set.
        sb.append("<html><body>")
                    .append(LanguageBundle.getBundle().getString("EXPORT_DESCRIPTION"))
                    .append("</body></html>");
        jLabelDescription.setText(sb.toString());
    }

    /**
     * Returns true only when the user approves a folder that differs from the current one.
     * Cancelling, or picking the same folder again, returns false, so the caller skips a rescan.
     */
    private boolean browse() {
        String workFolder = ConfigFile.getExportWorkFolder();
        File file = new File(workFolder);
        // A saved folder that no longer exists, or is not a directory, is replaced by "", so the
        // chooser opens at its default place.
        if (!file.exists() || !file.isDirectory()) {
            workFolder = "";
        }
        JFileChooser chooser = new JFileChooser(workFolder);
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        boolean approve = (chooser.showOpenDialog(mParentFrame) == JFileChooser.APPROVE_OPTION);
        if (approve) {
            if (mSelectedPath != null && mSelectedPath.equals(chooser.getSelectedFile().getAbsolutePath())) {
                return false; // already selected and processed.
            }

            mSelectedPath = chooser.getSelectedFile().getAbsolutePath();
            MyLogger.log(Level.INFO, "Choose the path:" + mSelectedPath);
            // The folder is saved as the start folder for the next browse.
            ConfigFile.setExportWorkFolder(mSelectedPath);//save as prefer
            mTextFieldPathSelected.setText(mSelectedPath);
            return true;
        }
        return false;
    }

    /**
     * The dialog's setVisible runs on its own thread, so the caller can go on to start the scan or
     * export without waiting for that call to return.
     */
    private void showDialogInAnotherThread(final JDialog dialog) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                dialog.setVisible(true);
            }
        }).start();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        jSeparator1 = new javax.swing.JSeparator();
        jPanelExportStep1GroupMenu = new javax.swing.JPanel();
        jLabelBg1 = new javax.swing.JLabel();
        jPanelExportStep1ContentMenu = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanelExportStep1Group = new javax.swing.JPanel();
        jLabelDescription = new javax.swing.JLabel();
        jPanelExportStep1Content = new javax.swing.JPanel();
        mButtonChoosePath = new javax.swing.JButton();
        mTextFieldPathSelected = new javax.swing.JTextField();
        jPanelOptions = new javax.swing.JPanel();
        mButtonAddNewLocale = new javax.swing.JButton();
        mTextFieldNewLocale = new javax.swing.JTextField();
        jPanelLocalesParent = new javax.swing.JPanel();
        jScrollPaneLocales = new javax.swing.JScrollPane();
        mPanelLocales = new javax.swing.JPanel();
        mButtonExportPerformed = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jLabelBg = new javax.swing.JLabel();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setMinimumSize(new java.awt.Dimension(800, 540));
        setPreferredSize(new java.awt.Dimension(880, 540));
        // AbsoluteLayout places each child at fixed pixel coordinates given as x, y, width,
        // height; a width or height of -1 means the preferred size.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, 2, 540));

        jPanelExportStep1GroupMenu.setBackground(new java.awt.Color(255, 255, 255));
        jPanelExportStep1GroupMenu.setMaximumSize(new java.awt.Dimension(180, 40));
        jPanelExportStep1GroupMenu.setMinimumSize(new java.awt.Dimension(180, 40));
        jPanelExportStep1GroupMenu.setOpaque(false);
        jPanelExportStep1GroupMenu.setPreferredSize(new java.awt.Dimension(180, 40));
        jPanelExportStep1GroupMenu.setRequestFocusEnabled(false);
        jPanelExportStep1GroupMenu.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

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

        jPanelExportStep1Group.setOpaque(false);
        jPanelExportStep1Group.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabelDescription.setFont(jLabelDescription.getFont().deriveFont(jLabelDescription.getFont().getSize()-3f));
        // This plain text is replaced in initView by an html version that wraps.
        jLabelDescription.setText(LanguageBundle.getBundle().getString("EXPORT_DESCRIPTION"));
        jLabelDescription.setBorder(javax.swing.BorderFactory.createTitledBorder(null, LanguageBundle.getBundle().getString("Description"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(102, 102, 102)));
        jPanelExportStep1Group.add(jLabelDescription, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 10, 170, 480));

        add(jPanelExportStep1Group, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 182, 500));

        jPanelExportStep1Content.setBackground(new java.awt.Color(255, 255, 255));
        jPanelExportStep1Content.setMaximumSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setMinimumSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setOpaque(false);
        jPanelExportStep1Content.setPreferredSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        mButtonChoosePath.setFont(mButtonChoosePath.getFont().deriveFont(mButtonChoosePath.getFont().getSize()-3f));
        mButtonChoosePath.setText(LanguageBundle.getBundle().getString("EXPORT_BROWSE"));
        mButtonChoosePath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mButtonChoosePathActionPerformed(evt);
            }
        });
        jPanelExportStep1Content.add(mButtonChoosePath, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 170, 25));

        mTextFieldPathSelected.setFont(mTextFieldPathSelected.getFont().deriveFont(mTextFieldPathSelected.getFont().getSize()-3f));
        mTextFieldPathSelected.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        mTextFieldPathSelected.setOpaque(false);
        jPanelExportStep1Content.add(mTextFieldPathSelected, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 20, 480, 25));

        jPanelOptions.setBorder(javax.swing.BorderFactory.createTitledBorder(LanguageBundle.getBundle().getString("EXPORT_OPTIONS")));
        jPanelOptions.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        mButtonAddNewLocale.setFont(mButtonAddNewLocale.getFont().deriveFont(mButtonAddNewLocale.getFont().getSize()-3f));
        mButtonAddNewLocale.setText(LanguageBundle.getBundle().getString("EXPORT_ADD_NEW_LOCALE"));
        mButtonAddNewLocale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mButtonAddNewLocaleActionPerformed(evt);
            }
        });
        jPanelOptions.add(mButtonAddNewLocale, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 20, 110, -1));

        mTextFieldNewLocale.setFont(mTextFieldNewLocale.getFont().deriveFont(mTextFieldNewLocale.getFont().getSize()-3f));
        jPanelOptions.add(mTextFieldNewLocale, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 20, 110, -1));

        jPanelExportStep1Content.add(jPanelOptions, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 660, 60));

        jPanelLocalesParent.setBorder(javax.swing.BorderFactory.createTitledBorder(LanguageBundle.getBundle().getString("EXPORT_AVALIAVLE_LOCALES")));
        jPanelLocalesParent.setFont(jPanelLocalesParent.getFont());
        jPanelLocalesParent.setLayout(new java.awt.BorderLayout());

        // This one-column grid is only the starting layout; layoutLocales sets a grid of at least
        // ten rows by three columns whenever it rebuilds the locale list.
        mPanelLocales.setLayout(new java.awt.GridLayout(30, 1));
        jScrollPaneLocales.setViewportView(mPanelLocales);

        jPanelLocalesParent.add(jScrollPaneLocales, java.awt.BorderLayout.CENTER);

        jPanelExportStep1Content.add(jPanelLocalesParent, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 660, 310));

        mButtonExportPerformed.setFont(mButtonExportPerformed.getFont().deriveFont(mButtonExportPerformed.getFont().getSize()-3f));
        mButtonExportPerformed.setText(LanguageBundle.getBundle().getString("EXPORT_START"));
        mButtonExportPerformed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mButtonExportPerformedActionPerformed(evt);
            }
        });
        jPanelExportStep1Content.add(mButtonExportPerformed, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 450, 120, 25));

        jPanelExportStep1Content.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        add(jPanelExportStep1Content, new org.netbeans.lib.awtextra.AbsoluteConstraints(182, 40, 700, 500));

        jLabelBg.setFont(jLabelBg.getFont());
        jLabelBg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/PcTool_home_bg.png"))); // NOI18N
        jLabelBg.setText("jLabel1");
        // The background image is added last, and Swing paints a later-added child below the
        // earlier ones, so it stays behind every other control.
        add(jLabelBg, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 540));
    }//GEN-END:initComponents

    /**
     * Does nothing unless browse reports a new folder. Otherwise it prepares the scanning dialog,
     * shows it, and runs the scan on a separate thread.
     */
    private void mButtonChoosePathActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mButtonChoosePathActionPerformed
        if (!browse() || mSelectedPath == null) {
            return;
        }

        // begin scanning
        mDialogScanning.setTitle(LanguageBundle.getBundle().getString("SCANNING_TITLE"));
        mDialogScanning.setInfo(LanguageBundle.getBundle().getString("SCANNING"));
        mDialogScanning.setProgressInfo("");
        mDialogScanning.setTargetFile(null);

        showDialogInAnotherThread(mDialogScanning);

        ProgressCallback callback = new ProgressCallback() {
            @Override
            public void update(int upgress, String msg) {
                // Removes the chosen root from the front of the message, so only the part below it
                // shows. For example, root /src and message /src/app/res gives ".../app/res".
                mDialogScanning.setInfo("..." + msg.substring(mSelectedPath.length()));
            }
        };
        Thread scanner = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Projects are found first, and locales are then gathered from those project
                    // folders; both steps report through the same callback.
                    mProjectDirs = ProjectCollector.getProjectList(mSelectedPath, callback);
                    mAvaliableLocales = ProjectCollector.getAvaliableLocales(mProjectDirs, callback);

                    // SCAN_INFO is formatted with the locale count first and the project count
                    // second.
                    String scanResult = String.format(LanguageBundle.getBundle().getString("SCAN_INFO"),
                            mAvaliableLocales.size(), mProjectDirs.size());

                    mDialogScanning.finish(LanguageBundle.getBundle().getString("SCAN_COMPLETE"), scanResult);
                    // The checkboxes are rebuilt only after a scan succeeds.
                    layoutLocales();

                } catch (IOException ex) {
                    // On failure the lists keep whatever was assigned before the exception. If
                    // only the locale scan fails, mProjectDirs already holds the new projects. The
                    // dialog shows the error, so it can be closed.
                    Logger.getLogger(JPanelExportView.class.getName()).log(Level.SEVERE, null, ex);
                    mDialogScanning.finish(LanguageBundle.getBundle().getString("Error"), ex.toString());
                }
            }
        });
        scanner.start();
    }//GEN-LAST:event_mButtonChoosePathActionPerformed

    /**
     * Gathers the codes whose checkboxes are ticked, chooses a progress dialog, and starts the
     * export worker. The order of selectedLocales follows the HashMap, not the order shown on
     * screen.
     */
    private void mButtonExportPerformedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mButtonExportPerformedActionPerformed
        List<String> selectedLocales = new LinkedList<String>();
        for (String loc : localesCheckBoxes.keySet()) {
            if (localesCheckBoxes.get(loc).isSelected()) {
                selectedLocales.add(loc);
            }
        }
        // With nothing ticked, or no folder chosen, no file is written and no dialog is shown.
        if (selectedLocales.isEmpty() || mSelectedPath == null) {
            return;
        }

        // The workbook always goes into the chosen folder, under the fixed name strings.xlsx.
        excelName = mSelectedPath + File.separator + "strings.xlsx";
        mSwingWorker = new MySwingWorker();
        // With more than ten projects, the dialog with a progress bar is used, and the bar's
        // maximum is the project count. For example, 25 projects give a bar of 25 that the worker
        // moves from 1 to 25. With ten or fewer, the scanning dialog is reused and shows text
        // only.
        if (mProjectDirs.size() > 10) {
            mDialogExport.initStatus(
                    LanguageBundle.getBundle().getString("EXPORT"),
                    String.format(LanguageBundle.getBundle().getString("EXPORT_EXCEL_TARGET"), excelName),
                    LanguageBundle.getBundle().getString("EXPORT_COMPLETE"),
                    mSelectedPath);
            mDialogExport.setBarMax(mProjectDirs.size());
            showDialogInAnotherThread(mDialogExport);
        } else {
            mDialogScanning.initStatus(
                    LanguageBundle.getBundle().getString("EXPORT"),
                    String.format(LanguageBundle.getBundle().getString("EXPORT_EXCEL_TARGET"), excelName),
                    LanguageBundle.getBundle().getString("EXPORT_COMPLETE"),
                    mSelectedPath);
            showDialogInAnotherThread(mDialogScanning);
        }

        // The locale list must be set before execute, because doInBackground reads it as soon as
        // the worker starts.
        mSwingWorker.locales = selectedLocales;
        mSwingWorker.execute();
    }//GEN-LAST:event_mButtonExportPerformedActionPerformed

    /**
     * Adds a typed code as a new locale, or ticks and scrolls to it if it is already listed. The
     * text is compared exactly as typed, so "de" and " de" count as different codes, and empty
     * text is ignored.
     */
    private void mButtonAddNewLocaleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mButtonAddNewLocaleActionPerformed
        if (!"".equals(mTextFieldNewLocale.getText())) {
            String text = mTextFieldNewLocale.getText();

            if (!mAvaliableLocales.contains(text) && !newLocales.contains(text)) {
                newLocales.add(text);
                layoutLocales();
            } else {
                //新添加的locale已存在，选中并滚动到可见处
                localesCheckBoxes.get(text).setSelected(true);
                localesCheckBoxes.get(text).scrollRectToVisible(
                        new Rectangle(localesCheckBoxes.get(text).getSize()));
            }

        }
    }//GEN-LAST:event_mButtonAddNewLocaleActionPerformed
    /**
     * Codes typed in by hand. They are never cleared, so they stay in the list across rescans and
     * are always placed before the scanned locales.
     */
    private final List<String> newLocales = new LinkedList<String>();
    /**
     * Maps each locale code to its checkbox, while the box shows the display name. It is cleared
     * and refilled on every layout, and the export reads the ticked codes from it.
     */
    private final HashMap<String, JCheckBox> localesCheckBoxes = new HashMap<String, JCheckBox>();

    /**
     * Rebuilds the locale grid: one "select all" box, then the hand-added locales, then the
     * scanned ones, each ticked by default, followed by empty labels that fill the rest of the
     * grid.
     */
    private void layoutLocales() {
        final JCheckBox selectAll = new JCheckBox(LanguageBundle.getBundle().getString("SELECT_ALL"));
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The select-all box pushes its state onto every locale box, but ticking single
                // boxes does not change the select-all box.
                for (JCheckBox checkBox : localesCheckBoxes.values()) {
                    checkBox.setSelected(selectAll.isSelected());
                }
            }
        };
        selectAll.addActionListener(actionListener);

        mPanelLocales.removeAll();
        localesCheckBoxes.clear();
        int rowSize = 0;
        // The cell count includes one slot for the select-all box and is divided by three columns,
        // rounding up. For example, 34 locales plus 1 gives 35 cells, which is 11 rows with 2 left
        // over, so 12 rows.
        rowSize = (mAvaliableLocales.size() + newLocales.size() + 1) / 3;
        if ((mAvaliableLocales.size() + newLocales.size() + 1) % 3 > 0) {
            rowSize++;
        }
        // At least ten rows are kept, so a short list still fills the visible area. For example,
        // 20 locales plus 1 gives 7 rows, which is raised to 10.
        if (rowSize < 10) {
            rowSize = 10;
        }
        mPanelLocales.setLayout(new GridLayout(rowSize, 3));
        // The select-all box is added only when there is at least one locale to control.
        if (mAvaliableLocales.size() + newLocales.size() > 0) {
            selectAll.setSelected(true);
            mPanelLocales.add(selectAll);
        }

        for (int i = 0; i < newLocales.size(); i++) {// add new locales first
            String name = LocaleUtil.getLocaleNameWithLocale(newLocales.get(i));
            JCheckBox checkbox = new JCheckBox(name);
            checkbox.setSelected(true);//default set all locale selected
            localesCheckBoxes.put(newLocales.get(i), checkbox);
            mPanelLocales.add(checkbox);
        }

        for (int i = 0; i < mAvaliableLocales.size(); i++) {
            String name = LocaleUtil.getLocaleNameWithLocale(mAvaliableLocales.get(i));
            JCheckBox checkbox = new JCheckBox(name);
            checkbox.setSelected(true);//default set all locale selected
            localesCheckBoxes.put(mAvaliableLocales.get(i), checkbox);
            mPanelLocales.add(checkbox);
        }
        // Filling starts after the select-all slot and runs to rows times 3. For example, 20
        // locales with 10 rows fill cells 21 to 29, which is 9 labels.
        for (int i = mAvaliableLocales.size() + newLocales.size() + 1; i < rowSize * 3; i++) {
            mPanelLocales.add(new Label());//empty label to fill the grid
        }
        // updateUI makes the panel show the new children at once.
        mPanelLocales.updateUI();
    }

    /**
     * Writes the export off the event thread. doInBackground does the work and records any
     * failure, and done reports the result in whichever dialog is showing.
     */
    private class MySwingWorker extends SwingWorker<Void, String> {

        List<String> locales;
        /** What stopped the export, if anything did. */
        Exception failure;

        public MySwingWorker() {
        }

        @Override
        protected Void doInBackground() throws Exception {
            try {

                // One writer serves all projects, so every project's rows go into the same
                // workbook, which is saved once after the loop.
                ExcelWriter2 writer = new ExcelWriter2(excelName, locales);//write to Excel.

                for (int i = 0; i < mProjectDirs.size(); i++) {
                    String appFolder = mProjectDirs.get(i);
                    // Progress goes to whichever dialog is visible. Only the progress-bar dialog
                    // gets a count, one-based, so the last project reaches the bar's maximum.
                    if (mDialogExport.isVisible()) {
                        mDialogExport.updateProgress(i + 1);
                        mDialogExport.setProgressInfo(appFolder);
                    } else if (mDialogScanning.isVisible()) {
                        mDialogScanning.setProgressInfo(appFolder);
                    }

                    // Each project is parsed again for just the selected locales; the map's keys
                    // are locale codes, and its values are that project's string resources.
                    final HashMap<String, List<StrResource>> localeToResources
                            = XmlResParser.getLocaleToResourceMap(locales, appFolder);

                    writer.writeResourcesToExcel(localeToResources);
                }
                // With no projects, the loop does not run and save is still called. An exception
                // from any project skips the remaining projects and the save.
                writer.save();

            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
            return null;
        }

        @Override
        protected void done() {
            // Long paths are cut to their last 50 characters behind "...". For example, a
            // 70-character path becomes "..." plus characters 21 to 70, which is 53 characters.
            String progressInfo = excelName.length() > 50
                    ? "..." + excelName.substring(excelName.length() - 50) : excelName;
            // EXPORT_COMPLETE is formatted with the project count first and the locale count
            // second.
            String info = String.format(LanguageBundle.getBundle().getString("EXPORT_COMPLETE"), mProjectDirs.size(), locales.size());
            String target = String.format(LanguageBundle.getBundle().getString("EXPORT_EXCEL_TARGET"), progressInfo);
            // A failed export shows the error instead.
            if (failure != null) {
                info = LanguageBundle.getBundle().getString("Error");
                target = failure.toString();
            }
            // The dialog is checked in the same order as in doInBackground. If neither dialog is
            // visible, no result is shown.
            if (mDialogExport.isVisible()) {
                mDialogExport.finish(info, target);
            } else if (mDialogScanning.isVisible()) {
                mDialogScanning.finish(info, target);
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelBg;
    private javax.swing.JLabel jLabelBg1;
    private javax.swing.JLabel jLabelDescription;
    private javax.swing.JPanel jPanelExportStep1Content;
    private javax.swing.JPanel jPanelExportStep1ContentMenu;
    private javax.swing.JPanel jPanelExportStep1Group;
    private javax.swing.JPanel jPanelExportStep1GroupMenu;
    private javax.swing.JPanel jPanelLocalesParent;
    private javax.swing.JPanel jPanelOptions;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneLocales;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JButton mButtonAddNewLocale;
    private javax.swing.JButton mButtonChoosePath;
    private javax.swing.JButton mButtonExportPerformed;
    private javax.swing.JPanel mPanelLocales;
    private javax.swing.JTextField mTextFieldNewLocale;
    private javax.swing.JTextField mTextFieldPathSelected;
    // End of variables declaration//GEN-END:variables
}
