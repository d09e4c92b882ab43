/*
 * Builds a console window with a menu bar, a one-line input field and a read-only output area, and
 * sends menu commands and entered text to the controller. actionPerformed compares each event's
 * command with decoded constants and runs the matching branch. Text entered in the field is
 * echoed, checked by controller.checkScript, and either the reply is appended or the input is
 * selected. Window events return focus to the input field, and closing the window calls
 * controller.hideHelp rather than disposing of the frame.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class MainFrame extends Frame implements ActionListener, WindowListener {

	Font font;
	/**
	 * Read once at class load from a system property named by a decoded constant, and appended
	 * after every line written to the output area.
	 */
	static String lineSeparator = System.getProperty(xorDecode("s2DH\u001cl>ZL@~/E_"));
	/**
	 * A private Clipboard instead of the system one, so copied text is shared only by MainFrame
	 * instances in this program through the static field.
	 */
	static Clipboard clipboard = new Clipboard(null);
	// Constants
	final static int columns = 40;
	TextArea outputArea;	// Text
	TextField inputField;	// Input
	Panel panel;
	indy controller;
	// Implementation of ActionListener

	public void actionPerformed(ActionEvent e) {
		// These tests are separate ifs, not else-ifs, so each event is checked against every
		// command and then against the input-field source.
		if (e.getActionCommand().equals(xorDecode("|7E^W")))
			controller.hideHelp();
		if (e.getActionCommand().equals(xorDecode("|7OL@")))
			outputArea.setText("");
		if (e.getActionCommand().equals(xorDecode("|4ZT")))
			clipboard.setContents(new StringSelection(outputArea.getSelectedText()), null);
		if (e.getActionCommand().equals(xorDecode("~9EXF")))
			;
		// An Enter in the input field has the field as its source and no menu command, so only
		// this branch handles it.
		if (e.getSource() == inputField) {
			outputArea.append(xorDecode("!{") + inputField.getText() + lineSeparator);
			// A null reply appends nothing and selects the typed text, so the next keystroke
			// replaces it; a non-null reply goes on its own line.
			String Res = controller.checkScript(inputField.getText());
			if (Res!=null)
	            outputArea.append(Res + lineSeparator);
			else
				inputField.selectAll();
		}
		// Focus returns to the input field after every action, menu picks included.
		inputField.requestFocus();
	}

	public MainFrame(indy control) {
		font =  new Font(xorDecode("R4DBAo:IHV"),Font.PLAIN, 12);
	    this.controller=control;
	    MenuBar menu = new MenuBar();
		Menu file = new Menu(xorDecode("Y2FH"));
		MenuItem fileitem = new MenuItem(xorDecode("\\7E^W"));
		file.add(fileitem);
		menu.add(file);	
		Menu edit = new Menu(xorDecode("Z?CY"));
		MenuItem smile = new MenuItem(xorDecode("\\7OL@"));
		edit.add(smile);
		MenuItem paste = new MenuItem(xorDecode("\\4ZT"));
		edit.add(paste);
		menu.add(edit);
		Menu help = new Menu(xorDecode("W>F]"));
		MenuItem helpitem = new MenuItem(xorDecode("^9EXF"));
		help.add(helpitem);
		menu.add(help);
		// Listeners sit on the menus while commands are set on their items; item events reach this
		// frame through its menu.
		file.addActionListener(this);
		fileitem.setActionCommand(xorDecode("|7E^W"));
		edit.addActionListener(this);
		smile.setActionCommand(xorDecode("|7OL@"));
		paste.setActionCommand(xorDecode("|4ZT"));
		help.addActionListener(this);
		helpitem.setActionCommand(xorDecode("~9EXF"));
		this.setMenuBar(menu);
		this.setLayout(new BorderLayout());
		panel=new Panel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Color.black);
		inputField=new TextField(columns);
		inputField.setForeground(Color.cyan);
		inputField.setBackground(Color.black);
		inputField.setFont(font);
		inputField.addActionListener(this);
		panel.add(inputField,xorDecode("L4_YZ"));
		// The opening text is built from decoded pieces joined by the line separator; the area is
		// 12 rows by 40 columns with only a vertical scrollbar.
		outputArea=new TextArea(xorDecode("v5NT\u0012|4D^]s>")
			+ 	lineSeparator
			+ 	xorDecode("K\"ZH\u0012~{YN@v+^\rQp6GL\\{")
			+ 	xorDecode("?:DI\u0012o)O^A?\u001eDYWmu")
			+ lineSeparator +
			lineSeparator,
			12,columns,TextArea.SCROLLBARS_VERTICAL_ONLY);
		outputArea.setForeground(Color.cyan);
		outputArea.setBackground(Color.black);
		outputArea.setFont(font);
		// The output is read-only, so only this class's appends change it, apart from the command
		// that clears it.
		outputArea.setEditable(false);
		panel.add(outputArea,xorDecode("\\>DYWm"));
		add(panel,xorDecode("\\>DYWm"));
		addWindowListener(this);
		setTitle(xorDecode("\\4D^]s>"));
		// pack sizes the frame from the preferred sizes of the 40-column field and the text area
		// before the fixed screen location is set.
		pack();
		setLocation(new Point(400,10));
	}

	public void windowActivated(WindowEvent event) {
		inputField.requestFocus();
	}

	public void windowClosed(WindowEvent event) {}

	/**
	 * Closing the window only calls hideHelp; it does not dispose of or hide the frame here.
	 */
	public void windowClosing(WindowEvent event) {
		controller.hideHelp();
	}

	public void windowDeactivated(WindowEvent event) {}
	
	public void windowDeiconified(WindowEvent event) {inputField.requestFocus();}
	
	public void windowIconified(WindowEvent event) {}
	
	public void windowOpened(WindowEvent event) {inputField.requestFocus();}

	// Decodes an obfuscated string literal with a repeating five-step xor key.
	// The first character is decoded before the length is checked.
	private static String xorDecode(String encoded) {
		// Each char is xored with a key chosen by its index mod 5, so running the method twice
		// returns the input.
		char[] crypted = encoded.toCharArray();
		int l = crypted.length;
		int i = 0;
		do {
			int key;
			// For example index 7 gives 7 % 5 = 2 and key 42, and index 5 starts the cycle again
			// at 31.
			switch (i % 5) {
				case 0: key = 31; break;
				case 1: key = 91; break;
				case 2: key = 42; break;
				case 3: key = 45; break;
				default: key = 50; break;
			}
			crypted[i] = (char) (crypted[i] ^ key);
			i++;
		} while (i < l);
		return new String(crypted);
	}
}
