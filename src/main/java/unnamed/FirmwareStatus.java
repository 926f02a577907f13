package unnamed;

/**
 * Whether a firmware package file could be read: INVALID until its headers parse.
 */
public enum FirmwareStatus {
    INVALID,
    VALID
}
