package belvoza.dialog;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** A small window that shows one message until OK is pressed. */
public class MessageDialog extends Dialog {

	/**
	 * Shows the message at once; the dialog is not modal, so the caller goes on.
	 */
	public MessageDialog(String message) {
		// With no owner frame, the dialog does not belong to any program window.
		super((Frame) null, "belvoZa", false);
		Button ok = new Button("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		Panel buttons = new Panel(new FlowLayout());
		buttons.add(ok);
		add("Center", new Label(message));
		add("South", buttons);
		// pack comes first so the size is known; a null reference centres the dialog on the
		// screen.
		pack();
		setLocationRelativeTo(null);
		// Shown from the constructor, so callers only need new.
		setVisible(true);
	}
}
