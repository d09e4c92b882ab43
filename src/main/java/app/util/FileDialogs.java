/*
 * Shows a modal AWT file dialog over a parent frame and returns the chosen directory joined with
 * the file name, or null when the user cancels.
 */
package app.util;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;

public class FileDialogs {
   public static String openFile(Frame parent, String title, String fileName) {
      return showDialog(parent, title, fileName, FileDialog.LOAD);
   }
   
   public static String saveFile(Frame parent, String title, String fileName) {
      return showDialog(parent, title, fileName, FileDialog.SAVE);
   }
   
   private static String showDialog(Frame parent, String title, String fileName, int type) {
      Point parentLocation = parent.getLocation();
      Dimension parentSize = parent.getSize();
      FileDialog frontend = new FileDialog(parent, title, type);
      Dimension frontendSize = frontend.getSize();
      // The offset uses the dialog's size before it is shown. For example, a parent at (100,100)
      // of size 800x600 with a 0x0 dialog puts the dialog's corner at (500,400).
      parentLocation.translate((parentSize.width - frontendSize.width) / 2, (parentSize.height - frontendSize.height) / 2);
      
      frontend.setLocation(parentLocation);
      frontend.setFile(fileName);
      frontend.setVisible(true);

      // setVisible returns only after the modal dialog closes, and getFile is null on cancel.
      if (frontend.getFile() != null) return frontend.getDirectory() + frontend.getFile();
      return null;
   }
}
