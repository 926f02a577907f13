package unnamed;

/**
 * Ways of handling a null or empty value.
 */
public enum EmptyValueAction {
    /**
     * Reordering these constants changes ordinal() and compareTo results for any code using them.
     */
    SET,
    SKIP,
    FAIL,
    AS_EMPTY,
    DEFAULT
}
