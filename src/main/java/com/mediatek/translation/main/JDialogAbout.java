/*
 * Shows an undecorated About dialog and lets the user pick the program language. Its body text is
 * the bundle's ABOUT template formatted with ConfigFile.VERSION. The caller fills the combo box
 * through setSupportedLangs, which wraps each language code in an object whose toString gives its
 * display name, and records the index of the current language. The set button compares the
 * selection with that recorded index. On a confirmed change it maps the label back to a code,
 * saves it through ConfigFile.setLangLocale and asks the owning JFrameMain to switch language.
 * Mouse press and drag handlers move the window, since it has no native title bar.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.misc.ConfigFile;
import com.mediatek.translation.misc.LanguageBundle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * 关于对话框。
 */
public class JDialogAbout extends JDialog {

    /**
     * 当前语言。
     */
    private Locale locale = Locale.getDefault();
    /**
     * 当前选中的语言列表项的索引。
     */
    private int index = 0;
    /**
     * 鼠标第一次按下的点。
     */
    private Point firstPoint = null;

    /**
     * 构造函数。
     * @param parent 父窗体。
     * @param modal 是否是模态。
     */
    public JDialogAbout(Frame parent, boolean modal) {
        super(parent, modal);//设置对话框的所有者，并且只有是模态时父对话框屏蔽对话框
        initComponents();//初始化工具
        //设置组件的属性
        jScrollPaneAbout.getViewport().setOpaque(false);
        this.getContentPane().setBackground(Color.white);
        //居中显示
        Dimension sysSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog using the size pack() gave it, which is 489x300 from the background
        // label; on a 1920x1080 screen this yields (1920-489)/2 = 715 and (1080-300)/2 = 390.
        int DEFAULT_LOCATEX = (sysSize.width - this.getWidth()) / 2;
        int DEFAULT_LOCATEY = (sysSize.height - this.getHeight()) / 2;
        this.setLocation(DEFAULT_LOCATEX, DEFAULT_LOCATEY);
        AbstractAction escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The close handler ignores its event argument, so null is passed.
                jButtonCloseActionPerformed(null);
            }
        };
        // Escape anywhere in the dialog closes it as the close button does.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getRootPane().getActionMap().put("close", escapeAction);
        // Replaces the unformatted template set in initComponents. The version fills any format
        // specifier in the template, and a template without one is shown as it is.
        jTextAreaAbout.setText(String.format(LanguageBundle.getBundle().getString("ABOUT"), ConfigFile.VERSION));
    }

    private void initComponents() {
        jLabelIcon1 = new JLabel();
        jLabelChooseLang = new JLabel();
        jSeparator = new JSeparator();
        jButtonClose = new JButton();
        jLabelTitle = new JLabel();
        jScrollPaneAbout = new JScrollPane();
        jTextAreaAbout = new JTextArea();
        jComboBoxLang = new JComboBox<>();
        jButtonSetLang = new JButton();
        jLabelTitleBg = new JLabel();
        jLabelBg = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Must run before pack(), which makes the dialog displayable. With no decorations there is
        // no native title bar or close box, hence the drag handlers and the custom close button.
        setUndecorated(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                formMouseDragged(evt);
            }
        });
        // Every child gets fixed x, y, width and height constraints, and pack() sizes the dialog
        // to the furthest extent of those bounds.
        getContentPane().setLayout(new AbsoluteLayout());

        jLabelIcon1.setFont(new Font("微软雅黑", 0, 12)); // NOI18N
        jLabelIcon1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelIcon1.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/DialogIcon.png"))); // NOI18N
        getContentPane().add(jLabelIcon1, new AbsoluteConstraints(0, 0, 32, 32));

        jLabelChooseLang.setFont(jLabelChooseLang.getFont().deriveFont(jLabelChooseLang.getFont().getSize() - 3f));
        jLabelChooseLang.setText(LanguageBundle.getBundle().getString("SelectLanguage")); // NOI18N
        getContentPane().add(jLabelChooseLang, new AbsoluteConstraints(10, 50, 130, 40));
        getContentPane().add(jSeparator, new AbsoluteConstraints(1, 32, 487, 2));

        jButtonClose.setFont(new Font("微软雅黑", 0, 12)); // NOI18N
        jButtonClose.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/CloseWindowN.png"))); // NOI18N
        jButtonClose.setToolTipText(LanguageBundle.getBundle().getString("Close")); // NOI18N
        jButtonClose.setBorder(null);
        jButtonClose.setBorderPainted(false);
        jButtonClose.setContentAreaFilled(false);
        jButtonClose.setDisabledIcon(new ImageIcon(getClass().getResource("/Resource/Common/CloseWindowD.png"))); // NOI18N
        jButtonClose.setFocusPainted(false);
        jButtonClose.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Common/CloseWindowP.png"))); // NOI18N
        jButtonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        getContentPane().add(jButtonClose, new AbsoluteConstraints(457, 0, 32, 32));

        // Bold while keeping the existing style bits, and one point smaller.
        jLabelTitle.setFont(jLabelTitle.getFont().deriveFont(jLabelTitle.getFont().getStyle() | Font.BOLD, jLabelTitle.getFont().getSize() - 1));
        jLabelTitle.setText(LanguageBundle.getBundle().getString("About")); // NOI18N
        getContentPane().add(jLabelTitle, new AbsoluteConstraints(40, 0, 410, 32));

        jScrollPaneAbout.setOpaque(false);

        jTextAreaAbout.setEditable(false);
        jTextAreaAbout.setColumns(20);
        jTextAreaAbout.setFont(jTextAreaAbout.getFont().deriveFont(jTextAreaAbout.getFont().getSize() + 5f));
        jTextAreaAbout.setLineWrap(true);
        jTextAreaAbout.setRows(5);
        // This is only a placeholder; the constructor overwrites it with the version-formatted
        // text.
        jTextAreaAbout.setText(LanguageBundle.getBundle().getString("ABOUT")); // NOI18N
        jTextAreaAbout.setBorder(null);
        jTextAreaAbout.setOpaque(false);
        jScrollPaneAbout.setViewportView(jTextAreaAbout);

        getContentPane().add(jScrollPaneAbout, new AbsoluteConstraints(10, 104, 470, 190));
        getContentPane().add(jComboBoxLang, new AbsoluteConstraints(150, 60, 240, 28));

        jButtonSetLang.setFont(jButtonSetLang.getFont().deriveFont(jButtonSetLang.getFont().getSize() - 3f));
        jButtonSetLang.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28N.png"))); // NOI18N
        jButtonSetLang.setText(LanguageBundle.getBundle().getString("Setting")); // NOI18N
        jButtonSetLang.setBorder(null);
        jButtonSetLang.setBorderPainted(false);
        jButtonSetLang.setContentAreaFilled(false);
        jButtonSetLang.setFocusPainted(false);
        jButtonSetLang.setFocusable(false);
        jButtonSetLang.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonSetLang.setPressedIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28P.png"))); // NOI18N
        jButtonSetLang.setRolloverIcon(new ImageIcon(getClass().getResource("/Resource/Common/Btn80_28H.png"))); // NOI18N
        jButtonSetLang.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonSetLangActionPerformed(evt);
            }
        });
        getContentPane().add(jButtonSetLang, new AbsoluteConstraints(400, 60, 80, 28));

        jLabelTitleBg.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/titleBg.png"))); // NOI18N
        // The two background labels are added last because Swing paints children with lower
        // indices on top; added earlier, they would cover the controls.
        getContentPane().add(jLabelTitleBg, new AbsoluteConstraints(1, 1, 487, 31));

        jLabelBg.setFont(jLabelBg.getFont().deriveFont(jLabelBg.getFont().getSize() - 3f));
        jLabelBg.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/DialogBg.png"))); // NOI18N
        jLabelBg.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jLabelBg.setOpaque(true);
        getContentPane().add(jLabelBg, new AbsoluteConstraints(0, 0, 489, 300));

        pack();
    }

    /**
     * 设置支持语言的列表。
     * @param langs 支持的语言数组。
     * @param selectedLang 当前选中的语言。
     */
    public void setSupportedLangs(String[] langs, String selectedLang) {
        //将支持的语言列表加入到组合框中
        for (int i = 0; i < langs.length; i++) {
            // The combo box shows each item through its toString, so the wrapper from makeObj
            // decides the visible text.
            jComboBoxLang.addItem(makeObj(langs[i]));
            //找到当前选中的语言
            if (selectedLang.equalsIgnoreCase(langs[i])) {
                // The match ignores case and the last match wins; if nothing matches, index keeps
                // its previous value (0 on the first call). For example, langs {"zh_cn","en_us"}
                // with "EN_US" gives index 1. langs must not be empty, because JComboBox rejects
                // selecting index 0 in an empty list.
                index = i;
            }
        }
        //设置当前选中的语言
        jComboBoxLang.setSelectedIndex(index);
    }

    /**
     * 生成以本地语言描述显示的列表项。
     * @param item 字符串形式的语言描述。
     */
    private Object makeObj(final String item) {
        // toString is computed again on every call, so each render reruns mapStringToLocalLang,
        // including its update of the locale field.
        return new Object() {

            @Override
            public String toString() {
                return mapStringToLocalLang(item);
            }
        };
    }

    /**
     * 将资源文件中语言的描述转换为当前语言。
     * @param item 要转换的语言描述。
     * @return 返回当前语言的该语言描述。
     */
    private String mapStringToLocalLang(String item) {
        // Known codes also set the locale field. For example, "ZH_TW" takes the second branch,
        // sets Locale.TAIWAN and returns the Traditional Chinese label.
        if (item.equalsIgnoreCase("zh_cn")) {
            locale = Locale.CHINA;
            return "中文（简体）";
        } else if (item.equalsIgnoreCase("zh_tw")) {
            locale = Locale.TAIWAN;
            return "中文（繁體）";
        } else if (item.equalsIgnoreCase("en_us")) {
            locale = Locale.US;
            return "English (US)";
        } else {
            // Any other code yields the display name of the locale the field holds: the JVM
            // default at first, and after that the locale of the last known code mapped.
            return locale.getDisplayName();
        }
    }

    /**
     * 将当前语言的描述转换为资源文件的描述。
     * @param item 要转换的描述。
     * @return 返回资源文件中语言的该描述。
     */
    private String mapLocalLangToString(String item) {
        // Reverses mapStringToLocalLang for its three fixed labels, returning lower-case codes;
        // any other label falls back to the locale field's display name.
        if (item.equalsIgnoreCase("中文（简体）")) {
            return "zh_cn";
        } else if (item.equalsIgnoreCase("中文（繁體）")) {
            return "zh_tw";
        } else if (item.equalsIgnoreCase("English (US)")) {
            return "en_us";
        } else {
            return locale.getDisplayName();
        }
    }

    /**
     * 处理“设置”按钮按下事件。
     * @param evt 事件。
     */
    private void jButtonSetLangActionPerformed(ActionEvent evt) {
        //选中的语言是否有变化
        if (jComboBoxLang.getSelectedIndex() != index) {
            //显示选项对话框
            final JDialogOption optionPane = new JDialogOption(null, true);
            // Only a changed selection asks for confirmation. On OK, the selected label is mapped
            // back and saved, this dialog is hidden rather than disposed, and the owner switches
            // language; the owner must be a JFrameMain for the cast to succeed.
            optionPane.setMessageType(JDialogOption.QUESTION_MESSAGE);
            optionPane.setOptionType(JDialogOption.OK_CANCEL_OPTION);
            optionPane.setMessage(LanguageBundle.getBundle().getString("Main_SetLangTip"));
            optionPane.setTitleStr(optionPane.QUESTION_STRING);
            // The return code is read right after setVisible returns, which relies on the question
            // dialog being modal (second constructor argument true). Any answer other than OK
            // leaves this dialog open.
            optionPane.setVisible(true);
            //如果按了确定
            if (JDialogOption.OK_OPTION == optionPane.getReturnCode()) {
                //更改配置文件
                ConfigFile.setLangLocale(mapLocalLangToString(jComboBoxLang.getSelectedItem().toString()));
                //隐藏对话框
                this.setVisible(false);
                //改变程序的语言
                ((JFrameMain) (this.getParent())).switchLanguage();
            }
        } else {
            // An unchanged selection just closes the dialog.
            dispose();
        }
    }

    /**
     * 关闭窗体。
     * @param evt 事件。
     */
    private void jButtonCloseActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * 窗口随鼠标拖动而移动。
     * @param evt 事件。
     */
    private void formMouseDragged(MouseEvent evt) {
        Point location = getLocation();//当前窗体位置
        // Event coordinates are relative to the dialog, which moves with each drag, so the pressed
        // point stays under the cursor. Pressed at (100,10), a drag to (105,12) shifts the window
        // by (+5,+2).
        setLocation(location.x + (evt.getX() - firstPoint.x), location.y + (evt.getY() - firstPoint.y));//坐标变换
    }

    /**
     * 记录第一次按下的点。
     * @param evt 事件。
     */
    private void formMousePressed(MouseEvent evt) {
        // Kept in dialog coordinates as the anchor for later drag events.
        firstPoint = evt.getPoint();
    }

    //变量声明 
    private JButton jButtonClose;
    private JButton jButtonSetLang;
    /**
     * Raw type; it holds the wrapper objects built by makeObj, not the code strings.
     */
    private JComboBox jComboBoxLang;
    private JLabel jLabelBg;
    private JLabel jLabelChooseLang;
    private JLabel jLabelIcon1;
    private JLabel jLabelTitle;
    private JLabel jLabelTitleBg;
    private JScrollPane jScrollPaneAbout;
    private JSeparator jSeparator;
    private JTextArea jTextAreaAbout;
    // 变量声明结束 
}
