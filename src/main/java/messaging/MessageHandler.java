package messaging;

/** Handler of the push messages that DtFirebaseMessagingService receives (Koin-bound; no member is called yet). */
public final class MessageHandler {
}
