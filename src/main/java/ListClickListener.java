/*
 * Finds which thumbnail cell a mouse release came from and passes the sprite shown in that cell to
 * the key handler as a selection, along with the popup-trigger flag.
 */
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListClickListener extends MouseAdapter {

    private final ThumbnailPanel panel;

    ListClickListener(ThumbnailPanel panel) {
        this.panel = panel;
    }

    public void mouseReleased(MouseEvent event) {
        Component source = event.getComponent();
        // limit stops the search at filled cells: the items left after the page offset, capped at
        // perPage. The offset moves by perPage/2 per page, so perPage 8 and pageIndex 2 start at
        // item 8.
        int limit = Math.min(panel.pages.size() - panel.pageIndex * (ThumbnailPanel.perPage / 2), ThumbnailPanel.perPage);
        // Focus moves to the first cell before matching, even when the source matches no cell.
        panel.cells[0].requestFocus();
        for (int i = 0; i < limit; i++) {
            if (source == panel.cells[i]) {
                panel.keyHandler.handleSelect(event.isPopupTrigger(), (AnimatedSprite) panel.pages.elementAt(i + panel.pageIndex * (ThumbnailPanel.perPage / 2)));
                break;
            }
        }
    }
}
