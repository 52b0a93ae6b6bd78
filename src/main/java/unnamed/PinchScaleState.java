package unnamed;

/**
 * A two-finger resize of a floating window: its size at the start, the scale so far and the last
 * distance between the fingers (-1 before the first move).
 */
public class PinchScaleState {
    public int startWidth;
    public int startHeight;
    public double scale;
    public double lastDistance;
    public float ratio;
}
