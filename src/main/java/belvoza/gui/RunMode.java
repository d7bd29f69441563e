package belvoza.gui;

import java.awt.GraphicsEnvironment;

/** How the program runs. */
public class RunMode {
	/** True when AWT is headless (no display): the recorder then makes no script window */
	public static boolean headless = GraphicsEnvironment.isHeadless();
}
