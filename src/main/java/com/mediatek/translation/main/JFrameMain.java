/*
 * Builds and runs the main window of a desktop tool: an undecorated 900×680 frame with a row of
 * four menu buttons, custom minimize and close buttons, and a content panel that shows one view at
 * a time. The constructor lays out the components, adds a tray icon on Windows, creates the
 * export, import and compare panels, then centers the frame and shows the main view. The load*View
 * methods swap the content panel's single child and mark the matching button. Static main reads
 * the configuration, applies fonts and locale, then builds the frame on the event thread.
 * switchLanguage disposes the current frame and calls main again.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.misc.ConfigFile;
import com.mediatek.translation.misc.LanguageBundle;
import com.mediatek.translation.misc.MyLogger;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.plaf.FontUIResource;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Each view panel is constructed with this frame as its argument. With no native title bar,
 * pressing and dragging the background or the main panel moves the window.
 */
public class JFrameMain extends JFrame {

    /**
     * Null until the first loadMainView call; after that the same instance is reused on every
     * return to the home view.
     */
    private MainView mainView;
    private JPanelExportView exportExcelView;
    private JPanelImportView importToCodebaseView;
    /**
     * Created lazily by loadDatabaseView and then kept.
     */
    private DatabaseView databaseView;
    private JPanelCompareView mergeView;
    /**
     * Stays null on platforms other than Windows and where SystemTray is unsupported. The minimize
     * button, minimizeToTray, closeWindow and switchLanguage all check it before use.
     */
    private TrayIcon trayIcon;

    /**
     * Point of the last mouse press, in the coordinates of the pressed component. The drag
     * handlers subtract it from each drag position to get how far to move the frame.
     */
    private Point firstPoint = null;
    private static ServerSocket srvSocket = null;

    private static final String FILE_SEPARATOR = System.getProperty("file.separator");
    /**
     * initConfig joins this to FILE_SEPARATOR and "config.xml" to find the configuration file in
     * the working directory.
     */
    private static final String USER_DIR = System.getProperty("user.dir");

    /**
     * Indexed by the constants below. It is filled by initButtonState and read only by
     * changeButtons.
     */
    private JButton[] menuButtons;

    /**
     * Loop bound in changeButtons. It must equal the number of index constants that follow, or the
     * loop skips a button or goes past the array.
     */
    private static final int BUTTON_NUMBERS = 4;
    private static final int MAIN_BUTTON = 0;
    private static final int EXPORT = 1;
    private static final int IMPORT = 2;
    /**
     * This slot holds the compare button, so loadDatabaseView and loadMergeView both select it.
     */
    private static final int DATABASE = 3;   
    
    /**
     * initComponents must run first because it creates the buttons and jPanelContent that the
     * later steps use. Its final pack also gives the frame the size that initShow uses for
     * centering.
     */
    public JFrameMain() {
        initComponents();
        initTrayIcon();
        initAllModules();
        initShow();
    }
    private void initTrayIcon(){
        //System tray is only used on Windows
        if(!System.getProperty("os.name").contains("Windows")){
            return;
        }
        
        // The popup holds two items. The first restores the frame and the second goes through the
        // same confirmed close as the close button.
        PopupMenu popupMenuTray = new PopupMenu();
        MenuItem showItem = new MenuItem("a");
        ActionListener listenerShow = new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                // Restoring from the menu, like activating the icon, leaves the icon in place for
                // the next minimize.
                setVisible(true);
                setExtendedState(NORMAL);
            }
        };
        showItem.addActionListener(listenerShow);
        popupMenuTray.add(showItem);
        MenuItem exitItem = new MenuItem();
        exitItem.setLabel("a");
        ActionListener listenerExit = new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                // Exit from the tray still asks for confirmation through closeWindow.
                closeWindow(true);
            }
        };
        exitItem.addActionListener(listenerExit);
        popupMenuTray.add(exitItem);
        // Without tray support trayIcon stays null, and the minimize button then iconifies the
        // frame instead of hiding it.
        if(SystemTray.isSupported()){
            // This is the same classpath image that initShow sets as the frame icon.
            Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Resource/Main/android.png"));
            SystemTray sysTray = SystemTray.getSystemTray();
            trayIcon = new TrayIcon(image, LanguageBundle.getBundle().getString("Main_Title"));
            // Autosize scales the image to fit whatever slot the platform's tray provides.
            trayIcon.setImageAutoSize(true);
            // Activating the icon shows the hidden frame and brings it to the front. The extended
            // state is left as it is, unlike the menu's show item.
            trayIcon.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e){
                    setVisible(true); // show frame
                    toFront(); // active frame
                }
            });
            // If the tray rejects the icon, the error is only logged and construction continues.
            try{
                sysTray.add(trayIcon);
            }
            catch(AWTException ex){
                Logger.getLogger(JFrameMain.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    /**
     * Runs after pack, so getWidth and getHeight already hold the final frame size.
     */
    private void initShow(){
        //========== Set the icon of this JFrame ========== //
        Image img = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Resource/Main/android.png"));
        this.setIconImage(img);

        //========== Set the location of this JFrame to the center of screen ==========//
        Dimension sysSize = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 1920×1080 screen and a 900×680 frame give (1920−900)/2 = 510 and
        // (1080−680)/2 = 200.
        int DEFAULT_LOCATEX = (sysSize.width - this.getWidth()) / 2;
        int DEFAULT_LOCATEY = (sysSize.height - this.getHeight()) / 2;
        this.setLocation(DEFAULT_LOCATEX, DEFAULT_LOCATEY);
        
        //======== Initialize the background state of menu buttons ========//
        initButtonState();
        //======== Load the main view base on default main view =========//
        loadMainView();
        //=========== Confirm when the user close the window ==========//
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                // The default close operation is DO_NOTHING_ON_CLOSE, so a system close request
                // exits only if closeWindow's dialog is confirmed.
                closeWindow(true);
            }
        });
    }
    /**
     * These three panels are built eagerly and kept for the life of the frame. The main view and
     * the database view are instead created on first display.
     */
    private void initAllModules()
    {
        exportExcelView = new JPanelExportView(this);
        importToCodebaseView = new JPanelImportView(this);
        mergeView = new JPanelCompareView(this);
        
    }

    /**
     * Maps each index constant to its button. The DATABASE slot gets mButtonCompare.
     */
    private void initButtonState() {
        menuButtons = new JButton[BUTTON_NUMBERS];
        menuButtons[MAIN_BUTTON] = jButtonMain;
        menuButtons[EXPORT] = mButtonExport;
        menuButtons[IMPORT] = mButtonImport;
        menuButtons[DATABASE] = mButtonCompare;
    }

    /**
     * The chosen button is selected and disabled, so it shows its disabled-selected (pressed-look)
     * icon and cannot be clicked again. Every other button is re-enabled. For example, index 2
     * (IMPORT) locks mButtonImport and frees the other three.
     */
    private void changeButtons(int index) {
        for (int i = 0; i < BUTTON_NUMBERS; ++i) {
            if (index == i) {
                menuButtons[i].setSelected(true);
                menuButtons[i].setEnabled(false);
            } else {
                menuButtons[i].setSelected(false);
                menuButtons[i].setEnabled(true);
            }
        }
    }

    /**
     * removeAll runs before add, so jPanelContent never holds more than one view. validate and
     * repaint are needed because the container changes after it is visible.
     */
    private void loadMainView() {
        changeButtons(MAIN_BUTTON);
        jPanelContent.removeAll();
        if(mainView==null)
             mainView = new MainView(this);
        jPanelContent.add(mainView, BorderLayout.CENTER);
        jPanelContent.validate();
        jPanelContent.repaint();
    }

    public void loadExportExcelView() {
        changeButtons(EXPORT);
        jPanelContent.removeAll();
        jPanelContent.add(exportExcelView, BorderLayout.CENTER);
        // On a JPanel, updateUI reinstalls the look-and-feel delegate, which revalidates and
        // repaints the panel, so the newly added view is laid out and drawn.
        jPanelContent.updateUI();
    }

    public void loadDatabaseView() {
        changeButtons(DATABASE);
        jPanelContent.removeAll();
        // Built on first use. Later calls redisplay the same instance with its state kept.
        if (databaseView == null) {
            databaseView = new DatabaseView(this);
        }
        jPanelContent.add(databaseView, BorderLayout.CENTER);
        jPanelContent.updateUI();
    }
    public void loadMergeView() {
        // The compare button occupies the DATABASE slot, so this marks the compare button as
        // current.
        changeButtons(DATABASE);
        jPanelContent.removeAll();
        jPanelContent.add(mergeView, BorderLayout.CENTER);
        jPanelContent.updateUI();
    }

    public void loadImportExcelView() {
        changeButtons(IMPORT);
        jPanelContent.removeAll();
        jPanelContent.add(importToCodebaseView, BorderLayout.CENTER);
        jPanelContent.updateUI();
    }
    //Switch language
    public void switchLanguage() {
        // The frame is hidden and disposed before the restart, so only the new frame built by main
        // stays on screen.
        setVisible(false);
        dispose();
        // Settings are written before main runs initConfig, which reads config.xml again and takes
        // the locale from it. The new frame therefore comes up with the saved language.
        ConfigFile.saveConfigs();
        try{
        // Blocks the calling thread for one second. If interrupted, the interrupt is only logged
        // and the restart still goes ahead.
        Thread.sleep(1000);
        }
        catch(InterruptedException ex){
            Logger.getLogger(JFrameMain.class.getName()).log(Level.SEVERE, null, ex);
        }        
        // The tray icon is removed here so that the new frame's initTrayIcon does not leave two
        // icons in the tray. Only initTrayIcon makes one, where the platform has a tray.
        if (trayIcon != null) {
            SystemTray.getSystemTray().remove(trayIcon);
        }
        MyLogger.log(Level.INFO, "switchLanguage remove trayIcon");
        String param[] = {"Restart"};
        // main does not read its arguments. It queues the new frame on the event queue, so the new
        // frame is built after this method returns.
        main(param);
        MyLogger.log(Level.INFO, "switchLanguage JFrameMain.main(param)");
    }
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanelMain = new JPanel();
        jPanelMenu = new JPanel();
        jButtonMain = new JButton();
        mButtonExport = new JButton();
        mButtonCompare = new JButton();
        mButtonImport = new JButton();
        jPanelSystemMenu = new JPanel();
        jButtonMinimizeWindow = new JButton();
        jButtonCloseWindow = new JButton();
        jLabelToolName = new JLabel();
        jLabelBg = new JLabel();
        jPanelContent = new JPanel();
        jLabelBackground = new JLabel();

        // Closing is left to the window listener added in initShow, so the quit confirmation
        // cannot be bypassed.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(LanguageBundle.getBundle().getString("Main_Title"));
        setBackground(new Color(255, 255, 255));
        // These zero bounds are temporary; pack at the end replaces them with the preferred size.
        setBounds(new Rectangle(0, 0, 0, 0));
        setFont(new Font("宋体", 0, 12));
        setForeground(Color.white);
        setLocationByPlatform(true);
        setName("mainframe");
        // Without decorations there is no native title bar, which is why the minimize and close
        // buttons and the drag-to-move handlers exist.
        setUndecorated(true);
        setResizable(false);

        jPanelMain.setBackground(new Color(255, 255, 255));
        jPanelMain.setOpaque(false);
        jPanelMain.setPreferredSize(new Dimension(900, 680));
        // A press on the main panel records the anchor point that the following drag events
        // measure against.
        jPanelMain.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                jPanelMainMousePressed(evt);
            }
        });
        jPanelMain.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                jPanelMainMouseDragged(evt);
            }
        });
        jPanelMain.setLayout(new AbsoluteLayout());

        jPanelMenu.setBackground(new Color(255, 255, 255));
        jPanelMenu.setAlignmentY(0.0F);
        jPanelMenu.setFont(new Font("Calibri", 0, 12));
        jPanelMenu.setOpaque(false);
        jPanelMenu.setPreferredSize(new Dimension(880, 94));

        jButtonMain.setBackground(new Color(255, 255, 255));
        // ORing Font.BOLD into the current style keeps any existing style bits. When the app
        // starts through main, the base font is the 15-point plain font that initConfig installs.
        jButtonMain.setFont(jButtonMain.getFont().deriveFont(jButtonMain.getFont().getStyle() | Font.BOLD));
        jButtonMain.setIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_HomeBtnN.png")));
        jButtonMain.setText(LanguageBundle.getBundle().getString("Main_MainButton"));
        jButtonMain.setBorder(null);
        jButtonMain.setBorderPainted(false);
        jButtonMain.setContentAreaFilled(false);
        jButtonMain.setDisabledIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_HomeBtnD.png")));
        // changeButtons disables and selects the current button, so Swing draws this
        // disabled-selected icon. The current tab therefore looks pressed.
        jButtonMain.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_HomeBtnP.png")));
        jButtonMain.setFocusPainted(false);
        jButtonMain.setFocusable(false);
        jButtonMain.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonMain.setMaximumSize(new Dimension(94, 94));
        jButtonMain.setMinimumSize(new Dimension(94, 94));
        jButtonMain.setName("MainButton");
        jButtonMain.setPreferredSize(new Dimension(94, 94));
        jButtonMain.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_HomeBtnP.png")));
        jButtonMain.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_HomeBtnH.png")));
        jButtonMain.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonMain.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonMainActionPerformed(evt);
            }
        });

        mButtonExport.setFont(mButtonExport.getFont().deriveFont(mButtonExport.getFont().getStyle() | Font.BOLD));
        mButtonExport.setIcon(new ImageIcon(getClass().getResource("/Resource/Main/GenerateExcel_N.png")));
        mButtonExport.setText(LanguageBundle.getBundle().getString("Export"));
        mButtonExport.setBorder(null);
        mButtonExport.setBorderPainted(false);
        mButtonExport.setContentAreaFilled(false);
        mButtonExport.setDisabledIcon(new ImageIcon(getClass().getResource("/Resource/Main/GenerateExcel_D.png")));
        mButtonExport.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/Resource/Main/GenerateExcel_P.png")));
        mButtonExport.setFocusPainted(false);
        mButtonExport.setFocusable(false);
        mButtonExport.setHorizontalTextPosition(SwingConstants.CENTER);
        mButtonExport.setMaximumSize(new Dimension(94, 94));
        mButtonExport.setMinimumSize(new Dimension(94, 94));
        mButtonExport.setName("ContactButton");
        mButtonExport.setPreferredSize(new Dimension(94, 94));
        mButtonExport.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Main/GenerateExcel_P.png")));
        mButtonExport.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Main/GenerateExcel_H.png")));
        mButtonExport.setVerticalTextPosition(SwingConstants.BOTTOM);
        mButtonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mButtonExportActionPerformed(evt);
            }
        });

        mButtonCompare.setFont(mButtonCompare.getFont().deriveFont(mButtonCompare.getFont().getStyle() | Font.BOLD));
        mButtonCompare.setIcon(new ImageIcon(getClass().getResource("/Resource/Main/Database_N.png")));
        mButtonCompare.setText(LanguageBundle.getBundle().getString("COMPARE"));
        mButtonCompare.setBorder(null);
        mButtonCompare.setBorderPainted(false);
        mButtonCompare.setContentAreaFilled(false);
        mButtonCompare.setDisabledIcon(new ImageIcon(getClass().getResource("/Resource/Main/Database_D.png")));
        mButtonCompare.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/Resource/Main/Database_P.png")));
        mButtonCompare.setFocusPainted(false);
        mButtonCompare.setFocusable(false);
        mButtonCompare.setHorizontalTextPosition(SwingConstants.CENTER);
        mButtonCompare.setMaximumSize(new Dimension(94, 94));
        mButtonCompare.setMinimumSize(new Dimension(94, 94));
        mButtonCompare.setName("ApplicationButton");
        mButtonCompare.setPreferredSize(new Dimension(94, 94));
        mButtonCompare.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Main/Database_P.png")));
        mButtonCompare.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Main/Database_H.png")));
        mButtonCompare.setVerticalTextPosition(SwingConstants.BOTTOM);
        mButtonCompare.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mButtonCompareActionPerformed(evt);
            }
        });

        mButtonImport.setFont(mButtonImport.getFont().deriveFont(mButtonImport.getFont().getStyle() | Font.BOLD));
        mButtonImport.setIcon(new ImageIcon(getClass().getResource("/Resource/Main/LoadExcel_N.png")));
        mButtonImport.setText(LanguageBundle.getBundle().getString("Import"));
        mButtonImport.setBorder(null);
        mButtonImport.setBorderPainted(false);
        mButtonImport.setContentAreaFilled(false);
        mButtonImport.setDisabledIcon(new ImageIcon(getClass().getResource("/Resource/Main/LoadExcel_D.png")));
        mButtonImport.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/Resource/Main/LoadExcel_P.png")));
        mButtonImport.setFocusPainted(false);
        mButtonImport.setFocusable(false);
        mButtonImport.setHorizontalTextPosition(SwingConstants.CENTER);
        mButtonImport.setMaximumSize(new Dimension(94, 94));
        mButtonImport.setMinimumSize(new Dimension(94, 94));
        mButtonImport.setName("SyncButton");
        mButtonImport.setPreferredSize(new Dimension(94, 94));
        mButtonImport.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Main/LoadExcel_P.png")));
        mButtonImport.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Main/LoadExcel_H.png")));
        mButtonImport.setVerticalTextPosition(SwingConstants.BOTTOM);
        mButtonImport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mButtonImportActionPerformed(evt);
            }
        });

        GroupLayout jPanelMenuLayout = new GroupLayout(jPanelMenu);
        jPanelMenu.setLayout(jPanelMenuLayout);
        jPanelMenuLayout.setHorizontalGroup(
            jPanelMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMenuLayout.createSequentialGroup()
                .addComponent(jButtonMain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(mButtonExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(mButtonImport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(mButtonCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(140, Short.MAX_VALUE))
        );
        // The import and home buttons keep their 94-pixel preferred height. The export and compare
        // buttons may stretch up to Short.MAX_VALUE within the row.
        jPanelMenuLayout.setVerticalGroup(
            jPanelMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMenuLayout.createSequentialGroup()
                .addGroup(jPanelMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonMain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mButtonExport, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mButtonCompare, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mButtonImport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // A height of -1 means the panel's preferred height, 94, is used.
        jPanelMain.add(jPanelMenu, new AbsoluteConstraints(10, 30, 570, -1));

        jPanelSystemMenu.setMaximumSize(new Dimension(90, 40));
        jPanelSystemMenu.setMinimumSize(new Dimension(0, 0));
        jPanelSystemMenu.setOpaque(false);
        jPanelSystemMenu.setLayout(new AbsoluteLayout());

        jButtonMinimizeWindow.setIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_MinimizeBtnN.png")));
        jButtonMinimizeWindow.setToolTipText(LanguageBundle.getBundle().getString("Minimum"));
        jButtonMinimizeWindow.setBorder(null);
        jButtonMinimizeWindow.setBorderPainted(false);
        jButtonMinimizeWindow.setContentAreaFilled(false);
        jButtonMinimizeWindow.setFocusPainted(false);
        jButtonMinimizeWindow.setFocusable(false);
        jButtonMinimizeWindow.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_MinimizeBtnP.png")));
        jButtonMinimizeWindow.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_MinimizeBtnH.png")));
        jButtonMinimizeWindow.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonMinimizeWindowActionPerformed(evt);
            }
        });
        // Offsets are inside jPanelSystemMenu, which sits at x=488. The minimize button is
        // therefore at frame x=828 and the close button (x=370) at 858.
        jPanelSystemMenu.add(jButtonMinimizeWindow, new AbsoluteConstraints(340, 10, -1, -1));
        jButtonMinimizeWindow.getAccessibleContext().setAccessibleParent(jPanelSystemMenu);

        jButtonCloseWindow.setBackground(new Color(255, 255, 255));
        jButtonCloseWindow.setIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_CloseBtnN.png")));
        jButtonCloseWindow.setToolTipText(LanguageBundle.getBundle().getString("Close"));
        jButtonCloseWindow.setAlignmentY(0.0F);
        jButtonCloseWindow.setBorder(null);
        jButtonCloseWindow.setBorderPainted(false);
        jButtonCloseWindow.setContentAreaFilled(false);
        jButtonCloseWindow.setFocusPainted(false);
        jButtonCloseWindow.setFocusable(false);
        jButtonCloseWindow.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_CloseBtnP.png")));
        jButtonCloseWindow.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_CloseBtnH.png")));
        jButtonCloseWindow.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseWindowActionPerformed(evt);
            }
        });
        jPanelSystemMenu.add(jButtonCloseWindow, new AbsoluteConstraints(370, 10, -1, -1));

        jLabelToolName.setFont(jLabelToolName.getFont().deriveFont(jLabelToolName.getFont().getStyle() | Font.BOLD));
        jLabelToolName.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelToolName.setText(LanguageBundle.getBundle().getString("Main_Title"));
        jLabelToolName.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanelSystemMenu.add(jLabelToolName, new AbsoluteConstraints(80, 10, 250, -1));

        // Derives a font 3 points smaller than the label's default size.
        jLabelBg.setFont(jLabelBg.getFont().deriveFont(jLabelBg.getFont().getSize()-3f));
        jLabelBg.setIcon(new ImageIcon(getClass().getResource("/Resource/Main/Main_btn_bg.png")));
        jPanelSystemMenu.add(jLabelBg, new AbsoluteConstraints(77, 0, 340, -1));

        jPanelMain.add(jPanelSystemMenu, new AbsoluteConstraints(488, 0, 410, 40));

        jPanelContent.setBackground(new Color(255, 255, 255));
        jPanelContent.setAlignmentY(0.0F);
        jPanelContent.setFont(new Font("Calibri", 0, 12));
        jPanelContent.setOpaque(false);
        jPanelContent.setPreferredSize(new Dimension(880, 540));
        jPanelContent.setLayout(new BorderLayout());
        // The y value of 125 puts the content just below the menu row, which spans y=30 to 124. -1
        // sizes the panel to its preferred 880×540.
        jPanelMain.add(jPanelContent, new AbsoluteConstraints(10, 125, -1, -1));

        jLabelBackground.setFont(jLabelBackground.getFont());
        jLabelBackground.setIcon(new ImageIcon(getClass().getResource("/Resource/Main/Background.png")));
        jLabelBackground.setOpaque(true);
        jLabelBackground.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                jLabelBackgroundMousePressed(evt);
            }
        });
        jLabelBackground.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                jLabelBackgroundMouseDragged(evt);
            }
        });
        // Added last, so the label is lowest in the z-order and is painted beneath the panels
        // added before it. It still receives presses on empty areas, so those start a window drag.
        jPanelMain.add(jLabelBackground, new AbsoluteConstraints(0, 0, -1, -1));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Computes the frame size from jPanelMain's preferred size. initShow depends on this for
        // centering.
        pack();
    }// </editor-fold>

    /**
     * minimize to system tray without task bar
     */
    public void minimizeToTray() {
        // The balloon message appears only when a tray icon was created.
        if (SystemTray.isSupported() && trayIcon != null) {
            // The configured title is used for both the caption and the message text. This method
            // only shows the balloon; hiding the frame is left to the caller.
            trayIcon.displayMessage(LanguageBundle.getBundle().getString("Main_Title"), LanguageBundle.getBundle().getString("Main_Title"), TrayIcon.MessageType.INFO);
        }
    }

    /**
     * With a tray icon, the frame is hidden completely and leaves no task-bar entry. It comes back
     * through the icon or the tray menu.
     */
    private void jButtonMinimizeWindowActionPerformed(ActionEvent evt) {
        // Without a tray icon to restore it from, the frame is iconified instead of hidden.
        if (trayIcon == null) {
            setExtendedState(ICONIFIED);
            return;
        }
        this.setVisible(false);
        minimizeToTray();
    }

    /**
     * close with confirm operation when user click the close button
     *
     * @param bTip not used
     */
    public void closeWindow(boolean bTip) {
        // The application quits only when the dialog returns OK_OPTION. Any other answer leaves
        // the window open with nothing saved.
        if(JDialogOption.OK_OPTION == JDialogOption.showConfirmMessage(this,LanguageBundle.getBundle().getString("Main_ConfirmQuit"))){
            // Removing the icon before exiting keeps a stale icon from staying in the tray.
            // Settings are then saved and the logger is closed before the JVM stops.
            if (trayIcon != null) {
                SystemTray.getSystemTray().remove(trayIcon);
            }
            ConfigFile.saveConfigs();
            MyLogger.close();
            System.exit(0);
        }
    }

    private void jButtonCloseWindowActionPerformed(ActionEvent evt) {
        closeWindow(true);
    }

    private void mButtonExportActionPerformed(ActionEvent evt) {
        loadExportExcelView();
        
    }

    /**
     * The compare button opens the compare panel, mergeView, not the database view.
     */
    private void mButtonCompareActionPerformed(ActionEvent evt) {
        loadMergeView();
    }

    private void mButtonImportActionPerformed(ActionEvent evt) {
        loadImportExcelView();
    }

    /**
     * Moves the frame by how far the cursor has moved from the anchor. Example: a press at
     * (100,20) followed by a drag event at (130,25) moves the frame by (30,5). The component moves
     * with the frame, so each event is measured against the same anchor and the offsets do not
     * pile up.
     */
    private void jLabelBackgroundMouseDragged(MouseEvent evt) {
        Point location = this.getLocation();
        this.setLocation(location.x + (evt.getX() - firstPoint.x), location.y + (evt.getY() - firstPoint.y));
    }

    private void jLabelBackgroundMousePressed(MouseEvent evt) {
        firstPoint = evt.getPoint();
    }

    private void jButtonMainActionPerformed(ActionEvent evt) {
        loadMainView();
    }

    /**
     * Same move logic as the background label, for presses that land on the main panel itself.
     */
    private void jPanelMainMouseDragged(MouseEvent evt) {
        Point location = this.getLocation();
        this.setLocation(location.x + (evt.getX() - firstPoint.x), location.y + (evt.getY() - firstPoint.y));
    }

    private void jPanelMainMousePressed(MouseEvent evt) {
        firstPoint = evt.getPoint();
    }

    /**
     * load the configuration and show the main window
     * @param args not used
     */
    public static void main(String[] args) {
        // Look-and-feel and font defaults must be set before any component is created, because
        // components pick up their fonts from UIManager when they are constructed.
        initConfig();
        LanguageBundle.setLocale(ConfigFile.getLangLocale());
        // The frame is created and shown on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                JFrameMain mainWindow = new JFrameMain();
                mainWindow.setVisible(true);
                mainWindow.toFront();
            }
        });
    }

    /**
     * Any failure is silently ignored, and the default look and feel stays in effect.
     */
    private static void initLookAndFeel() {
        //Look and Feel effects
        String lookAndFeel = UIManager.getSystemLookAndFeelClassName();

        try {
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (UnsupportedLookAndFeelException ex) {
        } catch (ClassNotFoundException ex) {
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }
    }

    /**
     * The look and feel is set before the font loop because the loop walks that look and feel's
     * defaults. Setting a new look and feel afterwards would replace the overridden fonts.
     */
    private static void initConfig() {
        initLookAndFeel();
        // For example, a working directory of C:\tool on Windows yields C:\tool\config.xml.
        ConfigFile.initConfigFile(USER_DIR + FILE_SEPARATOR + "config.xml");
        MyLogger.setDebug(true);
        MyLogger.setLogFileOpen(true);
        LanguageBundle.setLocale(ConfigFile.getLangLocale());
        MyLogger.loga("Default font: " + ConfigFile.getFont());
        // Every default whose current value is a FontUIResource, such as a button or label font,
        // is replaced by the configured family, plain, at 15 points. Keys with null values are
        // skipped. If the family is not installed, AWT falls back to its logical Dialog font.
        Enumeration keys = UIManager.getLookAndFeelDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value != null) {
                if (value instanceof FontUIResource) {
                    UIManager.put(key, new FontUIResource(ConfigFile.getFont(), Font.PLAIN, 15));
                }
            }
        }
    }
    /**
     * These component fields are assigned only in initComponents.
     */
    private JButton jButtonCloseWindow;
    private JButton jButtonMain;
    private JButton jButtonMinimizeWindow;
    private JLabel jLabelBackground;
    private JLabel jLabelBg;
    private JLabel jLabelToolName;
    /**
     * Uses a BorderLayout and holds one view at a time in CENTER; every load method clears it
     * first.
     */
    private JPanel jPanelContent;
    private JPanel jPanelMain;
    private JPanel jPanelMenu;
    private JPanel jPanelSystemMenu;
    /**
     * Stored in the DATABASE slot of menuButtons.
     */
    private JButton mButtonCompare;
    private JButton mButtonExport;
    private JButton mButtonImport;
    // End of variables declaration//GEN-END:variables
}
