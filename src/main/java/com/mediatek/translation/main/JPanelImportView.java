/*
 * Lets the user pick an .xlsx translation workbook and a codebase folder, then writes the
 * workbook's strings for the ticked locales into XML resource files under that folder. Choosing a
 * workbook runs ExcelScanner in locale-only mode and rebuilds a grid of locale check boxes. The
 * Import button collects the ticked locales and starts a background thread in which ExcelReader4
 * parses the workbook and hands lists of StrResource to mOnResourceLoadedFromExcel. That callback
 * reports progress to the waiting dialog, counts files and strings, and calls XmlResWriter. The
 * selected paths, the locale list and the counters are fields shared between the Swing handlers
 * and that worker thread; the counters are zeroed before each run and read when the dialog is
 * finished.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.excel.ExcelReader4;
import com.mediatek.translation.excel.ExcelScanner;
import com.mediatek.translation.misc.ConfigFile;
import com.mediatek.translation.misc.LanguageBundle;
import com.mediatek.translation.misc.LocaleUtil;
import com.mediatek.translation.misc.MyLogger;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.xml.XmlResWriter;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

public class JPanelImportView extends JPanel {
    /**
     * Absolute path of the chosen codebase folder; the empty string means none has been chosen
     * yet, and the Import button does nothing until both this and mExcelSelected are non-empty.
     * The worker thread reads it to build the target XML paths.
     */
    private String mCodebaseSelected = "";

    private String mExcelSelected = "";

    /**
     * Totals built up by the resource callback during one import and shown in the completion
     * message; both are zeroed on each Import click before the worker starts.
     */
    private int mStringCountImported = 0;
    private int mXmlFileCountImoprted = 0;

    private JFrame mParentFrame;
    /**
     * Locale codes reported by the last locale scan; it stays null until an Excel file is chosen,
     * and layoutLocales is only called after it has been filled.
     */
    private List<String> mAvaliableLocales;
    /**
     * Locale codes ticked when Import was last clicked; the same list object is handed to
     * ExcelReader4 on the worker thread and is cleared and refilled on the next click.
     */
    private LinkedList<String> mSelectedLocales = new LinkedList<String>();
    /**
     * Maps each scanned locale code, not its display name, to its check box; rebuilt by
     * layoutLocales and read both by the Select All listener and by the Import handler.
     */
    private HashMap<String, JCheckBox> mLocalesCheckBoxes = new HashMap<String, JCheckBox>();
    private JDialogWaiting mDialogWriteWaiting;

    public JPanelImportView(JFrame parent) {
        // initComponents must run first because initView writes into jLabelDescription, which
        // initComponents creates.
        initComponents();
        initView();
        mParentFrame = parent;
        // The dialog is made once the frame that owns it is known.
        mDialogWriteWaiting = new JDialogWaiting(mParentFrame, true);
    }

    private void initView() {
        StringBuilder sb = new StringBuilder();
        // Wrapping the text in html lets the JLabel break the description over several lines
        // inside its fixed 170-pixel-wide box.
        sb.append("<html><body>").append(LanguageBundle.getBundle().getString("IMPORT_DESCRIPTION"))
                .append("</body></html>");
        jLabelDescription.setText(sb.toString());
    }

    /**
     * Browse excel file to parse.
     *
     * @return true if excel file has been selected.
     */
    private boolean browseExcelFile() {
        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                // Hides regular files whose name does not end in lower-case .xlsx but keeps
                // directories so the user can still navigate; a file named REPORT.XLSX is
                // therefore not listed.
                if (f.isFile() && !f.getName().endsWith(".xlsx"))
                {
                    return false;
                }
                return true;
            }

            public String getDescription() {
                return "";
            }
        });
        // If last selected folder isn't null, apply it.
        if (!"".equals(mTextFieldExcelSelected.getText())) {
            // The field holds the previously chosen workbook file rather than a folder;
            // JFileChooser then opens in that file's parent folder, so the dialog reopens beside
            // the last workbook.
            chooser.setCurrentDirectory(new File(mTextFieldExcelSelected.getText()));
        } else {
            chooser.setCurrentDirectory(new File(ConfigFile.getImportWorkFolder()));
        }
        boolean approve = chooser.showOpenDialog(mParentFrame) == JFileChooser.APPROVE_OPTION;
        if (approve) {
            MyLogger.log(Level.INFO, "Selected Excel:" + chooser.getSelectedFile().getAbsolutePath());
            mExcelSelected = chooser.getSelectedFile().getAbsolutePath();
            mTextFieldExcelSelected.setText(mExcelSelected);
            // Saving the workbook's parent folder makes it the starting point for later browsing,
            // including the codebase chooser while its field is still empty.
            ConfigFile.setImportWorkFolder(chooser.getSelectedFile().getParent());
        }
        return approve;
    }

    /**
     * Browse codebase path selected
     */
    private void browseCodebaseFolder() {
        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // If last selected folder isn't null, apply it.
        if ("".equals(mTextFieldCodebaseSelected.getText())) {
            // The saved import work folder is the one browseExcelFile updates, so after a workbook
            // is chosen the codebase dialog starts beside it.
            chooser.setCurrentDirectory(new File(ConfigFile.getImportWorkFolder()));
        } else {
            chooser.setCurrentDirectory(new File(mTextFieldCodebaseSelected.getText()));
        }
        if (chooser.showOpenDialog(mParentFrame) == JFileChooser.APPROVE_OPTION) {
            // Cancelling the dialog leaves the previous codebase selection untouched.
            mCodebaseSelected = chooser.getSelectedFile().getAbsolutePath();
            MyLogger.log(Level.INFO, "Selected codebase:" + mCodebaseSelected);
            mTextFieldCodebaseSelected.setText(mCodebaseSelected);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jSeparator1 = new JSeparator();
        jPanelExportStep1GroupMenu = new JPanel();
        jLabelBg1 = new JLabel();
        jPanelExportStep1ContentMenu = new JPanel();
        jLabel1 = new JLabel();
        jPanelExportStep1Group = new JPanel();
        jLabelDescription = new JLabel();
        jPanelExportStep1Content = new JPanel();
        mButtonChooseCodebase = new JButton();
        mTextFieldCodebaseSelected = new JTextField();
        jPanelLocalesParent = new JPanel();
        jScrollPaneLocales = new JScrollPane();
        mPanelLocales = new JPanel();
        mButtonImport = new JButton();
        jScrollPane1 = new JScrollPane();
        mTextFieldExcelSelected = new JTextField();
        mButtonChooseExcel = new JButton();
        jLabelBg = new JLabel();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setMinimumSize(new java.awt.Dimension(800, 540));
        setPreferredSize(new java.awt.Dimension(880, 540));
        // Every child is placed at fixed pixel bounds within the 880 by 540 area, so moving or
        // resizing a control means editing its AbsoluteConstraints.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jSeparator1.setOrientation(SwingConstants.VERTICAL);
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
        jLabelDescription.setBorder(BorderFactory.createTitledBorder(null, LanguageBundle.getBundle().getString("Description"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(102, 102, 102)));
        jPanelExportStep1Group.add(jLabelDescription, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 10, 170, 480));

        add(jPanelExportStep1Group, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 182, 500));

        jPanelExportStep1Content.setBackground(new java.awt.Color(255, 255, 255));
        jPanelExportStep1Content.setMaximumSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setMinimumSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setOpaque(false);
        jPanelExportStep1Content.setPreferredSize(new java.awt.Dimension(698, 540));
        jPanelExportStep1Content.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        mButtonChooseCodebase.setFont(mButtonChooseCodebase.getFont().deriveFont(mButtonChooseCodebase.getFont().getSize()-3f));
        mButtonChooseCodebase.setText(LanguageBundle.getBundle().getString("IMPORT_SELECT_CODEBASE"));
        mButtonChooseCodebase.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mButtonChooseCodebaseActionPerformed(evt);
            }
        });
        jPanelExportStep1Content.add(mButtonChooseCodebase, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 180, 25));

        mTextFieldCodebaseSelected.setEditable(false);
        mTextFieldCodebaseSelected.setFont(mTextFieldCodebaseSelected.getFont().deriveFont(mTextFieldCodebaseSelected.getFont().getSize()-3f));
        mTextFieldCodebaseSelected.setOpaque(false);
        jPanelExportStep1Content.add(mTextFieldCodebaseSelected, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 60, 470, 25));

        jPanelLocalesParent.setBorder(BorderFactory.createTitledBorder(LanguageBundle.getBundle().getString("IMPORT_AVALIAVLE_LOCALES")));
        jPanelLocalesParent.setFont(jPanelLocalesParent.getFont());
        jPanelLocalesParent.setLayout(new BorderLayout());

        // This 30 by 1 grid is only a placeholder; layoutLocales replaces it with a three-column
        // grid once a workbook has been scanned.
        mPanelLocales.setLayout(new GridLayout(30, 1));
        jScrollPaneLocales.setViewportView(mPanelLocales);

        jPanelLocalesParent.add(jScrollPaneLocales, BorderLayout.CENTER);

        jPanelExportStep1Content.add(jPanelLocalesParent, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 660, 340));

        mButtonImport.setFont(mButtonImport.getFont().deriveFont(mButtonImport.getFont().getSize()-3f));
        mButtonImport.setText(LanguageBundle.getBundle().getString("IMPORT"));
        mButtonImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mButtonImportActionPerformed(evt);
            }
        });
        jPanelExportStep1Content.add(mButtonImport, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 450, 120, 25));
        jPanelExportStep1Content.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        mTextFieldExcelSelected.setEditable(false);
        mTextFieldExcelSelected.setFont(mTextFieldExcelSelected.getFont().deriveFont(mTextFieldExcelSelected.getFont().getSize()-3f));
        mTextFieldExcelSelected.setOpaque(false);
        jPanelExportStep1Content.add(mTextFieldExcelSelected, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 20, 470, 25));

        mButtonChooseExcel.setFont(mButtonChooseExcel.getFont().deriveFont(mButtonChooseExcel.getFont().getSize()-3f));
        mButtonChooseExcel.setText(LanguageBundle.getBundle().getString("IMPORT_SELECT_EXCEL"));
        mButtonChooseExcel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mButtonChooseExcelActionPerformed(evt);
            }
        });
        jPanelExportStep1Content.add(mButtonChooseExcel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 180, 25));

        add(jPanelExportStep1Content, new org.netbeans.lib.awtextra.AbsoluteConstraints(182, 40, 700, 500));

        jLabelBg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/PcTool_home_bg.png"))); // NOI18N
        jLabelBg.setText("jLabel1");
        // Added last, so it has the highest index in the container and Swing paints it beneath all
        // the other children as the panel background.
        add(jLabelBg, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 540));
    }// </editor-fold>

    private void mButtonChooseCodebaseActionPerformed(java.awt.event.ActionEvent evt) {
        browseCodebaseFolder();
    }

    private void mButtonImportActionPerformed(java.awt.event.ActionEvent evt) {
        // show dialog
        if ("".equals(mExcelSelected) || "".equals(mCodebaseSelected)) {
        } else {
            // The ticked set is rebuilt from the check boxes on every click; because the keys come
            // from a HashMap, the order of mSelectedLocales follows the map, not the order shown
            // on screen.
            mSelectedLocales.clear();
            for (String loc : mLocalesCheckBoxes.keySet()) {
                if (mLocalesCheckBoxes.get(loc).isSelected()) {
                    mSelectedLocales.add(loc);
                }
            }
            // With no locale ticked the click is ignored and neither the dialog nor the worker
            // thread is started.
            if (mSelectedLocales.size() == 0) {
                return;
            }
            mDialogWriteWaiting.initStatus(LanguageBundle.getBundle().getString("XML_WRITE_TITLE"),
                    String.format(LanguageBundle.getBundle().getString("IMPORT_TO"), mCodebaseSelected),
                    LanguageBundle.getBundle().getString("IMPORT_COMPLETE"), mCodebaseSelected);

            // Zeroed here on the event thread before the worker starts, because the callback only
            // adds to them and finish reports their totals.
            mStringCountImported = 0;
            mXmlFileCountImoprted = 0;
            // Parsing and file writing run off the Swing event thread; finish is called after
            // startParseExcel returns, so it reports whatever the callback has counted by then.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ExcelReader4 excelReader =
                            new ExcelReader4(mSelectedLocales, mOnResourceLoadedFromExcel);
                    excelReader.startParseExcel(mExcelSelected);

                    mDialogWriteWaiting.finish(
                            LanguageBundle.getBundle().getString("IMPORT_COMPLETE"),
                            String.format(
                                    LanguageBundle.getBundle().getString("IMPORT_FINISHED"),
                                    mXmlFileCountImoprted,
                                    mStringCountImported));
                }
            }).start();

            // The dialog is made visible from its own thread so that, if showing it blocks until
            // it closes, neither this button handler nor the worker waits on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mDialogWriteWaiting.setVisible(true);
                }
            }).start();

        }
    }

    private void mButtonChooseExcelActionPerformed(java.awt.event.ActionEvent evt) {
        if (browseExcelFile()) { // if excel file is chosen, update locales ui

            ExcelScanner scanner = new ExcelScanner();
            // Locale-only mode: the scanner is used here just to learn which locales the workbook
            // holds, not to read its strings.
            scanner.isJustScanLocales = true;
            try {
                // The scanner can end this run by throwing ExcelScanFinishedException; catching it
                // and carrying on treats that as a normal finish, after which the collected
                // locales are read.
                scanner.startParseExcel(mExcelSelected);
            } catch (ExcelScanner.ExcelScanFinishedException e) {
            }

            mAvaliableLocales = scanner.getAvaliableLocales();
            layoutLocales();
            mPanelLocales.updateUI();
        }
    }

    private void layoutLocales() {
        // Select all
        final JCheckBox selectAll =
                new JCheckBox(LanguageBundle.getBundle().getString("SELECT_ALL"));
        // The listener reads mLocalesCheckBoxes at click time, so it acts on the boxes from the
        // latest layout and copies the Select All state onto each of them; ticking a single box by
        // hand does not change Select All.
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                for (JCheckBox checkBox : mLocalesCheckBoxes.values()) {
                    checkBox.setSelected(selectAll.isSelected());
                }
            }
        };
        selectAll.addActionListener(actionListener);

        // Old boxes are removed before the grid is rebuilt, so choosing another workbook replaces
        // the list instead of appending to it.
        mPanelLocales.removeAll();
        // Rows needed for the locales plus the Select All box in three columns, rounded up, with a
        // floor of 10: for 7 locales, 8 cells give 8 / 3 = 2 with remainder 2, so 3 rows, then
        // raised to 10; for 35 locales, 36 cells give exactly 12 rows.
        int rowSize = (mAvaliableLocales.size() + 1) / 3;
        if ((mAvaliableLocales.size() + 1) % 3 > 0) rowSize++;
        if (rowSize < 10) rowSize = 10;
        mPanelLocales.setLayout(new GridLayout(rowSize, 3));

        mPanelLocales.add(selectAll);

        mLocalesCheckBoxes.clear();
        for (int i = 0; i < mAvaliableLocales.size(); i++) {
            String name = LocaleUtil.getLocaleNameWithLocale(mAvaliableLocales.get(i));

            JCheckBox checkbox = new JCheckBox(name);
            // Keyed by the raw locale code, so the Import handler passes codes, not display names,
            // on to ExcelReader4.
            mLocalesCheckBoxes.put(mAvaliableLocales.get(i), checkbox);
            mPanelLocales.add(checkbox);
        }
        // Empty labels fill the remaining cells so the grid holds exactly rowSize times 3
        // children; with 7 locales cells 8 to 29 get 22 labels, and with 35 locales the loop adds
        // none.
        for (int i = mAvaliableLocales.size() + 1; i < rowSize * 3; i++) {
            mPanelLocales.add(new Label());
        }
        mPanelLocales.updateUI();
    }

    /**
     * Receives lists of StrResource read from the workbook and, for each non-empty one, shows a
     * shortened target path in the waiting dialog, updates the counters and writes the strings
     * into the codebase.
     */
    ExcelReader4.ResourcesLoadedFromExcel mOnResourceLoadedFromExcel = new ExcelReader4.ResourcesLoadedFromExcel() {
        @Override
        public void onResourcesLoaded(List<StrResource> resource) {
            for (StrResource res : resource) {
                if (res.isEmpty()) {
                    continue;
                }
                String msg = XmlResWriter.getXmlPath(res.getFileName(), mCodebaseSelected);
                String sep = File.separator;
                // String.split takes a regular expression, and a lone backslash is not a valid
                // pattern, so on Windows the separator is escaped as two backslashes.
                if ("\\".equals(File.separator)) {
                    sep = "\\\\";
                }
                String[] splits = msg.split(sep);
                String arg = "";
                // Segments are prepended from the file name backwards until the text passes 40
                // characters, and index 0 is never used. For
                // /work/code/packages/apps/Foo/res/values/strings.xml the text grows to 12, 19,
                // 23, 27, 32 and then 41 characters, stopping at
                // /packages/apps/Foo/res/values/strings.xml.
                for (int i = splits.length - 1; i > 0; i--) {
                    arg = File.separator + splits[i] + arg;
                    if (arg.length() > 40) {
                        break;
                    }
                }

                String replaceTarget = "res" + File.separator + "values";
                arg = "..." + arg;
                // Any res/values in the shortened text gets a hyphen and the resource's locale
                // appended, so the progress line shows a locale-specific folder; if the text lacks
                // res/values it is shown unchanged.
                arg = arg.replace(replaceTarget, replaceTarget + "-" + res.getLocale());
                mDialogWriteWaiting
                        .setProgressInfo(
                                String.format(
                                        LanguageBundle.getBundle().getString("XML_WRITE_PROGRESS"),
                                        arg));

                // Only resources with at least one string count as imported files, but every
                // non-empty resource is still passed to the writer below.
                if (res.getStringsSize() > 0) {
                    mXmlFileCountImoprted++;
                    mStringCountImported += res.getStringsSize();
                }
                XmlResWriter.writeStringsToCodebase(res, mCodebaseSelected);
            }
        }
    };

    private JLabel jLabel1;
    private JLabel jLabelBg;
    private JLabel jLabelBg1;
    private JLabel jLabelDescription;
    private JPanel jPanelExportStep1Content;
    private JPanel jPanelExportStep1ContentMenu;
    private JPanel jPanelExportStep1Group;
    private JPanel jPanelExportStep1GroupMenu;
    private JPanel jPanelLocalesParent;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPaneLocales;
    private JSeparator jSeparator1;
    private JButton mButtonChooseCodebase;
    private JButton mButtonChooseExcel;
    private JButton mButtonImport;
    private JPanel mPanelLocales;
    private JTextField mTextFieldCodebaseSelected;
    private JTextField mTextFieldExcelSelected;
}
