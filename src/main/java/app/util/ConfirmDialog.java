/*
 * Builds a modal OK/Cancel dialog that shows a message and an optional image, centred over its
 * parent frame, and reports which choice closed it. The static show methods construct the dialog,
 * block in setVisible until a button or the close box hides it, dispose it and return the recorded
 * result. Every way of hiding it sets result first, and only the OK button sets true.
 */
package app.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ConfirmDialog extends Dialog implements ActionListener, WindowListener
{
	Button okButton, cancelButton;
	/**
	 * Stays false unless OK is clicked, so closing the window or pressing Cancel both read as
	 * Cancel.
	 */
	boolean result;
	
	/**
	Handle clicks on the OK and Cancel buttons
	*/
	public void actionPerformed(ActionEvent e)
	{
		// Any source other than okButton, such as cancelButton, records false; hiding the dialog
		// ends the blocking setVisible call in show.
		setResult(e.getSource() == okButton);
		setVisible(false);
	}

	public ConfirmDialog(Frame parent, String message, Image image)
	{
		// The final true makes the dialog modal, which is what lets show wait for the answer
		// before reading result.
		super(parent, decodeString("Q\u001b\u007fMvdWyCkg\u001ehA"), true);
		// Parent position and size are taken before layout and used at the end to centre the
		// dialog over the parent.
		Point location = parent.getLocation();
		Dimension size = parent.getSize();
		addWindowListener(this);

		setBackground(Color.lightGray);
		setResizable(false);
		setLayout(new BorderLayout());

		Container container = new Panel();
		container.add(new Label(message));
		add(decodeString("B\u0012tX`s"), container);
		
		if (image != null)
		{
			container = new Panel();
			container.add(new ScaledImageCanvas(image, container, 64, 64));
			add(decodeString("V\u0012iX"), container);
		}
		
		container = new BorderPanel(1);
		container.setLayout(new FlowLayout(FlowLayout.RIGHT));

		okButton = new Button(decodeString("N<"));
		okButton.addActionListener(this);
		container.add(okButton);

		cancelButton = new Button(decodeString("B\u0016tO`m"));
		cancelButton.addActionListener(this);
		container.add(cancelButton);

		add(decodeString("R\u0018oXm"), container);

		// pack must run before getSize so the centring uses the dialog's laid-out size rather than
		// an unset one.
		pack();
		Dimension s = getSize();
		// Offsets are half the size difference, floored at zero: a 400x300 parent at (100,50) with
		// a 200x100 dialog gives (200,150); a dialog wider than its parent keeps the parent's x.
		location.translate(Math.max(0, size.width - s.width) / 2, Math.max(0, size.height - s.height) / 2);
		setLocation(location);
	}

	/**
	Record the result of this modal Dialog
	*/
	private void setResult(boolean ok)
	{
		this.result = ok;
	}

	/**
	 * Convenience method to show a modal Dialog with OK/Cancel buttons
	 */
	public static boolean show(Frame parent, String message)
	{
		return show(parent, message, null);
	}


	/**
	 * Convenience method to show a modal Dialog with OK/Cancel buttons
	 */
	public static boolean show(Frame parent, String message, Image image)
	{
		ConfirmDialog dlg = new ConfirmDialog(parent, message, image);
		dlg.setVisible(true);
		// result is read after dispose, which leaves this plain field untouched.
		dlg.dispose();
		return dlg.result;
	}

	public void windowActivated(WindowEvent event)
	{
	}

	public void windowClosed(WindowEvent event)
	{
	}

	/**
	 * Closing the window counts as Cancel
	 */
	public void windowClosing(WindowEvent event)
	{
		setResult(false);
		setVisible(false);
	}

	public void windowDeactivated(WindowEvent event)
	{
	}

	public void windowDeiconified(WindowEvent event)
	{
	}

	public void windowIconified(WindowEvent event)
	{
	}

	public void windowOpened(WindowEvent event)
	{
	}

   // Decodes a string XOR-ed with a repeating five-value key
   private static String decodeString(String initCharValue) 
  {
      char[] initCharArray = initCharValue.toCharArray();

      int key = 1;
      int period = 5;
      int numIterations = initCharArray.length;
      int i;
      int base;
      int idx;

      for (base = 0, i = base; i < numIterations; base = ++i)
      {
          idx = base % period;
          
          switch (idx)
          {
              case 0:
                  key = 1;
                  initCharArray[i] ^= key;
                  break;

              case 1:
                  key = 119;
                  initCharArray[i] ^= key;
                  break;

              case 2:
                  key = 26;
                  initCharArray[i] ^= key;
                  break;

              case 3:
                  key = 44;
                  initCharArray[i] ^= key;
                  break;

              case 4:
                  key = 5;
                  initCharArray[i] ^= key;
                  break;
          }
      }

      return new String(initCharArray);
  }
}
