package unnamed;

/**
 * Errors that must not be swallowed by a callback's catch block.
 */
public final class FatalErrors {
    /**
     * Rethrows virtual-machine errors, thread death and linkage errors; returns for anything else.
     */
    public static void rethrowFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
