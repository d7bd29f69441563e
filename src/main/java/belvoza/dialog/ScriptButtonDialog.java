package belvoza.dialog;

import belvoza.BelvoZa;
import belvoza.BelvoZaApplet;
import belvoza.gui.Settings;
import belvoza.io.ScriptReader;
import belvoza.i18n.Messages;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Diálogo com botões de scripts para que o usuário possa fazer a edição e criação de novos scripts
 */

public class ScriptButtonDialog extends ScriptButtonFrame implements ItemListener {

	
	// ATRIBUTOS
	private Label choiceLabel;
	private Choice choice;
	private TextField argumentField;
	private Panel descriptionPanel;
	private Label descriptionLabel;	
	private TextField descriptionField; 
	private Component owner = null;
	private Settings model;
	
	private static Vector scripts = null;
			
	// MÉTODOS
	
	/**
	 * Construtor da janela de Diálogo dos Botões de Scripts
	 * @param owner componente(janela) que chama este diálogo
	 * @param model modelo de caixas de texto, campos, etc
	 */
	public ScriptButtonDialog( Component owner, Settings model ) {
		this.owner = owner;
		super.setModel( model );
		this.model = model;
        // Exceptions from removing the components are ignored, and building continues either way.
        try {
            this.removeAll();  
            
        } catch (Exception e) {
            
        }
		this.jbInit();
	}
	
	/**
	 * Rotina de inicialização que constrói os componentes gráficos das várias partes do diálogo.
	 */
	private void jbInit() {

		Component[] argumentFieldPanelComponents = new Component[ 1 ];
		// The list is kept in a static field, so every instance shares the list built by the most
		// recent dialog.
		scripts = buildButtonList( model, Settings.ECS_PREFIX );

		choiceLabel = new Label();
		choice = new Choice();
		choice.addItemListener( this );
		choice.setForeground( FrBelvoZa.fontColor );
		choice.setBackground( frameColor );
		
		// The choice always holds four entries, numbered from 1 while their indices start at 0.
		for ( int currentChoice = 1; currentChoice <= 4; currentChoice++ ) {
			choice.add( Messages.get( "msgJASbotao" ) + " " + currentChoice );
		}

		argumentField = new TextField();
		okButton = new Button(); 
		descriptionPanel = new Panel();
		descriptionLabel = new Label();
		descriptionField = new TextField(); 

		descriptionPanel.setFont( FrBelvoZa.CommentsFont );
		descriptionPanel.setBackground( buttonColor );
		descriptionPanel.setForeground( FrBelvoZa.fontColor );
		
		descriptionLabel.setFont( FrBelvoZa.CommentsFont );
		descriptionLabel.setName( "label2" );
		descriptionLabel.setBackground( buttonColor );
		descriptionLabel.setForeground( FrBelvoZa.fontColor );
		descriptionLabel.setText( Messages.get( "msgJAdescricao" ) );
		descriptionPanel.add( descriptionLabel );
	
		
      	
        // campo de texto da descrição
		descriptionField.setBackground( textColor );
		descriptionField.setEditable ( false );
		descriptionField.setFont( FrBelvoZa.CommentsFont );
		descriptionField.setColumns( 80 );
		descriptionField.setForeground( FrBelvoZa.textColor );
		descriptionPanel.add( descriptionField );
		argumentFieldPanelComponents[0] = descriptionPanel;

		Component[] argumentFieldLabelComponents = new Component[ 2 ];
		argumentFieldLabelComponents[0] = choiceLabel;
		argumentFieldLabelComponents[1] = choice;
		choiceLabel.setFont( FrBelvoZa.OptionsFont );
		choiceLabel.setName( "label3" );
		choiceLabel.setBackground( frameColor );
		choiceLabel.setForeground( FrBelvoZa.fontColor );
		choiceLabel.setText( Messages.get( "msgJASbotao" ) );

		
		// A second Button replaces the one made above, so only this one gets the label and
		// listener.
		okButton = new Button();
		okButton.setLabel( "Enviar" );
		okButton.addActionListener (
			new ActionListener() {
				public void actionPerformed ( ActionEvent e ) {
					sendAction( ScriptButtonDialog.this, e );
				}
			}
		);
		
       
		
		
		ScriptButtonFrame.fillFields( scripts, argumentField, descriptionField, 0 );
		super.initWindow( model, Messages.get( "msgJASadicionar" ), 
			argumentFieldPanelComponents, argumentFieldLabelComponents );
		this.pack();
	}
	
	/**
	 * Verifica um evento e carrega os campos da interface
	 * com os dados do botão escolhido.
	 * @param itemEvent o evento que despoletou esta rotina.
	 */
	public void itemStateChanged( ItemEvent itemEvent ) {
		
		if ( itemEvent.getStateChange() == ItemEvent.SELECTED ) {
			
			int currentOption = choice.getSelectedIndex();
			// Each button takes two entries in the script list, so choice index i starts at
			// position 2*i; button 3 (index 2) reads from position 4.
			ScriptButtonFrame.fillFields( scripts, argumentField,
				descriptionField, 2 * currentOption );
		}
	}
	
	/**
	 * Executa a ação do botão escolhido no diálogo.
	 * @param evento o evento que despoletou esta rotina.
	 */
	private void runSelected( ActionEvent evento){
		
		int currentChoice = choice.getSelectedIndex();
		// As an application the file name is used as content without reading it; the text window
		// opens only if the owner is also an BelvoZaApplet.
		if ( Platform.isApplication() ) {		// Aplicação
			String scriptContent = model.getScriptFile(currentChoice);
       				
			if (AppConfig.getInstance().getScriptOptions().isEnabled() ) {
		
				try {
					// The script buttons are numbered from 1, so the choice index is shifted by
					// one; an owner of another type fails the cast and reaches the catch below.
					if ( owner instanceof BelvoZa ) {
						((BelvoZa) owner).getToolbar().setScript(currentChoice+1, scriptContent);
					}
					else {
						((BelvoZaApplet) owner).getToolbar().setScript(currentChoice+1, scriptContent);
					}
				}
				catch( Exception err1 ) {
					System.err.println( "[JES]: " + Messages.get("msgErrBelvoZaVazio") + ": " + err1 );
					model.statusBar.write( Messages.get("msgErrBelvoZaVazio") );
				}
			}
	    
			BelvoZaApplet applet = null;
			if ( owner instanceof BelvoZaApplet ) {
				applet = (BelvoZaApplet) owner;
			}
						
			if ( scriptContent != null && applet != null ) {
			
				TextWindow messageWindow = new TextWindow
					( 400, 550, Messages.get( "msgConteudoBotaoI" ) + " " +
					( currentChoice + 1 ) , Messages.get( "msgConteudoScriptI" ),
					scriptContent, applet );
				messageWindow.setVisible( true );
			}
		} 
		else { // Se for Applet
			// As an applet the file is read through the owner's ScriptReader; null means it could
			// not be read and no window is shown.
			String scriptContent = readScript(model.getScriptFile(currentChoice));
			BelvoZaApplet applet = null;
			if ( owner instanceof BelvoZaApplet ) {
				applet = (BelvoZaApplet) owner;
			}
	
			if ( scriptContent != null ) {
	
				TextWindow messageWindow = new TextWindow
					( 400, 550, Messages.get( "msgConteudoBotaoI" ) + " " +
					( currentChoice + 1 ) ,
					scriptContent, applet );
				messageWindow.setVisible( true );
			}
		}
		
		
       	// The dialog is disposed on every path, including after a failed read.
       	this.dispose(); 

	}

	/**
	 * Lê o arquivo de script com o leitor da janela dona deste diálogo.
	 * @return o conteúdo lido, ou null se o arquivo não pôde ser lido.
	 */
	public String readScript( String fileName ) {
		String script;
		InputStreamReader fileReader = null;


		try{
			// If opening fails, fileReader stays null, but the catch returns before close is reached.
			fileReader = new FileReader( fileName );
			BufferedReader in = new BufferedReader( fileReader );
			ScriptReader parser;
			if ( owner instanceof BelvoZaApplet ) {
				parser = ((BelvoZaApplet) owner).getScriptReader();
			}
			else {
				// Any owner that is not an BelvoZaApplet is cast to BelvoZa; another type throws and
				// is reported as a file not found.
				parser = ((BelvoZa) owner).getScriptReader();
			}
			script= parser.read(in);
		}catch ( Exception arqErro ) {
			try { if ( fileReader != null ) fileReader.close(); } catch ( IOException e ) { }
          new MessageDialog (Messages.get( "msgArq" ) + "\"" 
			  + fileName + "\"" + Messages.get("msgNaoEncontrado") );
			  return null;
        }
		try{
		fileReader.close();

		}catch(IOException e){
		e.printStackTrace();
		}
	return script;
	}
		
	/**Chama a rotina que envia a ação do botão
	*@param event o evento que despoletou a ação.
	*/
	static void sendAction (ScriptButtonDialog janela, ActionEvent event ) {
		janela.runSelected( event );
	}
    
    
}
