/*
 * URL-encodes a string as UTF-8 form data through URLEncoder. The checked
 * UnsupportedEncodingException is rethrown unchecked through sneakyThrow, whose RuntimeException
 * return type only lets callers write throw.
 */
package app.forecast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.text.Charsets;

public abstract class UrlEncoding {

    public static final String encode(String s) {
        try {
            return URLEncoder.encode(s, Charsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
