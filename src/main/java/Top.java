/*
 * Opens the player window with a Main panel in the centre, loaded from the given move list file,
 * and the PanelButton strip below it. The main method passes the first command-line argument as
 * the file name when there is one, and otherwise movelist.txt is used.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Purpose :	Main for movieplayer
 *				using:
 *				- filename of movelist
 */

class Top extends JFrame
{
    private int topWidth = G.WIDTH;
    private int topHeight = 540;

    private Main main;
    private PanelButton button;
    private JPanel panelNorth = new JPanel();
    private JPanel panelWest = new JPanel();
    private JPanel panelEast = new JPanel();
    private JLabel west, east, north;

    public Top()
    {
	this("movelist.txt");
    }
    
    public Top(String afilename)
    {
	super("kfc_mplayer v0.7d");

	Container container = getContentPane();
	container.setLayout(new BorderLayout()); 
		    
	north = new JLabel("north");
	panelNorth.add(north);
	panelNorth.setBackground(Color.WHITE);
		    
	west = new JLabel("west"); 
	panelWest.add(west);
	panelWest.setBackground(Color.WHITE);
		    
	east = new JLabel("east"); 
	panelEast.add(east);
	panelEast.setBackground(Color.WHITE);
		    
	button = new PanelButton();
	button.setBackground(Color.WHITE);
		    
	main = new Main();
	main.init2(afilename, true);
	main.start();
	main.setBackground(Color.WHITE);

	container.add( main, BorderLayout.CENTER ); 

	container.add( button, BorderLayout.SOUTH ); 
		    
	setSize(topWidth, topHeight);
	setVisible(true);
	// Requested after setVisible because a component must be showing to receive focus. The buttons
	// refuse focus, so key presses keep going to main.
	main.requestFocus();
    }

	public Dimension getPreferredSize()
    {
		return new Dimension( topWidth, topHeight);
    } 

    public static void main( String args[] )
    {
    	Top top;
    	
    	if(args.length > 0)
    		top = new Top(args[0]);
    	else
    		top = new Top();
    	
    	// Set after the constructor has already shown the frame; closing the window then ends the
    	// program.
    	top.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    } 
}
