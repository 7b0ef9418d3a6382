package ud;

/** Certificate pinner of a connection; b cleans the peer's chain before pins are checked. */
public final class d_2 {
    public final ChainCleaner b;

    public d_2(ChainCleaner b) {
        this.b = b;
    }
}
