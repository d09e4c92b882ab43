/*
 * Tests the script compiler end to end. A compiled game must survive save and load, and the
 * shipped indy.dat must load. Each malformed script must give null with its own status code, line,
 * file name and message. The file also checks that include merges another file, that local, global
 * and super names resolve, and that the tokenizer handles strings and comments.
 */
import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;
import app.util.Tokenizer;

public class ScriptParserTest {

	static final String HEADER = "game { player { hero } }\n";

	@Test
	public void compilesSavesAndLoadsAGame() throws Exception {
		TestGames.init();
		BoardGame game = TestGames.compile(HEADER
			+ "ints { score }\n"
			+ "room hall { object hero { position { 10 20 0 } } object lamp { label { \"old lamp\" } } }\n");
		assertNotNull(game);
		game.findTarget("score").setValue(42);
		File saved = File.createTempFile("saved", ".dat");
		saved.deleteOnExit();
		assertTrue(game.save(saved.getPath()));
		BoardGame loaded = BoardGame.load(saved.getPath());
		assertEquals(42, loaded.findTarget("score").getValue());
		assertEquals("old lamp", loaded.findValue("lamp").getLabel());
		// The position 10 20 0 gives hero a y of 20, and the player named in the header must be
		// the cursor piece after load.
		assertEquals(20, loaded.getCursorPiece().getPosY());
		assertEquals("hall", loaded.findRuleFor(loaded.getCursorPiece()).toString());
	}

	@Test
	public void defaultGameFileLoads() {
		TestGames.init();
		BoardGame game = BoardGame.load("indy.dat");
		assertNotNull("game/indy.dat is stale: recompile it (README)", game);
		assertEquals("The Brass Key", game.toString());
		assertEquals("hero", game.getCursorPiece().toString());
	}

	@Test
	public void errorsGiveTheirCodeAndLine() throws Exception {
		Object[][] cases = {
			{ HEADER + "bogus word", 1 },
			{ HEADER + "room r { player { hero } }", 2 },
			{ HEADER + "room r { object a { } object a { } }", 3 },
			{ HEADER + "room r { object hero { } } on look nothing { }", 4 },
			{ HEADER + "room r object", -2 },
			{ HEADER + "room r { object a { position { 1 2 3 4 } } }", -3 },
			{ HEADER + "room r { object a { position { 1 x 3 } } }", -7 },
			{ HEADER + "room r { object a { color { 12 } } }", 6 },
			{ HEADER + "room r { object a { label { \"open", -5 },
			{ HEADER + "/* open", -6 },
			{ HEADER + "always { else { } }", 7 },
			{ HEADER + "always { if { } if { } }", 5 },
			{ "room r { }", 8 },
		};
		for (int i = 0; i < cases.length; i++) {
			ScriptParser parser = new ScriptParser();
			File f = TestGames.write((String)cases[i][0]);
			// load signals a failed compile by returning null, and the status and message are then
			// read from the same parser.
			assertNull("case " + i, parser.load(f.getPath()));
			assertEquals("case " + i, ((Integer)cases[i][1]).intValue(), parser.getStatus());
			if (i < cases.length - 1)
				assertEquals("case " + i, 2, parser.getLineNumber());
			assertEquals(f.getPath(), parser.getFileName());
			assertEquals(parser.getErrorText(parser.getStatus()), parser.getErrorMessage());
		}
	}

	@Test
	public void includeReadsAnotherFile() throws Exception {
		File inc = TestGames.write("ints { counter }\nroom garden { object rose { } }\n");
		BoardGame game = TestGames.compile(HEADER + "include " + inc.getPath() + "\nroom hall { object hero { } }\n");
		assertNotNull(game.findTarget("counter"));
		// The included file's room must be found by name in the including game, so its
		// declarations join the game and are not kept apart.
		assertNotNull(game.findRuleByName("garden").findByName(null, "rose"));
	}

	@Test
	public void localAndParentNamesResolve() throws Exception {
		TestGames.init();
		BoardGame game = TestGames.compile(HEADER
			+ "ints { n } procedure count { ints { i } set i 3 setint n i }\n"
			+ "room base { ints { x } strings { t } }\n"
			+ "room hall extends base { ints { x } strings { t } object hero { }\n"
			+ "  procedure p { set super.x 5 setstr super.t \"a\" } }\n");
		assertNotNull(game);
		TestGames.run(game, "call count");
		assertEquals(3, game.findTarget("n").getValue());
		Container2 base = game.findRuleByName("base"), hall = game.findRuleByName("hall");
		hall.findRule("p").evaluate(game, null, hall);
		assertEquals(5, base.findIntValue("x").getValue());
		assertEquals("a", base.findStringValue("t").getText());
		assertEquals(0, hall.findIntValue("x").getValue());
	}

	@Test
	public void tokenizerReadsStringsAndSkipsComments() {
		// The escaped \n inside the quotes must become a real newline. The block comment just
		// before word separates tokens as whitespace would, and at the end readToken gives null
		// with error code 0.
		Tokenizer t = new Tokenizer("say \"two\\nlines\" // a comment\n/* another\n one */ art/a.png /* x */word");
		assertEquals("say", t.readToken());
		assertEquals("two\nlines", t.readToken());
		assertEquals("art/a.png", t.readToken());
		assertEquals("word", t.readToken());
		assertNull(t.readToken());
		assertEquals(0, t.getErrorCode());
	}
}
