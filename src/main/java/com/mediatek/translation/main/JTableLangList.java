/*
 * Sets up a single-selection JTable over a JTableLangListModel, with 25-pixel header and rows, a
 * fixed column order, centred headers and alternating row colours installed through
 * JTableLangListStripedCellRenderer. setLangListTableModel swaps in a new model and reapplies the
 * striped setup.
 */
package com.mediatek.translation.main;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class JTableLangList extends JTable {

    private MainView parent;
    /**
     * Background colours for the striped renderer, EVEN_COLOR passed first and ODD_COLOR third,
     * each paired with black text.
     */
    public static Color EVEN_COLOR = new Color(228, 228, 228);
    public static Color ODD_COLOR = new Color(249, 249, 249);

    private static final int COL_FIRST = 0;

    /**
     * initionalize lang list table
     *
     * @param parent
     */
    public JTableLangList(MainView parent) {
        this.parent = parent;
        this.setModel(new JTableLangListModel());
        this.getTableHeader().setPreferredSize(
                new Dimension(getTableHeader().getPreferredSize().width, 25));
        this.getTableHeader().setReorderingAllowed(false);
        this.getTableHeader().setFont(new Font("微软雅黑", Font.PLAIN, 12));

        // The header's default renderer is centred once and also set on columns from index 1; only
        // those columns get a new centred cell renderer, so column 0 cells keep the default
        // alignment.
        DefaultTableCellRenderer defRenderer =
                (DefaultTableCellRenderer) this.tableHeader.getDefaultRenderer();
        defRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        for (int i = 1; i < this.getColumnCount(); i++) {
            TableColumn column = this.getColumnModel().getColumn(i);
            DefaultTableCellRenderer render = new DefaultTableCellRenderer();
            render.setHorizontalAlignment(SwingConstants.CENTER);

            column.setCellRenderer(render);
            column.setHeaderRenderer(defRenderer);
        }

        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        this.setRowHeight(25);
        initTable();
    }

    private void initTable() {

        this.setOpaque(false);
        this.setBackground(Color.white);
        JTableLangListStripedCellRenderer.installInTable(this, EVEN_COLOR, Color.BLACK, ODD_COLOR,
                Color.BLACK);
    }

    /**
     * Set table model
     *
     * @param model : table model
     */
    public void setLangListTableModel(JTableLangListModel model) {
        // Selection is cleared before the model is replaced so no old row index carries over to
        // the new data; initTable then reapplies the background and striping.
        getSelectionModel().clearSelection();
        setModel(model);
        initTable();
    }
}
