package belvoza.dialog;

import belvoza.figure.Construction;
import belvoza.figure.Figure;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * The editing part of the label and colour dialog: label text, font name and size, and the palette.
 */
public class LabelColorPanel extends Panel implements ItemListener, TextListener {
	private static final String[] fontNames = { "Dialog", "SansSerif", "Serif", "Monospaced", "DialogInput" };
	/**
	 * Sizes not in this list are added at the end, so the list can end up unsorted (13 goes after
	 * 36).
	 */
	private static final int[] fontSizes = { 8, 10, 12, 14, 16, 18, 20, 24, 28, 36 };
	/**
	 * Each slot is swatch+2 = 18px wide: a 16px square and a 2px gap.
	 */
	private static final int swatch = 16;
	private ColorSelection colors;
	private Font font;
	private TextField textField = new TextField();
	private Choice nameChoice = new Choice();
	private Choice sizeChoice = new Choice();
	private Canvas palette;
	private Component preview;

	/**
	 * The panel for a line or a circle: the palette starts at the figure's colour.
	 */
	public LabelColorPanel(Component parent, ColorSelection colors, Font font, String text, Figure figure, boolean figureAware) {
		this(parent, colors, font, text);
		// Runs after this(..), so the palette already exists when setup calls changed().
		setup(figureAware, figure);
	}

	/**
	 * The panel for any item; setup then says which colour the palette starts at. The parent is
	 * the window the dialog was opened from.
	 */
	public LabelColorPanel(Component parent, ColorSelection colors, Font font, String text) {
		this.colors = colors;
		this.font = font;
		textField.setText(text);
		textField.setEditable(LabelColorDialog.isEditable());
		textField.addTextListener(this);
		for (int i = 0; i < fontNames.length; i++) nameChoice.add(fontNames[i]);
		// When the name is not in the list, Choice.select leaves the first item selected; the
		// check below catches that.
		nameChoice.select(font.getName());
		// A font outside the list is added to it, so the label keeps its font unless changed.
		if (!nameChoice.getSelectedItem().equals(font.getName())) {
			nameChoice.add(font.getName());
			nameChoice.select(font.getName());
		}
		nameChoice.addItemListener(this);
		for (int i = 0; i < fontSizes.length; i++) sizeChoice.add("" + fontSizes[i]);
		sizeChoice.select("" + font.getSize());
		if (!sizeChoice.getSelectedItem().equals("" + font.getSize())) {
			sizeChoice.add("" + font.getSize());
			sizeChoice.select("" + font.getSize());
		}
		sizeChoice.addItemListener(this);
		palette = new Canvas() {
			public void paint(Graphics g) {
				Color[] c = ColorPalette.colors;
				for (int i = 0; i < c.length; i++) {
					g.setColor(c[i]);
					// Swatch i starts at x = 2 + 18i; swatch 3 starts at 56.
					g.fillRect(2 + i * (swatch + 2), 2, swatch, swatch);
					g.setColor(Color.gray);
					// The grey frame sits one pixel outside the swatch, 18px on a side.
					g.drawRect(1 + i * (swatch + 2), 1, swatch + 1, swatch + 1);
					// The chosen colour is marked by a black and white frame inside its swatch.
					if (c[i].equals(LabelColorPanel.this.colors.getColor())) {
						g.setColor(Color.black);
						g.drawRect(2 + i * (swatch + 2), 2, swatch - 1, swatch - 1);
						g.setColor(Color.white);
						g.drawRect(3 + i * (swatch + 2), 3, swatch - 3, swatch - 3);
					}
				}
			}
			public Dimension getPreferredSize() {
				// With 15 colours this is 2 + 15*18 = 272 by 20.
				return new Dimension(2 + ColorPalette.colors.length * (swatch + 2), swatch + 4);
			}
		};
		palette.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Integer division rounds toward zero, so x 0 and 1 also map to slot 0. x=74 gives
				// 72/18 = 4, and the 2px gap after a swatch counts as that swatch.
				int i = (e.getX() - 2) / (swatch + 2);
				// The upper bound ignores clicks to the right of the last swatch when the canvas
				// is wider than preferred.
				if (i >= 0 && i < ColorPalette.colors.length) {
					LabelColorPanel.this.colors.setColor(ColorPalette.colors[i]);
					changed();
				}
			}
		});
		Panel fontPanel = new Panel(new GridLayout(1, 2, LabelColorDialog.getSpacing(), 0));
		fontPanel.add(nameChoice);
		fontPanel.add(sizeChoice);
		Panel palettePanel = new Panel();
		palettePanel.add(palette);
		// The rows keep their own height at the top of the panel.
		Panel rows = new Panel(new GridLayout(3, 1, 0, LabelColorDialog.getSpacing() / 3));
		rows.add(textField);
		rows.add(fontPanel);
		rows.add(palettePanel);
		setLayout(new BorderLayout());
		add(rows, "North");
	}

	/**
	 * Sets the colour the palette starts at: the figure's when one is given, else the colour of
	 * the dialog's item when it has one. figureAware is true for lines and circles.
	 */
	public void setup(boolean figureAware, Figure figure) {
		// A given figure takes precedence over the dialog's item. figureAware does not change the
		// result.
		Construction c = (figure != null) ? figure : LabelColorDialog.item;
		// When neither has a colour, the selection keeps the colour it already holds.
		if (c != null && c.getColor() != null) colors.setColor(c.getColor());
		changed();
	}

	public Font getChosenFont() {
		// Every size entry is a number string, so parseInt does not fail. The style always stays
		// that of the original font.
		return new Font(nameChoice.getSelectedItem(), font.getStyle(), Integer.parseInt(sizeChoice.getSelectedItem()));
	}

	public String getChosenText() {
		return textField.getText();
	}

	/**
	 * The component redrawn when a choice changes.
	 */
	void setPreview(Component c) {
		// LabelPreview calls this when it is built; until then only the palette is redrawn.
		preview = c;
	}

	public void itemStateChanged(ItemEvent e) {
		changed();
	}

	public void textValueChanged(TextEvent e) {
		changed();
	}

	private void changed() {
		palette.repaint();
		if (preview != null) preview.repaint();
	}
}
