/*
 * Both helpers are static and keep no state. sign always returns 64 hex characters, and userAgent
 * reads the android.os.Build fields again on each call.
 */
package signing;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and the User-Agent that the API client sends.
 */
public final class SignUtil {

    /**
     * HMAC-SHA256 of content with key, as lower-case hex.
     */
    public static String sign(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                // The mask turns the signed byte into 0 to 255, so -1 prints as "ff"; %02x pads to
                // two digits, so 10 prints as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // The checked exception is rethrown as an unchecked one, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    public static String userAgent() {
        // Produces "Android (sdk/release; manufacturer; model; device)", with each part filled
        // from the device's Build fields.
        return "Android (" + Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + "; " + Build.MODEL + "; " + Build.DEVICE + ")";
    }
}
