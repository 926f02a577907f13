package unnamed;

/**
 * What a client hands its connection callbacks to.
 */
public interface ClientDelegate {
}
