package org.welrivel.score.server.session;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Holds the offence counters
 */
public class PenaltyTally {

	/**
	 * The given arrays replace the 100-slot rows, so their length bounds the referee index, and
	 * the caller's arrays share the counts.
	 */
	public PenaltyTally(int[] pc1, int[] pc2)
	{
		counts = new int[2][100];
		counts[0] = pc1;
		counts[1] = pc2;
	}

	// Holds the counter in this dynamic array
	public int[][] counts;

	public boolean isLocked()
	{
		return false;
	}

	/**
	 * Leaves counts null.
	 */
	public PenaltyTally()
	{
	}
	
	public static SpringLayout.Constraints getCell(int row, int col,
        Container parent,
        int cols) {
	    SpringLayout layout = (SpringLayout) parent.getLayout();
	    // Row-major: components must be added row by row, e.g. row 1, col 0 with 2 columns is
	    // component 2.
	    Component c = parent.getComponent(row * cols + col);
	   return layout.getConstraints(c);
	}

	/**
	 * Lays out the components of the parent in a two-column grid. The grid
	 * always uses an initial offset of 10, a horizontal padding of 6 and a
	 * vertical padding of 10.
	 */
	public static void makeCompactGrid(Container parent,
        int rows, int cols,
        int initialX, int initialY,
        int xPad, int yPad) {
	    // The parent needs at least rows × 2 components in SpringLayout.
	    SpringLayout layout;
	    try {
	        layout = (SpringLayout)parent.getLayout();
	    } catch (ClassCastException exc) {
	        System.err.println("The first argument to makeCompactGrid must use SpringLayout.");
	        // Without SpringLayout the parent is left unchanged.
	        return;
	    }

	    //Align all cells in each column and make them the same width.
	    Spring x = Spring.constant(10);
	    for (int c = 0; c < 2; c++) {
	        Spring width = Spring.constant(0);
	        for (int r = 0; r < rows; r++) {
	            // Each column is as wide as its widest cell.
	            width = Spring.max(width,
	                               getCell(r, c, parent, 2)
	                               .getWidth());
	        }
	        for (int r = 0; r < rows; r++) {
	            SpringLayout.Constraints constraints =
	                    getCell(r, c, parent, 2);
	            constraints.setX(x);
	            constraints.setWidth(width);
	        }
	        // With column widths 80 and 120, x ends at 10 + 80 + 6 + 120 + 6 = 222.
	        x = Spring.sum(x, Spring.sum(width, Spring.constant(6)));
	    }

	    //Align all cells in each row and make them the same height.
	    Spring y = Spring.constant(10);
	    for (int r = 0; r < rows; r++) {
	        Spring height = Spring.constant(0);
	        for (int c = 0; c < 2; c++) {
	            height = Spring.max(height,
	                                getCell(r, c, parent, 2)
	                                .getHeight());
	        }
	        for (int c = 0; c < 2; c++) {
	            SpringLayout.Constraints constraints =
	                    getCell(r, c, parent, 2);
	            constraints.setY(y);
	            constraints.setHeight(height);
	        }
	        // Three rows each 20 high end at y = 10 + 3 × 30 = 100.
	        y = Spring.sum(y, Spring.sum(height, Spring.constant(10)));
	    }

	    //Set the parent's size.
	    SpringLayout.Constraints pCons = layout.getConstraints(parent);
	    // The parent is sized to the end of the last row and column, padding included.
	    pCons.setConstraint(SpringLayout.SOUTH, y);
	    pCons.setConstraint(SpringLayout.EAST, x);
	}

}
