package app.settings.account;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by lastModified. A null file counts as time 0 and sorts last; equal
 * times compare as 0.
 */
public final class FileModifiedComparator implements Comparator {
    public static final FileModifiedComparator instance = new FileModifiedComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        long j = 0;
        long lastModified = file == null ? 0 : file.lastModified();
        if (file2 != null) {
            j = file2.lastModified();
        }
        if (lastModified > j) {
            return -1;
        }
        return lastModified < j ? 1 : 0;
    }
}
