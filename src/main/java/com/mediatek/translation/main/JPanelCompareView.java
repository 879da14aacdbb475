/*
 * Lets the user pick two .xlsx workbooks, one into the database field and one into the project
 * field, and lists the locales both contain as radio buttons so one can be chosen for comparison.
 * Each pick runs browseExcelFile, then a locale-only ExcelScanner pass that fills that side's
 * locale list. Once both lists exist, their intersection goes into mAvaliableLocales, and
 * layoutLocales rebuilds the buttons and the localesRadioButton map from it. The start button
 * reads the selected button's locale and hands both paths and that locale to a lazily created
 * JFrameMerge3, hiding the parent frame while it is shown.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.excel.ExcelScanner;
import com.mediatek.translation.misc.ConfigFile;
import com.mediatek.translation.misc.LanguageBundle;
import com.mediatek.translation.misc.LocaleUtil;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * 翻译对比页面
 */
public class JPanelCompareView extends javax.swing.JPanel {

    /** 主窗体 */
    private JFrame mParentFrame;

    /** 合并翻译窗口 */
    private JFrameMerge3 mMergeFrame;

    /** 当前选择导入的语言列表 */
    private LinkedList<String> mSelectedLocales = new LinkedList<String>();

    /** 当前可选择的语言选择按钮组 */
    private ButtonGroup mRadioButtonGroup = new ButtonGroup();

    /** 当前可选择的语言列表 */
    private LinkedList<String> mAvaliableLocales = new LinkedList<String>();
    /**
     * Locales found in the database workbook; it stays null until that file has been chosen and
     * scanned, which tells the project-side handler whether an intersection can be built yet.
     */
    private List<String> mAvaliableLocalesInDatabaseExcel;
    /**
     * Locales found in the project workbook; it is null until that file is scanned and is read the
     * same way by the database-side handler.
     */
    private List<String> mAvaliableLocalesInProjectExcel;
    /** 语言选项按钮与语言的对应集合 */
    private HashMap<String, JRadioButton> localesRadioButton = new HashMap<String, JRadioButton>();

    /** Creates new form JPanelCompareView */
    public JPanelCompareView(JFrame parent) {
        // initView must run after initComponents because it changes the text fields and
        // description label that initComponents creates.
        initComponents();
        initView();
        // The parent frame is used only later, as the file dialog's owner, as the merge window's
        // parent, and as the window hidden when a comparison starts.
        mParentFrame = parent;
    }

    /**
     * 初始化界面元素，如多语言、描述文本等
     */
    private void initView() {
        // Both path fields are read-only; this keeps their text black if they are ever disabled
        // rather than greyed.
        mDatabaseExcelTextFiled.setDisabledTextColor(Color.black);
        mProjectExcelTextField.setDisabledTextColor(Color.black);

        // Wrapping the bundle text in html makes the JLabel break long text across lines inside
        // its fixed 170-pixel-wide bounds. It also replaces the plain text that initComponents set
        // on the same label.
        String html = "";
        html += "<html><body>";
        html += LanguageBundle.getBundle().getString("COMPARE_DESCRIPTION");
        html += "</body></html>";
        jLabelDescription.setText(html);
    }

    /**
     * 显示excel文件浏览器
     * 
     * @return 是否选择了路径，true-是，false-否
     */
    private boolean browseExcelFile(final JTextField textField) {
        // The dialog's start folder is taken from the first non-empty source, in order: the target
        // field's file, the database file, the project file, then the folder saved in ConfigFile.
        // For example, when choosing the project file while only the database file is set, it
        // opens in the database file's folder.
        String selectionFolder = "";
        if (!"".equals(textField.getText())) {
            selectionFolder = new File(textField.getText()).getParentFile().getAbsolutePath();
        }
        else if (!"".equals(mDatabaseExcelTextFiled.getText())) {
            selectionFolder = new File(mDatabaseExcelTextFiled.getText()).getParentFile()
                    .getAbsolutePath();
        }
        else if (!"".equals(mProjectExcelTextField.getText())){
            selectionFolder = new File( mProjectExcelTextField.getText()).getParentFile().getAbsolutePath();
        }
        else {
            selectionFolder = ConfigFile.getCompareWorkFolder();
        }
        JFileChooser chooser = new JFileChooser(new File(selectionFolder));
        // Removing the accept-all filter and allowing files only means the user can approve
        // nothing but a file that passes the filter below.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setFileFilter(new javax.swing.filechooser.FileFilter() {

            @Override
            public boolean accept(File f) {
                // Anything that is not a regular file passes, so folders stay visible and can be
                // opened. Regular files must end in lower-case .xlsx, so a name ending in .XLSX is
                // hidden.
                return f.getName().endsWith(".xlsx") || !f.isFile();
            }

            @Override
            public String getDescription() {
                // The filter has an empty label, so the dialog's filter box shows no text.
                return "";
            }
        });

        // 显示打开文件对话框
        boolean approve = chooser.showOpenDialog(mParentFrame) == JFileChooser.APPROVE_OPTION;

        if (approve) {
            try {
                // The canonical path is stored, so the field and the later scan see one resolved
                // absolute path.
                textField.setText(chooser.getSelectedFile().getCanonicalPath());
                // The chosen file's folder becomes the saved compare folder, which is where the
                // next dialog opens once both fields are empty.
                ConfigFile.setCompareWorkFolder(chooser.getSelectedFile().getParentFile().getAbsolutePath());
            }
            catch (IOException ex) {
                // If the canonical path cannot be resolved, the error is logged and the field
                // keeps its previous text.
                Logger.getLogger(JPanelImportView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The result reflects only whether the dialog was approved, even when the path lookup
        // above failed.
        return approve;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form-editor code: it builds and places every widget. Hand edits here would be lost when
        // the form is regenerated.
        jSeparator1 = new javax.swing.JSeparator();
        jPanelExportStep1GroupMenu = new javax.swing.JPanel();
        jLabelBg1 = new javax.swing.JLabel();
        jPanelExportStep1ContentMenu = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanelExportStep1Group = new javax.swing.JPanel();
        jLabelDescription = new javax.swing.JLabel();
        jPanelExportStep1Content = new javax.swing.JPanel();
        mChooseProjectExcelButton = new javax.swing.JButton();
        mProjectExcelTextField = new javax.swing.JTextField();
        jPanelLocalesParent = new javax.swing.JPanel();
        jScrollPaneLocales = new javax.swing.JScrollPane();
        jPanelLocales = new javax.swing.JPanel();
        mButtonStartCompareButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        mDatabaseExcelTextFiled = new javax.swing.JTextField();
        mChooseDatabaseExcelButton = new javax.swing.JButton();
        jLabelBg = new javax.swing.JLabel();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setMinimumSize(new java.awt.Dimension(800, 540));
        setPreferredSize(new java.awt.Dimension(880, 540));
        // Every child is placed with fixed pixel bounds in an 880 by 540 area. A 180-pixel
        // description column on the left is split from the content area by the separator at x 180.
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

        jLabelBg1.setFont(jLabelBg1.getFont().deriveFont(jLabelBg1.getFont().getSize() - 3.0F));
        jLabelBg1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Common/MenuBg.png"))); // NOI18N
        jPanelExportStep1GroupMenu.add(jLabelBg1, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                1, 0, 180, 40));

        add(jPanelExportStep1GroupMenu, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 180,
                40));

        jPanelExportStep1ContentMenu.setBackground(new java.awt.Color(255, 255, 255));
        jPanelExportStep1ContentMenu.setMaximumSize(new java.awt.Dimension(700, 40));
        jPanelExportStep1ContentMenu.setOpaque(false);
        jPanelExportStep1ContentMenu.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(jLabel1.getFont().deriveFont(jLabel1.getFont().getSize() - 3.0F));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Common/MenuBg.png"))); // NOI18N
        jPanelExportStep1ContentMenu.add(jLabel1,
                new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 698, 40));

        add(jPanelExportStep1ContentMenu, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, -1, -1));

        jPanelExportStep1Group.setFont(jPanelExportStep1Group.getFont().deriveFont(
                jPanelExportStep1Group.getFont().getSize() - 1.0F));
        jPanelExportStep1Group.setOpaque(false);
        jPanelExportStep1Group.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabelDescription.setFont(jLabelDescription.getFont().deriveFont(
                jLabelDescription.getFont().getSize() - 3.0F));
        jLabelDescription.setText(LanguageBundle.getBundle().getString("COMPARE_DESCRIPTION"));
        jLabelDescription.setBorder(javax.swing.BorderFactory.createTitledBorder(null, LanguageBundle.getBundle().getString("Description"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(102, 102, 102)));
        // The description box fills almost the whole left column below the 40-pixel menu strip.
        jPanelExportStep1Group.add(jLabelDescription, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 10, 170, 480));

        add(jPanelExportStep1Group, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 182, 500));

        jPanelExportStep1Content.setBackground(new java.awt.Color(255, 255, 255));
        jPanelExportStep1Content.setMaximumSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setMinimumSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setOpaque(false);
        jPanelExportStep1Content.setPreferredSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        mChooseProjectExcelButton.setFont(mChooseProjectExcelButton.getFont().deriveFont(mChooseProjectExcelButton.getFont().getSize() - 3.0F));
        mChooseProjectExcelButton.setText(LanguageBundle.getBundle().getString("COMPARE_SELECT_EXCEL_B"));
        mChooseProjectExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mChooseProjectExcelButtonActionPerformed(evt);
            }
        });
        jPanelExportStep1Content.add(mChooseProjectExcelButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                10, 60, 160, 25));

        // The path fields cannot be typed into, so a path only reaches them through
        // browseExcelFile.
        mProjectExcelTextField.setEditable(false);
        mProjectExcelTextField.setFont(mProjectExcelTextField.getFont().deriveFont(
                mProjectExcelTextField.getFont().getSize() - 3.0F));
        mProjectExcelTextField.setOpaque(false);
        jPanelExportStep1Content.add(mProjectExcelTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                190, 60, 480, 25));

        jPanelLocalesParent.setBorder(javax.swing.BorderFactory.createTitledBorder(LanguageBundle.getBundle().getString("COMPARE_AVALIABLE_LOCALES")));
        jPanelLocalesParent.setFont(jPanelLocalesParent.getFont());
        jPanelLocalesParent.setLayout(new java.awt.BorderLayout());

        // This one-column grid is only the starting layout; layoutLocales replaces it with a
        // three-column grid each time locales are listed.
        jPanelLocales.setLayout(new java.awt.GridLayout(30, 1));
        jScrollPaneLocales.setViewportView(jPanelLocales);

        jPanelLocalesParent.add(jScrollPaneLocales, java.awt.BorderLayout.CENTER);

        jPanelExportStep1Content.add(jPanelLocalesParent, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                10, 100, 660, 340));

        mButtonStartCompareButton.setFont(mButtonStartCompareButton.getFont().deriveFont(mButtonStartCompareButton.getFont().getSize() - 3.0F));
        mButtonStartCompareButton.setText(LanguageBundle.getBundle().getString("COMPARE_START"));
        mButtonStartCompareButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mButtonStartCompareButtonActionPerformed(evt);
            }
        });
        // The start button sits below the locale list, at the bottom right of the content area.
        jPanelExportStep1Content.add(mButtonStartCompareButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                540, 450, 120, 25));
        jPanelExportStep1Content.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0,
                0, -1, -1));

        mDatabaseExcelTextFiled.setEditable(false);
        mDatabaseExcelTextFiled.setFont(mDatabaseExcelTextFiled.getFont().deriveFont(
                mDatabaseExcelTextFiled.getFont().getSize() - 3.0F));
        mDatabaseExcelTextFiled.setOpaque(false);
        jPanelExportStep1Content.add(mDatabaseExcelTextFiled, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                190, 20, 480, 25));

        mChooseDatabaseExcelButton.setFont(mChooseDatabaseExcelButton.getFont().deriveFont(
                mChooseDatabaseExcelButton.getFont().getSize() - 3.0F));
        mChooseDatabaseExcelButton.setText(LanguageBundle.getBundle().getString("COMPARE_SELECT_EXCEL_A"));
        mChooseDatabaseExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mChooseDatabaseExcelButtonActionPerformed(evt);
            }
        });
        jPanelExportStep1Content.add(mChooseDatabaseExcelButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                10, 20, 160, 25));

        // The content area starts at x 182, just right of the separator, and below the 40-pixel
        // menu strip.
        add(jPanelExportStep1Content, new org.netbeans.lib.awtextra.AbsoluteConstraints(182, 40, 700,
                500));

        jLabelBg.setFont(jLabelBg.getFont());
        jLabelBg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/PcTool_home_bg.png"))); // NOI18N
        jLabelBg.setText("jLabel1");
        // The background is added last. Swing paints later-added children underneath earlier ones,
        // so this image lies behind every other widget.
        add(jLabelBg, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 540));
    }// </editor-fold>//GEN-END:initComponents

    private void mChooseProjectExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mChooseProjectExcelButtonActionPerformed
        // A cancelled dialog leaves the field, the locale lists and the buttons as they were.
        boolean selected = browseExcelFile(mProjectExcelTextField);
        if (!selected) {
            return;
        }
        
        ExcelScanner scanner = new ExcelScanner();
        // The scanner is set to read only the locale columns, not the full string content.
        scanner.isJustScanLocales = true;
        try {
            // The scan-finished exception is caught and ignored, so the locales collected up to
            // that point are still read below.
            scanner.startParseExcel(mProjectExcelTextField.getText());
        }
        catch (ExcelScanner.ExcelScanFinishedException e) {
        }
        mAvaliableLocalesInProjectExcel = scanner.getAvaliableLocales();
        
        // The common list is built only when the database file has also been scanned. It follows
        // the database list's order and keeps entries also found in the project list. For example,
        // database [en, fr, de] and project [de, en] give [en, de].
        if (mAvaliableLocalesInDatabaseExcel != null) {
            mAvaliableLocales.clear();
            for (String loc : mAvaliableLocalesInDatabaseExcel) {
                if (mAvaliableLocalesInProjectExcel.contains(loc)) {
                    mAvaliableLocales.add(loc);
                }
            }
        }
        
        // Buttons are rebuilt even when no intersection was computed. Before both files are
        // chosen, mAvaliableLocales is still empty, so the list stays blank.
        layoutLocales();
    }//GEN-LAST:event_mChooseProjectExcelButtonActionPerformed

    private void mButtonStartCompareButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mButtonStartCompareButtonActionPerformed
        // Nothing happens until both workbooks have been chosen.
        if (mDatabaseExcelTextFiled.getText().equals("")
                || mProjectExcelTextField.getText().equals("")) {
            return;
        }
        
        // A second click while the merge window is open is ignored, so one comparison cannot be
        // restarted over another.
        if (mMergeFrame != null && mMergeFrame.isVisible()) {
            return;
        }

        String selectedLocale = "";
        
        // The button group allows at most one selection. If no locales are listed, the map is
        // empty and the locale stays an empty string.
        for (String locale : localesRadioButton.keySet()) {
            JRadioButton button = localesRadioButton.get(locale);
            if (button.isSelected()) {
                selectedLocale = locale;
            }
        }
        
        // One merge window is created on first use and reused for later comparisons.
        if (mMergeFrame == null) {
            mMergeFrame = new JFrameMerge3(mParentFrame);
        }

        mMergeFrame.setVisible(true);
        // The main frame is hidden while the merge window is in front.
        mParentFrame.setVisible(false);
        // The project path comes first and the database path second, which is the reverse of the
        // on-screen field order.
        mMergeFrame.updataTableContent(mProjectExcelTextField.getText(), mDatabaseExcelTextFiled.getText(), selectedLocale);
    }//GEN-LAST:event_mButtonStartCompareButtonActionPerformed

    private void mChooseDatabaseExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mChooseDatabaseExcelButtonActionPerformed
        // Same flow as the project-side handler, but it fills the database locale list.
        boolean selected = browseExcelFile(mDatabaseExcelTextFiled);
        if (!selected) {
            return;
        }
        
        ExcelScanner scanner = new ExcelScanner();
        scanner.isJustScanLocales = true;
        try {
            scanner.startParseExcel(mDatabaseExcelTextFiled.getText());
        }
        catch (ExcelScanner.ExcelScanFinishedException e) {
        }
        mAvaliableLocalesInDatabaseExcel = scanner.getAvaliableLocales();
        
        // With both files scanned, the intersection here follows the project list's order. Which
        // file is chosen last therefore decides the button order.
        if (mAvaliableLocalesInProjectExcel != null) {
            mAvaliableLocales.clear();
            for (String loc : mAvaliableLocalesInProjectExcel) {
                if (mAvaliableLocalesInDatabaseExcel.contains(loc)) {
                    mAvaliableLocales.add(loc);
                }
            }
        }
        
        layoutLocales();
    }//GEN-LAST:event_mChooseDatabaseExcelButtonActionPerformed
    
    
    
    /**
     * 布局给出的可供对比的语言列表<br>
     * 每行3个，每列最少10个<br>
     */
    private void layoutLocales() {
        // All previous buttons and padding are dropped before the new set is added, and so are the
        // old buttons' entries, so a locale no longer listed can't be the one compared.
        jPanelLocales.removeAll();
        // The map is keyed by locale code, not by the displayed name, so the start handler passes
        // codes to the merge window.
        localesRadioButton.clear();
        // A fresh group drops the old buttons' mutual exclusion along with the buttons themselves.
        mRadioButtonGroup = new ButtonGroup();
        if (mAvaliableLocales.size() > 0) {
            // The row count is the locale count divided by three and rounded up, with a floor of
            // 10 rows. For example, 7 locales give 2 with a remainder, so 3, which is raised to
            // 10. For 31 locales, the result is 10 plus one extra row, so 11.
            int rowSize = mAvaliableLocales.size() / 3; // 1 row has 3 locates
            if (mAvaliableLocales.size() % 3 > 0) { // 有余数则多加一行
                rowSize++;
            }

            if (rowSize < 10) { // 当可选语言数小于10行则一列10个
                rowSize = 10; // 应为行数
            }

            // A fixed row count keeps three buttons per row, filled left to right, so a short list
            // stays at the top instead of stretching over the panel.
            jPanelLocales.setLayout(new GridLayout(rowSize, 3)); // 当前行数一列3个
            for (int i = 0; i < mAvaliableLocales.size(); i++) {
                // 添加按钮
                String name = LocaleUtil.getLocaleNameWithLocale(mAvaliableLocales.get(i));
                JRadioButton radioButton = new JRadioButton(name);
                // The first locale starts selected, so a comparison always has a locale whenever
                // at least one is listed.
                if (i == 0) {
                    radioButton.setSelected(true);
                }

                // The key is the raw locale code from the scan, while the button shows the
                // readable name from LocaleUtil.
                localesRadioButton.put(mAvaliableLocales.get(i), radioButton);
                mRadioButtonGroup.add(radioButton);
                jPanelLocales.add(radioButton);
            }

            // 填满每行的尾部
            for (int i = mAvaliableLocales.size() + 1; i < rowSize * 3; i++) {
                // Empty labels fill the grid after the buttons. For 7 locales and 10 rows, the
                // loop runs from 8 to 29 and adds 22 labels.
                jPanelLocales.add(new Label());
            }
        }
        // updateUI re-applies the look and feel and repaints, so the rebuilt set of buttons
        // appears without resizing the window.
        jPanelLocales.updateUI();
    }
    /**
     * Component fields below are declared and assigned by the form editor in initComponents.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelBg;
    private javax.swing.JLabel jLabelBg1;
    private javax.swing.JLabel jLabelDescription;
    private javax.swing.JPanel jPanelExportStep1Content;
    private javax.swing.JPanel jPanelExportStep1ContentMenu;
    private javax.swing.JPanel jPanelExportStep1Group;
    private javax.swing.JPanel jPanelExportStep1GroupMenu;
    private javax.swing.JPanel jPanelLocales;
    private javax.swing.JPanel jPanelLocalesParent;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneLocales;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JButton mButtonStartCompareButton;
    private javax.swing.JButton mChooseDatabaseExcelButton;
    private javax.swing.JButton mChooseProjectExcelButton;
    /**
     * Full path of the database workbook, as stored by browseExcelFile; an empty value blocks the
     * start button.
     */
    private javax.swing.JTextField mDatabaseExcelTextFiled;
    private javax.swing.JTextField mProjectExcelTextField;
    // End of variables declaration//GEN-END:variables
}
