/*
 * Base checked exception carrying a message and a handled flag that starts false.
 */
package co.renrevik.android.personal.error;

public class BaseException extends Exception {

    protected boolean handled = false;

    public BaseException(String message) {
        super(message);
    }

}
