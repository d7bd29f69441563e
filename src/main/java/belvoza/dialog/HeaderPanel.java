package belvoza.dialog;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The heading of a dialog: its title over a background image, or over a plain band without one.
 */
public class HeaderPanel extends Canvas {
	private String title;
	private Image image;

	public HeaderPanel(String title, Image image) {
		this.title = title;
		this.image = image;
		// Set here so that getFontMetrics in paint measures this font.
		setFont(Theme.previewFont);
	}

	public Dimension getPreferredSize() {
		return new Dimension(LabelColorDialog.getDialogWidth(), LabelColorDialog.getRowHeight());
	}

	public void paint(Graphics g) {
		if (image != null) {
			// The image is stretched to the component's current size, whatever its aspect ratio.
			g.drawImage(image, 0, 0, getSize().width, getSize().height, this);
		}
		else {
			g.setColor(LabelColorDialog.darkColor);
			g.fillRect(0, 0, getSize().width, getSize().height);
		}
		g.setColor(LabelColorDialog.lightColor);
		// Centres the ascent vertically, then lifts it 2px. With height 30 and ascent 14, the
		// baseline is at (30+14)/2-2 = 20.
		g.drawString(title, LabelColorDialog.getSpacing(), (getSize().height + g.getFontMetrics().getAscent()) / 2 - 2);
	}
}
