/*
 * Builds cache keys: an optional session slot prefix, then an md5 hex string.
 */
package co.renrevik.android.personal.util;

import java.security.MessageDigest;

import co.renrevik.android.personal.manager.SessionManager;

public class KeyUtil {

    public static String addPrefix(String key) {
        return  SessionManager.getInstance().getSlot() + key;
    }

    /**
     * Each digest byte becomes one or two hex digits with no zero padding, so the result can be
     * shorter than 32 characters. Changing this renames every cache file. If hashing fails, the
     * string's hashCode in decimal is used instead.
     */
    public static String md5(String str) {
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(str.getBytes("UTF-8"));

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                sb.append(Integer.toHexString(array[i] & 0xFF));
            }

            md5 = sb.toString();
        } catch (Exception e) {
            md5 = String.valueOf(str.hashCode());
        }

        return md5;
    }
}
