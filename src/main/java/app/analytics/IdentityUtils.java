/*
 * Public static identifier strings for the analytics device id, with validity checks and an
 * MD5-based id generator.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * The identifiers from which the analytics device id is made.
 */
public class IdentityUtils {

    public static String wbaDeviceId = "";
    public static String imei = "";
    public static String hardwareId = "";
    public static String androidId = "";

    /** Reads the hardware serial number into hardwareId; "" when it cannot be read. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static void readHardwareId(Context context) {
        try {
            // From O (API 26), Build.getSerial needs a phone-state permission and throws
            // SecurityException without it. The catch turns any such failure into an empty string.
            hardwareId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            hardwareId = "";
        }
    }

    /** An IMEI is 14 to 16 digits, not all zeros. */
    public static boolean isValidImei(String value) {
        // Both matches test the whole string. Fifteen digits such as 123456789012345 pass,
        // seventeen digits fail, and 00000000000000 fails the second test.
        return value != null && value.matches("\\d{14,16}") && !value.matches("0+");
    }

    public static boolean isValidHardwareId(String value) {
        return value != null && !value.isEmpty() && !Build.UNKNOWN.equalsIgnoreCase(value);
    }

    /** The MD5 hex of source; a random id when source is empty. */
    public static String generateDeviceId(String source) {
        if (source == null || source.isEmpty()) {
            source = UUID.randomUUID().toString();
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the 16 digest bytes as a positive number and %032x pads
            // with zeros. So a digest that starts with byte 0x0F still gives 32 hex digits, with a
            // leading 0.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return source;
        }
    }
}
