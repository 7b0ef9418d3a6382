package app.data;

/** Service the action (rewarded-ad) dialog holds from Koin; it calls none of its members yet. */
public final class PrimaryService {
}
