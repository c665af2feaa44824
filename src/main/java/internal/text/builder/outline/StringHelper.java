/*
 * Builds log lines and texts from pieces with StringBuilder; the methods change and return the
 * builder passed in, so its content grows across calls.
 */
package internal.text.builder.outline;

import com.webank.normal.tools.WLogger;

/**
 * Small string-building helpers for log lines and URLs.
 */
public class StringHelper {
    public static StringBuilder newBuilder(String start) {
        // A null start throws NullPointerException from the StringBuilder constructor.
        return new StringBuilder(start);
    }

    /** For example ("tmp[", 2, "]=") gives "tmp[2]=". */
    public static StringBuilder newIndexedBuilder(String start, int index, String end) {
        return new StringBuilder(start).append(index).append(end);
    }

    /** Appends the text and logs the whole line under the tag. */
    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        // The text stays appended to builder after the log call.
        WLogger.d(tag, builder.append(text).toString());
    }

    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
