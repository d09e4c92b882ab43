/*
 * Exercises the indy window through its menu commands. The command helper runs each command on its
 * own thread and answers the dialogs it opens. It records their titles or text, so a test can
 * assert which dialogs appeared and in what order. Further tests check that option items follow
 * the compiled game, that the MainFrame console runs commands against the running game, and that
 * AppletHost starts and quits the applet.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class WindowTest {

	indy frame;
	/**
	 * command uses this for the next file dialog and then clears it, so a null means that dialog
	 * gets no directory or file.
	 */
	File file; // what the next file dialog chooses

	@After
	public void close() {
		if (frame != null) {
			if (frame.game != null)
				frame.game.leaveGame();
			frame.dispose();
		}
	}

	/**
	 * Joins the text of every Label in the container tree, depth first and without separators; a
	 * confirmation dialog is recorded by this text.
	 */
	static String text(Container c) {
		String s = "";
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof Label)
				s += ((Label)cs[i]).getText();
			else if (cs[i] instanceof Container)
				s += text((Container)cs[i]);
		}
		return s;
	}

	/**
	 * Depth-first search that returns the first button whose label matches exactly, or null if
	 * none does.
	 */
	static Button button(Container c, String label) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof Button && label.equals(((Button)cs[i]).getLabel()))
				return (Button)cs[i];
			Button found = cs[i] instanceof Container ? button((Container)cs[i], label) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Runs a menu command; answers each dialog it opens and returns what they said. */
	Vector command(String command, String confirmAnswer) throws Exception {
		Vector seen = new Vector();
		// The command runs on another thread because showing a modal dialog blocks its caller;
		// this loop answers dialogs until the command returns.
		Thread t = new Thread(() -> frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command)));
		t.start();
		while (t.isAlive()) {
			Window[] ws = Window.getWindows();
			for (int i = 0; i < ws.length; i++) {
				if (!(ws[i] instanceof Dialog) || !ws[i].isShowing())
					continue;
				Dialog d = (Dialog)ws[i];
				if (d instanceof FileDialog) {
					if (t.getState() != Thread.State.WAITING)
						continue; // the dialog is still being built
					seen.addElement(d.getTitle());
					((FileDialog)d).setDirectory(file == null ? null : file.getAbsoluteFile().getParent() + File.separator);
					((FileDialog)d).setFile(file == null ? null : file.getName());
					file = null;
					d.setVisible(false);
				} else if (button(d, "Cancel") != null) {
					seen.addElement(text(d));
					Button b = button(d, confirmAnswer);
					b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, confirmAnswer));
				} else {
					seen.addElement(d.getTitle());
					d.setVisible(false);
				}
			}
			// join(50) paces the polling and ends the loop as soon as the command thread finishes.
			t.join(50);
		}
		return seen;
	}

	@Test
	public void menuCommandsReachTheirOwnBranch() throws Exception {
		frame = new indy(null);
		// new opens no dialog. Every later command on a running game first asks to stop or quit
		// it. Answering Cancel to quit must leave the game running.
		assertEquals(0, command("new", "OK").size());
		assertEquals("The Brass Key", frame.getTitle());
		TestGames.waitUntil(() -> frame.game.isRunning());
		assertEquals("[Stop the running game?, Open game]", command("open", "OK").toString());
		assertEquals("[Save game]", command("save", "OK").toString());
		assertEquals("[Stop the running game?, Compile script]", command("compile", "OK").toString());
		assertEquals("[Quit the running game?]", command("quit", "Cancel").toString());
		assertEquals("[About indy]", command("about", "OK").toString());
		assertTrue(frame.game.isRunning());
	}

	@Test
	public void optionsFollowTheCompiledGame() throws Exception {
		frame = new indy(null);
		// indy.txt is the script to compile. The second file dialog, for saving the compiled game,
		// then gets no file, because command cleared it.
		file = new File("indy.txt");
		assertEquals("[Compile script, Save compiled game]", command("compile", "OK").toString());
		TestGames.waitUntil(() -> frame.game.isRunning());
		// Music is switched off and then on again, after which the game must name music.wav.
		frame.itemStateChanged(new ItemEvent(frame.musicItem, ItemEvent.ITEM_STATE_CHANGED, frame.musicItem.getLabel(), ItemEvent.DESELECTED));
		frame.itemStateChanged(new ItemEvent(frame.musicItem, ItemEvent.ITEM_STATE_CHANGED, frame.musicItem.getLabel(), ItemEvent.SELECTED));
		assertEquals("music.wav", frame.game.musicName);
		file = TestGames.write("bogus");
		// A script that does not compile must end in a Script error dialog and leave the save,
		// grid and music items disabled.
		assertEquals("[Stop the running game?, Compile script, Script error]", command("compile", "OK").toString());
		assertFalse(frame.saveItem.isEnabled());
		assertFalse(frame.gridItem.isEnabled());
		assertFalse(frame.musicItem.isEnabled());
	}

	@Test
	public void consoleRunsCommandsAgainstTheRunningGame() throws Exception {
		frame = new indy(null);
		command("new", "OK");
		MainFrame console = new MainFrame(frame);
		console.inputField.setText("set talked 5");
		console.actionPerformed(new ActionEvent(console.inputField, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals(5, frame.game.findTarget("talked").getValue());
		console.inputField.setText("jump hero");
		console.actionPerformed(new ActionEvent(console.inputField, ActionEvent.ACTION_PERFORMED, ""));
		// An unknown command word must be reported at the end of the output area instead of
		// stopping the console.
		assertTrue(console.outputArea.getText().endsWith("Unknown word" + MainFrame.lineSeparator));
		console.dispose();
	}

	@Test
	public void appletHostStartsTheAppletGame() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Starts indy_applet from the current directory with no parameters. Its quit is expected
		// to reach showDocument with end.html, which the host prints, so System.out is captured
		// and applet.game must then be null.
		AppletHost host = new AppletHost("indy_applet", ".", new String[0]);
		indy_applet applet = (indy_applet)host.applet;
		try {
			TestGames.waitUntil(() -> applet.game != null && applet.game.isRunning());
			assertEquals("hero", applet.game.getCursorPiece().toString());
			System.setOut(new PrintStream(printed, true));
			TestGames.run(applet.game, "quit");
			TestGames.waitUntil(() -> printed.toString().contains("end.html"));
			assertNull(applet.game);
		} finally {
			// System.out is restored and the host window disposed even when an assertion fails.
			System.setOut(out);
			host.dispose();
		}
	}
}
