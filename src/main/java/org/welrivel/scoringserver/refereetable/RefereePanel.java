/*
 * Shows the server's site-local IP addresses, an exit panel and a table of registered referees,
 * and keeps that table in step with RefereeRegistry. The constructor builds the table from the
 * registry's current referees and then registers the panel as a listener. Additions are queued
 * onto the event thread through AddRefereeTask, while removals edit the model's data vector
 * directly. The enabled column and the delete column are handled by RefereeEnabledListener,
 * RefereeTable and DeleteButtonEditor through the shared refereeTableModel field.
 */
package org.welrivel.scoringserver.refereetable;

import java.awt.Color;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeListener;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.scoringserver.menu.items.ScreenMenuItem;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;
import org.jfree.ui.tabbedui.VerticalLayout;

public class RefereePanel 
    extends  JPanel implements RefereeListener
{
    /**
     * Package-visible so AddRefereeTask can add rows to it.
     */
    RefereeTableModel refereeTableModel;
	public RefereePanel( ScreenMenuItem m )
	{
		  super( new VerticalLayout() );
		  // A SocketException while listing interfaces skips the rest of the constructor, so no
		  // table is built and the panel is never registered as a listener.
		  try{
		  		JLabel ipAddresses = new JLabel();
		        StringBuffer ipAddressBuf = new StringBuffer();
		        Enumeration e = NetworkInterface.getNetworkInterfaces();
		        while(e.hasMoreElements()) 
		        {
		            NetworkInterface n = (NetworkInterface) e.nextElement();
		            if(n.isUp())
		            {
			            Enumeration ee = n.getInetAddresses();
			            while (ee.hasMoreElements())
			            {
			                InetAddress i = (InetAddress) ee.nextElement();
			                if(!i.isLoopbackAddress())
			                {
			                	if(i.isSiteLocalAddress())
			                	{
			                		ipAddressBuf.append(" ["+ i.getHostAddress()+"]");
			                	}
			                }
			            }
		            }
		        }
		        ipAddresses.setText(LocalizedMessages.localize("server_ip_addresses")+ ipAddressBuf.toString());
				this.add(ipAddresses);
				
				this.add(m.createExitPanel(this, false));
				this.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.RAISED ) );
		        this.setBackground( Color.WHITE );
		        JPanel tablePanel = createRefereeTablePanel(RefereeRegistry.getInstance().values());
		        tablePanel.setBackground( Color.LIGHT_GRAY );
		        this.add( tablePanel );
		        // Registration comes after the table exists, because refereeAdded and
		        // refereeRemoved both use refereeTableModel.
		        RefereeRegistry.getInstance().listeners.add(this);
		  	}catch(SocketException se)
		  	{	      		
		         JOptionPane.showMessageDialog(this, 
						                     LocalizedMessages.localize("not_a_valid_server_name"), 
						                     LocalizedMessages.localize("please_try_again"), 
						                     JOptionPane.ERROR_MESSAGE);
		  	}
	}
	private
	JPanel    createRefereeTablePanel(Collection<Referee> referees)
	{
        final JPanel refereePanel = new JPanel(new VerticalLayout());
        // Seven columns; the seventh has no header because it holds only the referee id.
        String columnHeaders[] = {
        	LocalizedMessages.localize("referee_name"), 
        	LocalizedMessages.localize("referee_index"),
        	LocalizedMessages.localize("client_type"),  
        	LocalizedMessages.localize("referee_status"),  
        	LocalizedMessages.localize("referess_application_version"), 
        	LocalizedMessages.localize("options"), 
        	null,
        };

		// The model starts empty and gets its rows through refereeAdded.
		Object data[][] = new Object[0][];
		refereeTableModel = new RefereeTableModel(data, columnHeaders);
		final RefereeTable refereeTable = new RefereeTable(this, refereeTableModel);

           refereeTable.setRowHeight( 40 );
		   setColumnWidth(refereeTable,1, 55);
		   setColumnWidth(refereeTable,2,255);
		   setColumnWidth(refereeTable,3, 45);
		   setColumnWidth(refereeTable,4,200);
           setColumnWidth(refereeTable,5,150);
           // Width 0 hides the id column, which other code still reads at index 6; column 0 has no
           // fixed width and takes the remaining space.
           setColumnWidth(refereeTable,6,  0);

           JScrollPane refereeScrollPanel = new JScrollPane(refereeTable);
           refereeTable.setBackground(Color.WHITE);
           // Registered before the initial rows are queued; their whole-table events are ignored
           // by the listener because they are not column 3 events.
           refereeTableModel.addTableModelListener( new RefereeEnabledListener(this) );
           for(Referee ref:referees)
           {
        	   // Rows are queued with invokeLater, so they appear after this method and the
        	   // constructor have returned.
        	   refereeAdded(ref);
           }
           refereePanel.add(refereeScrollPanel);
           return refereePanel;
	}
	private static
	void    setColumnWidth(JTable table, int index, int width)
	{
		// Setting min, max and preferred to the same value fixes the column width so it cannot be
		// resized.
		table.getColumnModel().getColumn(index).setMinWidth(width);
		table.getColumnModel().getColumn(index).setMaxWidth(width); 
		table.getColumnModel().getColumn(index).setPreferredWidth(width);
	}

	@Override
	public final void refereeAdded(Referee referee)
	{
		// The row is added on the Swing event thread rather than the caller's thread.
		SwingUtilities.invokeLater( new AddRefereeTask(this, referee) );
	}

	@Override
	public final void refereeRemoved(Referee referee)
	{
		// Scans the model rows for the id in column 6 and removes only the first match; an unknown
		// id leaves the table unchanged.
		for (Iterator iterator = refereeTableModel.getDataVector().iterator(); iterator.hasNext();) 
		{
			Vector vector = (Vector) iterator.next();
			String id = (String)vector.get(6);
			if(referee.id.equals(id))
			{
				iterator.remove();
				break;
			}
		}
		refereeTableModel.fireTableDataChanged();
	}
}
