/*
 * A single shared signal whose loaded source holds the signal itself from creation, so observers
 * get a value at once, and receives it again on every notifyLoaded.
 */
package app.observe;

/**
 * Texts-ready signal: loaded carries INSTANCE once at start (texts fall back to their defaults) and again
 * each time the texts are reloaded, so views set their texts anew.
 */
public final class Signal {
    public static final Signal INSTANCE = new Signal();
    public final Source loaded = new Source(this);

    private Signal() {
    }

    /** Tells the views that the texts changed. */
    public void notifyLoaded() {
        // postValue may be called from any thread; the value reaches observers later on the main
        // thread.
        loaded.postValue(this);
    }
}
