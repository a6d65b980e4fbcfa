/*
 * Checked exception that pairs a message with a numeric error code; the no-argument form uses code
 * -1 and a generic message.
 */
package co.renrevik.android.personal.error;

public class ApiErrorException extends BaseException {

    protected int errorCode;

    public ApiErrorException() {
        super("Unknown error.");
        this.errorCode = -1;
    }

    public ApiErrorException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

}
