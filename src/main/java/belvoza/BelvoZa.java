package belvoza;

import belvoza.dialog.Platform;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The program as an application: the applet in a window with the menu bar.
 */
public class BelvoZa extends BelvoZaApplet {

	public static void main(String[] args) {
		// Set before anything is built, so every later check of Platform sees the program as an
		// application.
		Platform.setApplication(true);
		BelvoZa app = new BelvoZa();
		Frame frame = new Frame("belvoZa");
		frame.add(app, "Center");
		// init creates the menu, so it must run before getMainMenu, which returns null until then.
		app.init();
		frame.setMenuBar(app.getMainMenu());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
		app.start();
	}
}
