/*
 * Sends mouse moves over the canvas to the key handler's handleClick, skipping every other move
 * and using the same viewport check and coordinate shift as the release listener.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class GridHoverListener extends MouseMotionAdapter {

    private final ImageCanvas canvas;

    GridHoverListener(ImageCanvas canvas) {
        this.canvas = canvas;
    }

    public void mouseMoved(MouseEvent event) {
        // Toggling the shared active flag and returning while it is true drops alternate events,
        // so any other change to canvas.active shifts which moves get through.
        canvas.active = !canvas.active;
        if (canvas.active)
            return;
        int X = event.getX();
        int Y = event.getY();
        if (!(X < canvas.offsetX || X >= canvas.offsetX + canvas.viewWidth ||
                Y < canvas.offsetY || Y >= canvas.offsetY + canvas.viewHeight)) {
            canvas.keyHandler.handleClick(X - canvas.offsetX + canvas.currentX, Y - canvas.offsetY + canvas.currentY);
        }
    }
}
