package org.welrivel.scoringserver.refereetable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;
import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

/**
 * Acts as renderer and editor for the delete column. The renderer is a GradientButton; the editor
 * is a plain JButton.
 */
public class DeleteButtonEditor 
    extends AbstractCellEditor
    implements ActionListener, MouseListener, TableCellEditor, TableCellRenderer 
{
    private JTable      table;
    //  Render Properties 
    //  A default border for renders (when not selected)
    private Border      defaultBorder;
    //  A border to show selection
    private Border       selectedBorder;
    private JButton     renderButton;
    private JButton     editorButton;
    private Object      value;
    //  The flag to detect the mouse down in the editor
    private boolean         pressedInEditor;
    private int 		keyColumn;
    private Logger logger = Logger.getLogger(DeleteButtonEditor.class);

    /**
     * Builds only the renderer. With no table set, this instance cannot handle clicks.
     */
    public DeleteButtonEditor()
    {
         //  Create the render components
        renderButton = new GradientButton(this);
        editorButton = new JButton();
       
        editorButton.setFocusPainted( false );
       
        // Captures a stock button border before the editor button gets the blue selection border.
        defaultBorder  = editorButton.getBorder();
        selectedBorder = new LineBorder( Color.BLUE );
        editorButton.setBorder(selectedBorder);
       
        //  Initialize any common components
        renderButton.setHorizontalAlignment( SwingConstants.CENTER );
        renderButton.setBorderPainted(true);
        renderButton.setBorder( BorderFactory.createEtchedBorder() );
        URL imgURL = RefereePanel.class.getResource( "/images/ic_menu_delete.png" );
        ImageIcon remove = new ImageIcon( imgURL );
        renderButton.setIcon(remove);
        renderButton.setPressedIcon(remove);
        renderButton.setText( LocalizedMessages.localize( "delete_referee" ) );
        renderButton.setForeground(Color.BLACK);
    }
    /**
     * The referee id is read from column 6, which AddRefereeTask fills with the id.
     */
    public DeleteButtonEditor( JTable pTable, int pColumn )
    {
    	this();
        table = pTable;        
        keyColumn = 6;
        editorButton.addActionListener( this );
        //  Assign this editor and renderer to the key column

        TableColumnModel columnModel = table.getColumnModel();
        // Column 6 is 0 px wide in RefereePanel, so this editor is reached there only through the
        // getCellEditor override in RefereeTable.
        columnModel.getColumn(6).setCellRenderer( this );
        columnModel.getColumn(6).setCellEditor( this );

        // A table-level listener, so presses and releases over the editor button are seen.
        table.addMouseListener( this );
    }
    @Override
    public Component getTableCellEditorComponent(
        JTable table , Object value , boolean isSelected , int row , int column )
    {               
        // Any other value, such as the id string, leaves the button's text and icon as they were.
        if (value == null) 
        {
        	editorButton.setText("");
            editorButton.setIcon(null);
        } else if (value instanceof Icon) 
        {
        	editorButton.setText("");
            editorButton.setIcon((Icon)value);
        }
        this.value = value;
        return editorButton;
    }
    @Override
    public Object getCellEditorValue()
    {
        return value;
    }
    @Override
    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
    {
         //  See if the button is selected to match the background and enable
         //  borders
        if ( isSelected )
        {
            renderButton.setForeground( table.getSelectionForeground() );
            renderButton.setBackground( table.getSelectionBackground() );
        }
        else
        {
            renderButton.setForeground( table.getForeground() );
            renderButton.setBackground( UIManager.getColor("Button.background"));
        }
         //  See if the select cell has focus to decide which border to use
        if ( hasFocus )
        {
            renderButton.setBorder( selectedBorder );
        }
        else
        {
            renderButton.setBorder( defaultBorder );
        }
        return  renderButton;
    }
    @Override
    public void  actionPerformed( ActionEvent e )
    {
        //  Fire the editing stopped event so the table can repaint accordingly
    	int rowIndex = table.convertRowIndexToModel(table.getEditingRow());
        fireEditingStopped();      
        String id = (String)table.getModel().getValueAt(rowIndex, keyColumn);
        Referee ref = RefereeRegistry.getInstance().getReferee(id);
        // The message is a format string taking the referee name.
        String msg = LocalizedMessages.localize("referee_delete_confirm");
        int status = JOptionPane.showConfirmDialog(null, String.format(msg, ref.name) ,LocalizedMessages.localize("referee_account_status"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE );
        // Closing the dialog returns CLOSED_OPTION, which matches neither branch, so nothing is
        // removed or logged.
        if(status == JOptionPane.OK_OPTION)
        {
        	logger.debug("Selected Option is OK : " +status);
        	RefereeRegistry.getInstance().removeReferee(id);
        }
        else if( status == JOptionPane.CANCEL_OPTION )
        {
        	logger.debug("Selected Option Is CANCEL : " +status);
        }
    }
    @Override
    public void mousePressed( MouseEvent e )
    {
         //  If the table is editing and the mouse event is registered on the
         //  editor (the button) set the flag so that an editor stopping event
         //  will be fired when the mouse comes up
        if ( table.isEditing() && table.getCellEditor() == this )
            pressedInEditor = true;
    }
    @Override
    public void  mouseReleased( MouseEvent e )
    {
         //  If the mouse comes up in the editor and the flag was set during
         //  the mouse pressed event, then fire the editor stopped event.
        if ( pressedInEditor && table.isEditing() )
            table.getCellEditor().stopCellEditing();
        // Cleared on every release, so a press outside the editor never stops editing later.
        pressedInEditor = false;
    }
    @Override
    public void  mouseClicked( MouseEvent e )
    {
    }
    @Override
    public void  mouseEntered( MouseEvent e )
    {
    }
    @Override
    public void  mouseExited ( MouseEvent e )
    {
    }
}
