/*
 * Table for the referee list that picks a cell renderer and editor for each column. Column 3 is
 * drawn as a check box, and column 5 is drawn and edited by DeleteButtonEditor. Every other column
 * uses the default JTable handling.
 */
package org.welrivel.scoringserver.refereetable;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

final class 	RefereeTable 	
	extends 	JTable
{
	RefereeTable(RefereePanel pPanel, TableModel model)
	{
		super(model);
		this.setBackground( Color.LIGHT_GRAY );
	}

	@Override
	public final TableCellEditor
	    getCellEditor(int pRow, int pColumn)
	{		
		if(pColumn == 5)
		{
			// A new editor is built on each call; its two-argument constructor also installs
			// itself on column 6 and adds itself as a mouse listener on this table.
			return new DeleteButtonEditor(this, 6);
		} 
		return super.getCellEditor(pRow, pColumn);
	}

	@Override
	public  final TableCellRenderer 
	    getCellRenderer(int nRow, int pColumn)
	{
		TableCellRenderer renderer = null;
		if(pColumn==3)
		{
			// A new renderer instance is created on every call for column 3.
			renderer = new CheckBoxCellRenderer();
		}
		else if(pColumn == 5)
		{
			renderer = new DeleteButtonEditor();
		}
		else
		{
	        renderer = super.getCellRenderer(nRow, pColumn);
		}
       return renderer;
        }
}
