// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays components out on a grid of {@link #COLUMNS} equal columns and rows of a fixed minimum
 * height. Components are added left to right to the current row; end() closes the row, and so
 * does a component that does not fit in the columns left.
 */
public class FormBuilder {

    public static final int COLUMNS = 8;
    static final int COLUMN_WIDTH = 50;
    static final int ROW_HEIGHT = 34;
    static final int INDENT_WIDTH = 20;
    private static final int GAP = 3;

    public enum PanelConstraints {
        /** Spans the rest of the row. */
        SPAN_COLUMNS,
        SPAN_2_COLUMNS,
        SPAN_3_COLUMNS,
        SPAN_4_COLUMNS,
        SPAN_5_COLUMNS,
        SPAN_6_COLUMNS,
        SPAN_2_ROWS,
        SPAN_3_ROWS,
        SPAN_9_ROWS,
        /** Centres the component in its cell at its preferred size. */
        CENTER,
        /** Moves the component in from the left edge of its cell. */
        INDENT,
        /** The component fills its whole cell, as a button of a button row. */
        BUTTON_ROW
    }

    private final GridBagLayout layout = new GridBagLayout();
    private final JPanel panel = new JPanel(layout);
    private int row;
    private int column;

    public FormBuilder component(JComponent component, PanelConstraints... constraints) {
        int width = 1;
        int height = 1;
        boolean restOfRow = false;
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(GAP, GAP, GAP, GAP);
        for (PanelConstraints constraint : constraints) {
            switch (constraint) {
                case SPAN_COLUMNS:
                    restOfRow = true;
                    break;
                case SPAN_2_COLUMNS:
                    width = 2;
                    break;
                case SPAN_3_COLUMNS:
                    width = 3;
                    break;
                case SPAN_4_COLUMNS:
                    width = 4;
                    break;
                case SPAN_5_COLUMNS:
                    width = 5;
                    break;
                case SPAN_6_COLUMNS:
                    width = 6;
                    break;
                case SPAN_2_ROWS:
                    height = 2;
                    break;
                case SPAN_3_ROWS:
                    height = 3;
                    break;
                case SPAN_9_ROWS:
                    height = 9;
                    break;
                case CENTER:
                    c.fill = GridBagConstraints.NONE;
                    c.anchor = GridBagConstraints.CENTER;
                    break;
                case INDENT:
                    c.insets = new Insets(GAP, GAP + INDENT_WIDTH, GAP, GAP);
                    break;
                case BUTTON_ROW:
                    c.fill = GridBagConstraints.BOTH;
                    break;
                default:
                    break;
            }
        }
        if (height > 1 && c.fill == GridBagConstraints.HORIZONTAL) {
            c.fill = GridBagConstraints.BOTH;
            c.anchor = GridBagConstraints.NORTHWEST;
        }
        // A component that asks for no height of its own takes the cell's height.
        if (component.getPreferredSize().height == 0 && c.fill == GridBagConstraints.HORIZONTAL) {
            c.fill = GridBagConstraints.BOTH;
        }
        // A component that would go past the last column starts a new row.
        if (column > 0 && column + width > COLUMNS) {
            end();
        }
        if (restOfRow) {
            width = COLUMNS - column;
        }
        c.gridx = column;
        c.gridy = row;
        c.gridwidth = width;
        c.gridheight = height;
        panel.add(component, c);
        column += width;
        return this;
    }

    public FormBuilder buttonRow(JComponent component, PanelConstraints... constraints) {
        PanelConstraints[] all = Arrays.copyOf(constraints, constraints.length + 1);
        all[constraints.length] = PanelConstraints.BUTTON_ROW;
        return component(component, all);
    }

    public FormBuilder label(String text, PanelConstraints... constraints) {
        // Label texts may carry HTML markup without the enclosing <html> tag.
        return component(new JLabel(text.startsWith("<") && !text.startsWith("<html>") ? "<html>" + text + "</html>" : text), constraints);
    }

    public FormBuilder headerLabel(String text, PanelConstraints... constraints) {
        JLabel label = new JLabel(text);
        label.setFont(label.getFont().deriveFont(Font.BOLD, label.getFont().getSize2D() + 4f));
        return component(label, constraints);
    }

    /** Leaves one empty column. */
    public FormBuilder spacer() {
        return spacer(1);
    }

    /** Leaves the given number of empty columns. */
    public FormBuilder spacer(int columns) {
        column += columns;
        return this;
    }

    /** Closes the current row. */
    public FormBuilder end() {
        return end(1);
    }

    /** Closes the current row, which takes the given number of grid rows. */
    public FormBuilder end(int rows) {
        row += rows;
        column = 0;
        applyGrid();
        return this;
    }

    /** The panel with everything added so far; its grid keeps every row that was ended. */
    public JPanel getPanel() {
        applyGrid();
        return panel;
    }

    private void applyGrid() {
        int rows = Math.max(row, 1);
        int[] rowHeights = new int[rows];
        Arrays.fill(rowHeights, ROW_HEIGHT);
        int[] columnWidths = new int[COLUMNS];
        Arrays.fill(columnWidths, COLUMN_WIDTH);
        double[] columnWeights = new double[COLUMNS];
        Arrays.fill(columnWeights, 1.0);
        layout.rowHeights = rowHeights;
        layout.columnWidths = columnWidths;
        layout.columnWeights = columnWeights;
        panel.revalidate();
    }
}
