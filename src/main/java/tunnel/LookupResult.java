package tunnel;

/** Owner of a descriptor copy; the copy task keeps only the streams. */
public final class LookupResult {
}
