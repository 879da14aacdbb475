/*
 * Stripes a table's rows by whether the row index is even or odd. installInTable gives each column
 * a new renderer holding the four colours. It copies the old renderer's horizontal alignment when
 * that renderer is a DefaultTableCellRenderer. On each paint the default renderer sets the text
 * and the selection colours first, and the colours of an unselected row are then replaced.
 */
package com.mediatek.translation.main;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Paints even and odd rows in their own colours. A selected row keeps the table's selection
 * colours.
 */
public class JTableLangListStripedCellRenderer extends DefaultTableCellRenderer {

    /**
     * Set once in the constructor; since the constructor is private, installInTable is the only
     * way to make a renderer, and each column gets its own instance.
     */
    private final Color evenBack, evenFore, oddBack, oddFore;

    private JTableLangListStripedCellRenderer(Color evenBack, Color evenFore, Color oddBack, Color oddFore) {
        this.evenBack = evenBack;
        this.evenFore = evenFore;
        this.oddBack = oddBack;
        this.oddFore = oddFore;
    }

    /**
     * Gives every column of the table a striped renderer. A column keeps the alignment of the
     * renderer it had.
     */
    public static void installInTable(JTable table, Color evenBack, Color evenFore, Color oddBack, Color oddFore) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            JTableLangListStripedCellRenderer renderer =
                    new JTableLangListStripedCellRenderer(evenBack, evenFore, oddBack, oddFore);
            // Read before setCellRenderer replaces it; a column with no renderer of its own
            // returns null here, so the instanceof test fails and the new renderer keeps its
            // default alignment.
            TableCellRenderer old = column.getCellRenderer();
            if (old instanceof DefaultTableCellRenderer) {
                renderer.setHorizontalAlignment(((DefaultTableCellRenderer) old).getHorizontalAlignment());
            }
            column.setCellRenderer(renderer);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The super call must come first: it sets the value and the selection or table colours,
        // which the lines below then override for an unselected row.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            // Row is the view index, so the stripes follow the displayed order; row 0 takes the
            // even colours, row 1 the odd ones.
            setBackground(row % 2 == 0 ? evenBack : oddBack);
            setForeground(row % 2 == 0 ? evenFore : oddFore);
        }
        return this;
    }
}
