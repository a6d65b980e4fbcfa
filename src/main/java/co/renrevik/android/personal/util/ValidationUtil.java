/*
 * Text checks and parsing: blank text, product parameter strings, web URLs and 11-digit phone
 * numbers.
 */
package co.renrevik.android.personal.util;

import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import co.renrevik.android.personal.model.ProductItem;

public class ValidationUtil {

    /**
     * True for null, for empty text, or for text that is only whitespace.
     */
    public static boolean isBlank(String text) {
        return null == text || text.trim().length() == 0;
    }

    /**
     * Parses "a:b;c:d" into ProductItem pairs. Blank input gives an empty list, and tuples that do
     * not split into exactly two parts are skipped.
     */
    public static List parseParams(String str) {
        List list;
        if(isBlank(str)) {
            list = new ArrayList();
        } else {
            list = new ArrayList();
            String[] kvs = str.replaceAll("", "").split(";");
            if(kvs != null && kvs.length > 0) {
                for(String tuple : kvs) {
                    // For example, "a:1;b;c:2:3;d:4" gives the pairs a/1 and d/4. Because split
                    // drops trailing empty parts, "e:" yields one part and is skipped.
                    String[] arr = tuple.split(":");
                    if(arr != null && arr.length == 2) {
                        list.add(new ProductItem(arr[0], arr[1]));
                    }
                }
            }
        }

        return list;
    }

    public static boolean isWebUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /**
     * The whole text must be exactly 11 digits, with no spaces, signs or separators.
     */
    public static boolean isPhoneNumber(String text) {
        Pattern p = Pattern.compile("^\\d{11}$");
        Matcher m = p.matcher(text);
        return m.matches();
    }
}
