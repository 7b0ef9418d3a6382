package app.json;

/** JSON format whose descriptors' alternative names are mapped. */
public final class JsonCodec {
}
