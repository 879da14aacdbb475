/*
 * Shows export progress in an undecorated dialog and, once the caller reports completion, lets the
 * user open the exported file. The constructor sets a total of 100. initStatus then fills the
 * title, info and button text, stores the target path, resets progress to 0 and disables the done
 * button. The caller feeds updateProgress, which drives both the bar panel and the percent label,
 * and then calls finish to fill the bar and enable the button. That button's handler hides the
 * dialog and opens the target file through java.awt.Desktop, and mouse press and drag move the
 * window.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.misc.LanguageBundle;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * 导出进度对话框。
 */
public class JDialogExport extends JDialog {

    /**
     * 鼠标第一次按下的点。
     */
    private Point firstPoint = null;

    /**
     * The path the done button opens; while it is null, the button opens nothing.
     */
    private String targetFile;

    private JButton jButtonClose;
    private JButton jButtonDone;
    private JLabel jLabelBackground;
    private JLabel jLabelIcon;
    private JLabel jLabelInfo;
    private JLabel jLabelPercents;
    private JLabel jLabelProgress;
    private JLabel jLabelTitle;
    private JLabel jLabelTitleBg;
    private JPanelBigProgress jPanelBigProgress;
    private JSeparator jSeparator;

    /**
     * 构造函数。
     * @param parent 父窗体。
     * @param modal 是否是模态对话框。
     */
    public JDialogExport(JFrame parent, boolean modal) {
        super(parent, modal);//设置对话框的所有者，并且只有是模态时父对话框屏蔽对话框
        initComponents();//初始化工具
        //设置组件的属性
        setBarMax(100);
        //居中显示
        Dimension sysSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog using the 489x300 size that pack() derives from the background label;
        // a 1280x800 screen gives (395, 250).
        int DEFAULT_LOCATEX = (sysSize.width - this.getWidth()) / 2;
        int DEFAULT_LOCATEY = (sysSize.height - this.getHeight()) / 2;
        this.setLocation(DEFAULT_LOCATEX, DEFAULT_LOCATEY);
    }

    /**
     * Resets the dialog for a new export. The info string goes to both the info and progress
     * labels, and the button is disabled again, so a reused dialog cannot open a file before
     * finish.
     */
    public void initStatus(String title, String info, String buttonText, String target) {
        setTitleText(title);
        setInfo(info);
        setProgressInfo(info);
        setButtonText(buttonText);
        setTargetFile(target);
        updateProgress(0);
        jButtonDone.setEnabled(false);
    }

    private void initComponents() {
        jButtonClose = new JButton();
        jLabelIcon = new JLabel();
        jSeparator = new JSeparator();
        jLabelTitle = new JLabel();
        jLabelInfo = new JLabel();
        jLabelTitleBg = new JLabel();
        jLabelPercents = new JLabel();
        jPanelBigProgress = new JPanelBigProgress();
        jLabelProgress = new JLabel();
        jButtonDone = new JButton();
        jLabelBackground = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Must precede pack(), which makes the dialog displayable; with no native title bar, the
        // drag handlers and the custom close button take its place.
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
        getContentPane().setLayout(new AbsoluteLayout());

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
        getContentPane().add(jButtonClose, new AbsoluteConstraints(450, 0, 32, 32));

        jLabelIcon.setFont(new Font("微软雅黑", 0, 12)); // NOI18N
        jLabelIcon.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelIcon.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/DialogIcon.png"))); // NOI18N
        getContentPane().add(jLabelIcon, new AbsoluteConstraints(0, 0, 32, 32));
        getContentPane().add(jSeparator, new AbsoluteConstraints(1, 32, 487, 2));

        jLabelTitle.setFont(jLabelTitle.getFont().deriveFont(jLabelTitle.getFont().getStyle() | Font.BOLD, jLabelTitle.getFont().getSize() - 1));
        getContentPane().add(jLabelTitle, new AbsoluteConstraints(40, 0, 410, 32));

        jLabelInfo.setFont(jLabelInfo.getFont().deriveFont(jLabelInfo.getFont().getSize() - 3f));
        jLabelInfo.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelInfo.setHorizontalTextPosition(SwingConstants.CENTER);
        getContentPane().add(jLabelInfo, new AbsoluteConstraints(40, 70, 420, 40));

        jLabelTitleBg.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/titleBg.png"))); // NOI18N
        getContentPane().add(jLabelTitleBg, new AbsoluteConstraints(1, 1, 487, 31));

        jLabelPercents.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelPercents.setText("0%");
        // The percent label lies over the bar's area and is added before it; since Swing paints
        // lower-index children on top, the text shows over the bar.
        getContentPane().add(jLabelPercents, new AbsoluteConstraints(210, 170, 60, 30));
        // -1 width and height let the panel take its preferred size.
        getContentPane().add(jPanelBigProgress, new AbsoluteConstraints(20, 170, -1, -1));

        jLabelProgress.setFont(jLabelProgress.getFont().deriveFont(jLabelProgress.getFont().getSize() - 3f));
        jLabelProgress.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jLabelProgress, new AbsoluteConstraints(30, 110, 430, 30));

        jButtonDone.setFont(jButtonDone.getFont().deriveFont(jButtonDone.getFont().getSize() - 3f));
        // A default that initStatus overwrites through setButtonText.
        jButtonDone.setText(LanguageBundle.getBundle().getString("EXPORT_COMPLETE"));
        jButtonDone.setEnabled(false);
        jButtonDone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        getContentPane().add(jButtonDone, new AbsoluteConstraints(180, 240, 130, 30));

        jLabelBackground.setFont(new Font("微软雅黑", 0, 12));
        jLabelBackground.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelBackground.setIcon(new ImageIcon(getClass().getResource("/Resource/Common/DialogBg.png"))); // NOI18N
        jLabelBackground.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        // Added last so that it lies beneath every control.
        getContentPane().add(jLabelBackground, new AbsoluteConstraints(0, 0, 489, 300));

        pack();
    }

    /**
     * 窗体随鼠标拖动而移动。
     * @param evt 事件。
     */
    private void formMouseDragged(MouseEvent evt) {
        // Drags are ignored until a press has recorded the anchor. Each drag shifts the window by
        // the cursor's offset from that point, which stays under the cursor because the window
        // moves with it.
        if (firstPoint != null) {
            Point location = getLocation();//当前窗体位置
            setLocation(location.x + (evt.getX() - firstPoint.x), location.y + (evt.getY() - firstPoint.y));
        }
    }

    /**
     * 记录鼠标按下的点，供拖动窗口使用。
     * @param evt 事件。
     */
    private void formMousePressed(MouseEvent evt) {
        firstPoint = evt.getPoint();//记录第一次按下的点
    }

    /**
     * 关闭窗口事件处理。
     * @param evt 事件。
     */
    private void jButtonCloseActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * 点击“导出完成”按钮后的动作。打开导出的文件。
     * @param evt 事件。
     */
    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {
        //隐藏窗口
        setVisible(false);
        // A missing file, or a platform without desktop support, is logged like a failed open.
        if (targetFile != null) {
            // The dialog is hidden rather than disposed, and Desktop.open hands the file to the
            // platform's default application for it.
            try {
                //打开导出的文件
                Desktop.getDesktop().open(new File(targetFile));
            } catch (IOException | IllegalArgumentException | UnsupportedOperationException ex) {
                // Logged at SEVERE with no message; the dialog stays hidden either way.
                Logger.getLogger(JDialogExport.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public void setTargetFile(String fileName) {
        targetFile = fileName;
    }

    public void setTitleText(String str) {
        // With no native title bar, this label acts as the dialog title.
        jLabelTitle.setText(str);
    }

    /**
     * 显示信息字符串。
     * @param str 字符串。
     */
    public void setInfo(String str) {
        jLabelInfo.setText(str);
    }

    /**
     * 显示进度条的信息字符串。
     * @param str 字符串。
     */
    public void setProgressInfo(String str) {
        jLabelProgress.setText(str);
    }

    /**
     * 显示百分比字符串。
     * @param str 字符串。
     */
    public void setPercent(String str) {
        jLabelPercents.setText(str);
    }

    public void setButtonText(String text) {
        jButtonDone.setText(text);
    }

    /**
     * 设置进度条的最大值。
     * @param max 最大值。
     */
    public void setBarMax(int max) {
        // Resets the bar to 0 but leaves the percent label text as it was until the next
        // updateProgress.
        jPanelBigProgress.setTotal(max);
        jPanelBigProgress.setVisible(true);
        jPanelBigProgress.setPercent(0);
    }

    /**
     * 更新进度。
     * @param value 更新的值。
     */
    public void updateProgress(int value) {
        jPanelBigProgress.setPercent(value);
        // Integer percentage of the bar total: with a total of 250 and a value of 83, 8300/250 =
        // 33, shown as "33%". The total must not be zero, and value*100 must fit in an int.
        jLabelPercents.setText((value * 100) / jPanelBigProgress.getTotal() + "%");
    }

    /**
     * 完成导出。
     * @param info 信息字符串。
     * @param progressInfo 进度条信息字符串。
     */
    public void finish(String info, String progressInfo) {
        setInfo(info);
        setProgressInfo(progressInfo);
        // Fills the bar to its total, whatever setBarMax set.
        updateProgress(jPanelBigProgress.getTotal());
        // This is the only place the done button is enabled.
        jButtonDone.setEnabled(true);
    }

    public void setProgressBarVisible(boolean b) {
        // Hides only the bar panel; the percent label stays visible.
        jPanelBigProgress.setVisible(b);
    }
}
