/*
 * Builds a white, etched-border settings form laid out as a two-column grid, where subclasses fill
 * in the rows. The constructor calls initComponents, whose add* helpers each create a widget and
 * pass it to addLabeledField. That method adds the label, the widget, an optional hint row and a
 * separator row, and counts the rows in rowCount. Once initComponents returns, the constructor
 * passes that count to makeCompactGrid. Subclasses share the GameSettings through the protected
 * settings field.
 */
package org.welrivel.scoringserver.forms;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.session.PenaltyTally;
import org.welrivel.scoringserver.menu.items.ScreenMenuItem;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public 	abstract class 	FormPanel  
	extends	JPanel
{
	/**
	 * Number of grid rows added so far; it is valid only after initComponents has finished.
	 */
	private	int		  rowCount;
	protected final GameSettings settings;

	public FormPanel(GameSettings settings, ScreenMenuItem m)
	{
		super( new SpringLayout() );
		setBorder( BorderFactory.createEtchedBorder() );	
		// Assigned before initComponents so that subclass overrides can already read settings.
		this.settings = settings;
		setOpaque(true);
		setBackground(Color.WHITE);
		rowCount = 0;
		// This runs inside the superclass constructor, so subclass field initializers have not run
		// yet when initComponents executes.
		initComponents();
	    // Every row added by addLabeledField contributes exactly two components, so rowCount rows
	    // with 2 columns account for every child added to this panel.
	    PenaltyTally.makeCompactGrid(this,
                rowCount, 2, //rows, cols
                10, 10,        //initX, initY
                6, 10);       //xPad, yPad
		invalidate();
	}

	public abstract void initComponents();
	
	/**
	 * The default is tried first; if the model rejects it with IllegalArgumentException, min is
	 * used instead, and a rejected min propagates the exception.
	 */
	protected final JSpinner addSpinner(Container pane,
			                            String label,
			                            SpinnerModel model,
			                            String tool_tip,
			                            int def, int min)
	{
		JSpinner spinner = new JSpinner(model); 
		int defToUse = def;
		try{ spinner.setValue(defToUse); }catch(IllegalArgumentException iae)
		{
			defToUse = min;
			spinner.setValue(defToUse);
		}
	    addLabeledField(pane, label, spinner, tool_tip);
		JComponent     editor   = spinner.getEditor();
		JFormattedTextField tf = null;
		// Only the standard spinner editors expose a text field; other editors keep their own
		// sizing.
		if(editor instanceof JSpinner.DefaultEditor)
		{
			JSpinner.DefaultEditor jspinnerEditor = (JSpinner.DefaultEditor)editor;
			tf = jspinnerEditor.getTextField();
		}
		else{
			System.err.println("Unexpected editor type: "
		                            + spinner.getEditor().getClass()
			                        + " isn't a descendant of DefaultEditor");
		}
		if(tf != null){
			// Narrows the editor to 4 columns and right-aligns it so that numbers line up in the
			// form.
			tf.setColumns(4);
			tf.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return spinner;
	}

	private 
	void	    addLabeledField(Container pane,
			                    String    label,
			                    JComponent component,
			                    String tool_tip)
	{
		Toolkit   toolkit = Toolkit.getDefaultToolkit();
		Dimension  screenSize = toolkit.getScreenSize();
	    // Label size follows screen width, for example 1920 / 80 = 24 pt labels and (24 * 2) / 3 =
	    // 16 pt hint text.
	    int fontSize = screenSize.width/80;
	
	    // With a label and no hint, a call adds 2 rows (label+widget, separator) and 4 components;
	    // with a hint it adds 3 rows; with a null label it adds 2 rows, with the hint text in the
	    // left cell.
	    rowCount++;
	    if(label != null)
	    {
	    	JLabel jLab =  new JLabel ( label != null?LocalizedMessages.localize( label ):"" );
	    	jLab.setFont(new Font( this.getFont().getName(), Font.BOLD, fontSize));
			pane.add( jLab );
			component.setMaximumSize( new Dimension( 100, 
					                                 component.getFont().getSize()) );
			jLab.setLabelFor( component );
		
			component.setOpaque(false);
			pane.add( component );

			if(tool_tip != null)
			{ 
				rowCount++;
				JLabel tLabel = new JLabel("<html>"+LocalizedMessages.localize( tool_tip)+"</html>");
				tLabel.setFont(new Font( this.getFont().getName(), Font.BOLD, (fontSize*2)/3));
				pane.add(tLabel);
				// An empty AWT Label fills the right-hand cell so the hint row still has two
				// components.
				pane.add(new Label());					
			}
	    }
	    else
		{
			JLabel jLabel = new JLabel("<html>"+LocalizedMessages.localize(tool_tip)+"</html>");
			jLabel.setFont(new Font( this.getFont().getName(), Font.BOLD, (fontSize * 2)/3));
			pane.add( jLabel );
			
			component.setMaximumSize( new Dimension( 100, 
                                                     component.getFont().getSize()) );
			jLabel.setLabelFor( component );
			component.setOpaque(false);
			pane.add( component );
		}
	    // The separator row pairs a grey blank panel in the left column with a JSeparator in the
	    // right.
	    rowCount++;
		JPanel blank = new JPanel( new BorderLayout() );
		blank.setBorder( BorderFactory.createEmptyBorder( 1 , 0, 1, 0 ) );
		blank.setBackground( Color.LIGHT_GRAY );
		pane.add( blank );
		JPanel spacer = new JPanel( new BorderLayout() );
		spacer.setBorder( BorderFactory.createEmptyBorder( 1 , 0, 1, 0 ) );
		spacer.setBackground( Color.LIGHT_GRAY );
		pane.add(  new JSeparator(SwingConstants.HORIZONTAL) );
	}
	
	protected final JTextField addTextField(Container pane,
			                                String label,
			                                String tool_tip)
	{
		JTextField textField = new JTextField();
		addLabeledField(pane, label, textField, tool_tip);
		return textField;
	}
	
	protected final JComboBox addComboBox(Container pane, 
			                                String label, 
			                                ComboBoxModel model, 
			                                String tool_tip, 
			                                Object initialSelection)
	{
		JComboBox combo = new JComboBox(model);		
		addLabeledField(pane, label, combo, tool_tip);
		  //Set the combo to the initial selection
		combo.setSelectedItem(initialSelection);
		return combo;
	}
	protected final JCheckBox addCheckBox(Container pane, String label, String tool_tip)
	{
		JCheckBox checkBox = new JCheckBox();
		addLabeledField(pane, label, checkBox, tool_tip);
		return checkBox;
	}
}
