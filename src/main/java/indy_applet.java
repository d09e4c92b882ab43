import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.net.MalformedURLException;
import java.net.URL;

public class indy_applet extends Applet implements StringConsumer {

    String pendingFile;
    BoardGame game;

    public void destroy() {
        if (game != null)
            game.leaveGame();
        game = null;
    }

    public void init() {
        BoardGame.init(this, this, this);
    }

    public void requestLoad(String s) {
        pendingFile = s;
        repaint();
    }

    void loadGame(String filename) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        destroy();
        game = BoardGame.load(filename);
        game.setupDisplay();
        validate();
        game.restart();
    }

    public void paint(Graphics g) {
    }

    public void start() {
        setLayout(new BorderLayout());
        setBackground(Color.black);
        loadGame(decodeString(">\u000c@w|3\u0003P"));
    }

    public void stop() {
        destroy();
    }

    /*
     * Applet update (the GUI thread)
     */
    public void update(Graphics g) {
        if (pendingFile != null) {
            loadGame(pendingFile);
            pendingFile = null;
        } else {
            destroy();
            try {
                getAppletContext().showDocument(new URL(getCodeBase(),
                        decodeString("2\u000c@ :#\u000fH")));
            } catch (MalformedURLException e) {
            }
        }
    }

    // XORs each character with a key that cycles over five values
    private static String decodeString(String str) {
        char[] ach = str.toCharArray();
        int k = ach.length;
        for (int i = 0, j = 0; i != k; j++) {
            int l;
            switch (j) {
                case 0:
                    l = 87;
                    break;
                case 1:
                    l = 98;
                    break;
                case 2:
                    l = 36;
                    break;
                case 3:
                    l = 14;
                    break;
                case 4:
                    l = 82;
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
