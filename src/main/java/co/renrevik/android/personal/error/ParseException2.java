package co.renrevik.android.personal.error;

/**
 * Adds no fields of its own; it carries only a message through BaseException.
 */
public class ParseException2 extends BaseException {

    public ParseException2(String message) {
        super(message);
    }

}
