/*
 * Visual kinds of toast: success, failure or informational.
 */
package toast;

public enum ToastType {
    Success, Failure, Info
}
