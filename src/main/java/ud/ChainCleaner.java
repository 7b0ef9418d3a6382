/*
 * Wraps the CertificateChainCleaner that OkHttp builds from one trust manager, so each call to
 * clean hands the chain and host straight through to it.
 */
package ud;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

/** Reduces a peer's certificate chain to the path that ends at a trusted root (OkHttp's cleaner). */
public final class ChainCleaner {
    private final CertificateChainCleaner cleaner;

    public ChainCleaner(X509TrustManager trustManager) {
        this.cleaner = CertificateChainCleaner.Companion.get(trustManager);
    }

    /** Throws SSLPeerUnverifiedException when no trusted root signs the chain. */
    public List<Certificate> clean(String host, List<Certificate> chain) throws javax.net.ssl.SSLPeerUnverifiedException {
        // The library takes the chain first and the host second, the reverse of this method's
        // parameter order.
        return cleaner.clean(chain, host);
    }
}
