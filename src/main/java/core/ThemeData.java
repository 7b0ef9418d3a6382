package core;

/** Theme values that ThemeListener receives on reset and change. */
public final class ThemeData {
}
