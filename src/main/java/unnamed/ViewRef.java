package unnamed;

/**
 * A reference to one view, as a ViewHolderRef.
 */
public class ViewRef implements ViewHolderRef {
    public Object view;
}
