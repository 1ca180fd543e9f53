/*
 * Draws the table's enabled column as a centered check box by reconfiguring and returning itself
 * for each cell.
 */
package org.welrivel.scoringserver.refereetable;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellRenderer;

final class CheckBoxCellRenderer 
	  extends JCheckBox 
	  implements UIResource, TableCellRenderer	
{
    /**
     * A one-pixel empty border is used when the cell lacks focus, in place of the look-and-feel
     * focus highlight.
     */
    private final static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);
    public CheckBoxCellRenderer()
    {
    	super();
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(true);
    }
 
    /*
     * Shows the cell value, a Boolean or a "true"/"false" string,
     * as a centered check box.
     */
    @Override
    public final Component getTableCellRendererComponent(
                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus,
                            int row, int column) 
    {
        if (isSelected) 
        {
            setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }        
        boolean isAvailable = false;
        // A null value renders as an unchecked box.
        if(value != null)
        {
	        if( value instanceof Boolean)
	        {
	        	isAvailable = ((Boolean) value).booleanValue();
	        }
	        else
	        {
	        	// Any non-Boolean value is cast to String, so other types throw
	        	// ClassCastException; parseBoolean is true only for "true", ignoring case.
	        	isAvailable = Boolean.parseBoolean((String)value);
	        }        
        }
        setSelected( isAvailable );
        setBorder( hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : emptyBorder);
        // Always enabled, so the box never appears greyed out whatever state was left from a
        // previous cell.
        setEnabled( true );
        return this;
    }      
}
