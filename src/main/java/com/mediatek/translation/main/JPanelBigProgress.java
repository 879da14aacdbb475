/*
 * Draws a fixed 450x30 progress bar from two stacked image labels: a foreground label, whose width
 * is scaled, over a full-width background label. setTotal sets the scale and collapses the
 * foreground to zero width. setPercent takes a count against that total, stores it as a percentage
 * and resizes the foreground to match, so setTotal should be called before any counts are passed.
 */
package com.mediatek.translation.main;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * 
 *         Large progress bar
 */
public class JPanelBigProgress extends javax.swing.JPanel {
	
	private static final int LENGTH = 450;

	private static final int HEIGHT = 30;

	private int percent = 0;

	private int total = 100;
	
	public int getPercent() {
		
		// Returns the scaled percentage, not the raw count passed to setPercent.
		return percent;
	}

	public void setPercent(int percent) {
		
		// Uses integer division. For example, a count of 3 of a total of 8 gives 300 / 8 = 37. A
		// total of zero makes this throw ArithmeticException.
		this.percent = percent * 100 / total;
		// Visibility is tested on the raw count, so a count of 1 of a total of 1000 scales to 0%
		// but leaves the label visible at zero width.
		if(percent == 0){
			jLabelFg.setVisible(false);
		} else {
			jLabelFg.setVisible(true);
		}
		// For example, 37% gives 450 * 0.37 = 166.5, which truncates to 166 pixels.
		int length = (int) (LENGTH * (this.percent / 100.0f));
		jLabelFg.setPreferredSize(new Dimension(length, HEIGHT));
		jLabelFg.setSize(new Dimension(length, HEIGHT));
		jLabelFg.updateUI();
	
	}

	public int getTotal() {
		
		return total;
	}

	public void setTotal(int total) {
		
		
		// Only the width is reset here; the stored percent and the label's visibility keep their
		// old values.
		jLabelFg.setPreferredSize(new Dimension(0, HEIGHT));
		jLabelFg.setSize(new Dimension(0, HEIGHT));

		this.total = total;
	}

	
	/**
	 * Constructor
	 */
	public JPanelBigProgress() {
		initComponents();
		
		// Making the panel non-opaque lets the parent show around the rounded images.
		this.setOpaque(false);
	}

	
	/**
	 * initialise GUI of progress
	 */
	private void initComponents() {

		// The foreground is added before the background, so it is drawn on top.
		jLabelFg = new JLabel();
		jLabelBg = new JLabel();
		
		this.setMaximumSize(new Dimension(LENGTH, HEIGHT));
		this.setMinimumSize(new Dimension(LENGTH, HEIGHT));
		this.setPreferredSize(new Dimension(LENGTH, HEIGHT));

		setLayout(new AbsoluteLayout());

		jLabelFg.setIcon(new ImageIcon(getClass().getResource(
				"/Resource/Util/Progressbar.png")));
		jLabelFg.setMaximumSize(new Dimension(LENGTH, HEIGHT));
		jLabelFg.setMinimumSize(new Dimension(LENGTH, HEIGHT));
		jLabelFg.setPreferredSize(new Dimension(LENGTH, HEIGHT));
		add(jLabelFg, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0,
				-1, -1));

		jLabelBg.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelBg.setIcon(new ImageIcon(getClass().getResource(
				"/Resource/Util/BK_Progressbar.png"))); 
		jLabelBg.setMaximumSize(new Dimension(LENGTH, HEIGHT));
		jLabelBg.setMinimumSize(new Dimension(LENGTH, HEIGHT));
		jLabelBg.setPreferredSize(new Dimension(LENGTH, HEIGHT));

		add(jLabelBg, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0,
				-1, -1));
	}

	private javax.swing.JLabel jLabelBg;
	private javax.swing.JLabel jLabelFg;
}
