/*
 * Exception carrying a loginRequired flag. The no-argument constructor leaves the flag at its Java
 * default of false, and the two-argument one sets it explicitly.
 */
package co.renrevik.android.personal.error;

public class LoginRequiredException extends BaseException {

    boolean loginRequired;

    public LoginRequiredException() {
        super("It's login required.");
    }

    public LoginRequiredException(String message, boolean loginRequired) {
        super(message);
        this.loginRequired = loginRequired;
    }

    public boolean getLoginRequired() {
        return loginRequired;
    }

}
