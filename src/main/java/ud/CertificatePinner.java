/*
 * Carries the chain cleaner given at construction and runs no checks itself.
 */
package ud;

/** Certificate pinner of a connection; its chain cleaner cleans the peer's chain before pins are checked. */
public final class CertificatePinner {
    public final ChainCleaner chainCleaner;

    public CertificatePinner(ChainCleaner chainCleaner) {
        this.chainCleaner = chainCleaner;
    }
}
