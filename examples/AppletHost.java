import belvoza.BelvoZaApplet;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** A browser's part for BelvoZaApplet: it runs as an applet, so "Script buttons..." takes the applet branch. */
public class AppletHost {
	/**
	 * The order here matches what a browser does with an applet: init, then showing it, then
	 * start.
	 */
	public static void main(String[] args) {
		BelvoZaApplet applet = new BelvoZaApplet();
		Frame frame = new Frame("belvoZa applet");
		frame.add(applet, "Center");
		applet.init();
		frame.setMenuBar(applet.getMainMenu());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// stop and destroy run here, as a browser would call them, before the process
				// exits.
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
		applet.start();
	}
}
