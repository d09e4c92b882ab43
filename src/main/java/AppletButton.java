import java.applet.Applet;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;

public class AppletButton extends Applet
implements Runnable, ActionListener {
	String caption;			// button caption
	Label statusLabel;		// output label
	String className;		// type of objects to create
	String frameTitle;		// frame titlebar
	Class frameClass;		// class of objects to create
	Thread runner;			// worker thread that opens the windows
	int windowCount = 1;	// number of windows created
	boolean firstRun;		// True if no window has been created yet
	Button startButton;
	int minWidth = 0;
	int minHeight = 0;
	boolean pressed = false;

	public synchronized void actionPerformed (ActionEvent e) {
		statusLabel.setText(decode("\u0008R\u0008K:)EMDs0K\u0003A<0\u000cC\u000b"));
		pressed = true;
		notify();
	}

	public AppletButton() {
		firstRun = true;
	}

	private Frame createFrame (String title) { // null = failed creating frame
		Class[] parameterTypes = new Class[1];
		parameterTypes[0] = getClass().getSuperclass();
		Constructor constructor;
		try {
			constructor = frameClass.getConstructor(parameterTypes);
		} catch (Exception e) {
			statusLabel.setText(decode("\u0009MMF<)Q\u0019W&$V\u0002Ws!M\u001f\u0005")+frameClass);
			startButton.setEnabled(false);
			return null;
		}
		Object[] initProps = new Object[1];
		initProps[0] = this;
		Object instance;
		try {
			instance = constructor.newInstance(initProps);
		} catch (Exception e) {
			try {
				instance = frameClass.newInstance();
			} catch (Exception f) {
				statusLabel.setText(decode("\u0004C\u0003K<3\u0002\u000eW6&V\u0008\u0005")+frameClass);
				startButton.setEnabled(false);
				return null;
			}
		}
		Frame frame;
		try {
			frame = (Frame)instance;
		} catch (Exception e) {
			statusLabel.setText(decode("\u0004C\u0003K<3\u0002\u0018V6g")+frameClass+decode("gC\u001e\u00052gU\u0004K7(U"));
			startButton.setEnabled(false);
			return null;
		}
		frame.setTitle(title);
		frame.pack();
		if (minWidth > 0 || minHeight > 0) {
			frame.setSize(
				Math.max(minWidth,frame.getSize().width),
				Math.max(minHeight,frame.getSize().height)
			);
		}
		return frame;
	}

	public void init() {
		className = getParameter(decode("$N\u000cV "));
		caption = getParameter(decode("$C\u001dQ:(L"));
		if (caption == null) {
			caption = decode("\u0008R\u0008Ks")+className;
		}
		setLayout(new GridLayout(2, 0));
		add(startButton = new Button(caption));
		startButton.setFont(new Font(decode("\u0014C\u0003V\u0000\"P\u0004C"),Font.PLAIN,14));
		startButton.addActionListener(this);
		add(statusLabel = new Label("", Label.CENTER));
	}

	public synchronized void run() {
		Frame frame = null;		// prototype frame object
		String titleText;
		if (firstRun) {
			frameTitle = getParameter(decode("3K\u0019I6"));
			if (frameTitle == null) {
				frameTitle = className;
			}
			String parameter;
			parameter = getParameter(decode("*K\u0003R:#V\u0005"));
			if (parameter != null) {
				try {
					minWidth = Integer.parseInt(parameter);
				} catch (NumberFormatException e) {}
			}
			parameter = getParameter(decode("*K\u0003M6.E\u0005Q"));
			if (parameter != null) {
				try {
					minHeight = Integer.parseInt(parameter);
				} catch (NumberFormatException e) {}
			}
			try {
				frameClass = Class.forName(className);
			} catch (Exception e) {
				statusLabel.setText(decode("\u0004C\u0003K<3\u0002\u000bL=#\u0002\u000eI24QM")+className);
				startButton.setEnabled(false);
				return;
			}
			frame = createFrame(frameTitle);
			if (frame == null) {
				return;
			}
			firstRun = false;
		}
		Thread me = Thread.currentThread();
		while (me == runner) {
			while (! pressed) {
				try {
					wait();
				} catch (InterruptedException ex) {
					return;
				}
			}
			pressed = false;
			if (frame == null) {
				titleText = frameTitle+decode("g\u0001")+(++windowCount);
				frame = createFrame(titleText);
			}
			frame.setVisible(true);
			statusLabel.setText("");
			frame = null;
		}
	}

	public void start() {
		if (runner == null) {
			runner = new Thread(this, decode("(R\u0008K65\u000f")+className);
			runner.start();
		}
	}

	public void stop() {
		if (runner != null)
			runner.interrupt();
		runner = null;
	}


	private static String decode (String argument) {
		char[] characters = argument.toCharArray();
		int len = characters.length;
		int i = 0;
		// XOR each character with a key that repeats every five characters
		do {
			int key;
			switch (i % 5) {
				case 0: key = 71; break;
				case 1: key = 34; break;
				case 2: key = 109; break;
				case 3: key = 37; break;
				default: key = 83; break;
			}
			characters[i] = (char)(key ^ characters[i]);
			i++;
		} while (len != i);
		return new String(characters);
	}

}
