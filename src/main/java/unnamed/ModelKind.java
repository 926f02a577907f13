package unnamed;

/**
 * The kind of board a firmware image inside a package is for; the ordinal is the file type byte of
 * the image header.
 */
public enum ModelKind {
    MAIN,
    READER
}
