package belvoza.dialog;

import belvoza.figure.Construction;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The preview of the label and colour dialog: the label text in the chosen font and colour.
 */
public class LabelPreview extends Canvas {
	private Construction item;
	private LabelColorDialog dialog;
	private Font font;

	/**
	 * The font is used while the dialog has no colour panel; the panel redraws this preview on
	 * every change.
	 */
	public LabelPreview(Construction item, LabelColorDialog dialog, Font font) {
		this.item = item;
		this.dialog = dialog;
		this.font = font;
		// Registers only with a panel that exists now; a panel created later would not redraw this
		// preview.
		if (dialog.colorPanel != null) dialog.colorPanel.setPreview(this);
	}

	public Dimension getPreferredSize() {
		return new Dimension(LabelColorDialog.getDialogWidth(), 2 * LabelColorDialog.getRowHeight());
	}

	public void paint(Graphics g) {
		LabelColorPanel panel = dialog.colorPanel;
		// Without the panel, the item's id is shown as the text.
		String text = (panel != null) ? panel.getChosenText() : "" + item.getId();
		g.setFont((panel != null) ? panel.getChosenFont() : font);
		g.setColor(dialog.colorStore.getColor());
		FontMetrics fm = g.getFontMetrics();
		// When the text is wider than the canvas, x goes negative and both ends are cut off
		// equally.
		int x = (getSize().width - fm.stringWidth(text)) / 2;
		// Centres the glyph body. With height 60, ascent 14 and descent 4, the baseline is at
		// (60+14-4)/2 = 35.
		int y = (getSize().height + fm.getAscent() - fm.getDescent()) / 2;
		g.drawString(text, x, y);
	}
}
