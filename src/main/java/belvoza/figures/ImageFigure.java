/*
 * Holds an image's file name, width and height as given to the constructor; it has no elements, so
 * Figure's refresh never waits on another construction before refreshing it.
 */
package belvoza.figures;

import belvoza.figure.Figure;
import belvoza.util.FigureList;

/**
 * An image read from a file, with its width and height.
 */
public class ImageFigure extends Figure {
	private String fileName;
	private int width;
	private int height;

	public ImageFigure(String fileName, int width, int height) {
		this.fileName = fileName;
		this.width = width;
		this.height = height;
	}

	public String getFileName() {
		return fileName;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public FigureList getElements() {
		return new FigureList();
	}
}
