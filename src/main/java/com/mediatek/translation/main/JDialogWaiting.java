/*
 * Shows a borderless, application-modal wait dialog with an animated image, title, info and
 * progress labels, and a button that stays disabled while work runs. Callers set it up with
 * initStatus or the title/info constructor and update the progress text during the work. They then
 * call finish, which swaps in a done image, enables the button and labels it OK. Pressing the
 * button hides the dialog and, when a target file was set, asks the desktop to open that file.
 * With no title bar, the background label handles mouse drags so the window can still be moved.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.misc.LanguageBundle;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class JDialogWaiting extends javax.swing.JDialog {

	private int timeout = 0;

	private String targetFile;

	private ProgressCallback callback;

	/**
	 * Centering has to come after initComponents, because pack() there gives the dialog the size
	 * the position is computed from.
	 */
	public JDialogWaiting(JFrame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		Image i = Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/Resource/Main/android.png"));
		setIconImage(i);
		this.getContentPane().setBackground(Color.white);
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize(); // 获取屏幕尺寸
		// For example, a 1920-pixel-wide screen and a 450-pixel-wide dialog give x = (1920 - 450)
		// / 2 = 735.
		final int DEFAULT_LOCATEX = (scrSize.width - getWidth()) / 2;
		final int DEFAULT_LOCATEY = (scrSize.height - getHeight()) / 2;
		this.setLocation(DEFAULT_LOCATEX, DEFAULT_LOCATEY);
		jButtonDone.setText(LanguageBundle.getBundle().getString("OK"));
		// Closing the window does nothing, so the dialog cannot hide itself until finish enables
		// this button.
		jButtonDone.setEnabled(false);
	}

	/**
	 * This constructor is always modal, and it replaces the default SCANNING texts set in
	 * initComponents.
	 */
	public JDialogWaiting(JFrame parent, String title, String info) {
		this(parent, true);
		jLabelInfo.setText(info);
		jLabelTitle.setText(title);
	}

	/**
	 * Resets a dialog for reuse. It restores the spinner that finish replaced with the done image
	 * and disables the button again, so call it before each new run.
	 */
	public void initStatus(String title, String info, String buttonText,
			String target) {
		setTitleText(title);
		setInfo(info);
		setProgressInfo("...");
		setButtonText(buttonText);
		setTargetFile(target);
		this.jButtonDone.setEnabled(false);
		this.jLabelImage.setIcon(new ImageIcon(getClass().getResource(
				"/Resource/Util/circle.gif")));

	}

	private void initComponents() {

		jPanelDialog = new javax.swing.JPanel();
		jLabelImage = new javax.swing.JLabel();
		jLabelTitle = new javax.swing.JLabel();
		jLabelProgress = new javax.swing.JLabel();
		jLabelInfo = new javax.swing.JLabel();
		jButtonDone = new javax.swing.JButton();
		jLabelBg = new javax.swing.JLabel();

		// The dialog has no title bar, and the close operation does nothing, so the user cannot
		// dismiss it while work is in progress.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
		setUndecorated(true);
		setResizable(false);

		jPanelDialog.setName("jPanelDialog"); // NOI18N
		jPanelDialog.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jLabelImage.setBackground(new java.awt.Color(255, 255, 255));
		jLabelImage.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelImage.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/Resource/Util/circle.gif"))); // NOI18N
		jLabelImage.setName("jLabelImage"); // NOI18N
		jPanelDialog.add(jLabelImage,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 110, 80,
						80));

		// Makes the title bold and one point smaller than the default label font.
		jLabelTitle.setFont(jLabelTitle.getFont().deriveFont(
				jLabelTitle.getFont().getStyle() | Font.BOLD,
				jLabelTitle.getFont().getSize() - 1));
		jLabelTitle.setHorizontalAlignment(SwingConstants.LEFT);
		jLabelTitle
				.setText(LanguageBundle.getBundle().getString("SCANNING_TITLE"));
		jLabelTitle.setName("jLabelTitle"); // NOI18N
		jLabelTitle.setPreferredSize(new java.awt.Dimension(430, 40));
		jPanelDialog.add(jLabelTitle,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1,
						-1));

		jLabelProgress.setFont(jLabelProgress.getFont().deriveFont(
				jLabelProgress.getFont().getSize() - 3.0f));
		jLabelProgress.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelProgress.setName("jLabelProgress"); // NOI18N
		jPanelDialog.add(jLabelProgress,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 220, 410,
						30));

		jLabelInfo.setFont(jLabelInfo.getFont().deriveFont(
				jLabelInfo.getFont().getSize() - 3.0f));
		jLabelInfo.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelInfo.setText(LanguageBundle.getBundle().getString("SCANNING"));
		jLabelInfo.setToolTipText("");
		jLabelInfo.setName("jLabelInfo"); // NOI18N
		jPanelDialog.add(jLabelInfo,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, 410,
						30));

		jButtonDone.setFont(jButtonDone.getFont().deriveFont(
				jButtonDone.getFont().getSize() - 3.0f));
		jButtonDone.setText(LanguageBundle.getBundle().getString(
				"SCANNING_CANCLE"));
		jButtonDone.setName("jButtonDone"); // NOI18N
		jButtonDone.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonDoneActionPerformed(evt);
			}
		});
		jPanelDialog.add(jButtonDone,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 270,
						130, -1));

		jLabelBg.setFont(new java.awt.Font("微软雅黑", 0, 12));
		jLabelBg.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelBg.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/Resource/Common/WaitingDlgBg.png"))); // NOI18N
		jLabelBg.setBorder(new javax.swing.border.LineBorder(
				new java.awt.Color(0, 0, 0), 1, true));
		jLabelBg.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabelBg.setName("jLabelBg"); // NOI18N
		jLabelBg.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jLabelBgMousePressed(evt);
			}
		});
		jLabelBg.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				jLabelBgMouseDragged(evt);
			}
		});
		// The background is added last, so it sits below the other labels. With size -1, its
		// icon's natural size sets the panel's preferred size.
		jPanelDialog.add(jLabelBg,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

		// The content pane is fixed to the panel's preferred size, so pack() below makes the
		// dialog exactly the size of the background image.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jPanelDialog, javax.swing.GroupLayout.PREFERRED_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.PREFERRED_SIZE));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jPanelDialog, javax.swing.GroupLayout.PREFERRED_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.PREFERRED_SIZE));

		pack();
	}

	private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {
		// The dialog is hidden before the file is opened. For a modal dialog, this also returns
		// control to the code that showed it.
		setVisible(false);
		// With no target file set, the button only dismisses the dialog.
		if (targetFile != null) {
			try {
				// A missing file, or a platform without desktop support, is logged like a
				// failed open.
				Desktop.getDesktop().open(new File(targetFile));
			} catch (IOException | IllegalArgumentException | UnsupportedOperationException ex) {
				Logger.getLogger(JDialogWaiting.class.getName()).log(
						Level.SEVERE, null, ex);
			}
		}
	}

	private void jLabelBgMouseDragged(java.awt.event.MouseEvent evt) {
		// firstPoint is null until the first press, so a drag that began elsewhere is ignored.
		if (firstPoint != null) {
			java.awt.Point p = this.getLocation();
			// Event coordinates are relative to the label, which moves with the window, so the
			// offset from the press point is the drag step. For example, a press at (50,20) and a
			// drag at (60,25) move the window by (10,5).
			this.setLocation(p.x + (evt.getX() - firstPoint.x), p.y
					+ (evt.getY() - firstPoint.y));
		}
	}

	private void jLabelBgMousePressed(java.awt.event.MouseEvent evt) {
		firstPoint = evt.getPoint();
	}

	public void setTargetFile(String fileName) {
		targetFile = fileName;
	}

	public void setTitleText(String text) {
		jLabelTitle.setText(text);
	}

	public void setInfo(String info) {
		jLabelInfo.setText(info);
	}

	public void setProgressInfo(String info) {
		jLabelProgress.setText(info);
	}

	public void setButtonText(String text) {
		jButtonDone.setText(text);
	}

	/**
	 * Call this when the work ends. The button text is forced to OK, whatever text initStatus set.
	 */
	public void finish(String info, String progressInfo) {
		this.jButtonDone.setEnabled(true);
		this.jLabelImage.setIcon(new ImageIcon(getClass().getResource(
				"/Resource/New/done.png")));
		this.jLabelInfo.setText(info);
		this.setProgressInfo(progressInfo);
		this.setButtonText(LanguageBundle.getBundle().getString("OK"));
	}

	private javax.swing.JButton jButtonDone;
	private javax.swing.JLabel jLabelBg;
	private javax.swing.JLabel jLabelImage;
	private javax.swing.JLabel jLabelInfo;
	private javax.swing.JLabel jLabelProgress;
	private javax.swing.JLabel jLabelTitle;
	private javax.swing.JPanel jPanelDialog;
	/**
	 * This is the press position within the background label, set on mouse press and used as the
	 * anchor for each drag step.
	 */
	Point firstPoint;
}
