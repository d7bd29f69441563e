package belvoza.dialog;

import belvoza.BelvoZaApplet;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window showing the text of a script, under an optional heading.
 */
public class TextWindow extends Frame {

	/**
	 * The window is placed over the applet when one is given; the caller shows it.
	 */
	public TextWindow(int width, int height, String title, String heading, String content, BelvoZaApplet applet) {
		super(title);
		setFont(FrBelvoZa.CommentsFont);
		setForeground(FrBelvoZa.fontColor);
		setBackground(FrBelvoZa.dialogBackground);
		setLayout(new BorderLayout());
		// With a null heading there is no North label, and the text takes the whole window.
		if (heading != null) {
			Label headingLabel = new Label(heading);
			headingLabel.setFont(FrBelvoZa.OptionsFont);
			add(headingLabel, "North");
		}
		// 20 rows by 40 columns only sets the preferred size; setSize below decides the real size.
		TextArea text = new TextArea(content, 20, 40, TextArea.SCROLLBARS_BOTH);
		text.setEditable(false);
		text.setFont(FrBelvoZa.scriptFont);
		add(text, "Center");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		setSize(width, height);
		// A null applet centres the window on the screen.
		setLocationRelativeTo(applet);
	}

	public TextWindow(int width, int height, String title, String content, BelvoZaApplet applet) {
		this(width, height, title, null, content, applet);
	}
}
