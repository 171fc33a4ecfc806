package geometry;

/**
 * A rectangle of the player's zoom overlay (ZoomOverlayView): left edge x, top edge y, width and
 * height in pixels.
 */
public final class OverlayBounds {
    public int x;
    public int y;
    public int width;
    public int height;

    public OverlayBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
