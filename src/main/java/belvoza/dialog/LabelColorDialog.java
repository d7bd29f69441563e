/*
 * Builds a modal dialog for changing the label and colour of one construction item, then hands the
 * chosen values back to the main view. The constructor finds or makes a TextLabel according to the
 * item's kind. It builds a LabelColorPanel and a LabelPreview around one ColorSelection, and lays
 * them out under a header with an ID label and an OK button. OK calls confirm, which passes
 * everything to View.applyLabelChange, while closing the window clears the item instead. The view,
 * item, ID label and editable flag are static, so each new dialog overwrites them for every
 * instance.
 */
package belvoza.dialog;

import belvoza.MainPanel;
import belvoza.figure.Arc;
import belvoza.figure.Construction;
import belvoza.figure.Figure;
import belvoza.figure.Line;
import belvoza.figure.Locus;
import belvoza.figure.Measure;
import belvoza.figure.TextLabel;
import belvoza.figure.ValueItem;
import belvoza.gui.View;
import belvoza.i18n.Messages;
import belvoza.util.ItemNames;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class LabelColorDialog extends Dialog {
	static View mainWindow;
	/**
	 * Static and overwritten by each constructor; resetAndClose sets it to null, so getItem
	 * returns null after the window is closed without OK but still returns the item after confirm.
	 */
	static Construction item = null;
	/**
	 * Owner frame for the modal super call of every instance; the Component parent argument is
	 * never used as the owner.
	 */
	static Frame parentFrame = new Frame();
	static Label idLabel;
	private static int columnWidth = 100;
	private static int rowHeight = 30;
	private static int spacing = 15;
	public LabelColorPanel colorPanel;
	public Panel contentPanel = new Panel();
	Panel labelPanel;
	Panel okPanel;
	HeaderPanel header;
	Button okButton;
	TextLabel itemLabel;
	/**
	 * The colour being chosen; the constructor starts it at this dialog's item.
	 */
	ColorSelection colorStore;
	/**
	 * Reset to true by each constructor and set false only when the item is a Measure; being
	 * static, it reflects the most recently built dialog.
	 */
	private static boolean editable = true;
	public static Color labelColor = new Color(60, 90, 150);
	public static Color darkColor = new Color(0, 50, 100);
	public static Color lightColor = Color.white;
	LabelPreview preview; 
	/**
	 * Colour that confirm passes on; it stays null unless setColor was called first.
	 */
	private Color color;
	
	public static int getDialogWidth() { return 390; }
	public static int getColumnWidth() { return columnWidth; }
	public static int getRowHeight() { return rowHeight; }
	public static int getPanelWidth() { return 250; }
	public static int getPanelHeight() { return 65; }
	public static int getSpacing() { return spacing; }
	public static boolean isEditable() { return editable; }

	public void setColor(Color c) {
		color=c;
	}
	
	
	public LabelColorDialog(Component parent, View mainWin, Image backgroundImage, Construction item) {
		super(parentFrame, true);
		LabelColorDialog.mainWindow = mainWin;
		LabelColorDialog.item = item;
		colorStore = new ColorSelection(item, 'e');
		idLabel = new Label("ID=" + item.getId() + ": " + ItemNames.nameOf(item, mainWin));   // internal ID, item name
		idLabel.setFont(Theme.componentFont);
		idLabel.setForeground(labelColor);
		TextLabel labelState;
		editable = true;
		// --------------- Deal with label from item
		if (item instanceof Figure ) {
			labelState = ((Figure) item).getLabel();
			if (labelState == null) {
				labelState = new TextLabel(mainWin.labels.nextName(-1, item), (Figure) item, false);
				((Figure) item).setLabel(labelState);
			}
		}
		else if (item instanceof TextLabel) labelState = (TextLabel) item;
		else if (item instanceof ValueItem) {
			// Value items and measures get a detached TextLabel, with no figure, whose text is the
			// item's formatted value.
			labelState = new TextLabel( ((ValueItem) item).label, null, true);
			labelState.setText( ((ValueItem) item).format(mainWin) );
		}
		else if (item instanceof Measure) {
			editable = false;
			labelState = new TextLabel( ((Measure) item).label, null, true);
			labelState.setText( ((Measure) item).format(mainWin) );
		}
		else {
			System.err.println("Erro: falha na troca r\u00f3tulo, vazio!");
			labelState = null;
		}
		// --------------- End deal with label from item
		setTitle(Messages.get("msgTRtitulo"));
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Unlike confirm, the close box clears the static item before hiding.
				resetAndClose();
			}
		});
		header = new HeaderPanel(Messages.get("TrocaCorRotulo"), backgroundImage);
		labelPanel = new Panel();
		contentPanel.setLayout(new BorderLayout());
		okPanel = new Panel();
		okPanel.setLayout(new BorderLayout());
		itemLabel = labelState;
		setForeground(labelColor);
		okButton = new Button("OK");
		okButton.setSize(10, 20);
		okButton.setFont(new Font("Helvetica", Font.BOLD, 10));
		okButton.setBackground(Color.white);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirm();
			}
		});
		okPanel.add(okButton);
		// _______________________________ color panel (Figure or not)
		colorPanel = null;
		// Lines and arcs get the panel variant that also receives the figure. Other items get the
		// plain panel and are set up afterwards, with their figure only when they are a Locus.
		if (item instanceof Line || item instanceof Arc ) {
			try {
				colorPanel = new LabelColorPanel(parent, colorStore, labelState.getFont(), labelState.getText(),
						(Figure) item, true);
			}
			catch (Exception ex) {
				System.err.println("Erro: em troca de r\u00f3tulo (1: " + item + ") " + ex + ": ");
				ex.printStackTrace();			}
		}
		else {
			try {
				colorPanel = new LabelColorPanel(parent, colorStore, labelState.getFont(), labelState.getText());
			}
			catch (Exception ex) {
				System.err.println("Erro: em troca de r\u00f3otulo (2: " + item + ") " + ex + ": ");
				ex.printStackTrace();
			}
			if (item instanceof Locus) {
				// A locus without a colour is given the palette default before its panel is set up
				// with it.
				if(((Locus) item).getColor() == null) ((Locus) item).setColor(ColorPalette.defaultColor);
				colorPanel.setup(false, (Figure) item);
			}
			else colorPanel.setup(false, null);
		}
		// _______________________________
		setBackground(Color.white);
		preview = new LabelPreview(item, this, Theme.previewFont);
		contentPanel.add(preview, "North");
		contentPanel.add(colorPanel, "Center");
		labelPanel.setLayout(new BorderLayout());
		labelPanel.add(idLabel, "Center");
		labelPanel.add(okPanel, "South");
		setLayout(new BorderLayout());
		add(header, "North");
		add(contentPanel, "Center");
		add(labelPanel, "South");
		int mais_cor = 0;
		// Opened from a MainPanel the dialog is 40 pixels taller: 315 + 40 = 355 instead of 315.
		if (parent instanceof MainPanel) mais_cor = 40;
		setSize( getDialogWidth(), 315 + mais_cor );
		try {
			getToolkit().sync();  // synchronize the Display and the AWT
		} catch (Exception e) { System.err.println("[TR] Erro em troca de r\u00f3tulo: " + e); }

	}


	private void resetAndClose() {
		item = null;
		closeDialog();
	}
	public Construction getItem() {
		return item;
	}



	public void confirm() {
		// Item, label and colour store are the ones prepared by the constructor; the text and font
		// are read from the panel at the moment OK is pressed.
		mainWindow.applyLabelChange(item, itemLabel, 
				colorPanel.getChosenFont(), colorStore, colorPanel.getChosenText(), color);
		closeDialog();
	}
	
	public void closeDialog() {
		setVisible(false);
		// After hiding, removeNotify also releases the dialog's native window resources.
		removeNotify();
	}


}
