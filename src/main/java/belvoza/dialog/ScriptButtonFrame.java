/*
 * Frame with a dropdown row, a row for each given component and OK and Cancel buttons, plus
 * helpers that move script names and button captions between a script file, a ScriptModel and text
 * fields. loadScript reads the file as pairs of lines and stores each script path and its cleaned
 * caption in the model. It then disables the script buttons at indexes 55 to 58. buildButtonList
 * and hasButton turn the model back into a Vector of alternating name and caption, which
 * fillFields reads one pair at a time into two text fields.
 */
package belvoza.dialog;

import belvoza.i18n.Messages;
import belvoza.ui.ButtonBar;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class ScriptButtonFrame extends Frame {
	
	/**
	 * Set by setModel, by initWindow only while still null, and unconditionally by loadScript.
	 */
	private ScriptModel model;
	Button okButton;
	Button cancelButton;
	private Panel buttonPanel;
	
	
	/**
	 *  Associate this button frame with a script model.
	 */
	void setModel(ScriptModel model) {	this.model = model; }



	/**
	 *  Builds the widgets of the frame.
	 */
	void initWindow(ScriptModel model, String title, Component[] componentList, Component[] panelComponents) {

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { close(); }
		});

		setFont(Theme.windowFont);  // set font family and points
		setForeground(Theme.foregroundColor);
		setBackground(frameColor);
		if(this.model == null) this.model = model; 
		
		// Adiona componentes do painel (dropdown para escolher script)
		add(new DropdownPanel(panelComponents));

		// AJUSTA LISTAGEM DE COMPONENTES
		int gridSize = (componentList != null) ? componentList.length : 0;
		// One row for the dropdown panel added above, one per component and one for the button
		// panel, so 3 components give 5 rows. The panel added before setLayout is still placed by
		// the grid in insertion order.
		setLayout(new GridLayout(gridSize + 2, 1));
		
		// Adiciona componentes dos botoes
		if (componentList != null) {
			for (int i = 0; i < gridSize; i++) {
				try {
					componentList[i].setFont(Theme.componentFont);  // changes font family. points
					componentList[i].setForeground(Theme.foregroundColor);
					add(componentList[i]);
				}
				catch (Exception e) { 
					// A failing component is logged and skipped, so later ones are still added.
					System.out.println("[JS-ADD!initComponents(...)] i=" + i + " " + e);
				}
			}
		}
		setVisible(true); 

		// INICIALIZA PAINEL OK-CANCEL
		buttonPanel = new Panel();
		buttonPanel.setFont(Theme.buttonFont);  // set font family and points
		buttonPanel.setBackground(buttonColor);
		buttonPanel.setForeground(Theme.foregroundColor);
		// OK
		okButton.setFont(Theme.buttonFont);
		// okButton is not created here; this method only styles and adds it and attaches no
		// listener to it.
		okButton.setLabel("   OK   ");
		okButton.setBackground(buttonColor);
		okButton.setForeground(Theme.foregroundColor);
		buttonPanel.add(okButton);
		// CANCELAR
		cancelButton = new Button();
		cancelButton.setFont(Theme.buttonFont);
		cancelButton.setLabel(Messages.get("msgCancelar"));
		cancelButton.setBackground(buttonColor);
		cancelButton.setForeground(Theme.foregroundColor);
		cancelButton.addActionListener(new ActionListener() {
			// Cancel and the close box both dispose the frame.
			public void actionPerformed(ActionEvent e) { close();
			}
		});
		buttonPanel.add(cancelButton);
		add(buttonPanel);
		
		// pack sizes the frame to all rows, after it was already made visible above.
		pack();
		try {
			getToolkit().sync();  // synchronize the Display and the AWT
		} catch(Exception e) { 
			System.err.println("[JSADD] Erro janela script b\u00e1sico: " + e);
		}
	} 


	private void close() { dispose();  }



	/**
	 *  Fetches just the last part of the name (separated by "/" or "\").
	 */
	public static String lastPathSegment(String name) {
		// Keeps the last "/"-separated token: "dir/sub/a.js" gives "a.js" and "dir/" gives "dir".
		// A name without "/" is a single token and comes back whole. The backslash pass runs only
		// when the slash pass finds no token, that is, for an empty or all-slash name, and an
		// empty name gives "".
		String nomeResultado = "";
		int contaPartes = 0;
		StringTokenizer st0 = new StringTokenizer(name, "/");
		while (st0.hasMoreTokens()) {
			nomeResultado = st0.nextToken();
			contaPartes++;		//positiva depois
		}
		if (contaPartes == 0) {
			StringTokenizer st1 = new StringTokenizer(name, "\\");
			while (st1.hasMoreTokens()) {
				nomeResultado = st1.nextToken();
				contaPartes++;		//positiva depois
			}
		}
		return nomeResultado;
	}


	public static final Color buttonColor = Theme.buttonBackground;
	public static final Color frameColor = Theme.panelBackground;
	public static final Color textColor = Theme.foregroundColor;
	
	/**
	 *  Main function: load the button script file into the menu. Finds the button single-labels. 
	 */
	public void loadScript(ScriptModel model, URL usrLocation, String script) {
		this.model = model;
		BufferedReader in = null;
		try {
			// With no base URL the script argument is a local file path; otherwise it is resolved
			// relative to usrLocation.
			if (usrLocation == null) {
				FileInputStream fileStream = new FileInputStream(script);
				in = new BufferedReader(new InputStreamReader(fileStream));
			}
			else {
				URL scriptUrl;
				scriptUrl = new URL(usrLocation , script);  
				in = new BufferedReader(new InputStreamReader(scriptUrl.openStream()));
			}
			String line;
			String nomeScr = "";
			String firstline = "";
			String secondline = "";
			int qt = 0;
			int tam = 0;
			//READ AND TREAT INPUT FILE
			while (null != (line = in.readLine())) {
				// Lines come in pairs: an even qt is a script path and an odd qt its caption, and
				// both go to slot qt/2. For "dir/a.js" followed by "[a.js]Run: Go", slot 0 gets
				// the name "dir/a.js" and the caption " Go".
				if (qt % 2 == 0) {			//PAR - procura nome curto do script (seleciona e tira o path)
					// The bracketed short name only serves to recognise a caption that repeats it;
					// the stored script name is the whole trimmed line.
					nomeScr = "[" + ScriptButtonFrame.lastPathSegment(line) + "]";
					tam = nomeScr.length();
				}
				else {						//IMPAR - nome curto do script - se repetiu apaga da segunda vez pra frente
					try {
						// A caption starting with the bracketed name loses it. The text then
						// compared is the selection message plus ": ", starting one character in,
						// and on a match the first tam characters are cut.
						if (tam>0 && line.length() >= tam && line.substring(0, tam).equals(nomeScr)) {
							line = line.substring(tam, line.length());
							nomeScr = Messages.get("msgJAselecione") + ": ";
							tam = nomeScr.length();
							if (tam>0 && line.length() >= tam && line.substring(1, tam+1).equals(nomeScr)) {
								line = line.substring(tam, line.length());
							}
						}
					}
					catch (Exception ex) {
						// On a failure the line is logged and kept as read.
						System.out.println("[JSADD] " + ex + " tam=" + tam + " nomeScr=" + nomeScr + " linhaArq=" + line);
					}
				}
				line = line.trim(); 		//retira 1o e últimos brancos
				if (qt % 2 == 0) {
					if (model != null) {
						model.setScriptName(qt/2, line);	//coloca string para identificador
					}
				}
				else {
					// The caption keeps only what follows its first colon.
					String displayNew = stripPrefix(line);
					model.getCaptions().setCaption(qt/2, displayNew);
				}
				qt++;
			}
			in.close();
		} catch (Exception e) { 
			System.err.println("Error: janela para botoes de script, inicializa barra de macros: " + e);
			e.printStackTrace();
			// On any read error the method closes the reader and returns, so the script buttons
			// are left as they were.
			try { if (in != null) in.close(); } catch (Exception ex) { }
			return;
		}
		if (model.buttons == null) {
			new ButtonBar();
		}
		// the four script buttons start at index 55
		for (int i=0; i<4; i++) {
			model.buttons[55 + i].setEnabled(false);
		}
	}
	
	

	public boolean hasButton(int i) {
		boolean hasit = true;
		try {
			// No button when the name is null, empty or equal to the not-added message formatted
			// with the 1-based number i+1. Any exception, such as a missing slot, also counts as
			// no button.
			if (model.getScriptName(i) == null || model.getScriptName(i).length() <= 0 
			|| model.getScriptName(i).equals(Messages.format("msgJANaoAdicionado","NUM",(i+1)+""))) hasit = false;
		}
		catch (Exception erro) {
			hasit = false;
			erro.printStackTrace();
		}
		return hasit;
	}
	

	/**
	 *  Creates a vector holding pairs of script name and
	 *  corresponding button caption.
	 */
	public Vector buildButtonList(ScriptModel model, String script) {
		// The result alternates script name and caption, so the k-th qualifying slot lands at
		// positions 2k and 2k+1.
		int dim = model.getScriptNames().length;
		Vector buttonList = new Vector(dim);
		// Macros (Belvoza Script)
		if (Workspace.isMacroMode() ) {
			String[] names = model.getScriptNames();
			for (int i=0; i<names.length; i++) {
				if ( hasButton(i) ) {
					buttonList.addElement(names[i]);
					buttonList.addElement(ScriptModel.buttonLabels[55 + i]);
				}
			}
			return buttonList;
		}
		// Otherwise check each button caption against its default message
		else {
			for (int i = 0; i<dim; i++) {
				// ScriptModel.buttonLabels must reach index 55 + dim - 1. A slot is kept only when
				// its caption after the first colon differs from the default message
				// msgBotaoScriptN for its 1-based number.
				String displayFull = stripPrefix(ScriptModel.buttonLabels[55 + i]);
				String defaultKey = "msgBotaoScript" + (i+1);
				if (displayFull != null && !displayFull.equals(Messages.get(defaultKey)) ) {
					buttonList.addElement(model.getScriptName(i));
					buttonList.addElement(displayFull);
				}
			}
		}
		return buttonList;
	}


	// auxiliares
	public static String stripPrefix(String s) {
		// Returns the text after the first ':', or s itself when there is none: "Run: Go" gives "
		// Go" with the space kept, and "Go" gives "Go". A null s throws NullPointerException at
		// length().
		String retorno = ""; 
		int i = 0;
		int len = s.length();
		char c = ':';
		for (i = 0; i<len; i++) {
			if (s.charAt(i) == c) break;
		}
		if (i<len) retorno = s.substring(i+1, len);
		else retorno = s;
		return retorno;
	}
	/**
	 * Puts element n in cmd and, in texto, the selection message, ": " and element n+1 cut by
	 * stripPrefix, so n should point at a name in the alternating list from buildButtonList. A
	 * missing element n gives an empty command and a missing n+1 gives only the message prefix. A
	 * null element n+1 leaves texto unchanged, and a null vector only clears texto.
	 */
	public static void fillFields(Vector vector, TextField cmd, TextField texto, int n) {
		if (vector != null) {
			String nComando = "";
			if ( vector.size() > n )
				nComando = (String) vector.elementAt(n);
			else
				nComando = "";
			cmd.setText(nComando);
			String textoTexto = "";
			if ( vector.size() > n+1 ) {
				textoTexto = (String) vector.elementAt(n+1);
				if (textoTexto != null) {
					textoTexto = Messages.get("msgJAselecione") + ": " + stripPrefix(textoTexto);
					texto.setText(textoTexto); 
				}
			}
			else {
				textoTexto = Messages.get("msgJAselecione") + ": ";
				texto.setText(textoTexto); 
			}
		}
		else {
			if (cmd != null && vector != null) {
				cmd.setText((String) vector.elementAt(n)); 
			}
			if (texto != null)
				texto.setText("");
		}
	}

	class DropdownPanel extends Panel {
		/**
		 * Each supplied component gets the theme font, the frame background and the theme
		 * foreground; a null array leaves the panel empty.
		 */
		DropdownPanel(Component[] ops) {
			setFont(Theme.componentFont);
			setBackground(frameColor);
			if (ops != null) {
				for (int i = 0; i < ops.length; i++) {
					ops[i].setFont(Theme.componentFont);
					ops[i].setBackground(frameColor);
					ops[i].setForeground(Theme.foregroundColor);
					add(ops[i]);
				}
			}
		}
		//Dropdown list
		@Override
		public void update(Graphics g) {
		    final Color buttonShadow     = new Color(30, 100, 180);
		    final Color buttonDarkShadow = new Color(60, 130, 200);
		    final Color buttonHilight    = new Color(60, 130, 150);
		    final Color controlShadow    = new Color(20, 80, 180);
		    final Color controlDkShadow  = new Color(80, 160, 240);
		    // Draws over the panel without clearing it: a white border, then a 28 by 28 square
		    // ending 8 pixels from the right edge and centred vertically, holding a mark of lines
		    // and a circle. In a 200 by 40 panel the square fills x 164 to 191 and y 6 to 33, with
		    // edge lines at y 6 and 34.
		    int width = getSize().width;
		    int height = getSize().height;
		    g.setColor(Color.white);
		    // Depois a borda
		    g.drawRect(0, 0, width - 1, height - 2);
		    // Depois os botoes
		    g.setColor(buttonShadow);
		    g.fillRect(width - 36, height / 2 - 14, 28, 28);  // coloca fundo do botao
		    g.setColor(controlShadow);
		    g.drawLine(width - 36, (height - 28) / 2, width - 36, (height + 28) / 2);
		    g.drawLine(width - 36, (height - 28) / 2, width - 7, (height - 28) / 2);
		    g.setColor(controlDkShadow);
		    g.drawLine(width - 36, (height + 28) / 2, width - 7, (height + 28) / 2);
		    g.drawLine(width - 7, (height - 28) / 2, width - 7, (height + 28) / 2);
		    g.setColor(buttonDarkShadow);
		    g.drawLine(width - 35, height / 2, width - 10, height / 2);
		    g.drawLine(width - 35, height / 2, width - 10, height / 2 - 10);
		    g.drawLine(width - 10, height / 2 - 10, width - 10, height / 2);
		    g.drawOval(width - 25, height / 2 - 5, 11, 11);
		    g.setColor(buttonHilight);
		    g.fillOval(width - 24, height / 2 - 5, 10, 10);
		}
		//Dropdown list
		public void paint(Graphics g) {
			// paint and update draw the same decoration, whichever of them AWT calls.
			update(g);
		}
	}


}
