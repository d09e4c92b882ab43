/*
 * Finds which thumbnail cell the mouse moved over and passes that cell's sprite to the key
 * handler's updateHover, acting on only every other move event.
 */
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ListHoverListener extends MouseMotionAdapter {

    private final ThumbnailPanel panel;

    ListHoverListener(ThumbnailPanel panel) {
        this.panel = panel;
    }

    public void mouseMoved(MouseEvent event) {
        // Flipping the panel's busy flag and returning while it is true skips alternate moves,
        // which halves the hover updates.
        panel.busy = !panel.busy;
        if (panel.busy)
            return;
        Component source = event.getComponent();
        // The same limit as the release listener: cells past the last item on this page are not
        // matched.
        int limit = Math.min(panel.pages.size() - panel.pageIndex * (ThumbnailPanel.perPage / 2), ThumbnailPanel.perPage);
        for (int i = 0; i < limit; i++) {
            if (source == panel.cells[i]) {
                // i indexes the cell and the offset indexes the page, for example perPage 6,
                // pageIndex 1 and cell 2 give item 5.
                panel.keyHandler.updateHover((AnimatedSprite) panel.pages.elementAt(i + panel.pageIndex * (ThumbnailPanel.perPage / 2)));
                break;
            }
        }
    }
}
