/*
 * Builds the tool's home screen as a Swing panel: a narrow left column with a language button and
 * a description box, and a wider right area with export, import and compare buttons, each with a
 * short caption. Hovering a button puts a longer localized hint, wrapped in HTML, into a
 * description label, and leaving it puts the default text back. Clicking export, import or compare
 * asks the owning JFrameMain to switch views, and clicking the language button opens JDialogAbout.
 * The constructor builds the widgets first, then stores the parent, then fills in the default
 * texts. Every visible string comes from LanguageBundle, and every position is an absolute pixel
 * rectangle.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.misc.ConfigFile;
import com.mediatek.translation.misc.LanguageBundle;

/**
 * A panel that holds no data of its own. It only reacts to mouse events on its buttons and
 * forwards clicks to the parent frame.
 */
public class MainView extends javax.swing.JPanel
{
    
    /**
     * Constructor
     */
    public MainView()
    {
        // Passes a null parent. The export, import and compare click handlers call methods on
        // parent, so they rely on a frame having been given through the other constructor.
        this(null);
    }

    /**
     * Constructor
     * @param parent JFrameMain
     */
    public MainView(JFrameMain parent)
    {
        // Must run first, because initView writes into jLabelDescription, which does not exist
        // until initComponents creates it.
        initComponents();
        // The field is read only when a button is clicked, so storing it after the widgets are
        // built is enough.
        this.parent = parent;
        
        // Replaces the empty left description with the version text. initComponents gives that
        // label a border but no text.
        initView();
        // Currently does nothing. It runs last, so anything added here can rely on the widgets,
        // the parent and the default texts already being in place.
        initOther();
    }

    /**
     * Sets the left column's resting text, which jButtonAboutMouseExited writes again each time
     * the pointer leaves the language button.
     */
    private void initView()
    {
        // The text is wrapped in html and body tags so that JLabel renders it as HTML. This lets
        // long text wrap inside the label's fixed 170 by 210 pixel box instead of being cut off on
        // one line.
        String browseSuggestion = new String();
        
        // default text
        browseSuggestion += "<html><body>";
        // The VERSION entry is used as a format pattern with one string argument. If the entry
        // were "Version %s", the label would read "<html><body>Version v3.1511.01</body></html>".
        // jButtonAboutMouseExited builds the same text, so change both together.
        browseSuggestion += String.format(LanguageBundle.getBundle().getString("VERSION"), ConfigFile.VERSION);
        browseSuggestion += "</body></html>";
        // This is the only text the left label has until the language button is first hovered.
        jLabelDescription.setText(browseSuggestion);
    }

    /**
     * A hook for extra setup once the view is built. It touches no state.
     */
    private void initOther ()
    {
        
    }

    /**
     * Runs when the language button is clicked. It builds a fresh dialog on each click, so no
     * selection state stays in this panel between openings.
     */
    private void jButtonAboutActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonAboutActionPerformed
    {//GEN-HEADEREND:event_jButtonAboutActionPerformed
        // parent is passed as the dialog's owner along with the flag true. With the no-argument
        // constructor this owner is null.
        JDialogAbout dlg = new JDialogAbout(parent, true);
        
        // set language information
        dlg.setSupportedLangs(ConfigFile.getSupportedLang(), ConfigFile.getSelectedLang());
        // Called only after the languages are handed over, so the dialog has its list before it is
        // shown. If the dialog blocks while open, anything placed after this line runs only once
        // it closes.
        dlg.setVisible(true);
    }//GEN-LAST:event_jButtonAboutActionPerformed

    /**
     * Pairs with jButtonAboutMouseExited. Entering shows the language hint in the left label, and
     * exiting puts back the version text from initView.
     */
    private void jButtonAboutMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButtonAboutMouseEntered
    {//GEN-HEADEREND:event_jButtonAboutMouseEntered
        // Built the same way as in initView, so the hint wraps inside the left label.
        String browseSuggestion = new String();
        
        browseSuggestion += "<html><body>";
        browseSuggestion += LanguageBundle.getBundle().getString("MainSelectLanguageDescription");
        browseSuggestion += "</body></html>";
        jLabelDescription.setText(browseSuggestion);
    }//GEN-LAST:event_jButtonAboutMouseEntered

    /**
     * Restores the text that initView first set. Both read the VERSION pattern, so the label looks
     * the same before the first hover and after every hover.
     */
    private void jButtonAboutMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButtonAboutMouseExited
    {//GEN-HEADEREND:event_jButtonAboutMouseExited
        String browseSuggestion = new String();
        
        // default text
        browseSuggestion += "<html><body>";
        browseSuggestion += String.format(LanguageBundle.getBundle().getString("VERSION"), ConfigFile.VERSION);
        browseSuggestion += "</body></html>";
        jLabelDescription.setText(browseSuggestion);
    }//GEN-LAST:event_jButtonAboutMouseExited

    /**
     * The three right-hand buttons share jLabelMainDescription. Entering any of them overwrites it
     * with that button's hint, and exiting any of them resets it to MAIN_DESCRIPTION. Moving
     * straight from one button onto the next fires the first button's exit before the second
     * button's enter, so the new hint is what remains.
     */
    private void jButton_generateMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButton_generateMouseEntered
    {//GEN-HEADEREND:event_jButton_generateMouseEntered
        String browseSuggestion = new String();
        
        browseSuggestion += "<html><body>";
        browseSuggestion += LanguageBundle.getBundle().getString("EXPORT_DESCRIPTION");
        browseSuggestion += "</body></html>";
        // Writes to the lower right label, not the left jLabelDescription that the language button
        // uses.
        jLabelMainDescription.setText(browseSuggestion);
    }//GEN-LAST:event_jButton_generateMouseEntered

    /**
     * Puts back the same bundle entry that initComponents sets at start-up. The start-up text is
     * set without the html wrapper, while this copy is wrapped.
     */
    private void jButton_generateMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButton_generateMouseExited
    {//GEN-HEADEREND:event_jButton_generateMouseExited
        String browseSuggestion = new String();
        
        // default text
        browseSuggestion += "<html><body>";
        browseSuggestion += LanguageBundle.getBundle().getString("MAIN_DESCRIPTION");
        browseSuggestion += "</body></html>";
        jLabelMainDescription.setText(browseSuggestion);
    }//GEN-LAST:event_jButton_generateMouseExited

    /**
     * Hover hint for the import button, shown in the shared lower right label.
     */
    private void jButton_loadMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButton_loadMouseEntered
    {//GEN-HEADEREND:event_jButton_loadMouseEntered
        String browseSuggestion = new String();
        
        browseSuggestion += "<html><body>";
        browseSuggestion += LanguageBundle.getBundle().getString("MainLoadDescription");
        browseSuggestion += "</body></html>";
        jLabelMainDescription.setText(browseSuggestion);
    }//GEN-LAST:event_jButton_loadMouseEntered

    /**
     * Same reset as the export and compare exit handlers. Any of the three can restore the default
     * text.
     */
    private void jButton_loadMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButton_loadMouseExited
    {//GEN-HEADEREND:event_jButton_loadMouseExited
        String browseSuggestion = new String();
        
        // default text
        browseSuggestion += "<html><body>";
        browseSuggestion += LanguageBundle.getBundle().getString("MAIN_DESCRIPTION");
        browseSuggestion += "</body></html>";
        jLabelMainDescription.setText(browseSuggestion);
    }//GEN-LAST:event_jButton_loadMouseExited

    /**
     * Hover hint for the compare button. It uses the long COMPARE_DESCRIPTION, whereas the caption
     * next to the button uses COMPARE_DESCRIPTION_SHORT.
     */
    private void jButton_databaseMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButton_databaseMouseEntered
    {//GEN-HEADEREND:event_jButton_databaseMouseEntered
        String browseSuggestion = new String();
        
        browseSuggestion += "<html><body>";
        browseSuggestion += LanguageBundle.getBundle().getString("COMPARE_DESCRIPTION");
        browseSuggestion += "</body></html>";
        jLabelMainDescription.setText(browseSuggestion);
    }//GEN-LAST:event_jButton_databaseMouseEntered

    /**
     * Resets the shared lower right label after the compare button is left.
     */
    private void jButton_databaseMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButton_databaseMouseExited
    {//GEN-HEADEREND:event_jButton_databaseMouseExited
        String browseSuggestion = new String();
        
        // default text
        browseSuggestion += "<html><body>";
        browseSuggestion += LanguageBundle.getBundle().getString("MAIN_DESCRIPTION");
        browseSuggestion += "</body></html>";
        jLabelMainDescription.setText(browseSuggestion);
    }//GEN-LAST:event_jButton_databaseMouseExited

    /**
     * Export click. This panel keeps no state about the new view; showing it is left entirely to
     * the parent frame.
     */
    private void jButton_generateActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton_generateActionPerformed
    {//GEN-HEADEREND:event_jButton_generateActionPerformed
        // load export excel view
        parent.loadExportExcelView();
    }//GEN-LAST:event_jButton_generateActionPerformed

    /**
     * Import click. It hands control to the parent frame in the same way as the other two
     * navigation buttons.
     */
    private void jButton_loadActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton_loadActionPerformed
    {//GEN-HEADEREND:event_jButton_loadActionPerformed
        // load import excel view
        parent.loadImportExcelView();
    }//GEN-LAST:event_jButton_loadActionPerformed

    /**
     * Compare click. The button's field name differs from its caption, but it opens the merge
     * view.
     */
    private void jButton_databaseActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton_databaseActionPerformed
    {//GEN-HEADEREND:event_jButton_databaseActionPerformed
        // load merge view
        parent.loadMergeView();
    }//GEN-LAST:event_jButton_databaseActionPerformed


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The creation order here does not matter. The order in which components are later added
        // to their containers decides which ones paint on top.
        jSeparator1 = new javax.swing.JSeparator();
        jPanelMainViewGroupMenu = new javax.swing.JPanel();
        jLabelBg1 = new javax.swing.JLabel();
        jPanelMainViewContentMenu = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanelMainViewGroup = new javax.swing.JPanel();
        jButtonAbout = new javax.swing.JButton();
        jLabelDescription = new javax.swing.JLabel();
        jPanelMainViewContent = new javax.swing.JPanel();
        jButton_generate = new javax.swing.JButton();
        jButton_load = new javax.swing.JButton();
        jButton_database = new javax.swing.JButton();
        jLabelDescriptionMain3 = new javax.swing.JLabel();
        jLabelMainDescription = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jLabelDescriptionMain4 = new javax.swing.JLabel();
        jLabelDescriptionMain5 = new javax.swing.JLabel();
        jLabelDialog = new javax.swing.JLabel();
        jLabeAndroidPlatform = new javax.swing.JLabel();
        jLabelBg = new javax.swing.JLabel();

        // With AbsoluteLayout every child gets an x, y, width and height rectangle. A width or
        // height of -1 means the component's preferred size in that direction.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        // A vertical line, 2 pixels wide, at x 180 and 540 high, dividing the left column from the
        // right content area.
        add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, 2, 540));

        jPanelMainViewGroupMenu.setBackground(new java.awt.Color(255, 255, 255));
        jPanelMainViewGroupMenu.setMaximumSize(new java.awt.Dimension(180, 40));
        jPanelMainViewGroupMenu.setMinimumSize(new java.awt.Dimension(180, 40));
        jPanelMainViewGroupMenu.setOpaque(false);
        jPanelMainViewGroupMenu.setPreferredSize(new java.awt.Dimension(180, 40));
        jPanelMainViewGroupMenu.setRequestFocusEnabled(false);
        jPanelMainViewGroupMenu.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // deriveFont with a float argument changes only the size, so this keeps the family and
        // style and makes the font 3 points smaller. Most labels and buttons below do the same.
        jLabelBg1.setFont(jLabelBg1.getFont().deriveFont(jLabelBg1.getFont().getSize()-3f));
        jLabelBg1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Common/MenuBg.png"))); // NOI18N
        // The menu strip's background image. It is drawn from x 1 inside the 180 by 40 strip.
        jPanelMainViewGroupMenu.add(jLabelBg1, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 0, 180, 40));

        // The top strip of the left column, at the panel's top-left corner.
        add(jPanelMainViewGroupMenu, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 180, 40));

        jPanelMainViewContentMenu.setBackground(new java.awt.Color(255, 255, 255));
        jPanelMainViewContentMenu.setMaximumSize(new java.awt.Dimension(700, 40));
        jPanelMainViewContentMenu.setMinimumSize(new java.awt.Dimension(700, 40));
        jPanelMainViewContentMenu.setOpaque(false);
        jPanelMainViewContentMenu.setPreferredSize(new java.awt.Dimension(700, 40));
        jPanelMainViewContentMenu.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(jLabel1.getFont().deriveFont(jLabel1.getFont().getSize()-3f));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Common/MenuBg.png"))); // NOI18N
        jPanelMainViewContentMenu.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 698, 40));

        // The -1 width and height take the preferred size set above, 700 by 40. So the right-hand
        // strip runs from x 180 to 880.
        add(jPanelMainViewContentMenu, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, -1, -1));

        jPanelMainViewGroup.setOpaque(false);
        jPanelMainViewGroup.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButtonAbout.setFont(jButtonAbout.getFont());
        // The normal icon. The rollover icon set below replaces it while the pointer is over the
        // button.
        jButtonAbout.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/SelectLanguag_N.png"))); // NOI18N
        jButtonAbout.setText(LanguageBundle.getBundle().getString("SelectLanguage"));
        // These four calls remove the button's border, background fill and focus ring, so only the
        // icon and text are drawn over the background image.
        jButtonAbout.setBorderPainted(false);
        jButtonAbout.setContentAreaFilled(false);
        jButtonAbout.setFocusPainted(false);
        jButtonAbout.setFocusable(false);
        jButtonAbout.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        jButtonAbout.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/SelectLanguag_H.png"))); // NOI18N
        // Hover listener. It drives the text swapping in the left description label.
        jButtonAbout.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButtonAboutMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jButtonAboutMouseExited(evt);
            }
        });
        // Click listener. It is kept separate from the hover listener, so hovering never opens the
        // dialog.
        jButtonAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAboutActionPerformed(evt);
            }
        });
        // Placed 30 pixels below the top of the group panel, which itself starts at y 40, so the
        // button's top is at y 70 in the view.
        jPanelMainViewGroup.add(jButtonAbout, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 180, 64));

        jLabelDescription.setFont(jLabelDescription.getFont().deriveFont(jLabelDescription.getFont().getSize()-1f));
        jLabelDescription.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // A titled border with a grey caption. The caption comes from the bundle's Description
        // entry, and null arguments leave the border style and font at their defaults.
        jLabelDescription.setBorder(javax.swing.BorderFactory.createTitledBorder(null, LanguageBundle.getBundle().getString("Description"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(102, 102, 102)));
        // Placed at y 280 inside the group panel, which starts at y 40, so the box spans y 320 to
        // 530 of the 540-pixel view.
        jPanelMainViewGroup.add(jLabelDescription, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 280, 170, 210));

        // The left column below the top strip. It is 182 wide, so it also covers the 2-pixel
        // separator.
        add(jPanelMainViewGroup, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 182, 500));

        jPanelMainViewContent.setBackground(new java.awt.Color(255, 255, 255));
        // Minimum, maximum and preferred sizes are all set to 698 by 540. The AbsoluteConstraints
        // used when adding this panel override the height with 500.
        jPanelMainViewContent.setMaximumSize(new java.awt.Dimension(698, 540));
        jPanelMainViewContent.setMinimumSize(new java.awt.Dimension(698, 540));
        jPanelMainViewContent.setOpaque(false);
        jPanelMainViewContent.setPreferredSize(new java.awt.Dimension(698, 540));
        jPanelMainViewContent.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButton_generate.setFont(jButton_generate.getFont().deriveFont(jButton_generate.getFont().getSize()-3f));
        // Each of the three right-hand buttons swaps between an _N and an _H image on hover. Hover
        // text is handled separately by the mouse listeners.
        jButton_generate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/LinkGenerateExcel_N.png"))); // NOI18N
        jButton_generate.setText(LanguageBundle.getBundle().getString("Export"));
        jButton_generate.setBorderPainted(false);
        jButton_generate.setContentAreaFilled(false);
        jButton_generate.setFocusPainted(false);
        jButton_generate.setFocusable(false);
        jButton_generate.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        jButton_generate.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/LinkGenerateExcel_H.png"))); // NOI18N
        jButton_generate.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButton_generateMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jButton_generateMouseExited(evt);
            }
        });
        jButton_generate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_generateActionPerformed(evt);
            }
        });
        // The three buttons start at y 30, 100 and 170, 70 pixels apart. Each is 72 high, so
        // neighbouring buttons overlap by 2 pixels.
        jPanelMainViewContent.add(jButton_generate, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 150, 72));

        jButton_load.setFont(jButton_load.getFont().deriveFont(jButton_load.getFont().getSize()-3f));
        jButton_load.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/LinkLoadExcel_N.png"))); // NOI18N
        jButton_load.setText(LanguageBundle.getBundle().getString("Import"));
        jButton_load.setBorderPainted(false);
        jButton_load.setContentAreaFilled(false);
        jButton_load.setFocusable(false);
        jButton_load.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        jButton_load.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/LinkLoadExcel_H.png"))); // NOI18N
        jButton_load.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButton_loadMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jButton_loadMouseExited(evt);
            }
        });
        jButton_load.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_loadActionPerformed(evt);
            }
        });
        // The import button. Its short caption is placed at the same y, starting at x 160.
        jPanelMainViewContent.add(jButton_load, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 100, 150, 72));

        jButton_database.setFont(jButton_database.getFont().deriveFont(jButton_database.getFont().getSize()-3f));
        jButton_database.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/LinkDatabase_N.png"))); // NOI18N
        jButton_database.setText(LanguageBundle.getBundle().getString("COMPARE"));
        jButton_database.setBorderPainted(false);
        jButton_database.setContentAreaFilled(false);
        jButton_database.setFocusPainted(false);
        jButton_database.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        jButton_database.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/LinkDatabase_H.png"))); // NOI18N
        jButton_database.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButton_databaseMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jButton_databaseMouseExited(evt);
            }
        });
        jButton_database.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_databaseActionPerformed(evt);
            }
        });
        // The compare button. It is the lowest of the three and ends at y 242, just above the
        // horizontal separator at y 270.
        jPanelMainViewContent.add(jButton_database, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 170, 150, 72));

        jLabelDescriptionMain3.setFont(jLabelDescriptionMain3.getFont().deriveFont(jLabelDescriptionMain3.getFont().getSize()-3f));
        jLabelDescriptionMain3.setText(LanguageBundle.getBundle().getString("COMPARE_DESCRIPTION_SHORT"));
        // A one-line caption to the right of the compare button, the same size as the other two
        // captions, 530 by 72.
        jPanelMainViewContent.add(jLabelDescriptionMain3, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 170, 530, 72));

        jLabelMainDescription.setFont(jLabelMainDescription.getFont().deriveFont(jLabelMainDescription.getFont().getSize()-3f));
        // The initial text of the shared hint label, before any hover has happened.
        jLabelMainDescription.setText(LanguageBundle.getBundle().getString("MAIN_DESCRIPTION"));
        jLabelMainDescription.setToolTipText("");
        jLabelMainDescription.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // Added before jLabelDialog, and Swing paints components added earlier on top of later
        // ones. So this text appears above the frame image, whose 550 by 160 box at 30,300
        // surrounds it.
        jPanelMainViewContent.add(jLabelMainDescription, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 310, 480, 140));

        jSeparator2.setPreferredSize(new java.awt.Dimension(500, 10));
        // A full-width line at y 270 separating the buttons from the hint area. The -1 height
        // takes the 10-pixel preferred height.
        jPanelMainViewContent.add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 698, -1));

        jLabelDescriptionMain4.setFont(jLabelDescriptionMain4.getFont().deriveFont(jLabelDescriptionMain4.getFont().getSize()-3f));
        jLabelDescriptionMain4.setText(LanguageBundle.getBundle().getString("EXPORT_DESCRIPTION_SHORT"));
        jPanelMainViewContent.add(jLabelDescriptionMain4, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 30, 530, 72));

        jLabelDescriptionMain5.setFont(jLabelDescriptionMain5.getFont().deriveFont(jLabelDescriptionMain5.getFont().getSize()-3f));
        jLabelDescriptionMain5.setText(LanguageBundle.getBundle().getString("IMPORT_DESCRIPTION_SHORT"));
        jPanelMainViewContent.add(jLabelDescriptionMain5, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 100, 530, 72));

        jLabelDialog.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/Description_Frame.png"))); // NOI18N
        // The decorative frame behind the hint text. It is added after the hint label so that it
        // paints underneath it.
        jPanelMainViewContent.add(jLabelDialog, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 300, 550, 160));

        jLabeAndroidPlatform.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/android_platform.png"))); // NOI18N
        // Placed at its image's natural size, starting at x 550 and y 320 inside the content
        // panel.
        jPanelMainViewContent.add(jLabeAndroidPlatform, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 320, -1, -1));

        // The right-hand content area at 182,40. At 698 by 500 it fills the rest of the 880 by 540
        // view.
        add(jPanelMainViewContent, new org.netbeans.lib.awtextra.AbsoluteConstraints(182, 40, 698, 500));

        jLabelBg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Resource/Main/PcTool_home_bg.png"))); // NOI18N
        // Added last, so it paints behind every other child. Adding it earlier would hide the
        // panels and buttons under the background image.
        add(jLabelBg, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 540));
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAbout;
    private javax.swing.JButton jButton_database;
    private javax.swing.JButton jButton_generate;
    private javax.swing.JButton jButton_load;
    private javax.swing.JLabel jLabeAndroidPlatform;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelBg;
    private javax.swing.JLabel jLabelBg1;
    /**
     * The left column's text box. It shows either the version text or the language button's hint.
     */
    private javax.swing.JLabel jLabelDescription;
    private javax.swing.JLabel jLabelDescriptionMain3;
    private javax.swing.JLabel jLabelDescriptionMain4;
    private javax.swing.JLabel jLabelDescriptionMain5;
    private javax.swing.JLabel jLabelDialog;
    /**
     * The single lower right label that all three navigation buttons write their hover hints into.
     */
    private javax.swing.JLabel jLabelMainDescription;
    private javax.swing.JPanel jPanelMainViewContent;
    private javax.swing.JPanel jPanelMainViewContentMenu;
    private javax.swing.JPanel jPanelMainViewGroup;
    private javax.swing.JPanel jPanelMainViewGroupMenu;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    // End of variables declaration//GEN-END:variables

    private JFrameMain parent;
}
