/*
 * A modal, undecorated Swing dialog that shows an icon, a title bar label, a message and some of
 * four Yes/No/OK/Cancel buttons, and reports the user's choice as an int code. Each static show
 * helper creates one instance and calls setMessageType, setOptionType, setMessage and setTitleStr
 * on it. It then calls setVisible(true), which blocks because the dialog is modal, and reads
 * getReturnCode once a button, the close button or Escape has stored a code and disposed the
 * window. The dialog has no system frame, so a mouse press handler and a drag handler share
 * firstPoint to let the user move it.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.misc.LanguageBundle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteLayout;

public class JDialogOption extends JDialog {

    /**
     * Each instance loads all four icons from the classpath when it is built. setMessageType picks
     * the one to show.
     */
    private final ImageIcon warningIcon = new ImageIcon(getClass().getResource("/Resource/Common/warning.png"));
    private final ImageIcon errorIcon = new ImageIcon(getClass().getResource("/Resource/Common/error.png"));
    private final ImageIcon tipIcon = new ImageIcon(getClass().getResource("/Resource/Common/info.png"));
    private final ImageIcon questionIcon = new ImageIcon(getClass().getResource("/Resource/Common/ask.png"));

    /**
     * Message type codes read by setMessageType. Any value other than 1 to 4 shows no icon.
     */
    public static final int WARNING_MESSAGE = 1;
    public static final int ERROR_MESSAGE = 2;
    public static final int TIP_MESSAGE = 3;
    public static final int QUESTION_MESSAGE = 4;

    /**
     * These codes have two roles. YES_NO_OPTION, OK_CANCEL_OPTION, CONFIRM_OPTION and
     * YES_NO_CANCEL_OPTION (1, 4, 7, 8) select a button layout in setOptionType. YES_OPTION,
     * NO_OPTION, OK_OPTION and CANCEL_OPTION (2, 3, 5, 6) are the return codes the button handlers
     * store. The two sets share no value.
     */
    public static final int YES_NO_OPTION = 1;
    public static final int YES_OPTION = 2;
    public static final int NO_OPTION = 3;
    public static final int OK_CANCEL_OPTION = 4;
    public static final int OK_OPTION = 5;
    public static final int CANCEL_OPTION = 6;
    public static final int CONFIRM_OPTION = 7;
    public static final int YES_NO_CANCEL_OPTION = 8;
    /**
     * These are instance fields, not static ones. They are looked up in the language bundle each
     * time a dialog is built, so the helpers read them from the new instance to use as the title.
     */
    public final String ERROR_STRING = LanguageBundle.getBundle().getString("Error");
    public final String WARNING_STRING = LanguageBundle.getBundle().getString("Warning");
    public final String QUESTION_STRING = LanguageBundle.getBundle().getString("Confirm");
    public final String TIP_STRING = LanguageBundle.getBundle().getString("Message");

    private int messageType;
    private int optionType;
    private String titleStr;
    private String message;
    /**
     * Starts at 0, which matches no option constant. Only the button handlers and the Escape
     * action set it, just before they dispose the dialog.
     */
    private int returnCode;
    /**
     * Stays null until the first mouse press, so a drag before any press does not move the window.
     */
    private Point firstPoint=null;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The width comes from the message label's font metrics and is compared with the label's
     * current width, which the layout fixes at 290 pixels once the constructor has packed the
     * dialog. For example, text measuring 350 pixels is wrapped as <html><body>…</body></html>, so
     * the label breaks it into lines inside its 290x100 area. Text measuring 200 pixels is set as
     * it is.
     */
    public void setMessage(String message) {
        this.message = message;
        FontMetrics messageMetrics =
                jLabelMessage1.getFontMetrics(jLabelMessage1.getFont());
        String formatMessage = "";
        // Wrap long messages in HTML so the label breaks them into lines
        if (messageMetrics.stringWidth(message) > jLabelMessage1.getWidth()) {
            formatMessage = formatMessage + "<html><body>";
            formatMessage = formatMessage + message;
            formatMessage = formatMessage + "</body></html>";
        } else {
            formatMessage = message;
        }
        jLabelMessage1.setText(formatMessage);
    }


    public String getTitleStr() {
        return titleStr;
    }

    /**
     * The window is undecorated, so this label in the drawn title bar is the only visible title.
     */
    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        jLabelTitle.setText(titleStr);
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Any unknown type clears the icon, so the 48x48 icon area stays empty.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
        switch (messageType) {
            case WARNING_MESSAGE:
                jLabelIcon.setIcon(warningIcon);
                break;
            case ERROR_MESSAGE:
                jLabelIcon.setIcon(errorIcon);
                break;
            case TIP_MESSAGE:
                jLabelIcon.setIcon(tipIcon);
                break;
            case QUESTION_MESSAGE:
                jLabelIcon.setIcon(questionIcon);
                break;

            default:
                jLabelIcon.setIcon(null);
                break;
        }
    }

    public int getOptionType() {
        return optionType;
    }

    /**
     * Only the four layout codes change the buttons. Any other value, including return codes such
     * as OK_OPTION, leaves the buttons as they were. Right after construction that means all four
     * buttons are visible.
     */
    public void setOptionType(int optionType) {
        this.optionType = optionType;
        switch (optionType) {
            case YES_NO_OPTION:
                showYesNo();
                break;
            case OK_CANCEL_OPTION:
                showOKCancel();
                break;
            case CONFIRM_OPTION:
                showConfirm();
                break;
            case YES_NO_CANCEL_OPTION:
                showYesNoCancel();
                break;
            default:
                break;
        }//end of switch (optionType) {
    }

    /**
     * Each layout method sets the visibility of all four buttons, so a later call fully replaces
     * an earlier layout. The button panel keeps JPanel's default FlowLayout, so hidden buttons
     * take no room and the visible ones are centered.
     */
    private void showYesNo() {
        jButtonYes.setVisible(true);
        jButtonNo.setVisible(true);
        jButtonOK.setVisible(false);
        jButtonCancel.setVisible(false);
    }

    private void showOKCancel() {
        jButtonYes.setVisible(false);
        jButtonNo.setVisible(false);
        jButtonOK.setVisible(true);
        jButtonCancel.setVisible(true);
    }

    /**
     * Only OK is shown. The user can answer with OK_OPTION, or with CANCEL_OPTION through Escape
     * or the close button.
     */
    private void showConfirm() {
        jButtonYes.setVisible(false);
        jButtonNo.setVisible(false);
        jButtonOK.setVisible(true);
        jButtonCancel.setVisible(false);
    }

    private void showYesNoCancel() {
        jButtonYes.setVisible(true);
        jButtonNo.setVisible(true);
        jButtonOK.setVisible(false);
        jButtonCancel.setVisible(true);
    }

    /**
     * Shows the error icon with only an OK button. The result is OK_OPTION when OK is clicked, or
     * CANCEL_OPTION on Escape or the close button.
     */
    public static int showErrorMessage(JFrame parent, String text) {
        JDialogOption optionPane;
        optionPane = new JDialogOption(parent, true);
        optionPane.setMessageType(JDialogOption.ERROR_MESSAGE);
        optionPane.setOptionType(JDialogOption.CONFIRM_OPTION);
        optionPane.setMessage(text);
        optionPane.setTitleStr(optionPane.ERROR_STRING);
        // setVisible(true) returns only after a handler has disposed this modal dialog, so the
        // return code read next has already been stored.
        optionPane.setVisible(true);
        return optionPane.getReturnCode();
    }

    public static int showWarningMessage(JFrame parent, String text) {
        JDialogOption optionPane;
        optionPane = new JDialogOption(parent, true);
        optionPane.setMessageType(JDialogOption.WARNING_MESSAGE);
        optionPane.setOptionType(JDialogOption.CONFIRM_OPTION);
        optionPane.setMessage(text);
        optionPane.setTitleStr(optionPane.WARNING_STRING);
        optionPane.setVisible(true);
        return optionPane.getReturnCode();
    }

    public static int showTipMessage(JFrame parent, String text) {
        JDialogOption optionPane;
        optionPane = new JDialogOption(parent, true);
        optionPane.setMessageType(JDialogOption.TIP_MESSAGE);
        optionPane.setOptionType(JDialogOption.CONFIRM_OPTION);
        optionPane.setMessage(text);
        optionPane.setTitleStr(optionPane.TIP_STRING);
        optionPane.setVisible(true);
        return optionPane.getReturnCode();
    }

    /**
     * Shows the question icon with OK and Cancel. Clicking Cancel, pressing Escape or clicking the
     * close button all return CANCEL_OPTION, so the caller cannot tell them apart.
     */
    public static int showConfirmMessage(JFrame parent, String text) {
        JDialogOption optionPane;
        optionPane = new JDialogOption(parent, true);
        optionPane.setMessageType(JDialogOption.QUESTION_MESSAGE);
        optionPane.setOptionType(JDialogOption.OK_CANCEL_OPTION);
        optionPane.setMessage(text);
        optionPane.setTitleStr(optionPane.QUESTION_STRING);
        optionPane.setVisible(true);
        return optionPane.getReturnCode();
    }

    /**
     * Closing this dialog with Escape or the close button returns CANCEL_OPTION, not NO_OPTION. A
     * caller that only tests for NO_OPTION therefore misses a close.
     */
    public static int showYesNoMessage(JFrame parent, String text) {
        JDialogOption optionPane;
        optionPane = new JDialogOption(parent, true);
        optionPane.setMessageType(JDialogOption.QUESTION_MESSAGE);
        optionPane.setOptionType(JDialogOption.YES_NO_OPTION);
        optionPane.setMessage(text);
        optionPane.setTitleStr(optionPane.QUESTION_STRING);
        optionPane.setVisible(true);
        return optionPane.getReturnCode();
    }

    /**
     * Shows three buttons. Clicking Cancel and closing the window give the same CANCEL_OPTION.
     */
    public static int showYesNoCancelMessage(JFrame parent, String text) {
        JDialogOption optionPane;
        optionPane = new JDialogOption(parent, true);
        optionPane.setMessageType(JDialogOption.QUESTION_MESSAGE);
        optionPane.setOptionType(JDialogOption.YES_NO_CANCEL_OPTION);
        optionPane.setMessage(text);
        optionPane.setTitleStr(optionPane.QUESTION_STRING);
        optionPane.setVisible(true);
        return optionPane.getReturnCode();
    }


    /**
     * initComponents packs the dialog to 400x200, the largest extent among its absolute
     * constraints, before the centering below reads getWidth and getHeight. The dialog is centered
     * on the screen, not on the parent: on a 1920x1080 screen it lands at ((1920-400)/2,
     * (1080-200)/2), which is (760, 440).
     */
    public JDialogOption(JFrame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        Dimension sysSize = Toolkit.getDefaultToolkit().getScreenSize();
        int DEFAULT_LOCATEX = (sysSize.width - this.getWidth()) / 2;
        int DEFAULT_LOCATEY = (sysSize.height - this.getHeight()) / 2;
        this.setLocation(DEFAULT_LOCATEX, DEFAULT_LOCATEY);

        Action escapAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // The close handler does not use its event, so passing null is enough. Escape
                // therefore gives CANCEL_OPTION, as the close button does.
                jButtonCloseActionPerformed(null);
            }
        };
        // Escape anywhere in the dialog closes it as the close button does.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        // The key binding is on the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape works
        // whichever child component has focus.
        getRootPane().getActionMap().put("close", escapAction);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabelTitleIcon = new JLabel();
        jLabelTitle = new JLabel();
        jButtonClose = new JButton();
        jLabelTitleBg = new JLabel();
        jLabelIcon = new JLabel();
        jLabelMessage1 = new JLabel();
        jPanelButtons = new JPanel();
        jButtonYes = new JButton();
        jButtonNo = new JButton();
        jButtonOK = new JButton();
        jButtonCancel = new JButton();
        jSeparator = new JSeparator();
        jLabelBg = new JLabel();

        // Without a frame there is no system close control. The dialog closes only through its own
        // handlers, each of which calls dispose.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        // The dialog is undecorated, so it is moved by dragging its body
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        // The drag handler moves the window by the offset from the point recorded in the press
        // handler.
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });
        // Every component is placed at a fixed x, y, width and height. Swing paints components
        // added earlier on top of those added later, so both background labels are added after the
        // components that sit over them.
        getContentPane().setLayout(new AbsoluteLayout());

        jLabelTitleIcon.setFont(new Font("微软雅黑", 0, 12));
        jLabelTitleIcon.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTitleIcon.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/DialogIcon.png")));
        getContentPane().add(jLabelTitleIcon, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 32, 32));

        // The title is bold and one point smaller than the default label font.
        jLabelTitle.setFont(jLabelTitle.getFont().deriveFont(jLabelTitle.getFont().getStyle() | Font.BOLD,jLabelTitle.getFont().getSize() -1));
        getContentPane().add(jLabelTitle, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 0, 320, 32));

        jButtonClose.setFont(new Font("微软雅黑", 0, 12));
        jButtonClose.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/CloseWindowN.png")));
        jButtonClose.setToolTipText(LanguageBundle.getBundle().getString("Close"));
        jButtonClose.setBorder(null);
        jButtonClose.setBorderPainted(false);
        jButtonClose.setContentAreaFilled(false);
        jButtonClose.setDisabledIcon(new ImageIcon(getClass().getResource("/Resource/Common/CloseWindowD.png")));
        jButtonClose.setFocusPainted(false);
        jButtonClose.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Common/CloseWindowP.png")));
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        getContentPane().add(jButtonClose, new org.netbeans.lib.awtextra.AbsoluteConstraints(368, 0, 32, 32));

        jLabelTitleBg.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/titleBg.png")));
        getContentPane().add(jLabelTitleBg, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 1, 398, 31));

        jLabelIcon.setFont(new Font("微软雅黑", 0, 12));
        getContentPane().add(jLabelIcon, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 66, 48, 48));

        // The message label is one point smaller than the default. Its 290-pixel width in the
        // constraint below is the width setMessage uses to decide whether to wrap the text.
        jLabelMessage1.setFont(jLabelMessage1.getFont().deriveFont(jLabelMessage1.getFont().getSize() -1f));
        jLabelMessage1.setFocusable(false);
        jLabelMessage1.setPreferredSize(new Dimension(290, 20));
        getContentPane().add(jLabelMessage1, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 40, 290, 100));

        jPanelButtons.setOpaque(false);

        // The text is three points smaller and centered over an 80x28 button image. Separate
        // images for the pressed and rollover states replace the painted border and fill.
        jButtonYes.setFont(jButtonYes.getFont().deriveFont(jButtonYes.getFont().getSize() -3f));
        jButtonYes.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28N.png")));
        jButtonYes.setText(LanguageBundle.getBundle().getString("Yes"));
        jButtonYes.setBorder(null);
        jButtonYes.setBorderPainted(false);
        jButtonYes.setContentAreaFilled(false);
        jButtonYes.setFocusPainted(false);

        jButtonYes.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonYes.setMaximumSize(new java.awt.Dimension(80, 32));
        jButtonYes.setMinimumSize(new java.awt.Dimension(80, 32));
        jButtonYes.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28P.png")));
        jButtonYes.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28H.png")));
        jButtonYes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonYesActionPerformed(evt);
            }
        });
        jPanelButtons.add(jButtonYes);

        jButtonNo.setFont(jButtonNo.getFont().deriveFont(jButtonNo.getFont().getSize() -3f));
        jButtonNo.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28N.png")));
        jButtonNo.setText(LanguageBundle.getBundle().getString("No"));
        jButtonNo.setBorder(null);
        jButtonNo.setBorderPainted(false);
        jButtonNo.setContentAreaFilled(false);
        jButtonNo.setFocusPainted(false);

        jButtonNo.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNo.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28P.png")));
        jButtonNo.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28H.png")));
        jButtonNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNoActionPerformed(evt);
            }
        });
        jPanelButtons.add(jButtonNo);

        jButtonOK.setFont(jButtonOK.getFont().deriveFont(jButtonOK.getFont().getSize() -3f));
        jButtonOK.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28N.png")));
        jButtonOK.setText(LanguageBundle.getBundle().getString("OK"));
        jButtonOK.setBorder(null);
        jButtonOK.setBorderPainted(false);
        jButtonOK.setContentAreaFilled(false);
        // Unlike the other buttons, OK cannot take keyboard focus. The other buttons can take
        // focus but draw no focus mark.
        jButtonOK.setFocusable(false);
        jButtonOK.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonOK.setMaximumSize(new java.awt.Dimension(80, 28));
        jButtonOK.setMinimumSize(new java.awt.Dimension(80, 28));
        jButtonOK.setPreferredSize(new java.awt.Dimension(80, 28));
        jButtonOK.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28P.png")));
        jButtonOK.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28H.png")));
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        jPanelButtons.add(jButtonOK);

        jButtonCancel.setFont(jButtonCancel.getFont().deriveFont(jButtonCancel.getFont().getSize() -3f));
        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28N.png")));
        jButtonCancel.setText(LanguageBundle.getBundle().getString("Cancel"));
        jButtonCancel.setBorder(null);
        jButtonCancel.setBorderPainted(false);
        jButtonCancel.setContentAreaFilled(false);
        jButtonCancel.setFocusPainted(false);
        jButtonCancel.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonCancel.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28P.png")));
        jButtonCancel.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28H.png")));
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanelButtons.add(jButtonCancel);

        // The 350x36 button strip sits under the message area at y=150. It contains only the
        // buttons that setOptionType left visible.
        getContentPane().add(jPanelButtons, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 150, 350, 36));
        // The separator draws the line under the 32-pixel title bar.
        getContentPane().add(jSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 32, 398, 2));

        jLabelBg.setFont(new Font("微软雅黑", 0, 12));
        jLabelBg.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/DialogBg.png")));
        // A 1-pixel black rounded line border draws the window edge, since there is no system
        // frame.
        jLabelBg.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        getContentPane().add(jLabelBg, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 400, 200));

        // pack sizes the window to 400x200 from the layout constraints. The constructor's
        // centering and setMessage's width test both depend on this sizing.
        pack();
    }

    /**
     * The close button stores the same CANCEL_OPTION as the Cancel button and Escape.
     */
    private void jButtonCloseActionPerformed(ActionEvent evt) {
        setReturnCode(CANCEL_OPTION);
        dispose();
    }

    /**
     * Each handler stores its code before calling dispose, so the blocked setVisible call in a
     * show helper returns with the code already set.
     */
    private void jButtonYesActionPerformed(ActionEvent evt) {
        setReturnCode(YES_OPTION);
        dispose();
    }

    private void jButtonNoActionPerformed(ActionEvent evt) {
        setReturnCode(NO_OPTION);
        dispose();
    }

    private void jButtonOKActionPerformed(ActionEvent evt) {
        setReturnCode(OK_OPTION);
        dispose();
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        setReturnCode(CANCEL_OPTION);
        dispose();
    }

    /**
     * Event coordinates are relative to the dialog. Because the dialog moves on every drag event,
     * the cursor stays over the pressed point. For example, with a press at (100, 10) and a drag
     * to (105, 12), the window moves 5 pixels right and 2 down, and the cursor is again at (100,
     * 10) in dialog coordinates.
     */
    private void formMouseDragged(java.awt.event.MouseEvent evt) {
        if (firstPoint!=null){
            Point location=getLocation();
            setLocation(location.x+(evt.getX()-firstPoint.x),location.y+(evt.getY()-firstPoint.y));
        }
    }

    /**
     * Records the press point in dialog coordinates. Drag offsets are measured from this point.
     */
    private void formMousePressed(java.awt.event.MouseEvent evt) {
        firstPoint=evt.getPoint();
    }


    // Variables declaration
    private JButton jButtonCancel;
    private JButton jButtonClose;
    private JButton jButtonNo;
    private JButton jButtonOK;
    private JButton jButtonYes;
    private JLabel jLabelBg;
    private JLabel jLabelIcon;
    /**
     * setMessage writes this label's text after checking the text's width against the label's
     * laid-out width.
     */
    private JLabel jLabelMessage1;
    private JLabel jLabelTitle;
    private JLabel jLabelTitleBg;
    private JLabel jLabelTitleIcon;
    /**
     * A transparent panel, so the dialog's background image shows behind the buttons.
     */
    private JPanel jPanelButtons;
    private JSeparator jSeparator;
    // End of variables declaration

}
