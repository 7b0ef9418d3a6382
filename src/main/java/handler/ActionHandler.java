/*
 * The dialog is stored as given and is never shown or dismissed here.
 */
package handler;

import android.app.Dialog;

/** A user action in progress with its progress dialog. */
public class ActionHandler {
    public final Dialog progress;

    public ActionHandler(Dialog progress) {
        this.progress = progress;
    }
}
