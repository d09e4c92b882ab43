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
		if(evt.getActionCommand().equals(decodeString("c\u0019v")) ){
			// Ask before dropping a running puzzle
			if( isRunningGame() && !ConfirmDialog.show(this, 
					decodeString("^\u0008nNuy\u0014d\u001e'x\u0012oW;j\\f_8hC"), 
					resources.loadImageAndWait(decodeString("|\u0009dM!d\u0013o\u0010%c\u001b"))) )
							return;
			openGame(decodeString("d\u0012eG{i\u001du"));
			}

		/*
		 * Check whether an existing file is to be loaded
		 */
		if( evt.getActionCommand().equals(decodeString("b\u000cdP")) ){
			if( applet!=null ){
				MessageDialog.show(this, 
					decodeString("B\u000cdPuj\u001dl["),
					decodeString("J\u001dl[&-\u001f`P;b\u0008!\\0-\u0013q[;h\u0018"),
					decodeString("d\u0012rW1h\\`\u001e\"h\u001e!N4j\u0019/"),
					decodeString("X\u000fd\u001e!e\u0019!M!l\u0012e\u00134a\u0013o[u}\u000enY'l\u0011"),
					decodeString("y\u0013!Q%h\u0012!M4{\u0019e\u001e2l\u0011dM{"),
					resources.loadImageAndWait(decodeString("d\u0012gQ{}\u0012f")),true);
			} else {
				if( isRunningGame() && !ConfirmDialog.show(this, 
					decodeString("^\u0008nNuy\u0014d\u001e'x\u0012oW;j\\f_8hC"),
					resources.loadImageAndWait(decodeString("|\u0009dM!d\u0013o\u0010%c\u001b"))) )
								return;
				String s = FileDialogs.openFile(this, decodeString("B\u000cdPuj\u001dl["), decodeString("'Re_!"));
				if(s==null) return;
				openGame(s);
			}
			
		}
		/*
		 * Check if an existing file is to be saved
		 */
		if( evt.getActionCommand().equals(decodeString("~\u001dw[")) ){
			if( applet!=null ){
				MessageDialog.show(this, 
					decodeString("^\u001dw[uj\u001dl["),
					decodeString("J\u001dl[&-\u001f`P;b\u0008!\\0-\u000f`H0i"),
					decodeString("d\u0012rW1h\\`\u001e\"h\u001e!N4j\u0019/"),
					decodeString("X\u000fd\u001e!e\u0019!M!l\u0012e\u00134a\u0013o[u}\u000enY'l\u0011"),
					decodeString("y\u0013!M4{\u0019!Y4`\u0019r\u0010"),
					resources.loadImageAndWait(decodeString("d\u0012gQ{}\u0012f")),true);
			} else {
				String s = FileDialogs.saveFile(this, decodeString("^\u001dw[uj\u001dl["), decodeString("~\u001dw[1#\u0018`J"));
				if(s==null) return;
				if(!game.save(s))
					MessageDialog.show(this, 
						decodeString("^\u001dw[uj\u001dl["),
						decodeString("N\u0013tR1-\u0012nJuz\u000ehJ0-")+s,
						decodeString("N\u0014d]>-\u0008i[uk\u0013mZ0\u007f\\`P1-\u0008sGul\u001b`W;#"),
						resources.loadImageAndWait(decodeString("h\u000esQ'#\u000coY")),true);
			}
		}

		/*
		 * Parse a script file into a new game, offer to save it,
		 * and start it.
		 */
		if( evt.getActionCommand().equals(decodeString("n\u0013lN<a\u0019")) ){
			if( isRunningGame() && !ConfirmDialog.show(this, 
						decodeString("^\u0008nNuy\u0014d\u001e'x\u0012oW;j\\f_8hC"), 
						resources.loadImageAndWait(decodeString("|\u0009dM!d\u0013o\u0010%c\u001b"))) )
				return;
			String s = FileDialogs.openFile(this, decodeString("N\u0013lN<a\u0019!M6\u007f\u0015qJ"), decodeString("'RuF!"));
			if(s==null) return;
			if(game!=null)
				game.leaveGame();
			canvasPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			ScriptParser sp = new ScriptParser();
			game = sp.load(s);
			canvasPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(game==null) {
				saveItem.setEnabled(false);
				gridItem.setEnabled(false);
				musicItem.setEnabled(false);
				helpItem.setEnabled(false);
				if(helpFrame!=null) hideHelp();
				MessageDialog.show(this, 
					decodeString("^\u001fsW%y\\dL'b\u000e"),
					decodeString("K\u0015m[o-")+sp.getFileName(),
					decodeString("A\u0015o[u")+sp.getLineNumber()+decodeString("7\\")+sp.getErrorMessage(),
					resources.loadImageAndWait(decodeString("h\u000esQ'#\u000coY")),true);
				return;
			}
			game.prepare();
			s = FileDialogs.saveFile(this, decodeString("^\u001dw[un\u0013lN<a\u0019e\u001e2l\u0011d"), decodeString("d\u0012eG{i\u001du"));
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
		if(evt.getActionCommand().equals(decodeString("|\u0009hJ"))) requestQuit();

		/*
		 * Check if it's time for the "about" box...
		 */
		if(evt.getActionCommand().equals(decodeString("l\u001enK!"))) {
			MessageDialog.show(this, 
				decodeString("L\u001enK!-\u0015oZ,"),
				decodeString("d\u0012eG"),
				decodeString("L\u0012!_1{\u0019oJ \u007f\u0019,Y4`\u0019![;j\u0015o["),
				decodeString("z\u000ehJ!h\u0012!W;-6`H4-=Vj{"),
				decodeString("]\u0010`Gud\u0008!I<y\u0014!J=h\\lQ ~\u0019/"),
				resources.loadImageAndWait(decodeString("d\u0012gQ{}\u0012f")),true);
		}
	}

	/*
	 * Exit code, with checking for whether the
	 * user wishes to quit during a game...
	 */

	private void requestQuit(){
		if( isRunningGame() ){
			if(!ConfirmDialog.show(this, 
				decodeString("\\\u0009hJuy\u0014d\u001e'x\u0012oW;j\\f_8hC"),
				resources.loadImageAndWait(decodeString("|\u0009dM!d\u0013o\u0010%c\u001b"))))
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
		Menu mu = new Menu(decodeString("K\u0015m["));

		MenuItem mi1 = new MenuItem(decodeString("C\u0019v\u001e2l\u0011d"),new MenuShortcut(KeyEvent.VK_N));
		mu.add(mi1);

		MenuItem mi = new MenuItem(decodeString("B\u000cdP{#R"),new MenuShortcut(KeyEvent.VK_O));
		mu.add(mi);

		saveItem = new MenuItem(decodeString("^\u001dw[{#R"),new MenuShortcut(KeyEvent.VK_S));
		saveItem.setEnabled(false);
		mu.add(saveItem);

		// Separator
		mu.addSeparator();

		// Only offered when running stand-alone
		MenuItem mi3 = new MenuItem(decodeString("N\u0013lN<a\u0019!M6\u007f\u0015qJ{#R"));
		if( applet==null ){
			mu.add(mi3);
			mu.addSeparator();
		}

		MenuItem mi4 = new MenuItem(decodeString("\\\u0009hJ"));
		mu.add(mi4);

		mb.add(mu);

		// Second menu
		Menu opt = new Menu(decodeString("B\u000cuW:c\u000f"));

		// Disabled until a game is loaded
		gridItem = new CheckboxMenuItem(decodeString("J\u000ehZ"));
		gridItem.setEnabled(false);
		gridItem.setState(true);
		opt.add(gridItem);

		// Add the mode submenu
		modeMenu = new Menu(decodeString("Y\u0019yJu~\u000cd[1"));
		modeMenu.setEnabled(false);
		opt.add(modeMenu);

		// Add the mode speed entries
		mode3Item = new CheckboxMenuItem(decodeString("^\u0010nI"));
		modeMenu.add(mode3Item);
		mode2Item = new CheckboxMenuItem(decodeString("C\u0013sS4a"));
		mode2Item.setState(true);
		modeMenu.add(mode2Item);
		mode1Item = new CheckboxMenuItem(decodeString("K\u001drJ"));
		modeMenu.add(mode1Item);

		// The level menu is built but never added to the bar
		Menu lvlMenu = new Menu(decodeString("A\u0019w[9"));
		levelItemA = new CheckboxMenuItem(decodeString("H\u001drG"));
		lvlMenu.add(levelItemA);
		levelItemB = new CheckboxMenuItem(decodeString("@\u0019eW `"));
		levelItemB.setState(true);
		lvlMenu.add(levelItemB);
		levelItemC = new CheckboxMenuItem(decodeString("E\u001dsZ"));
		lvlMenu.add(levelItemC);

		musicItem = new CheckboxMenuItem(decodeString("@\u0009rW6"));
		helpItem = new CheckboxMenuItem(decodeString("N\u0013oM:a\u0019"));

		if( applet==null ){
			opt.addSeparator();
			opt.add(musicItem);
			musicItem.setEnabled(false);

			opt.add(helpItem);
			helpItem.setEnabled(false);
		}

		mb.add(opt);

		// Third menu
		Menu hlp = new Menu(decodeString("E\u0019mN"));

		MenuItem fhlp = new MenuItem(decodeString("L\u001enK!#R/"));
		hlp.add(fhlp);

		mb.add(hlp);

		// Add the action listeners
		mu.addActionListener(this);

		mi.setActionCommand(decodeString("b\u000cdP"));
		saveItem.setActionCommand(decodeString("~\u001dw["));
		mi1.setActionCommand(decodeString("c\u0019v"));
		mi3.setActionCommand(decodeString("n\u0013lN<a\u0019"));
		mi4.setActionCommand(decodeString("|\u0009hJ"));

		opt.addActionListener(this);

		fhlp.setActionCommand(decodeString("l\u001enK!"));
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
		setTitle(decodeString("d\u0012eG"));
		resources = new ResourceLoader(this,applet);
	    setLayout(new BorderLayout());

		canvasPanel = new SizedPanel();
		canvasPanel.setLayout( new BorderLayout() );
		canvasPanel.setBackground(Color.black);

		Image image = resources.loadImageAndWait(decodeString("~\u000cm_&eRqP2"));
		ScaledImageCanvas ic =
			new ScaledImageCanvas(
				image,
				canvasPanel,
				image.getWidth(canvasPanel),
				image.getHeight(canvasPanel));

		canvasPanel.setFixedSize(
			image.getWidth(canvasPanel),
			image.getHeight(canvasPanel) );

		canvasPanel.add(decodeString("N\u0019oJ0\u007f"), ic);
		add(canvasPanel, decodeString("N\u0019oJ0\u007f"));
		BoardGame.init(canvasPanel,applet,this);
		setIconImage( resources.loadImageAndWait(decodeString("d\u001fnP{}\u0012f")) );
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

		if( ie.getItem().equals(decodeString("@\u0009rW6")) )
			game.setMusic(ie.getStateChange()!=ItemEvent.SELECTED);

		if( ie.getItem().equals(decodeString("J\u000ehZ")) )
			game.setCanvasEnabled(ie.getStateChange()==ItemEvent.SELECTED);

		if( ie.getItem().equals(decodeString("N\u0013oM:a\u0019")) ) {
			if(helpFrame==null)
				helpFrame = new MainFrame(this);
			helpFrame.setVisible(ie.getStateChange()==ItemEvent.SELECTED);
		}


		if( ie.getItem().equals(decodeString("^\u0010nI")) )
			setMode(3);
		if( ie.getItem().equals(decodeString("C\u0013sS4a")) )
			setMode(2);
		if( ie.getItem().equals(decodeString("K\u001drJ")) )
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
				decodeString("H\u000esQ'"),
				decodeString("N\u0013tR1-\u0012nJua\u0013`Zu") + filename,
				decodeString("Y\u0014d\u001e%\u007f\u0013fL4`\\vW9a\\oQ\"-\u0019oZ{"),
				resources.loadImageAndWait(decodeString("h\u000esQ'#\u000coY")),true);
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
					System.err.println(decodeString("X\u0012jP:z\u0012!J0u\u0008!M%h\u0019e"));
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
