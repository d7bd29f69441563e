package belvoza.dialog;

import belvoza.i18n.Messages;

import java.awt.Component;

/**
 *A dialog frame for informing the current value of some internal property. 
 *
 *<br><br>
 *	- The class inherits ValueDialog and its class variables.  <br>
 *
 */
public class CurrentValueDialog extends ValueDialog {


	/**
	 * Nothing to do on action.
	 */
	public void onAction() {
		}


	/**
	 * Initialization
	 */
	public CurrentValueDialog(Component parent, Workspace workspace, String title, int currentValue, int maxValue){
		// Both constructors give the same heading. This one shows the workspace's present text,
		// and the title argument is not used.
		super(parent, currentValue, maxValue, Messages.get("msgJOatuais"), 
				Messages.get("msgJOpresente") + workspace.getPresentText());
	}
	
	public CurrentValueDialog(Component parent, Workspace workspace, int currentValue, int maxValue){
		// Same as above, except it shows the workspace's present value instead of its text.
		super(parent, currentValue, maxValue, Messages.get("msgJOatuais"), 
				Messages.get("msgJOpresente") + workspace.getPresentValue());
	}
	
}
