/*
 * Builds the white strip of six control buttons under the board and sends each click to a static
 * event method on Main. The constructor creates the buttons, makes each one unfocusable and
 * registers one shared ButtonHandler on all of them. The handler tells the clicks apart by the
 * button's index in the array, so that index decides what a button does.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PanelButton extends JPanel
{
    private JButton[] buttons;
    private JPanel panel;
    private int panelButtonHeight = 32; 
    
    /**
     * Compares the event source by reference with each array slot in turn, so the order of the
     * slots set in the constructor decides which Main event runs.
     */
    private class ButtonHandler implements ActionListener
    {
        public void actionPerformed( ActionEvent event )
        {
            if ( event.getSource() == buttons[ 0 ] ) 
            {
                Main.pause_event();
            }
            
            else if ( event.getSource() == buttons[ 1 ] ) 
            {
                Main.restart_event();
            }
            
            else if ( event.getSource() == buttons[ 2 ] ) 
            {
                Main.reverseboard_event();
            }
            
            else if ( event.getSource() == buttons[ 3 ] ) 
            {
                Main.helperline_event();
            }
            
            else if ( event.getSource() == buttons[ 4 ] ) 
            {
                JOptionPane.showMessageDialog(null, "kfc_mplayer v0.7d\na kungfuchess movieplayer\n\n(c) nightowl"); 
            }
            else if ( event.getSource() == buttons[ 5 ] ) 
            {
            }
        }
    }    
    
    public PanelButton()
    {
        buttons = new JButton[ 6 ];
        ButtonHandler handler = new ButtonHandler();
        panel = new JPanel();
        // When the row count is non-zero, GridLayout ignores the column count and works it out
        // from the number of components. The six buttons therefore fill 2 rows of 3, not 2 rows of
        // 6.
        super.setLayout( new GridLayout(2,buttons.length) );
        buttons[ 0 ] = new JButton( "Pause/unpause (c)" );
        buttons[ 1 ] = new JButton( "Restart (v)" );
        buttons[ 2 ] = new JButton( "Rotate (r)" );
        buttons[ 3 ] = new JButton( "Helperline (h)" );
        buttons[ 4 ] = new JButton( "About" );
        buttons[ 5 ] = new JButton( "" );
        for( int i = 0; i < buttons.length; i++ )
        {
            buttons[ i ].setBackground(Color.WHITE);
            // a clicked button leaves the keyboard focus with the player
            buttons[ i ].setFocusable(false);
            super.add( buttons[ i ] );
            buttons[ i ].addActionListener( handler );
        }
    } 
    
    /**
     * The G.WIDTH width matches the frame width in Top; only the 32 height comes from a field.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension( G.WIDTH, panelButtonHeight);
    }
}
