package belvoza.dialog;

import belvoza.coding.Recorder;
import belvoza.figure.Construction;
import belvoza.gui.Settings;
import belvoza.gui.View;
import belvoza.i18n.Messages;
import belvoza.script.ScriptGenerator;
import belvoza.script.ScriptParameter;
import belvoza.util.FigureList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
   Janela de geração de script: mostra os passos registrados, as dependências
   e um campo para comentário.
*/
public class ScriptWindow extends Frame {
    
    // === VARIÁVEIS DE INSTÂNCIA DESTA CLASSE ===
    
    /** Cor do fundo da janela de script */
    public static final Color cFundoRelatorio;
    static {
	cFundoRelatorio = Settings.backgroundColor;
    }
    
    
    public static final Color corFrente = Color.white;
    
    public static final Font fontePadrao = FrBelvoZa.scriptFont; 
    
    /** Documento (gerador) do script */ 
    private ScriptGenerator documento = null;
    
    public ScriptGenerator getDocumento() {
	return documento;
    }
    
    protected Vector labels       = new Vector();
    
    /** OD de cada passo no script */
    private Vector values         = new Vector();
    
    /* Caracteres de cada passo do script; o último é a instrução atual */
    private Vector keys           = new Vector();
    
    /** Comandos registrados em cada passo */
    private Vector commands       = new Vector();
    
    private FigureList dependencias = new FigureList();
    
    /** Lista dos rótulos dos passos */
    private ScriptListPanel scriptPanel;
    
    /** Painel com o campo de comentário */
    public Panel buttonPanel = new Panel(new BorderLayout());
    
    private View controller;
    
    private TextArea statusArea;
    
    public TextArea commentArea;
    
    
    // === CONSTRUTORES ===
    
    
    public ScriptWindow (View controller, ScriptGenerator doc, boolean show) {
	super (".: Script - belvoZa :.");
	
	documento = doc;
	
	scriptPanel = new ScriptListPanel (this, controller);
	
	this.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		close();
	    }
	});
	
	
	
	this.controller = controller;
	
	
	// Ajustar tipografia e cores
	
	this.setFont(fontePadrao);
	this.setForeground(corFrente);
	this.setBackground(cFundoRelatorio);
	
	// COMPONENTES DA JANELA
	
	statusArea = new TextArea(Messages.get("msgSFdependencias") + ": ", 3, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
	statusArea.setBackground(cFundoRelatorio);
	statusArea.setForeground(corFrente);
	statusArea.setFont(fontePadrao);
	scriptPanel.setBackground(cFundoRelatorio);
	scriptPanel.setForeground(corFrente);
	scriptPanel.setFont(fontePadrao);
	
	
	Label tituloComentario = new Label(Messages.get("msgSFdigitecomentario"));
	
	commentArea = new TextArea ("", 2, 40, TextArea.SCROLLBARS_BOTH);
	commentArea.setBackground(cFundoRelatorio);
	commentArea.setForeground(corFrente);
	commentArea.setFont(fontePadrao);
	
	statusArea.setEditable(false);
	
	// INSERIR COMPONENTES NA JANELA
	
	this.setLayout(new BorderLayout());
	
	buttonPanel.add("North", tituloComentario);
	buttonPanel.add("South", commentArea);
	
	this.add("North", statusArea);
	this.add("Center", scriptPanel);
	this.add("South", buttonPanel);
	
	this.setSize(400,315);
	
	if (show) {
	    this.setVisible(true);    
	}
    }
    
    public void setView (View controller) {
	this.controller = controller;
	scriptPanel.setController (controller);
    }
    
    /**
     * The controller is notified before the window is hidden and its native peer released.
     */
    public void close() {
	controller.onScriptWindowClosed();
	this.setVisible(false); 
	this.removeNotify();
    }
    
    /**
     * New vectors replace the old ones instead of being cleared, so any reference held elsewhere
     * keeps the old contents.
     */
    public void clear() {
	labels       = new Vector();
	values       = new Vector();
	commands     = new Vector();
	keys         = new Vector();
	dependencias = new FigureList();
	scriptPanel.clear();
	statusArea.setText (Messages.get("msgSFdependencias") + ": ");
    }    
    
    /** 
	Retorna o OD no passo <code>indice</code>, sendo <code>indice=0</code> o primeiro 
	passo de uma construção. 
    */
    protected Object getValue (int indice) { 
	
	// Values is only null if something outside reset and addEntry set it so; both keep it
	// non-null.
	if (values == null) {
	    return null;
	}
	
	try {
	    // A negative or too-large index throws inside elementAt; the failure is logged and null is
	    // returned, so callers must handle null.
	    return values.elementAt(indice);
	}
	catch (Exception e) {
	    
	    String extra = "";
	    // The size is added to the message only when the index runs past the end; a negative index
	    // logs without it.
	    if (indice >= values.size()) {
		extra = " excede #vet=" + values.size();
	    }
	    
	    System.err.println ("Erro: em janela de script, ao tentar pegar elemento "+indice+" "+extra+" de OD: " + e);
	}
	
	return null;
    }
    
    private Object popElement (Vector vet) {
	
	if (vet == null) {
	    return null;
	}
	
	// An empty vector is not guarded here: indice - 1 is -1 and elementAt throws, so callers must
	// catch the exception.
	int indice = vet.size();
	Object valor = vet.elementAt (indice - 1);
	vet.removeElementAt (indice - 1);
	
	return valor;
    }
    
    public void removeLast () {
	int  indice = labels.size();
	if (indice > 0) {
	    labels.removeElementAt (indice-1);
	    scriptPanel.update();
	    scriptPanel.repaint();
	}
    }
    
    /**
       Desfaz o último passo registrado; se o valor retirado for um parâmetro,
       desfaz também o comando associado a ele.
    */
    public void processCharacter (char chave, Construction doOperando) {
	    
	Object valor = null;
	
	try {
	    valor = popElement (keys);
	    
	    // Retirar parâmetro (OD)
	    valor = popElement (values);
	    // Only the label vector is trimmed here, so keys, values and labels stay the same length
	    // only when every step goes through addEntry and is undone here.
	    removeLast();
	    
	    // Recalcular parâmetros
	    documento.getOperations().recompute (documento.getRecorder());
	    
	    if (valor instanceof Construction) {
		
		ScriptParameter param = null;
		
		// Each parameter that the undone construction brought in is undone with its command; commands
		// and dependencias are appended together, as addParameter does.
		while (this.dependencias.contains(valor)) {
		    
		    try {
			param = (ScriptParameter)commands.remove (dependencias.lastIndexOf(valor));
		    }
		    catch (Exception e) {
			System.err.println ("Erro: JGS desfaz param.: " + valor + ": " + e);
		    }
		    
		    dependencias.remove (dependencias.lastIndexOf(valor));
		    String textoDependencias = "";
		    for (int i = 0; i < commands.size(); i++) {
			ScriptParameter p = (ScriptParameter)commands.elementAt(i);
			textoDependencias += Recorder.typeName(p.type) + "(" + p.label + "); ";
		    }
		    documento.getRecurrence().remove (param);
		    documento.getRecorder().remove (param.parameter);
		    statusArea.setText (Messages.get("msgSFdependencias") + ": " + textoDependencias);
		}
	    }
	}
	catch (Exception e) {
	    System.err.println ("Erro: janela gera\u00e7\u00e3o de script, esperava 'char' veio " + valor + ": " + e);
	}
    }
   
    /** 
	Registra no documento o comando associado à construção <code>argumento</code>.
    */
    public void insertCommand (char chave, Construction argumento) {
	
	Object value = null;
	
	try {
	    documento.addOperation (ScriptGenerator.codeOf(argumento), argumento);
	}
	catch (Exception e) {
	    System.err.println ("Erro: janela gera\u00e7\u00e3o de script, esperava 'char' veio " + value + ": " + e);
	}
    }
	
    /**
       Registra um novo passo: rótulo, caractere e valor.
    */
    public void addEntry (char chave, Object value, String label) {
	
	if (labels == null) {
	    labels = new Vector();	
	}
	labels.addElement (label);
	
	if (keys == null) {
	    keys = new Vector();
	}
	keys.addElement (new Character(chave)); 
	
	if (values == null) {
	    values = new Vector();
	}
	values.addElement (value);
	
	// Only the keys 'r' and 'h' may open a new interpreted script frame, and only when the
	// controller's current frame is not open; with 'h' the value is passed on, with 'r' null.
	if ((chave == 'r') || (chave == 'h')) {

	    // Nova janela
	    if (!controller.getScriptFrame().isOpen()) {
		ScriptFrameInterpreted sfi = new ScriptFrameInterpreted ( ((chave == 'h') ? value
				    : null ), chave);
		
		controller.setScriptFrame (sfi);
	    }
	}
    }
    
    /**
     * The argument becomes a dependency and the command is stored at the same position, which
     * processCharacter relies on when it pops both.
     */
    public void addParameter (ScriptParameter command, Construction arg, String label) {
	dependencias.add (arg);
	commands.addElement (command);
	statusArea.append (label);
    }
   
    /**
     * The label is shown in the panel only after addEntry succeeds; any exception is logged and
     * the step may be partly recorded.
     */
    public void append (char chave, Object value, String label) {
		try {
			addEntry (chave, value, label);
			scriptPanel.addLabel (label);
		} catch (Exception e) {
			System.err.println("[JGS] Erro: janela gera\u00e7\u00e3o scripts: " + e);
			e.printStackTrace();
		}
		
    }
	
}
