/*
 * Three kinds of user-facing status message: success, error or information.
 */
package status;

public enum MessageType {
    Success, Error, Info
}
