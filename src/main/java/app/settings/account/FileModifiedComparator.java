/*
 * Orders File objects newest first by last-modified time, with a null file counted as time 0 so it
 * sorts last.
 */
package app.settings.account;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
    public static final FileModifiedComparator instance = new FileModifiedComparator();

    @Override
    public final int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;
        long secondModified = 0;
        long firstModified = firstFile == null ? 0 : firstFile.lastModified();
        if (secondFile != null) {
            secondModified = secondFile.lastModified();
        }
        // Comparing rather than subtracting keeps large millisecond timestamps from overflowing an
        // int; for times 200 and 100 the first file gets -1 and sorts ahead.
        if (firstModified > secondModified) {
            return -1;
        }
        return firstModified < secondModified ? 1 : 0;
    }
}
