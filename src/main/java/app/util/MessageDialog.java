package app.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class MessageDialog extends Dialog implements ActionListener, WindowListener
{

	MessageDialog(Frame parent, String title, String s1, String s2, String s3, String s4, Image image, boolean modal)
	{
		super(parent, title, modal);
		Point location = parent.getLocation();
		Dimension size = parent.getSize();
		addWindowListener(this);
		setBackground(Color.lightGray);
		setLayout(new BorderLayout());

		Container container = new Panel();
		container.setLayout(new GridLayout(4, 1));
		if (s1 != null)
			container.add(new Label(s1));
		if (s2 != null)
			container.add(new Label(s2));
		if (s3 != null)
			container.add(new Label(s3));
		if (s4 != null)
			container.add(new Label(s4));
		add(decodeString("\u0013;\u0003AV\""), container);

		if (image != null)
		{
			container = new Panel();
			container.add(new ScaledImageCanvas(image, container, 64, 64));
			add(decodeString("\u0007;\u001eA"), container);
		}

		container = new BorderPanel(1);
		container.setLayout(new FlowLayout(FlowLayout.RIGHT));
		Button okButton = new Button(decodeString("\u001f\u0015"));
		okButton.addActionListener(this);
		container.add(okButton);
		add(decodeString("\u00031\u0018A["), container);

		pack();
		Dimension s = getSize();
		location.translate(Math.max(0, size.width - s.width) / 2, Math.max(0, size.height - s.height) / 2);
		setLocation(location);
	}

	public static void show(Frame parent, String title, String s1, String s2)
	{
		show(parent, title, s1, s2, null, null, null, true);
	}

	public static void show(Frame parent, String title, String s1, String s2, Image image, boolean modal)
	{
		show(parent, title, s1, s2, null, null, image, modal);
	}

	public static void show(Frame parent, String title, String s1, String s2, String s3, String s4, Image image, boolean modal)
	{
		MessageDialog dlg = new MessageDialog(parent, title, s1, s2, s3, s4, image, modal);
		dlg.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		setVisible(false);
		dispose();
	}

	public void windowActivated(WindowEvent event)
	{
		pack();
	}

	public void windowClosed(WindowEvent event)
	{
	}

	public void windowClosing(WindowEvent event)
	{
		setVisible(false);
		dispose();
	}

	public void windowDeactivated(WindowEvent event)
	{
	}

	public void windowDeiconified(WindowEvent event)
	{
		pack();
	}

	public void windowIconified(WindowEvent event)
	{
	}

	public void windowOpened(WindowEvent event)
	{
		pack();
	}

   // Decodes a string XOR-ed with a repeating five-value key
   private static String decodeString(String initCharValue) 
  {
      char[] initCharArray = initCharValue.toCharArray();

      int key = 80;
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
                  key = 80;
                  initCharArray[i] ^= key;
                  break;

              case 1:
                  key = 94;
                  initCharArray[i] ^= key;
                  break;

              case 2:
                  key = 109;
                  initCharArray[i] ^= key;
                  break;

              case 3:
                  key = 53;
                  initCharArray[i] ^= key;
                  break;

              case 4:
                  key = 51;
                  initCharArray[i] ^= key;
                  break;
          }
      }

      return new String(initCharArray);
  }
}
