/*
 * Holds one key with a nullable Long value, stored by PreferenceDao.
 */
package app.vpn2;

/** Row of WorkManager's Preference table. */
public final class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
