package belvoza.figure;

import belvoza.gui.PixelPoint;
import belvoza.gui.Settings;
import belvoza.gui.View;
import belvoza.util.FigureList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;

/**
 * Esta classe guarda a informação de um texto construído 
 * num canvas.
 */
public class TextLabel extends Construction {

	private String text;
	private Figure target;
	private double angle;
	/**
	 * The starting offset places the label to the right of its point and above it, moved up by
	 * twice the label margin.
	 */
	private double offsetX = 4;
	private double offsetY = -2*(2+Settings.getLabelMargin());
	private Font font;
	private PixelPoint position;
	private double distance = 4;

	/**
	 * A label never has dependents or labels; these getters return null, so callers must check
	 * before iterating.
	 */
	public FigureList getDependents() {
		return null;
	}
	
	public FigureList getChildren() {
		return null;
	}

	public void refresh() {
		update();
	}

	public FigureList getLabels(){
		return null; // Uma classe Label não possui labels.
	}

	public FigureList getElements(){
		FigureList fl = new FigureList();
		fl.add(target);
		return fl;
	}

	public static final Font defaultFont = new Font("Arial", Font.PLAIN, 12);
	
	public static final Color defaultColor2 = Color.black;

	public TextLabel(String text, Figure target, boolean isFilled) {

		if (isFilled) {
			this.setFilled(true);
		}else{
			this.setFilled(false);
		}
		this.setColor(Settings.getTextColor());
		
		this.text = text;
		this.target = target;
		if (target instanceof Line) {
			// For lines, angle holds a position parameter along the line between start and end;
			// for other targets it is an angle in radians.
			this.angle = 0.5;// "angle" também pode servir como
								// parâmetro (entre 0 e 1) de
								// posicionamento do texto sobre a reta
		} else
			this.angle = Math.PI / 4;

		this.font = null;
		// Without a target, position stays null until update or setOffset sets it.
		if (target != null) {
			this.update();
		}
	}
	
	public TextLabel(String text, Figure target, double anyAngle, boolean isFilled) {

		super.setFilled(isFilled);
		this.setColor(Settings.getTextColor());
		
		this.text = text;
		this.target = target;
		this.angle = anyAngle;
		this.font = null;
		if (target != null) {
			this.update();
		}
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Figure getTarget() {
		return this.target;
	}

	public String getText() {
		return this.text;
	}

	public Font getFont() {
		if (this.font == null) {
			this.font = defaultFont;
		}
		return this.font;
	}

	public PixelPoint getPosition() {
		return this.position;
	}
	
	public void setPosition(PixelPoint position){
		this.position = position;
	}
	
	public int getTextWidth(){
		// A temporary AWT Label is used only to obtain font metrics for measuring.
		Component c = new Label();
		Font tempFont = this.font;
		if(tempFont == null) tempFont = TextLabel.defaultFont;
		FontMetrics fm = c.getFontMetrics(tempFont);
		int width = fm.stringWidth(this.text);
		return width;
	}

	public int getTextHeight(){
		Component c = new Label();
		Font tempFont = this.font;
		if(tempFont == null) tempFont = TextLabel.defaultFont;
		FontMetrics fm = c.getFontMetrics(tempFont);
		// This is ascent minus descent, not the full line height.
		int height = fm.getAscent() - fm.getDescent();
		return height;
	}

	public void adjustToPixel(int mouseX, int mouseY){
		PixelPoint topLeftPosition = new PixelPoint(0,0);
		if(this.target instanceof Point){
			// Pega a coordenada do limite superior esquerdo do TextLabel
			topLeftPosition = View.toPixel((Point) target);

			long x = topLeftPosition.getX()-2;
			long y = topLeftPosition.getY()+2+Settings.getLabelMargin();
			
			// Ajusta de acordo com o mouse
			double dX2 = (mouseX - ((Point)target).getX());
			// The mouse y is in screen coordinates and the point y is in figure coordinates, so
			// adding them gives the screen-space difference.
			double dY2 = (mouseY + ((Point)target).getY());
			double modulo = java.lang.Math.sqrt(dX2*dX2+dY2*dY2);
			distance = modulo;
			
			// Escreve a label cada vez mais longe do ponto, conforme o 
			// cursor se arrasta mais longe do ponto
			double reach;
			// The offset follows the cursor's direction but is capped at 20 pixels. For example, a
			// drag of 50 px straight right gives offsetX = 20.
			if(modulo < 20 ){
				reach = modulo;
			}else{
				reach = 20;
			}
			
			// If the cursor is exactly on the point, modulo is 0 and the offsets become NaN.
			offsetX = reach*(dX2/modulo);
			offsetY = reach*(dY2/modulo);
			
			// Ajusta para as coordenadas tenham valor de inteiros
			int intX = (int)(x + (int)offsetX);
			int intY = (int)(y + (int)(offsetY));
			
			// Ajusta o ângulo conforme a posição
			angle = ((Point)target).getParameterAt(
						intX, 
						intY); 
			
			// Escreve a label mais longe do ponto
			position.setLocation(
				intX,
				intY
			);			
			
		}else if (this.target instanceof Line) {
			this.angle = ((Line) this.target)
					.getParameterAt(mouseX, mouseY);
			
		} else if (this.target instanceof Arc) { 
			this.angle = ((Arc) this.target).getParameterOf(
			(new Point(mouseX, -mouseY)));
		}	
	}
	
	public void setOffset(Point p, double x, double y){
		this.offsetX = x;
		this.offsetY = y;
		// The same screen shifts as in update (-2, +2 + margin) keep an offset set here consistent
		// with later redraws.
		this.position = new PixelPoint( 
			(long)(p.getX()+this.offsetX-2),
			(long)(-p.getY()
					+ this.offsetY+2+Settings.getLabelMargin()) 
		);
	}
	
	public String formatOffset(){
		// Point labels serialize both offsets; all other targets serialize only angle.
		if(target instanceof Point){
			return ""+this.offsetX+" "+this.offsetY;
		}
		// Para os demais alvos, o ângulo serve de offset
		return ""+this.angle+"";
	}

	public void update() {

		if (target instanceof Point) {
			// Pega a coordenada do limite superior esquerdo
			position = View.toPixel((Point) target);
			
			long x = position.getX()-2;
			long y = position.getY()+2+Settings.getLabelMargin();
			
			// Ajusta a posição da label de acordo com o offset
			this.position.setLocation(
				x+(long)this.offsetX, 
				y+(long)this.offsetY
			);

		} else if (target instanceof Arc) {
			Arc arco = (Arc) target;
			Point ponto = arco.pointAt(this.angle);
			double angulo = arco.getParameterOf(ponto);
			
			position = View.toPixel(ponto);
			
			int width = this.getTextWidth();
			int height = this.getTextHeight();
			
			/* Procedimento semi-automático que guarda
			 * a imagem textual o mais próximo possível
			 * da Figura conforme o ângulo delta entre o ponto e o centro.
			 */
			if ( angulo == 0) {
				// Direita do meio
				this.position.setLocation(position.getX()+2, position.getY()+ height / 2); 
			}else if (angulo < Math.PI / 2) {
				// Direita Melhor Superior (superior direito)
				this.position.setLocation(position.getX()+2,position.getY()-2);
			}else if (angulo == Math.PI/2) {
				// superior do meio (no topo) 
				this.position.setLocation(position.getX()-width/2, position.getY()-2);
			}else if (angulo < Math.PI) {
				// Esquerda Melhor superior (superior esquerdo)
				this.position.setLocation(position.getX()-width-2, position.getY()-2);
			}else if (angulo == Math.PI) { 
				// Esquerda meio 
				this.position.setLocation(position.getX()-width-2, position.getY()+height /2);
			}else if (angulo < 3*Math.PI/2) {
				// Esquerda inferior (inferior esquerdo)
				this.position.setLocation(position.getX()-width-2, position.getY()+height + 2);
			}else if (angulo == 3*Math.PI/2) { 
				// Inferior do meio
				this.position.setLocation(position.getX()-width/2, position.getY()+height +2 );
			}else if (angulo >= 3*Math.PI/2 && angulo < 2*Math.PI) { 
				// Direita inferior (inferior direito)
				this.position.setLocation(position.getX()+2, position.getY()+height + 2);
			}

		} else if (target instanceof Curve) {
			
			Curve curva = (Curve) target;
			Point ponto = curva.pointAt(this.angle);
			
			position = View.toPixel(ponto);
			int width = this.getTextWidth();
			int aceleradorCurva = 2;
			int height = this.getTextHeight();
			
			// Clockwise curves put the label below the point and the others above it.
			if (curva.isClockwise()) {
				position.setLocation(position.getX()+aceleradorCurva, position.getY()+height+aceleradorCurva);
			} else { // Superior da direita
				position.setLocation(position.getX()+aceleradorCurva, position.getY()-aceleradorCurva);
			}

		} else if (target instanceof Line) {
			
			// Labels with text "eixo_x" or "eixo_y" are never repositioned here, and text must not
			// be null.
			if ( ! (this.text.equals("eixo_x") || this.text.equals("eixo_y"))) {
				int height;
				position = View.toPixel(((Line) target).pointAt(this.angle));
				int width = this.getTextWidth();
				int aceleradorReta = 2;
				height = this.getTextHeight();
				
				// On a rising line the label goes below the point, otherwise above it, so it stays
				// off the stroke.
				if (target instanceof Line && ((Line) target).hasPositiveSlope()) {
					this.position = new PixelPoint(position.getX()+aceleradorReta, 
							position.getY()+height+aceleradorReta);		
				}else{ // Caso a inclinação não seja positiva
					this.position = new PixelPoint(position.getX()+aceleradorReta, 
					position.getY()-aceleradorReta);
				}
			}
		}
	}
	
	
}
