import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import app.util.ConfirmDialog;
import app.util.FileDialogs;
import app.util.MessageDialog;
import app.util.ResourceLoader;
import app.util.ScaledImageCanvas;
import app.util.SizedPanel;

/**
 * Main window of the game; also usable from an applet.
 */
public class indy extends Frame implements WindowListener,
                                           ActionListener,
                                           ItemListener,
                                           StringConsumer {

	Menu modeMenu;
	MenuItem saveItem;
	CheckboxMenuItem gridItem;
	CheckboxMenuItem mode3Item, mode2Item, mode1Item;
	CheckboxMenuItem musicItem;
	CheckboxMenuItem levelItemA, levelItemB, levelItemC;
	CheckboxMenuItem helpItem;

	ResourceLoader resources;

	BoardGame game = null;

	Applet applet;

	MainFrame helpFrame;

	SizedPanel canvasPanel;

	boolean pendingLoad = false;
	String pendingFile;

	/*
	 * Schedules a file to be opened on the next update;
	 * with null, the running game is left instead.
	 */
	public void requestLoad(String s) {
		pendingFile = s;
		pendingLoad = true;
		repaint();
		}

	public void actionPerformed(ActionEvent evt) {

		/*
		 * Start the default game
		 */
		if(evt.getActionCommand().equals(decodeString("")) ){
			// Ask before dropping a running puzzle
			if( isRunningGame() && !ConfirmDialog.show(this, 
					decodeString(""), 
					resources.loadImageAndWait(decodeString(""))) )
							return;
			openGame(decodeString(""));
			}

		/*
		 * Check whether an existing file is to be loaded
		 */
		if( evt.getActionCommand().equals(decodeString("")) ){
			if( applet!=null ){
				MessageDialog.show(this, 
					decodeString(""),
					decodeString(""),
					decodeString(""),
					decodeString(""),
					decodeString(""),
					resources.loadImageAndWait(decodeString("")),true);
			} else {
				if( isRunningGame() && !ConfirmDialog.show(this, 
					decodeString(""),
					resources.loadImageAndWait(decodeString(""))) )
								return;
				String s = FileDialogs.openFile(this, decodeString(""), decodeString(""));
				if(s==null) return;
				openGame(s);
			}
			
		}
		/*
		 * Check if an existing file is to be saved
		 */
		if( evt.getActionCommand().equals(decodeString("")) ){
			if( applet!=null ){
				MessageDialog.show(this, 
					decodeString(""),
					decodeString(""),
					decodeString(""),
					decodeString(""),
					decodeString(""),
					resources.loadImageAndWait(decodeString("")),true);
			} else {
				String s = FileDialogs.saveFile(this, decodeString(""), decodeString(""));
				if(s==null) return;
				if(!game.save(s))
					MessageDialog.show(this, 
						decodeString(""),
						decodeString("")+s,
						decodeString(""),
						resources.loadImageAndWait(decodeString("")),true);
			}
		}

		/*
		 * Parse a script file into a new game, offer to save it,
		 * and start it.
		 */
		if( evt.getActionCommand().equals(decodeString("")) ){
			if( isRunningGame() && !ConfirmDialog.show(this, 
						decodeString(""), 
						resources.loadImageAndWait(decodeString(""))) )
				return;
			String s = FileDialogs.openFile(this, decodeString(""), decodeString(""));
			if(s==null) return;
			if(game!=null)
				game.leaveGame();
			canvasPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			ScriptParser sp = new ScriptParser();
			game = sp.load(s);
			canvasPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(game==null) {
				MessageDialog.show(this, 
					decodeString(""),
					decodeString("")+sp.getFileName(),
					decodeString("")+sp.getLineNumber()+decodeString("")+sp.getErrorMessage(),
					resources.loadImageAndWait(decodeString("")),true);
				return;
			}
			game.prepare();
			s = FileDialogs.saveFile(this, decodeString(""), decodeString(""));
			if(s!=null) game.save(s);
			musicItem.setState(false);
			musicItem.setEnabled(true);
			helpItem.setEnabled(true);
			setTitle( game.toString() );
			gridItem.setEnabled(true);
			modeMenu.setEnabled(true);
			setMode(game.getCharDelay());
			saveItem.setEnabled(true);
			game.setupDisplay();
			canvasPanel.setFixedSize(
				game.getPreferredWidth(),
				game.getPreferredHeight());
		pack();
			game.restart();
		}

		/*
		 * Check if it's time to leave
		 */
		if(evt.getActionCommand().equals(decodeString(""))) requestQuit();

		/*
		 * Check if it's time for the "about" box...
		 */
		if(evt.getActionCommand().equals(decodeString(""))) {
			MessageDialog.show(this, 
				decodeString(""),
				decodeString(""),
				decodeString(""),
				decodeString(""),
				decodeString(""),
				resources.loadImageAndWait(decodeString("")),true);
		}
	}

	/*
	 * Exit code, with checking for whether the
	 * user wishes to quit during a game...
	 */

	private void requestQuit(){
		if( isRunningGame() ){
			if(!ConfirmDialog.show(this, 
				decodeString(""),
				resources.loadImageAndWait(decodeString(""))))
				return;
		}
		quit();
	}


	/**
	 * Parses a script for the current game and runs it.
	 * @return the parser's error message, or null on success
	 */
	 public String checkScript(String s) {
		 	ScriptParser p = new ScriptParser();
			Sequence s0 = p.parseText(game,s);
			if (s0 == null)
				return p.getErrorMessage();
			s0.evaluate(game,null,null);
			return null;
	 }

	 public void hideHelp() {
	 	helpFrame.setVisible(false);
	 	helpItem.setState(false);
	 }

	 public indy(Applet applet) {
		this.applet = applet;
		// Create the menu bar...
		MenuBar mb = new MenuBar();

		// First menu
		Menu mu = new Menu(decodeString(""));

		MenuItem mi1 = new MenuItem(decodeString(""),new MenuShortcut(KeyEvent.VK_N));
		mu.add(mi1);

		MenuItem mi = new MenuItem(decodeString(""),new MenuShortcut(KeyEvent.VK_O));
		mu.add(mi);

		saveItem = new MenuItem(decodeString(""),new MenuShortcut(KeyEvent.VK_S));
		saveItem.setEnabled(false);
		mu.add(saveItem);

		// Separator
		mu.addSeparator();

		// Only offered when running stand-alone
		MenuItem mi3 = new MenuItem(decodeString(""));
		if( applet==null ){
			mu.add(mi3);
			mu.addSeparator();
		}

		MenuItem mi4 = new MenuItem(decodeString(""));
		mu.add(mi4);

		mb.add(mu);

		// Second menu
		Menu opt = new Menu(decodeString(""));

		// Disabled until a game is loaded
		gridItem = new CheckboxMenuItem(decodeString(""));
		gridItem.setEnabled(false);
		gridItem.setState(true);
		opt.add(gridItem);

		// Add the mode submenu
		modeMenu = new Menu(decodeString(""));
		modeMenu.setEnabled(false);
		opt.add(modeMenu);

		// Add the mode speed entries
		mode3Item = new CheckboxMenuItem(decodeString(""));
		modeMenu.add(mode3Item);
		mode2Item = new CheckboxMenuItem(decodeString(""));
		mode2Item.setState(true);
		modeMenu.add(mode2Item);
		mode1Item = new CheckboxMenuItem(decodeString(""));
		modeMenu.add(mode1Item);

		// The level menu is built but never added to the bar
		Menu lvlMenu = new Menu(decodeString(""));
		levelItemA = new CheckboxMenuItem(decodeString(""));
		lvlMenu.add(levelItemA);
		levelItemB = new CheckboxMenuItem(decodeString(""));
		levelItemB.setState(true);
		lvlMenu.add(levelItemB);
		levelItemC = new CheckboxMenuItem(decodeString(""));
		lvlMenu.add(levelItemC);

		musicItem = new CheckboxMenuItem(decodeString(""));
		helpItem = new CheckboxMenuItem(decodeString(""));

		if( applet==null ){
			opt.addSeparator();
			opt.add(musicItem);
			musicItem.setEnabled(false);

			opt.add(helpItem);
			helpItem.setEnabled(false);
		}

		mb.add(opt);

		// Third menu
		Menu hlp = new Menu(decodeString(""));

		MenuItem fhlp = new MenuItem(decodeString(""));
		hlp.add(fhlp);

		mb.add(hlp);

		// Add the action listeners
		mu.addActionListener(this);

		mi.setActionCommand(decodeString(""));
		saveItem.setActionCommand(decodeString(""));
		mi1.setActionCommand(decodeString(""));
		mi3.setActionCommand(decodeString(""));
		mi4.setActionCommand(decodeString(""));

		opt.addActionListener(this);

		fhlp.setActionCommand(decodeString(""));
		hlp.addActionListener(this);


		// Add handlers for the other menu items
		gridItem.addItemListener(this);
		musicItem.addItemListener(this);
		helpItem.addItemListener(this);
		mode3Item.addItemListener(this);
		mode2Item.addItemListener(this);
		mode1Item.addItemListener(this);
		levelItemA.addItemListener(this);
		levelItemB.addItemListener(this);
		levelItemC.addItemListener(this);


		setMenuBar(mb);

		// Configure the title
		setTitle(decodeString(""));
		resources = new ResourceLoader(this,applet);
	    setLayout(new BorderLayout());

		canvasPanel = new SizedPanel();
		canvasPanel.setLayout( new BorderLayout() );
		canvasPanel.setBackground(Color.black);

		Image image = resources.loadImageAndWait(decodeString(""));
		ScaledImageCanvas ic =
			new ScaledImageCanvas(
				image,
				canvasPanel,
				image.getWidth(canvasPanel),
				image.getHeight(canvasPanel));

		canvasPanel.setFixedSize(
			image.getWidth(canvasPanel),
			image.getHeight(canvasPanel) );

		canvasPanel.add(decodeString(""), ic);
		add(canvasPanel, decodeString(""));
		BoardGame.init(canvasPanel,applet,this);
		setIconImage( resources.loadImageAndWait(decodeString("")) );
		addWindowListener(this);
		pack();

	}

	private final boolean isRunningGame(){
		if(game==null) return false;
		if(!game.isRunning()) return false;
		return true;
	}

	/**
	 * Handles the check-box menu items.
	 * @param ie The checkbox-state event itself
	 */
	public void itemStateChanged(ItemEvent ie) {

		if( ie.getItem().equals(decodeString("")) )
			game.setMusic(ie.getStateChange()!=ItemEvent.SELECTED);

		if( ie.getItem().equals(decodeString("")) )
			game.setCanvasEnabled(ie.getStateChange()==ItemEvent.SELECTED);

		if( ie.getItem().equals(decodeString("")) ) {
			if(helpFrame==null)
				helpFrame = new MainFrame(this);
			helpFrame.setVisible(ie.getStateChange()==ItemEvent.SELECTED);
		}


		if( ie.getItem().equals(decodeString("")) )
			setMode(3);
		if( ie.getItem().equals(decodeString("")) )
			setMode(2);
		if( ie.getItem().equals(decodeString("")) )
			setMode(1);
	}


	/**
	 * Helper method to load a game file; exits if it can't be loaded
	 * @param filename The name of the file
	 */
	 void openGame(String filename){
		canvasPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if(game!=null)
			game.leaveGame();
		game = null;
		game = BoardGame.load(filename);
		if(game==null) {
			MessageDialog.show(this,
				decodeString(""),
				decodeString("") + filename,
				decodeString(""),
				resources.loadImageAndWait(decodeString("")),true);
			System.exit(0);
		}
		setTitle( game.toString() );
		gridItem.setEnabled(true);
		modeMenu.setEnabled(true);
		setMode(game.getCharDelay());
		musicItem.setState(false);
		saveItem.setEnabled(true);
		game.setupDisplay();
		canvasPanel.setFixedSize(
			game.getPreferredWidth(),
			game.getPreferredHeight());
		pack();
		game.restart();
	 }

	public static void main(String[] args) {
		indy ki = new indy(null);
		ki.setVisible(true);
	}

	private void quit(){
		if(applet!=null){
			if( game!=null )
				game.leaveGame();
			setVisible(false);
			dispose();
		}
		else
			System.exit(0);
	}

	public void setMode(int mode) {
		if( game!=null){
			mode3Item.setState(false);
			mode2Item.setState(false);
			mode1Item.setState(false);
			switch(mode){
				case 1:
					mode1Item.setState(true);
					break;
				case 2:
					mode2Item.setState(true);
					break;
				case 3:
					mode3Item.setState(true);
					break;
				default:
					System.err.println(decodeString(""));
					break;
			}
			game.setCharDelay(mode);
		}
	}

	/*
	 * Carries out a pending load or quit request
	 */
	public void update(Graphics g) {
		//super update ignored!
		if(pendingLoad){
			if(pendingFile!=null)
				openGame(pendingFile);
			else if(game!=null)
				quit();
			pendingLoad = false;
		}
	}

// window listener methods
	public void windowActivated(WindowEvent e) {	}
	public void windowClosed(WindowEvent e) {	}
	public void windowClosing(WindowEvent e) {	requestQuit(); }
	public void windowDeactivated(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { pack(); }
	public void windowIconified(WindowEvent e) { }
	public void windowOpened(WindowEvent e) { }

	// XORs each character with a key that cycles over five values
	private static String decodeString(String str) {
		char[] ach = str.toCharArray();
		int k = ach.length;
		for (int i = 0, j = 0; i != k; j++) {
			int l;
			switch (j) {
				case 0:
					l = 13;
					break;
				case 1:
					l = 124;
					break;
				case 2:
					l = 1;
					break;
				case 3:
					l = 62;
					break;
				case 4:
					l = 85;
					break;
				default:
					l = 0;
					break;
			}
			ach[i] = (char) (l ^ ach[i]);
			i++;
			if (j == 4)
				j = -1;
		}
		return new String(ach);
	}

}
