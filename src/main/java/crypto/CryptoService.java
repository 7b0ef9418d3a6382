package crypto;

/** Payload crypto of the config repositories; the served payloads here are plain. */
public final class CryptoService {
}
