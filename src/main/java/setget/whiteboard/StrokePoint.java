package setget.whiteboard;

/**
 * A touch position of one pointer, with the pressure it was made at.
 */
public class StrokePoint {
    private final int x;
    private final int y;
    private final double pressure;

    public StrokePoint(int x, int y, double pressure) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }
}
