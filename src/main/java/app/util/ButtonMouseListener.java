/*
 * Turns a mouse release on an ImageButton into an ActionEvent for that button's listener.
 */
package app.util;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonMouseListener extends MouseAdapter
{
    private final ImageButton owner;

    ButtonMouseListener(ImageButton owner)
    {
        this.owner = owner;
    }

    public void mouseReleased(MouseEvent event)
    {
        ActionEvent ae = new ActionEvent(event.getComponent(), ActionEvent.ACTION_PERFORMED, event.paramString());
        // The listener is looked up at release time, so a later setListener call still takes
        // effect.
        if (ImageButton.getListener(owner) != null)
            ImageButton.getListener(owner).actionPerformed(ae);
    }
}
