package org.welrivel.scoringserver.players;

import java.awt.Container;
import java.nio.channels.SocketChannel;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Holds a pending change of the interest set of a socket channel and lays out SpringLayout grids.
 */
public class SpringGridUtil {

    /*Used by makeCompactGrid. */
    private static SpringLayout.Constraints
              getConstraintsAt(int row, int col, Container parent, int cols)
    { return ((SpringLayout)parent.getLayout()).getConstraints(parent.getComponent(row * cols + col)); }
    
        /**
         * Aligns the first <code>rows</code> * <code>cols</code>
         * components of <code>parent</code> in
         * a grid. Each column is as wide as its widest component
         * and each row as high as its highest component.
         * The <code>parent</code> is made just big enough
         * to fit them all.
         *
         * @param parent The parent container
         * @param rows Number of rows
         * @param cols Number of columns
         * @param initialX Padding from left edge
         * @param initialY Padding from top edge
         * @param xPad Horizontal padding
         * @param yPad Vertical padding
         */
    public static void makeCompactGrid(Container parent,
                int rows, int cols,
                int initialX, int initialY,
                int xPad, int yPad)
        {
            SpringLayout layout;
            try
        {
                // A parent with another layout gets an error message and is left unchanged.
                layout = (SpringLayout)parent.getLayout();
            }
            catch (ClassCastException exp)
            {
                System.err.println("The first argument to makeCompactGrid must use SpringLayout.");
                return;
            }

            //Align all cells in each column and make them the same width.
            Spring x = Spring.constant(initialX);
            int i;
            int j;
            Spring size;
            SpringLayout.Constraints constraints;
            // Components are read in row-major order at index row*cols+col, so the parent must
            // hold at least rows*cols components.
            for (i = 0; i < cols; i++)
            {
                // The max starts from zero, so a grid with no rows gets zero-width columns.
                size = Spring.constant(0);
                for (j = 0; j < rows; j++)
                {
                    // Column width is the widest cell. Springs are evaluated at layout time, so
                    // later size changes are followed.
                    size = Spring.max(size, getConstraintsAt(j, i, parent, cols).getWidth());
                }

                for (j = 0; j < rows; j++)
                {
                    constraints = getConstraintsAt(j, i, parent, cols);
                    constraints.setX(x);
                    constraints.setWidth(size);
                }

                // The next column starts after this one plus xPad. Example: initialX 6, widths 80
                // and 120, xPad 6 give columns at 6 and 92 and a running x of 218.
                x = Spring.sum(x, Spring.sum(size, Spring.constant(xPad)));
            }

            //Align all cells in each row and make them the same height.
            Spring y = Spring.constant(initialY);
            for (i = 0; i < rows; i++)
            {
                size = Spring.constant(0);
                for (j = 0; j < cols; j++)
                {
                    size = Spring.max(size, getConstraintsAt(i, j, parent, cols).getHeight());
                }

                for (j = 0; j < cols; j++)
                {
                    constraints = getConstraintsAt(i, j, parent, cols);
                    constraints.setY(y);
                    constraints.setHeight(size);
                }

                // Rows advance the same way, with yPad after each row.
                y = Spring.sum(y, Spring.sum(size, Spring.constant(yPad)));
            }

            //Set the parent's size.
            constraints = layout.getConstraints(parent);
            // The parent's edges are the final running x and y, trailing padding included, so the
            // parent just fits the grid.
            constraints.setConstraint(SpringLayout.SOUTH, y);
            constraints.setConstraint(SpringLayout.EAST, x);
        }

    /**
     * These fields are separate from the grid code. They are filled only by the four-argument
     * constructor.
     */
    public SocketChannel channel;

    public int ops;

    public int type;

    public long timestamp;
    
    /** default no arg constructor */
    public SpringGridUtil() {}

    /**
     * Creates a change of the given type for the given channel.
     * @param channel
     * @param type
     * @param ops
     * @param timestamp
     */
    public SpringGridUtil(SocketChannel channel, int type,
            int ops, long timestamp)
    {
        // Values are stored as given, without checks.
        this.channel = channel;
        this.ops = ops;
        this.type = type;
        this.timestamp = timestamp;
    }
}
