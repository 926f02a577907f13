package unnamed;

/**
 * What ImeCommitConnection keeps as its callback: a reference to the view that receives content.
 */
public interface ViewHolderRef {
}
