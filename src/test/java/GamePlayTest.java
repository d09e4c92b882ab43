/*
 * Drives compiled scripts through BoardGame. The verb, hover, dialogue, wrapping and room tests
 * start GAME live and poll with TestGames.waitUntil for results that appear only after the game
 * runs a handler. The command, condition and control tests only compile the script and evaluate
 * parsed commands directly. Each test reads variables back through value, and stop shuts down any
 * game that reached the display.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import org.junit.After;
import org.junit.Test;

public class GamePlayTest {

	/**
	 * The box's default verb is open and its give handler sets done. The butler's talk handler
	 * offers two options and stores the chosen one in answer. The tests expect leaving hall to set
	 * left and entering garden to set entered.
	 */
	static final String GAME = "game { player { hero } fps { 25 } }\n"
		+ "ints { done answer entered left a b r n } strings { s t } rooms { here2 there } objects { it }\n"
		+ "procedure twice { add n 2 }\n"
		+ "room hall {\n"
		+ "  object hero { position { 50 100 0 } }\n"
		+ "  object key { position { 100 100 0 } size { 10 10 } }\n"
		+ "  object box { position { 150 100 0 } size { 10 10 } default { open }\n"
		+ "    on give key box { set done 1 } }\n"
		+ "  object butler { position { 200 100 0 } size { 10 10 }\n"
		+ "    on talk butler { option \"Yes\" 1 option \"No\" 2 choose answer clearoptions } }\n"
		+ "  procedure leave { set left 1 }\n"
		+ "}\n"
		+ "room garden { procedure enter { set entered 1 } }\n";

	BoardGame game;

	@After
	public void stop() {
		// The canvas check limits leaveGame to games that were shown; the compile-only tests never
		// call setupDisplay.
		if (game != null && game.canvas != null)
			game.leaveGame();
	}

	int value(String name) {
		return game.findTarget(name).getValue();
	}

	@Test
	public void builtInVerbRunsItsHandlerOnObjectAndTarget() throws Exception {
		game = TestGames.start(GAME);
		assertEquals("Give", game.buttons[0].getLabel());
		// The verb is chosen first, then the object and then the target, so give key box reaches
		// the box's handler.
		game.activateButton(game.indexOfName("give"));
		game.selectPiece(game.findValue("key"));
		game.selectPiece(game.findValue("box"));
		TestGames.waitUntil(() -> value("done") == 1);
	}

	@Test
	public void hoverAndPopupUseTheDefaultVerb() throws Exception {
		game = TestGames.start(GAME);
		AnimatedSprite box = game.findValue("box");
		game.updateHover(box);
		assertEquals("Open box", game.statusLabel.getText());
		game.handleSelect(true, box);
		assertEquals(game.indexOfName("open"), game.activeIndex);
		assertSame(box, game.selected);
		// The point (150, 95) lies five pixels above the box's position 150, 100 with size 10 10,
		// and the test expects it to hit the box.
		assertSame(box, game.level.findNodeAt(150, 95, game.getCursorPiece()));
	}

	@Test
	public void dialogueChoiceReachesTheScript() throws Exception {
		game = TestGames.start(GAME);
		game.activateButton(game.indexOfName("talk"));
		game.selectPiece(game.findValue("butler"));
		// The handler stops at choose until a button is clicked. Once mode reaches 2, cells[1]
		// holds the second option, No, worth 2, and clicking it must set answer to 2 and bring
		// mode back to 0.
		TestGames.waitUntil(() -> game.mode == 2);
		assertEquals("No", game.itemPanel.cells[1].getLabel());
		game.itemPanel.actionPerformed(new ActionEvent(game.itemPanel.cells[1], ActionEvent.ACTION_PERFORMED, ""));
		TestGames.waitUntil(() -> value("answer") == 2 && game.mode == 0);
	}

	@Test
	public void longTextWrapsOverManyLines() throws Exception {
		game = TestGames.start(GAME);
		String words = "";
		// Forty words of about seven characters each, with their spaces, must wrap into more than
		// ten lines.
		for (int i = 0; i < 40; i++)
			words += "word" + i + " ";
		game.canvas.setWrappedText(words, Color.white, 50, 80);
		assertTrue(game.canvas.lineCount > 10);
	}

	@Test
	public void goingToAnotherRoomRunsItsProcedures() throws Exception {
		game = TestGames.start(GAME);
		TestGames.run(game, "move hero garden go garden");
		TestGames.waitUntil(() -> value("entered") == 1);
		assertEquals(1, value("left"));
		// After go, currentRoom must hold the very room object compiled for garden.
		assertSame(game.findRuleByName("garden"), game.findTable("currentRoom").getGroup());
	}

	@Test
	public void commandsOnVariables() throws Exception {
		TestGames.init();
		game = TestGames.compile(GAME);
		// The trace runs like this. a goes 3, then 7, then 14. b goes 14, then 28, then 28 times
		// 14, which is 392. s is "abc", and t copies it, then appends s to make "abcabc", then
		// appends a to make "abcabc14".
		TestGames.run(game, "set a 3 add a 4 mul a 2 setint b a addint b a mulint b a"
			+ " setstr s \"ab\" append s \"c\" copystr t s appendstr t s appendint t a"
			+ " setroom here2 garden copyroom there here2 setobject it key frametime key 0 0 key.png 3");
		assertEquals(14, value("a"));
		assertEquals(392, value("b"));
		assertEquals("abcabc14", game.findAttribute("t").getText());
		assertSame(game.findRuleByName("garden"), game.findTable("there").getGroup());
		assertSame(game.findValue("key"), game.findSlot("it").getNode());
	}

	@Test
	public void conditionsCombineWithAndOrNot() throws Exception {
		TestGames.init();
		game = TestGames.compile(GAME);
		// The state is a 1, b 2 and s "X", and a case expects "1" when it is true. Case five
		// expects textis to match "x" against "X". In case seven, (false and false) or true gives
		// true, so the case passes only if and is grouped before or. The last case relies on t
		// never having been set.
		String[][] cases = {
			{ "equals a 1 and equals b 2", "1" },
			{ "equals a 1 and not equals b 2", "2" },
			{ "equals a 5 or equals b 2", "1" },
			{ "not equals a 1", "2" },
			{ "lessint a b and textis s \"x\" and roomis here2 hall and objectis it key", "1" },
			{ "has hero key", "2" },
			{ "equals a 5 and equals b 9 or equals b 2", "1" },
			{ "textis t \"\"", "1" },
		};
		TestGames.run(game, "set a 1 set b 2 setstr s \"X\" setroom here2 hall setobject it key");
		for (int i = 0; i < cases.length; i++) {
			TestGames.run(game, "if { " + cases[i][0] + " } then { set r 1 } else { set r 2 }");
			assertEquals(cases[i][0], Integer.parseInt(cases[i][1]), value("r"));
		}
	}

	@Test
	public void controlCommands() throws Exception {
		TestGames.init();
		game = TestGames.compile(GAME);
		// The for loop adds 1 five times, so n becomes 5. The while loop then calls twice, which
		// adds 2 each time: 5, 7, 9, 11, and 11 is no longer less than 10.
		TestGames.run(game, "set n 0 for a 1 5 { add n 1 } while { less n 10 } { call twice }");
		assertEquals(11, value("n"));
		Sequence waiting = new ScriptParser().parseText(game, "pause 500 set done 1");
		// pause 500 makes evaluate return a negative value before set done runs. Once
		// elapsedFrames is moved to 1000, a second evaluate of the same sequence goes past the
		// pause and returns a positive value.
		assertTrue(waiting.evaluate(game, null, null) < 0);
		assertEquals(0, value("done"));
		game.elapsedFrames = 1000;
		assertTrue(waiting.evaluate(game, null, null) > 0);
		assertEquals(1, value("done"));
	}
}
