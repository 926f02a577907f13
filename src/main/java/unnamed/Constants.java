package unnamed;

/**
 * A constant that {@link ApplicationInfoProvider} reads.
 */
public final class Constants {
    public static int value;
}
