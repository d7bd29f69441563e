package belvoza.dialog;

/**
 * The program's configuration; the script options are always enabled.
 */
public class AppConfig {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static AppConfig instance = new AppConfig();
	private ScriptOptions scriptOptions = new ScriptOptions();

	public static AppConfig getInstance() {
		return instance;
	}

	public ScriptOptions getScriptOptions() {
		return scriptOptions;
	}

	/**
	 * Whether the script buttons can be given scripts.
	 */
	public static class ScriptOptions {
		public boolean isEnabled() {
			// Always true; nothing here can turn the options off.
			return true;
		}
	}
}
