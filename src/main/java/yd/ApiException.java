/*
 * An unchecked exception, so it passes through callers with no throws clauses. It carries a
 * numeric code alongside the message.
 */
package yd;

/**
 * Thrown by the API layer when the server answers with a non-success code; ErrorUtil reads the
 * code and message from it.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
