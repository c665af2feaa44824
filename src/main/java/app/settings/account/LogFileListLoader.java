/*
 * Lists the files in the application's "diskCache"/"logCat" cache directory, wrapped as
 * AdapterBean items, newest first. The result is always an ArrayList, empty if the application is
 * missing, the path is empty or the directory has no readable entries.
 */
package app.settings.account;

import com.sydenex.BaseApplication;
import com.sydenex.model.AdapterBean;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

public final class LogFileListLoader implements Callable {
    public static final LogFileListLoader instance = new LogFileListLoader();

    @Override
    public final Object call() {
        ArrayList arrayList = new ArrayList<>();
        BaseApplication baseApplication = BaseApplication.instance;
        String logDir;
        if (baseApplication == null) {
            logDir = null;
        } else {
            // No directory is created here; a path that does not exist yet makes listFiles return
            // null below and yields an empty list.
            logDir = baseApplication.getCacheDir("diskCache", "logCat");
        }
        if (!(logDir == null || logDir.length() == 0)) {
            // listFiles returns null for a missing path, a non-directory or an I/O error, and each
            // of these falls through to an empty result.
            File[] listFiles = new File(logDir).listFiles();
            if (listFiles != null && listFiles.length != 0) {
                // newest files first
                Arrays.sort(listFiles, FileModifiedComparator.instance);
                Intrinsics.checkNotNullExpressionValue(listFiles, "childFiles");
                for (File file : listFiles) {
                    arrayList.add(new AdapterBean(file));
                }
            }
        }
        return arrayList;
    }
}
