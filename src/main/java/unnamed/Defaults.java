package unnamed;

public final class Defaults extends ColorResources {

    /**
     * Shared default constant; its value is always 0.
     */
    public static final int DEFAULT_VALUE = 0;

}
