/*
 * Modal dialog that pauses script playback one step at a time. The constructor builds a title
 * label, two hint labels and a button row. The advance button closes the dialog and takes the
 * owning application out of step mode: it unchecks the menu's step item, activates the pointer
 * tool and calls setStepMode(false). The OK button only closes the dialog, while closing the
 * window cancels playback through ScriptPlayer before disposing. Pressing Enter on a button goes
 * through keyPressed, which repeats the advance sequence for the advance button and disposes the
 * dialog in every case.
 */
package belvoza.dialog;

import belvoza.BelvoZa;
import belvoza.BelvoZaApplet;
import belvoza.gui.View;
import belvoza.i18n.Messages;
import belvoza.script.ScriptPlayer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Diálogo que permite executar um script passo-a-passo.
**/
public class StepDialog extends Dialog implements KeyListener, FocusListener
{
	/**
	 * Supplies the application object that the advance handlers cast to BelvoZaApplet or BelvoZa.
	 */
	ScriptPlayer model;
	Button okButton;
	Button advanceButton;
	Panel buttonPanel;
	Label nextLabel;
	Label okHintLabel;
	Label advanceHintLabel;
	Panel mainPanel;
	Panel hintPanel;

	/**
	 * okButtonVisible decides whether the OK button is added to the button row and picks the
	 * dialog height: 170 with it, 130 without it.
	 */
	public StepDialog( final Frame owner, ScriptPlayer model, final boolean okButtonVisible )
	{
		// Being modal, showing this dialog blocks the caller until one of the handlers disposes
		// it.
		super( owner,true );

		this.okButton = new Button( Messages.get( "msgJPPOK" ) );
		this.advanceButton = new Button ( Messages.get( "msgJPPavanca" ) );
		this.buttonPanel = new Panel();
		this.nextLabel = new Label( Messages.get( "msgJPPproximo" ) );
		this.okHintLabel = new Label( Messages.get( "msgJPPokTxt" ) );
		this.advanceHintLabel = new Label( Messages.get( "msgJPPavancaTxt" ) );
		this.mainPanel = new Panel();
		this.hintPanel = new Panel();

		this.model = model;
		this.setFont( FrBelvoZa.dialogFont );
		this.setBackground( FrBelvoZa.dialogBackground );
		this.setForeground( FrBelvoZa.dialogForeground );
		// Tamanho do diálogo de leitura de script
		this.setSize( 390, okButtonVisible ? 170 : 130 );

		this.nextLabel.setFont( FrBelvoZa.titleFont );
		this.hintPanel.setLayout( new GridLayout( 2, 1 ) );

		this.hintPanel.setBackground( FrBelvoZa.dialogBackground );
		this.hintPanel.setForeground( FrBelvoZa.dialogForeground );
		this.hintPanel.add( okHintLabel );
		this.hintPanel.add( advanceHintLabel );

		this.mainPanel.setBackground( FrBelvoZa.dialogBackground );
		this.mainPanel.setForeground( FrBelvoZa.dialogForeground );
		this.mainPanel.setLayout( new BorderLayout() );
		this.mainPanel.add( "North", nextLabel );
		this.mainPanel.add( "South", hintPanel );

		this.add( "Center", mainPanel );



		// Both buttons send their key events to this dialog, so keyPressed can cast every event
		// source to Button.
		this.okButton.addFocusListener( this );
		this.advanceButton.addFocusListener( this );
		this.okButton.addKeyListener( this );
		this.advanceButton.addKeyListener( this );
		this.okButton.addActionListener
		(
			new ActionListener() {
				public void actionPerformed ( ActionEvent evento ) {
					dispose();
				}
			}
		);


		this.advanceButton.addActionListener

		(
			new ActionListener() {
				public void actionPerformed ( ActionEvent evento ) {
					try {
						dispose();
					} catch( Exception exc) {
						System.err.println( "[JPP] fim?" );
						exc.printStackTrace();
					}

					try {
						// Any application that is not a BelvoZaApplet is cast to BelvoZa. Another
						// type throws, the rest of the sequence is skipped, and only the error
						// message is printed.
						if ( model.getApplication() instanceof BelvoZaApplet ) {
							BelvoZaApplet app = (BelvoZaApplet) model.getApplication();
							app.getMainMenu().stepItem.setState( false );
							// The toolbar's pointer button is activated when step mode is switched
							// off; the same sequence runs for Enter on the advance button in
							// keyPressed.
							app.getToolbar().buttons
								[View.POINTER].activate();
							app.setStepMode( false );
						}
						else {
							BelvoZa app = (BelvoZa) model.getApplication();
							app.getMainMenu().stepItem.setState( false );
							app.getToolbar().buttons
								[View.POINTER].activate();
							app.setStepMode( false );
						}

					}
					catch ( Exception exc ) {
						System.err.println( Messages.get( "msgErrIGeom2Vazio" ) + " (JPP)" );
					}

				}
			}
		);

		addWindowListener
		(
			new WindowAdapter() {
				public void windowClosing( WindowEvent e ) {
					// Only this path calls ScriptPlayer.cancel; OK and advance end the dialog
					// without it.
					ScriptPlayer.cancel();
					dispose();
				}

			}
		);
		this.add( "Center", mainPanel );
		if ( okButtonVisible ) this.buttonPanel.add( "East", okButton );
		this.buttonPanel.add( "West", advanceButton );
		this.add( "South", buttonPanel );
	}



	/**
	 * Focus starts on the OK button, so pressing Enter right away only closes the dialog.
	 */
	public void requestDefaultFocus() {
		this.okButton.requestFocus();
	}


	public void keyTyped( KeyEvent e ) {

		if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
			Button b = (Button)e.getSource();
			if ( b == okButton ) {
				this.dispose();
			}
		}
	}

	public void focusGained( FocusEvent f ){

	}

	public void focusLost( FocusEvent f ){

	}


	public final void keyReleased( KeyEvent e ) {

	}

	/**
	 * Enter on the advance button first leaves step mode; Enter on either button then disposes the
	 * dialog. Other keys are ignored.
	 */
	public synchronized  void keyPressed( KeyEvent e ) {
		if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {

			Button b = (Button)e.getSource();
			if ( b == advanceButton ) { // Avança
				try {
					if ( model.getApplication() instanceof BelvoZaApplet ) {
						BelvoZaApplet app = (BelvoZaApplet) model.getApplication();
						app.getMainMenu().stepItem.setState( false );
						app.getToolbar().buttons
							[View.POINTER].activate();
						app.setStepMode( false );
					}
					else {
						BelvoZa app = (BelvoZa) model.getApplication();
						app.getMainMenu().stepItem.setState( false );
						app.getToolbar().buttons
							[View.POINTER].activate();
						app.setStepMode( false );
					}
				}
				catch ( Exception exc ) {
					System.err.println( Messages.get( "msgErrIGeom2Vazio" ) + " (JPP)" );
				}
				// Wakes any thread waiting on this dialog's monitor. The method is synchronized
				// because notifyAll requires holding that monitor.
				notifyAll();
			}
	        dispose();
		}

	}

}
