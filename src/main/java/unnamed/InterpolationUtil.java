package unnamed;

public final class InterpolationUtil {
    /** Moves base by fraction of the distance from from to to: (to - from) * fraction + base. */
    public static float interpolate(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }
}
