package unnamed;

/**
 * Life cycle of the USB reader and writer loops: a loop starts only from STOPPED and ends once it
 * sees any state but RUNNING.
 */
public enum RunState {
    STOPPED,
    RUNNING,
    STOPPING
}
