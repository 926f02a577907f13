/*
 * Holds a static instance field; class loading builds a ParcelState from zero and false values.
 */
package unnamed;

public final class ConfigHolder2 {

    public static ConfigHolder2 instance;


    static {
        new ParcelState(0, false, false, 0, 0);
    }

}
