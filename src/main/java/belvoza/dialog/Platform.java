package belvoza.dialog;

/**
 * Whether the program runs as an application (started by BelvoZa.main) or as an applet.
 */
public class Platform {
	/**
	 * Defaults to false, so any start other than BelvoZa.main counts as an applet.
	 */
	private static boolean application = false;

	public static boolean isApplication() {
		return application;
	}

	public static void setApplication(boolean b) {
		application = b;
	}
}
