/*
 * Holds an array of two signed certificates, primary first, then secondary.
 */
package unnamed;

public final class DefaultHandlers {

    public static final SignedCertificate[] certificates = {
        KnownCertificates.primary, KnownCertificates.secondary};
}
