/*
 * Holds a payload fixed at construction plus a handled flag consumers may set.
 */
package app.viewmodel;

/** A one-time event of the config dialog; a null payload asks it to close. */
public final class ConfigEvent {
    public final Object payload;
    public boolean handled;

    public ConfigEvent(Object payload) {
        this.payload = payload;
    }
}
