/*
 * Static sources created without a value, so observers see nothing until a first value is set. The
 * private constructor keeps the class from being instantiated.
 */
package app.observe;

/** The app-wide sources that the screens follow. */
public final class Sources {
    /** The app config (app.config.AppConfig) each time it is loaded; the dialogs theme themselves from it. */
    public static final Source appConfig = new Source();
    /** The network facts (app.model.NetworkState) that the web page's dt*Listener events report. */
    public static final Source network = new Source();

    private Sources() {
    }
}
