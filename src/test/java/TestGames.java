import java.awt.Panel;
import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

/** Compiles test scripts and runs them as the program does. */
class TestGames {
	static String requested;

	static File write(String text) throws Exception {
		File f = File.createTempFile("script", ".txt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	static void init() {
		BoardGame.init(new Panel(), null, s -> requested = s);
	}

	static BoardGame compile(String text) throws Exception {
		return new ScriptParser().load(write(text).getPath());
	}

	/** Compiles, shows and starts a game, as File > Compile script does. */
	static BoardGame start(String text) throws Exception {
		init();
		BoardGame game = compile(text);
		game.prepare();
		game.setupDisplay();
		game.restart();
		waitUntil(() -> game.isRunning() && game.mode == 0);
		Thread.sleep(200); // a few frames, as a player takes before the first click
		return game;
	}

	static int run(BoardGame game, String commands) {
		return new ScriptParser().parseText(game, commands).evaluate(game, null, null);
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(25);
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
