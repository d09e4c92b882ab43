/*
 * Loads images, byte streams and text readers in one of two modes. Without an applet it reads
 * local files and the classpath; with an applet it resolves paths against the applet's code base.
 * Each image is registered with one MediaTracker under ID 0, so waitForImages blocks until every
 * image requested so far has finished loading. The stream and reader methods return null when
 * opening fails instead of throwing.
 */
package app.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class ResourceLoader {
	MediaTracker tracker;
   Component component;
	Applet applet;
   URL codeBase = null;
   
   /**
    * Shares the other loader's component and applet but builds its own MediaTracker, so waiting on
    * this loader ignores images loaded through the other.
    */
   public ResourceLoader(ResourceLoader original)
   {
		this(original.component, original.applet);
   }
   
	public ResourceLoader(Component component, Applet applet)
	{
		this.applet = applet;
        // Whether the code base is null selects the loading mode for every later call.
        if (this.applet != null) codeBase = this.applet.getCodeBase();
        
        this.component = component;
		tracker = new MediaTracker(this.component);
	}

	public Image loadImage(String path)
   {
      Image output;
      // The lookup first tries path as an absolute classpath name, then relative to the component
      // class's package.
      URL resource = component.getClass().getResource("/" + path);
      if (resource == null) resource = component.getClass().getResource(path);

      // Without an applet, a classpath hit is loaded by URL; otherwise path is handed to Toolkit
      // as a file name.
      if (codeBase == null){
         if (resource == null)
            output = Toolkit.getDefaultToolkit().getImage(path);
         else
            output = Toolkit.getDefaultToolkit().getImage(resource);
      }
      else {
         // With an applet but no classpath URL, any resource stream found is read fully into
         // memory and decoded by Toolkit. Only when no stream exists is the image fetched relative
         // to the code base.
         if (resource == null) {
            InputStream resourceStream = component.getClass().getResourceAsStream("/" + path);
            if (resourceStream == null) resourceStream = component.getClass().getResourceAsStream(path);

            if (resourceStream != null){
               byte[] imageArray;
               try {
                  ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                  byte[] buffer = new byte[4096];
                  int n;
                  while ((n = resourceStream.read(buffer)) > 0)
                     bytes.write(buffer, 0, n);
                  imageArray = bytes.toByteArray();
               } catch (IOException e){
                  return null;
               } finally {
                  // The stream is closed whether or not reading failed, and any error from closing
                  // is ignored.
                  try { resourceStream.close(); } catch (IOException e) {}
               }
               output = Toolkit.getDefaultToolkit().createImage(imageArray);
            }
            else
               output = applet.getImage(codeBase, path);
         }
         else
            output = applet.getImage(resource);
      }
      
      if (output != null)
         tracker.addImage(output, 0);
      
      return output;
	}
   
   public InputStream openStream(String path)
   {
      InputStream output;
      
      // Without an applet, path is a local file name. With one, path is resolved relative to the
      // code-base URL, and both a bad URL and a failed open yield null.
      if (codeBase == null) {
         try {
            output = new FileInputStream(path);
         } catch (IOException e) {
            return null;
         }
      } else {
         URL url;
         try {
            url = new URL(codeBase, path);
         } catch (MalformedURLException e) {
            return null;
         }
         try {
            output = url.openStream();
         } catch (IOException e) {
            return null;
         }
      }
      return output;
   }
   
   public AudioPlayer createLoader(String path)
   {
      return new AudioPlayer(applet, component, path);
   }
   
   /**
    * Uses the same two modes as openStream and decodes bytes with the platform default charset.
    */
   public BufferedReader openReader(String path)
   {
      BufferedReader output =  null;
      
      if (codeBase == null)
         try {
            output = new BufferedReader(new FileReader(path));
         } catch (IOException e){
            return null;
         }
      else {
         URL url;
         try {
            url = new URL(codeBase, path);
         } catch (MalformedURLException e){
            return null;
         }
         try {
            output = new BufferedReader(new InputStreamReader(url.openStream()));
         } catch (IOException e){
            return null;
         }
      }
      
      return output;
   }

   /**
    * An interrupt ends the wait silently, so some images may still be loading when this returns.
    */
   public void waitForImages() {
      try {
         tracker.waitForAll();
      } catch (InterruptedException e) {}      
   }
   
   /**
    * Waits for every image tracked so far, not only the one just requested.
    */
   public Image loadImageAndWait(String path) {
      Image output =  loadImage(path);
      waitForImages();
      return output;
   }
   
   static boolean loaded = false;	
}
