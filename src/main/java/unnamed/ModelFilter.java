package unnamed;

/**
 * Decides by file name whether a file belongs to a listing; NameFilterAdapter applies it to a
 * directory.
 */
public interface ModelFilter {
    boolean accepts(String fileName);
}
