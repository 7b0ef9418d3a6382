package tile;

/** Handler behind the Quick Settings tile (Koin-bound; no member is called yet). */
public final class TileHandler {
}
