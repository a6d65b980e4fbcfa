/*
 * Checked exception that carries only a message, passed up to BaseException.
 */
package co.renrevik.android.personal.error;

public class ServerException extends BaseException {

    public ServerException(String message) {
        super(message);
    }

}
