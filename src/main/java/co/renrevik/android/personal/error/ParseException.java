/*
 * Thrown by ApiClient when a response body below status 500 is not valid JSON.
 */
package co.renrevik.android.personal.error;

/**
 * Adds no fields of its own; it carries only a message through BaseException.
 */
public class ParseException extends BaseException {

    public ParseException(String message) {
        super(message);
    }

}
