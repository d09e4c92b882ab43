// Stand-in for a browser's applet host: no applet viewer runs on this JDK,
// so this window creates the applet named on the command line and plays its host.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Usage: java AppletHost APPLET-CLASS CODE-BASE-DIRECTORY [name=value ...]
 */
public class AppletHost extends Frame implements AppletStub, AppletContext {

	Applet applet;
	URL codeBase;
	Hashtable parameters = new Hashtable();

	public AppletHost(String className, String directory, String[] params) throws Exception {
		super(className);
		codeBase = new File(directory).getAbsoluteFile().toURI().toURL();
		for (int i = 0; i < params.length; i++) {
			int eq = params[i].indexOf('=');
			if (eq > 0)
				parameters.put(params[i].substring(0, eq).toLowerCase(), params[i].substring(eq + 1));
		}
		applet = (Applet)Class.forName(className).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		setLayout(new BorderLayout());
		add(applet, BorderLayout.CENTER);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				dispose();
			}
		});
		applet.init();
		applet.start();
		pack();
	}

	public static void main(String[] args) throws Exception {
		String[] params = new String[args.length - 2];
		System.arraycopy(args, 2, params, 0, params.length);
		new AppletHost(args[0], args[1], params).setVisible(true);
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return codeBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return (String)parameters.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { applet.setSize(width, height); pack(); }

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	/**
	 * Always null here, while a browser returns the applet with that name from the same page.
	 */
	public Applet getApplet(String name) { return null; }
	public Enumeration getApplets() { Vector v = new Vector(); v.addElement(applet); return v.elements(); }
	/**
	 * Prints the URL, while a browser shows the document.
	 */
	public void showDocument(URL url) { System.out.println("showDocument: " + url); }
	public void showDocument(URL url, String target) { showDocument(url); }
	public void showStatus(String status) { System.out.println(status); }
	/**
	 * Ignores the stream, and getStream always gives null, while a browser keeps streams by key.
	 */
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return null; }
}
