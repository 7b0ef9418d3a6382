package security;

/** Payload crypto of the text repository; the served payloads here are plain. */
public final class CryptoHelper {
}
