package belvoza.dialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A dialog showing a heading, a text and a value out of a maximum, with OK.
 */
public class ValueDialog extends Dialog {

	/**
	 * Owned by the frame that holds parent, or by a hidden frame when there is none. The caller
	 * shows it.
	 */
	public ValueDialog(Component parent, int currentValue, int maxValue, String heading, String text) {
		// frameOf is static because nothing of the instance may be used before super returns.
		super(frameOf(parent), heading, false);
		setFont(FrBelvoZa.dialogFont);
		setBackground(FrBelvoZa.dialogBackground);
		setForeground(FrBelvoZa.dialogForeground);
		Label headingLabel = new Label(heading);
		headingLabel.setFont(FrBelvoZa.titleFont);
		Panel textPanel = new Panel(new GridLayout(2, 1));
		textPanel.add(new Label(text));
		// The value is not checked against the maximum, so "12 / 10" can show.
		textPanel.add(new Label(currentValue + " / " + maxValue));
		Button okButton = new Button("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// onAction runs while the dialog is still open. Closing the window skips onAction.
				onAction();
				dispose();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		Panel okPanel = new Panel();
		okPanel.add(okButton);
		setLayout(new BorderLayout());
		add(headingLabel, "North");
		add(textPanel, "Center");
		add(okPanel, "South");
		pack();
	}

	/**
	 * Called when OK is pressed, before the dialog closes.
	 */
	public void onAction() {
	}

	private static Frame frameOf(Component c) {
		while (c != null && !(c instanceof Frame)) c = c.getParent();
		// When no frame holds the component, each call makes a new, unshown Frame.
		return (c != null) ? (Frame) c : new Frame();
	}
}
