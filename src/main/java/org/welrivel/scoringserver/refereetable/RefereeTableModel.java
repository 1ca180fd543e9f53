/*
 * Table model that supplies the referee table's column types and editability. Column 3 is typed
 * Boolean so its check box can be edited. Only columns 3 and 5 can be edited, and editing column 3
 * fires the event RefereeEnabledListener reacts to.
 */
package org.welrivel.scoringserver.refereetable;

import javax.swing.table.DefaultTableModel;

public final class RefereeTableModel 
   extends  DefaultTableModel
{
	public RefereeTableModel( Object objects[][], Object objs[])
	{
		super( objects, objs );
	}
	@Override
	public final Class
	    getColumnClass(int column) 
	{
		Class clazz = null;
		switch(column)
		{
		case 3:
			clazz = Boolean.class;
			break;
		case 5:
	        // Not a value type; it marks the column as the delete button column.
	        clazz = DeleteButtonEditor.class;
	        break;	    	
		default:
			clazz = super.getColumnClass(column);  
		    break;
		}
		return clazz;
	}
	@Override
	public final boolean isCellEditable(int row, int column)
	{
    	// All other columns, including the id in column 6, are read-only.
    	return ((column==3)||(column==5));
	}
}
