import app.util.AudioPlayer;
import app.util.CursorFactory;
import app.util.ResourceLoader;
import app.util.RgbColor;
import app.util.TreeCursor;
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class BoardGame extends SymbolTable implements Serializable, KeyListener, Runnable, ActionListener
{
	transient Thread gameThread = null;
	boolean running;
	boolean stopRequested;
	
	int pendingButton;
	static Applet applet;
    NodeRef primaryCaption;
    NodeRef secondaryCaption;
	transient Button[] buttons;
	RgbColor[] buttonForeground;
	char[] hotkeys;
	RgbColor[] buttonBackground;
	transient Panel helpPanel;
	transient Panel cardPanel;
    NodeRef infoPanel;
    GroupRef viewport;
	long elapsedFrames;
	int frameDelayMs;
	long textCountdown;
	String pendingText;
    AnimatedSprite anchor;
    AnimatedSprite selected;
    AnimatedSprite lastTarget;
    AnimatedSprite pendingTarget;
	public boolean quitRequested;
	String statusText;
	int statusX;
	int framesPerSecond;
	RgbColor highlightColor;
	RgbColor hoverColor;
	transient Label statusLabel;
	RgbColor textColor;
	RgbColor backgroundColor;
	transient Cursor defaultCursor;
	String defaultCursorImage;
	int defaultCursorHotX;
	int defaultCursorHotY;
	transient Cursor waitCursor;
	String waitCursorImage;
	transient Cursor[] pieceCursors;
	transient Cursor[] targetCursors;
	String[] pieceCursorImages;
	String[] targetCursorImages;
	int[] pieceCursorHotX;
	int[] targetCursorHotX;
	int[] pieceCursorHotY;
	int[] targetCursorHotY;
	transient Cursor noSelectionCursor;
	transient Cursor hoverCursor;
	String noSelectionCursorImage;
	String hoverCursorImage;
	int noSelectionHotX;
	int hoverHotX;
	int noSelectionHotY;
	int hoverHotY;
	boolean viewOnly;
	static ResourceLoader loader;
	transient AudioPlayer musicClip;
	transient String musicName;
	int gridColumns;
	int listRows;
	transient Panel layoutPanel;
	Vector menuItems;
	AnimatedSprite pendingPiece;
	int charDelay;
	transient BitmapPathfinder fogMask;
	transient Panel mainPanel;
	transient Panel buttonPanel; 
	transient ThumbnailPanel pieceShelf;
	static Container container;
    static StringConsumer host;
    AnimatedSprite cursorPiece;
    Container2 level;
	transient ImageCanvas canvas;
	int canvasHeight;
	int canvasWidth;
	boolean showGrid;
	transient AudioPlayer hintClip;
	RgbColor buttonHighlight;
	transient ChoicePagerPanel itemPanel;
	RgbColor itemColor;
	int startDelay;
	int hoverIndex;
	int activeIndex;
	String title;
	char quitKey;
	int mode;

	public void actionPerformed(ActionEvent actionevent)
	{
		if(!running || gameThread == null)
			return;
		for(int i = 0; i < super.symbolCount; i++)
			if(actionevent.getSource() == buttons[i])
			     activateButton(i);

	}

	public void addMenuItem(String s, int i)
	{
		LabeledId menuItem = new LabeledId(s, i);
		menuItems.addElement(menuItem);
		itemPanel.addItem(menuItem);
	}

	final void advanceTyping()
	{
		String s = pendingText;
		if(textCountdown < 0L)
			return;
		if(textCountdown == 0L)
		{
			if(s == null)
			{
				clearText();
				return;
			}
			int i = s.indexOf('\n');
			if(i >= 0 && i < s.length() - 1)
			{
				s = s.substring(0, i);
                pendingText = pendingText.substring(i+1);
			} else
			{
				pendingText = null;
			}
			canvas.setWrappedText(s, pendingPiece.getColor(), pendingPiece.getPosX(), pendingPiece.getPosY() - pendingPiece.getRenderedHeight() - 16);
			textCountdown = Math.max(12, s.length()) * charDelay * (200 / frameDelayMs) / 6;
		}
		textCountdown--;
	}

	void setPendingButton(int i)
	{
		pendingButton = i;
	}

	public void reset()
	{
		menuItems.removeAllElements();
		itemPanel.clearItems();
		pendingButton = -1;
	}

	void clearSelection()
	{
		setActiveIndex(-1);
		selected = null;
		pendingTarget = null;
		hoverIndex = -1;
		anchor = null;
        lastTarget = null;
        primaryCaption.setNode(null);
        secondaryCaption.setNode(null);
		updateCursorAndLabel(null);
	}

	public void refreshAll()
	{
		for(int i = 0; i < super.ruleCount; i++)
			super.rules[i].initRules();

	}

	public void setActiveIndex(int i)
	{
		activeIndex = i;
		hoverIndex = i;
		if(mode != 0 || viewOnly)
			return;
		if(i < 0)
		{
			canvas.setCursor(defaultCursor);
			return;
		} else
		{
			canvas.setCursor(pieceCursors[hoverIndex]);
			return;
		}
	}

	public void selectPiece(AnimatedSprite boardNode)
	{
		if(activeIndex < 0 || boardNode == null)
			return;
		if(selected != null && (pendingTarget != null || getFlag(activeIndex, selected) < 2))
		{
			setActiveIndex(-1);
			selected = null;
			pendingTarget = null;
		}
		if(getFlag(activeIndex, selected) == 2 && selected != null)
		{
			pendingTarget = boardNode;
			lastTarget = boardNode;
		}
		if(selected == null)
		{
			selected = boardNode;
			anchor = boardNode;
		}
        primaryCaption.setNode(selected);
        secondaryCaption.setNode(pendingTarget);
		updateCursorAndLabel(null);
	}

	static void init(Container container1, Applet applet1, StringConsumer stringConsumer)
	{
		container = container1;
		applet = applet1;
		host = stringConsumer;
		loader = new ResourceLoader(container, applet);
        AnimatedSprite.setDefaultImage(loader.loadImageAndWait(decodeString("v\u0018wI\u0001`FuN\u0012")));
	}

	public void setCursorPiece(AnimatedSprite cursorSprite)
	{
		cursorPiece = cursorSprite;
        infoPanel.setNode(cursorPiece);
	}

	void loadLevel()
	{
		loadMusic(level.getDescription());
		Image image = null;
		String s = level.getIdentifier();
		if(s != null)
			image = loader.loadImageAndWait(s);
		canvas.setImage(image, level.getSpacing(), level.getSize(), startDelay);
		AnimatedSprite.setDefaultFrame(level.getColumnEnd(), level.getRowStart(), level.getColumnStart(), level.getRatio());
		level.accept(loader);
		startDelay = 0;
		String s1 = level.getLabel();
		if(s1 != null)
		{
			Image image1 = loader.loadImageAndWait(s1);
			fogMask = new BitmapPathfinder(image1, image1.getWidth(container), image1.getHeight(container));
		} else
		{
			fogMask = null;
		}
		if(level.containsNode(cursorPiece))
			canvas.centerOn(cursorPiece.getPosX(), cursorPiece.getPosY());
        viewport.setGroup(level);
	}

	public final int resolveMove(int i, AnimatedSprite boardNode, AnimatedSprite boardNode1)
	{
		return tokenizer.evaluate(i, boardNode, boardNode1, this, null, null);
	}

	public void resolveAction()
	{
		int i = activeIndex;
		AnimatedSprite boardNode = selected;
		AnimatedSprite boardNode1 = pendingTarget;
		if(!running || gameThread == null)
			return;
		if(i < 0 || boardNode == null)
			return;
		if(boardNode1 == null && getFlag(i, boardNode) >= 2)
			return;
		if(mode == 0)
		{
			if(!level.containsInOrder(cursorPiece, boardNode))
				cursorPiece.alignTo(boardNode);
			if(boardNode1 != null && !level.containsInOrder(cursorPiece, boardNode1))
				cursorPiece.alignTo(boardNode1);
		}
		int j = boardNode.resolveMode(i, boardNode, boardNode1, this);
		if(j == 0 && boardNode1 != null)
			j = boardNode1.resolveMode(i, boardNode, boardNode1, this);
		if(j == 0)
			j = level.dispatchEvent(i, boardNode, boardNode1, this);
		if(j == 0)
			j = resolveMove(i, boardNode, boardNode1);
		setMode(j < 0 ? -j : 0);
		if(mode == 0)
			clearSelection();
	}

	public final int evaluate()
	{
		return super.functions.evaluate(this, null, null);
	}

	public final int takePendingButton()
	{
		int i = pendingButton;
		pendingButton = -1;
		return i;
	}

	public int getCharDelay()
	{
		return charDelay;
	}

	public final AnimatedSprite getCursorPiece()
	{
		return cursorPiece;
	}

	public int getPreferredHeight()
	{
		return canvas.getPreferredSize().height + 110;
	}

	public int getPreferredWidth()
	{
		return canvas.getPreferredSize().width;
	}

	public final long getElapsedTime()
	{
		return (long)frameDelayMs * elapsedFrames;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void startLevel(Container2 container2, int i)
	{
		startDelay = i;
		stopRequested = false;
		gameThread = null;
		level = container2;
	}

	public final boolean isRunning()
	{
		return running;
	}

	public boolean isInMenu()
	{
		return mode != 0;
	}

	public void keyPressed(KeyEvent keyevent)
	{
		char c = Character.toLowerCase(keyevent.getKeyChar());
		switch (keyevent.getKeyCode()) {
			case 110: // numpad decimal point
			case 46: // period
			triggerText();
			break;

			case 27: // escape
			if(mode == 1)
				quitRequested = true;
			break;

			default:
			if(mode == 0 && running && gameThread != null && !viewOnly && hotkeys != null)
			{
				for(int i = 0; i < super.symbolCount; i++)
					if(c == hotkeys[i])
						activateButton(i);

				if(c == quitKey)
					clearSelection();
			}
			break;
		}
	}

	public void keyReleased(KeyEvent keyevent)
	{
	}

	public void keyTyped(KeyEvent keyevent)
	{
	}

	public void showMessage(String s)
	{
		requestStop();
		host.requestLoad(s);
	}

	static BoardGame load(String s)
	{
		Object obj;
		InputStream inputstream;
		obj = null;
		inputstream = loader.openStream(s);
		if(inputstream == null)
			return null;
		BoardGame boardgame;
        try
        {
        	ObjectInputStream objectinputstream = new ObjectInputStream(inputstream);
        	AnimatedSprite.setFrameCount(((Integer)objectinputstream.readObject()).intValue());
        	boardgame = (BoardGame)objectinputstream.readObject();
        	AnimatedSprite.setDefaultLoops(((Integer)objectinputstream.readObject()).intValue());
        	objectinputstream.close();
        	inputstream.close();
        }
        catch(Exception exception)
        {
        	try { inputstream.close(); } catch(IOException ioexception) { }
        	return null;
        }
        boardgame.updateFrameDelay();
        return boardgame;
	}

	public void handleClick(int i, int j)
	{
		AnimatedSprite boardNode;
		boardNode = null;
		if(mode != 0 || !running || gameThread == null)
			return;
		boardNode = level.findNodeAt(i, j, cursorPiece);
		if(!viewOnly)
		{
			updateHover(boardNode);
			return;
		}
		if(boardNode != null)
			canvas.setWrappedText(boardNode.getLabel(), Color.white, i, j - 16);
		else
			canvas.clearLines();
	}

	public void updateHover(AnimatedSprite boardNode)
	{
		if(mode != 0 || !running || gameThread == null)
		{
			return;
		} else
		{
			setHoverIndex(boardNode == null ? -1 : boardNode.getLayer());
			updateCursorAndLabel(boardNode);
			return;
		}
	}

	public void handleSelect(boolean flag, AnimatedSprite boardNode)
	{
		if(mode != 0 || !running || gameThread == null)
		{
			return;
		} else
		{
			if(flag && boardNode != null)
			{
				clearSelection();
				setActiveIndex(boardNode.getLayer());
			}
			selectPiece(boardNode);
			return;
		}
	}

	public void handleMouse(boolean flag, int i, int j)
	{
		AnimatedSprite boardNode;
		boardNode = null;
		if(mode != 0 || !running || gameThread == null)
			return;
		if(!level.containsNode(cursorPiece))
			return;
		boardNode = level.findNodeAt(i, j, cursorPiece);
		if(viewOnly)
			flag = false;
		handleSelect(flag, boardNode);
		if(boardNode != null)
		{
			if(activeIndex < 0)
			{
				i = boardNode.getPosX();
				j = boardNode.getPosY();
			} else
			{
				int k = boardNode.getPosX() - boardNode.getRenderedWidth() / 2 - cursorPiece.computeWidth(boardNode.getPosY()) / 2;
				int l = boardNode.getPosX() + boardNode.getRenderedWidth() / 2 + cursorPiece.computeWidth(boardNode.getPosY()) / 2;
				if(cursorPiece.getPosX() < boardNode.getPosX() && k >= 0 || cursorPiece.getPosX() >= boardNode.getPosX() && l >= canvas.getImageWidth())
				{
					i = k;
					j = boardNode.getPosY();
				} else
				{
					i = l;
					j = boardNode.getPosY();
				}
			}
		} else
		{
			clearSelection();
			updateCursorAndLabel(null);
		}
		applyPath(flag, i, j);
	}

	public void applyPath(boolean flag, int i, int j)
	{
		int ai[] = new int[25];
		int ai1[] = new int[25];
		int k = 0;
		if(fogMask != null)
		{
			k = fogMask.findPath(cursorPiece.getPosX(), cursorPiece.getPosY(), i, j, ai1, ai, 0x9c400, 25);
			if(k <= 0)
				return;
		} else
		{
			ai1[0] = i;
			ai[0] = j;
			k = 1;
		}
		cursorPiece.setPath(ai1, ai, k);
	}

	public final void relink(AnimatedSprite gameNode, AnimatedSprite gameNode1)
	{
		super.relink(gameNode, gameNode1);
		drawPieces(cursorPiece);
	}

	public void attachRule(AnimatedSprite gameNode, Container2 container2)
	{
		boolean flag = checkLink(cursorPiece, gameNode);
		super.attachRule(gameNode, container2);
		if(container2 == level)
			container2.accept(loader);
		else
			gameNode.releaseFrames();
		if(flag)
			drawPieces(cursorPiece);
	}

	void loadMusic(String s)
	{
		if(s == null)
			return;
		if(!s.equalsIgnoreCase(musicName))
		{
			stopMusic();
			musicName = s;
			musicClip = loader.createLoader(s);
			musicClip.loop();
		}
	}

	public void playHintSound(String s)
	{
		hintClip = loader.createLoader(s);
		hintClip.play();
	}

	public void setHoverIndex(int i)
	{
		if(activeIndex < 0)
			hoverIndex = i;
	}

	void drawPieces(AnimatedSprite boardNode)
	{
		TreeCursor treecursor = new TreeCursor(level.getChildren());
		pieceShelf.clearPages();
		treecursor.reset();
		treecursor.seek(boardNode);
		if(treecursor.moveToChild())
		{
			do
			{
				AnimatedSprite node = (AnimatedSprite)treecursor.getValue();
				pieceShelf.addPage(node);
			} while(treecursor.moveToSibling());
		}
		pieceShelf.refreshButtons();
		pieceShelf.repaint();
	}

	void updateCursorAndLabel(AnimatedSprite boardNode)
	{
		if(mode == 0 && !viewOnly)
		{
			if(activeIndex >= 0)
			{
				canvas.setCursor(boardNode == null ? pieceCursors[hoverIndex] : targetCursors[hoverIndex]);
			} else
			{
				Cursor cursor = noSelectionCursor;
				if(boardNode != null)
					cursor = hoverCursor;
				canvas.setCursor(cursor);
			}
		}
		String s = hoverIndex >= 0 ? getKey(hoverIndex) : getTitle();
		s = new StringBuffer(String.valueOf(s)).append(" ").toString();
		if(anchor != null)
		{
			s = new StringBuffer(String.valueOf(s)).append(anchor.getLabel()).toString();
			if(hoverIndex >= 0 && getFlag(hoverIndex, anchor) == 2)
			{
				s = new StringBuffer(String.valueOf(s)).append(" ").append(getDefault(hoverIndex)).append(" ").toString();
				if(boardNode != null)
					s = new StringBuffer(String.valueOf(s)).append(boardNode.getLabel()).toString();
			}
		} else
		if(boardNode != null)
			s = new StringBuffer(String.valueOf(s)).append(boardNode.getLabel()).toString();
		statusLabel.setText(s);
	}

	public void resetFrames()
	{
		elapsedFrames = 0L;
	}

	void prepare()
	{
		if(level == null)
			level = findRuleByName(decodeString("v\u001cdR\u0001"));
		if(level == null)
			level = firstRule();
		textCountdown = -1L;
		pendingPiece = null;
	}

	void setupDisplay()
	{
		updateFrameDelay();
		buildUi();
		applyMode(1);
	}

	void restart()
	{
		int i = mode;
		mode = 0;
		setMode(i);
		running = false;
		quitRequested = false;
		startThread();
	}

	public void run()
	{
		Container2 container2 = null;
		boolean flag = false;
		boolean flag1 = false;
		Thread thread = Thread.currentThread();
		TreeCursor treecursor = null;
		int i = 0;
		int j = 0;
		thread.setPriority(1);
		do
		{
			if(stopRequested || level == null)
				break;
			gameThread = thread;
			if(container2 != level)
			{
				if(container2 != null)
				{
					clearText();
					clearSelection();
				}
				container2 = level;
				treecursor = new TreeCursor(container2.getChildren());
				flag = container2.hasPrimaryRule();
				flag1 = container2.hasSecondaryRule();
				loadLevel();
				drawPieces(cursorPiece);
			}
			running = true;
			i = 0;
			long l2 = System.currentTimeMillis();
			long l3 = frameDelayMs / 2;
			do
			{
				if(gameThread == null && (stopRequested || !flag1))
					break;
				elapsedFrames++;
				canvas.setPaused(false);
				canvas.resetEffect();
				canvas.animate();
				treecursor.reset();
				do
				{
					AnimatedSprite node = (AnimatedSprite)treecursor.getValue();
					if(node != null)
					{
						node.step();
						canvas.addSprite(node);
					}
				} while(treecursor.moveToSibling());
				if(level.containsNode(cursorPiece))
					canvas.keepInView(cursorPiece.getPosX(), cursorPiece.getPosY());
				if(!quitRequested)
				{
					canvas.drawFrame();
					canvas.markDirty();
				}
				if(quitRequested)
					clearText();
				advanceTyping();
				if(cursorPiece.getCurrentSlot() != 1 || mode != 0)
					resolveAction();
				int k;
				int k1;
				int i1 = container2.validate(this);
				int j1 = evaluate();
				if(flag)
				{
					k = container2.applyPrimaryRule(this);
					if(k >= 0)
						flag = false;
					else
						i1 = k;
				}
				if(gameThread == null && flag1)
				{
					k1 = container2.applySecondaryRule(this);
					if(k1 >= 0)
						flag1 = false;
					else
						i1 = k1;
				}
				if(i1 >= 0 && j1 >= 0)
				{
					if(activeIndex < 0)
						i++;
					if(i == 2)
						setMode(0);
				} else
				{
					k1 = Math.min(i1, j1);
					setMode(-k1);
					i = 0;
				}
				if(quitRequested)
				{
					l2 += frameDelayMs;
					continue;
				}
				// each frame is drawn in two halves of frameDelayMs
				long l4 = l2 + l3;
				long l5 = System.currentTimeMillis();
				long l6;
				if((l6 = l4 - l5) <= 0L)
				{
					l4 = l5;
					l6 = l3;
				}
				try
				{
					Thread.sleep(l6);
				}
				catch(InterruptedException interruptedexception)
				{
					break;
				}
				canvas.setPaused(true);
				canvas.repaint();
				l2 = l4 + l3;
				l5 = System.currentTimeMillis();
				if((l6 = l2 - l5) <= 0L)
				{
					l2 = l5;
					continue;
				}
				try
				{
					Thread.sleep(l6);
				}
				catch(InterruptedException interruptedexception1)
				{
					break;
				}
			} while(true);
			clearText();
			running = false;
			container2.disposeChildren();
		} while(true);
		gameThread = null;
	}

	public BoardGame()
	{
		title = decodeString("R\u0009iKUq\u0007");
		musicClip = null;
		musicName = "";
		running = false;
		stopRequested = false;
		mode = 1;
		viewOnly = false;
		hoverIndex = -1;
		activeIndex = -1;
		textCountdown = -1L;
		charDelay = 2;
		textColor = new RgbColor(255, 255, 255);
		backgroundColor = new RgbColor(0, 0, 0);
		gridColumns = 10;
		listRows = 4;
		pendingButton = -1;
		menuItems = new Vector();
		elapsedFrames = 0L;
		canvasHeight = 143;
		waitCursorImage = decodeString("r\u0009lT[u\u0006b");
		framesPerSecond = 8;
		showGrid = false;
		musicClip = null;
		musicName = "";
		canvasWidth = 320;
        viewport = new GroupRef(decodeString("f\u001dwR\u0010k\u001cWO\u001ah"));
        addTable(viewport);
        infoPanel = new NodeRef(decodeString("u\u0004dY\u0010w"));
        addSlot(infoPanel);
        primaryCaption = new NodeRef(decodeString("c\u0001wS\u0001J\noE\u0016q"));
        addSlot(primaryCaption);
        secondaryCaption = new NodeRef(decodeString("v\rfO\u001ba'gJ\u0010f\u001c"));
        addSlot(secondaryCaption);
	}

	boolean save(String s)
	{
		FileOutputStream fileoutputstream = null;
		try
		{
			ObjectOutputStream objectoutputstream;
			fileoutputstream = new FileOutputStream(s);
			objectoutputstream = new ObjectOutputStream(fileoutputstream);
			objectoutputstream.writeObject(new Integer(AnimatedSprite.frameCount2));
			objectoutputstream.writeObject(this);
			objectoutputstream.writeObject(new Integer(AnimatedSprite.getDefaultLoops()));
			objectoutputstream.close();
			fileoutputstream.close();
		}
		catch(IOException ioexception)
		{
			try { if(fileoutputstream != null) fileoutputstream.close(); } catch(IOException closeexception) { }
			return false;
		}
		return true;
	}

	public final void showPieceText(AnimatedSprite boardNode, String s)
	{
		beginText(boardNode, s);
	}

	void setMusic(boolean flag)
	{
		AudioPlayer.setMuted(flag);
		if(flag)
		{
			stopMusic();
			stopHintSound();
		} else
		{
			String s = level.getDescription();
			stopMusic();
			loadMusic(s);
		}
	}

	public void beginText(AnimatedSprite boardNode, String s)
	{
		clearText();
		if(!level.containsNode(boardNode))
		{
			return;
		} else
		{
			pendingText = s;
			textCountdown = 0L;
			pendingPiece = boardNode;
			if(pendingPiece.getCurrentSlot() == 0)
				pendingPiece.setCurrentSlot(2);
			return;
		}
	}

	public void setCharDelay(int i)
	{
		charDelay = i;
	}

	public void setCanvasEnabled(boolean flag)
	{
		canvas.setShadow(flag);
	}

	public void updateStatus()
	{
		if(canvas == null || statusText == null)
			return;
		else
		{
			canvas.setFontFace(statusText, statusX);
			return;
		}
	}

	public void setStatus(String s, int i)
	{
		statusText = s;
		statusX = i;
		updateStatus();
	}

	public void updateFrameDelay()
	{
		frameDelayMs = 1000 / framesPerSecond;
		ImageCanvas.setSpeed(frameDelayMs);
		AnimatedSprite.setUnitScale(frameDelayMs);
	}

	public void setFramesPerSecond(int i)
	{
		framesPerSecond = i;
		updateFrameDelay();
	}

	public final void addOverlay(AnimatedSprite gameNode, int i, int j, String s, int k)
	{
		ResourceLoader resourceloader = new ResourceLoader(loader);
		gameNode.setFrameData(i, j, k, s);
		gameNode.loadFrameImage(i, j, resourceloader);
	}

	void buildUi()
	{
		if(waitCursor == null)
		{
			if(waitCursorImage != null)
				waitCursor = CursorFactory.createCursor(loader.loadImageAndWait(waitCursorImage), 0, 0);
			if(waitCursor == null)
				waitCursor = Cursor.getPredefinedCursor(3);
		}
		if(defaultCursor == null)
		{
			if(defaultCursorImage != null)
				defaultCursor = CursorFactory.createCursor(loader.loadImageAndWait(defaultCursorImage), defaultCursorHotX, defaultCursorHotY);
			if(defaultCursor == null)
				defaultCursor = Cursor.getPredefinedCursor(1);
			if(noSelectionCursorImage != null)
				noSelectionCursor = CursorFactory.createCursor(loader.loadImageAndWait(noSelectionCursorImage), noSelectionHotX, noSelectionHotY);
			if(noSelectionCursor == null)
			{
				noSelectionCursor = defaultCursor;
				noSelectionHotX = defaultCursorHotX;
				noSelectionHotY = defaultCursorHotY;
			}
			if(hoverCursorImage != null)
				hoverCursor = CursorFactory.createCursor(loader.loadImageAndWait(hoverCursorImage), hoverHotX, hoverHotY);
			if(hoverCursor == null)
			{
				hoverCursor = defaultCursor;
				hoverHotX = defaultCursorHotX;
				hoverHotY = defaultCursorHotY;
			}
		}
		if(pieceCursors == null)
		{
			pieceCursors = new Cursor[super.symbolCount];
			targetCursors = new Cursor[super.symbolCount];
			for(int i = 0; i < super.symbolCount; i++)
			{
				if(pieceCursorImages != null && pieceCursorImages[i] != null)
					pieceCursors[i] = CursorFactory.createCursor(loader.loadImageAndWait(pieceCursorImages[i]), pieceCursorHotX[i], pieceCursorHotY[i]);
				if(pieceCursors[i] == null)
					pieceCursors[i] = defaultCursor;
				if(targetCursorImages != null && targetCursorImages[i] != null)
					targetCursors[i] = CursorFactory.createCursor(loader.loadImageAndWait(targetCursorImages[i]), targetCursorHotX[i], targetCursorHotY[i]);
				if(targetCursors[i] == null)
					targetCursors[i] = pieceCursors[i];
			}

		}
		container.removeAll();
		if(mainPanel == null)
		{
			statusLabel = new Label();
			statusLabel.setAlignment(1);
			statusLabel.setCursor(defaultCursor);
			if(textColor != null)
				statusLabel.setForeground(textColor.getColor());
			if(backgroundColor != null)
				statusLabel.setBackground(backgroundColor.getColor());
			mainPanel = new Panel();
			mainPanel.setLayout(new BorderLayout());
			buttonPanel = new Panel();
			buttonPanel.setLayout(new GridLayout(3, 3));
			buttonPanel.setCursor(defaultCursor);
			helpPanel = new Panel();
			helpPanel.setCursor(waitCursor);
			pieceShelf = new ThumbnailPanel(this, gridColumns, hoverColor, highlightColor, highlightColor, waitCursor, defaultCursor);
			itemPanel = new ChoicePagerPanel(this, listRows, itemColor, buttonHighlight, buttonHighlight, waitCursor, defaultCursor);
			int j = menuItems.size();
			for(int k = 0; k < j; k++)
				itemPanel.addItem((LabeledId)menuItems.elementAt(k));

			itemPanel.refreshLabels();
			layoutPanel = new Panel();
			layoutPanel.setLayout(new BorderLayout());
			layoutPanel.add(buttonPanel, decodeString("R\rvT"));
			layoutPanel.add(pieceShelf, decodeString("F\rkT\u0010w"));
			cardPanel = new Panel();
			cardPanel.setLayout(new CardLayout());
		}
		mainPanel.removeAll();
		canvas = new ImageCanvas(this, canvasWidth, canvasHeight);
		setShowGrid(showGrid);
		updateStatus();
		mainPanel.add(canvas, decodeString("F\rkT\u0010w"));
		buttonPanel.removeAll();
		layoutPanel.add(statusLabel, decodeString("K\u0007wT\u001d"));
		buttons = new Button[super.symbolCount];
		for(int l = 0; l < super.symbolCount; l++)
		{
			buttons[l] = new Button(getKey(l));
			buttons[l].addActionListener(this);
			buttons[l].addKeyListener(this);
			if(buttonForeground != null && buttonForeground[l] != null)
				buttons[l].setForeground(buttonForeground[l].getColor());
			if(buttonBackground != null && buttonBackground[l] != null)
				buttons[l].setBackground(buttonBackground[l].getColor());
			buttonPanel.add(buttons[l]);
		}

		container.add(mainPanel, decodeString("F\rkT\u0010w"));
		cardPanel.add(decodeString("m\riP"), helpPanel);
		cardPanel.add(decodeString("s\rwB\u0006"), layoutPanel);
		cardPanel.add(decodeString("f\u0000jI\u0016`\u001b"), itemPanel);
		container.add(cardPanel, decodeString("V\u0007pT\u001d"));
	}

	public void setHighlightColor(int i, int j, int k)
	{
		highlightColor = new RgbColor(i, j, k);
	}

	public void setHoverColor(int i, int j, int k)
	{
		hoverColor = new RgbColor(i, j, k);
	}

	public void setTextColor(int i, int j, int k)
	{
		textColor = new RgbColor(i, j, k);
	}

	public void setBackgroundColor(int i, int j, int k)
	{
		backgroundColor = new RgbColor(i, j, k);
	}

	public void setViewOnly(boolean flag)
	{
		viewOnly = flag;
		if(mode == 0)
			applyMode(1);
	}

	public final void setGridColumns(int i)
	{
		gridColumns = i;
	}

	public final void setListRows(int i)
	{
		listRows = i;
	}

	public void setName(String s)
	{
		super.name = s;
	}

	public void setDefaultCursor(String s, int i, int j)
	{
		defaultCursorImage = s;
		defaultCursorHotX = i;
		defaultCursorHotY = j;
	}

	public void enterLevelOf(AnimatedSprite gameNode)
	{
		Container2 container2 = findRuleFor(gameNode);
		setCursorPiece(gameNode);
		drawPieces(cursorPiece);
		if(container2 != level)
			startLevel(container2, 0);
	}

	public void setCanvasSize(int i, int j)
	{
		canvasWidth = i;
		canvasHeight = j;
	}

	public void setSelectionColor(int i, int j, int k)
	{
		buttonHighlight = new RgbColor(i, j, k);
	}

	public void setItemColor(int i, int j, int k)
	{
		itemColor = new RgbColor(i, j, k);
	}

	public void setShowGrid(boolean flag)
	{
		showGrid = flag;
		canvas.setEffectEnabled(flag);
	}

	public void setPieceCursor(int i, String s, int j, int k)
	{
		if(pieceCursorImages == null)
		{
			pieceCursorImages = new String[super.symbolCount];
			pieceCursorHotX = new int[super.symbolCount];
			pieceCursorHotY = new int[super.symbolCount];
		}
		pieceCursorImages[i] = s;
		pieceCursorHotX[i] = j;
		pieceCursorHotY[i] = k;
	}

	public void setTargetCursor(int i, String s, int j, int k)
	{
		if(targetCursorImages == null)
		{
			targetCursorImages = new String[super.symbolCount];
			targetCursorHotX = new int[super.symbolCount];
			targetCursorHotY = new int[super.symbolCount];
		}
		targetCursorImages[i] = s;
		targetCursorHotX[i] = j;
		targetCursorHotY[i] = k;
	}

	public void setTitle(String s)
	{
		title = s;
	}

	public void setButtonForeground(int i, int j, int k, int l)
	{
		if(buttonForeground == null)
			buttonForeground = new RgbColor[super.symbolCount];
		buttonForeground[i] = new RgbColor(j, k, l);
	}

	public void setHotkey(int i, char c)
	{
		if(hotkeys == null)
			hotkeys = new char[super.symbolCount];
		hotkeys[i] = Character.toLowerCase(c);
	}

	public void setKey(int i, String s)
	{
		super.setKey(i, s);
		if(buttons != null)
			buttons[i].setLabel(s);
	}

	public void setButtonBackground(int i, int j, int k, int l)
	{
		if(buttonBackground == null)
			buttonBackground = new RgbColor[super.symbolCount];
		buttonBackground[i] = new RgbColor(j, k, l);
	}

	public void setNoSelectionCursor(String s, int i, int j)
	{
		noSelectionCursorImage = s;
		noSelectionHotX = i;
		noSelectionHotY = j;
	}

	public void setHoverCursor(String s, int i, int j)
	{
		hoverCursorImage = s;
		hoverHotX = i;
		hoverHotY = j;
	}

	public void setQuitKey(char c)
	{
		quitKey = Character.toLowerCase(c);
	}

	void setMode(int i)
	{
		if(mode == i)
		{
			return;
		} else
		{
			switch(i)
			{
			case 0:
				applyMode(1);
				quitRequested = false;
				clearSelection();
				drawPieces(cursorPiece);
				break;

			case 1:
				applyMode(0);
				break;

			case 2:
				applyMode(2);
				quitRequested = false;
				break;
			
			default:
				System.err.println(decodeString("P\u0006nN\u001ar\u0006%G\u0014h\r%M\u001aa\r"));
				break;
			}
			mode = i;
			return;
		}
	}

	void applyMode(int i)
	{
		switch(i)
		{
		case 0:
			canvas.setCursor(waitCursor);
			helpPanel.setCursor(waitCursor);
			((CardLayout)cardPanel.getLayout()).show(cardPanel, decodeString("m\riP"));
			break;

		case 1:
			statusLabel.setCursor(defaultCursor);
			if(!viewOnly)
			{
				canvas.setCursor(noSelectionCursor);
				((CardLayout)cardPanel.getLayout()).show(cardPanel, decodeString("s\rwB\u0006"));
			} else
			{
				canvas.setCursor(defaultCursor);
				helpPanel.setCursor(defaultCursor);
				((CardLayout)cardPanel.getLayout()).show(cardPanel, decodeString("m\riP"));
			}
			break;

		case 2:
			canvas.setCursor(defaultCursor);
			itemPanel.refreshLabels();
			((CardLayout)cardPanel.getLayout()).show(cardPanel, decodeString("f\u0000jI\u0016`\u001b"));
			break;
		}
		canvas.requestFocus();
	}

	void leaveGame()
	{
		stopMusic();
		stopHintSound();
		stopAndWait();
		stopMusic();
		stopHintSound();
		applyMode(0);
		resetRules();
	}

	public final void triggerText()
	{
		textCountdown = 0L;
	}

	void startThread()
	{
		stopAndWait();
		System.gc();
		System.runFinalization();
		stopRequested = false;
		gameThread = new Thread(this);
		running = false;
		gameThread.start();
	}

	void stopAndWait()
	{
		requestStop();
		do
		{
			if(!running)
				break;
			try
			{
				synchronized(this)
				{
					wait(frameDelayMs);
				}
			}
			catch(Exception exception) { }
		} while(true);
	}

	final void requestStop()
	{
		stopRequested = true;
		gameThread = null;
	}

	public final void clearText()
	{
		canvas.clearLines();
		textCountdown = -1L;
		pendingText = null;
		if(pendingPiece != null)
		{
			if(pendingPiece.getCurrentSlot() != 1)
				pendingPiece.setCurrentSlot(0);
			pendingPiece = null;
		}
	}

	void stopMusic()
	{
		if(musicClip != null)
		{
			musicClip.stop();
			musicName = "";
		}
	}

	void stopHintSound()
	{
		if(hintClip != null)
			hintClip.stop();
	}

	public void activateButton(int i)
	{
		clearSelection();
		setActiveIndex(i);
		updateCursorAndLabel(null);
		canvas.requestFocus();
	}

	private static String decodeString(String s)
	{
		// each character is XORed with a key that repeats every five characters
		char ac[] = s.toCharArray();
		int j = ac.length;
		int i = 0;
		do
		{
			switch(i % 5)
			{
			default:
				break;

			case 1:
				ac[i] ^= 0x68;
				break;

			case 2:
				ac[i] ^= 5;
				break;

			case 3:
				ac[i] ^= 0x20;
				break;

			case 4:
				ac[i] ^= 0x75;
				break;

			case 0:
				ac[i] ^= 5;
				break;
			}
		} while(++i != j);

		String s1 = new String(ac);
		return s1;
	}

}
