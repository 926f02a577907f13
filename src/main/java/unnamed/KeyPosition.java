package unnamed;

/**
 * A key frame on a motion path, as ViewMotionState reads it: percent is the frame position
 * (0-100), type the placement mode, and a NaN percentage is unset.
 */
public final class KeyPosition {
    public int percent;
    public int type;
    public float percentWidth = Float.NaN;
    public float percentHeight = Float.NaN;
    public float percentX = Float.NaN;
    public float percentY = Float.NaN;
    public float crossPercentX = Float.NaN;
    public float crossPercentY = Float.NaN;
    public String easingName;
    public int easingType = -1;
}
