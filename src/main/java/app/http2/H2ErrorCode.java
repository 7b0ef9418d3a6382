/*
 * Three HTTP/2 error codes, each carrying its numeric value in httpCode.
 */
package app.http2;

/** HTTP/2 error codes. */
public enum H2ErrorCode {
    NO_ERROR(0), PROTOCOL_ERROR(1), CANCEL(8);

    public final int httpCode;

    H2ErrorCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
