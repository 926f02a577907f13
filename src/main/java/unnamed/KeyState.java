package unnamed;

/**
 * Codes the RF key screen receives through RfKeyViewModel.keyStateChanges: which form to show,
 * progress on and off, and the outcome of sending or clearing a key.
 */
public enum KeyState {
    INIT(0),
    PROGRESS_START(1),
    PROGRESS_STOP(2),
    /** A key is set: the clear-key form. */
    CLEAR(3),
    /** No key is set: the new-key form. */
    GENERATE(4),
    /** The new-key form with a way back to the clear-key form. */
    REGENERATE(5),
    /** The existing key must be cleared before a new one is made. */
    CLEAR_DEFAULT(6),
    SEND_NEW_UP(7),
    SEND_DEFAULT(8),
    SEND_NEW(9),
    CLEAR_NEW(10),
    CONN_FAIL(11),
    CLEAR_OLD(12),
    SEND_OLD(13),
    SEND_NEW_FAIL(14);

    public final int value;

    KeyState(int value) {
        this.value = value;
    }
}
