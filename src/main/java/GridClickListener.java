/*
 * Sends mouse releases on the canvas to its key handler, but only for releases inside the visible
 * viewport, and shifts the point from window coordinates into view coordinates.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GridClickListener extends MouseAdapter {

    private final ImageCanvas canvas;

    GridClickListener(ImageCanvas canvas) {
        this.canvas = canvas;
    }

    public void mouseReleased(MouseEvent event) {
        int X = event.getX();
        int Y = event.getY();
        canvas.requestFocus();
        // The bounds are half-open, so X equal to offsetX+viewWidth counts as outside; for example
        // offsetX 10 and currentX 100 turn a release at X 15 into 105.
        if (!(X < canvas.offsetX || X >= canvas.offsetX + canvas.viewWidth ||
                Y < canvas.offsetY || Y >= canvas.offsetY + canvas.viewHeight)) {
            canvas.keyHandler.handleMouse(event.isPopupTrigger(), X - canvas.offsetX + canvas.currentX, Y - canvas.offsetY + canvas.currentY);
        }
    }
}
