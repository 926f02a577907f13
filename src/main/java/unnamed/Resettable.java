package unnamed;

/**
 * <ul>
 *     <li>Represents the action of a type restoring itself to an initial state.</li>
 * </ul>
 *
 */
public
interface Resettable
{
    //<editor-fold desc="Functions">
    /**
     * <ul>
     *     <li>Restores the instance to its initial state.</li>
     * </ul>
     *
     */
    void reset();
    //</editor-fold>
} // public interface Resettable
