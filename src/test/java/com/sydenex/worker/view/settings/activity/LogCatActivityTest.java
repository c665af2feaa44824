/*
 * Checks the crash-log viewer. An older log is planted and a fresh one is written by the app's own
 * uncaught-exception handler; the list must show them newest first. Tapping an entry must open a
 * dialog with the full trace, and its positive button must copy that text to the clipboard.
 * crash() runs the installed default handler on the test thread and blocks its System.exit with a
 * temporary SecurityManager, so the log gets written but the JVM keeps running.
 */
package com.sydenex.worker.view.settings.activity;

import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.BaseApplication;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LogCatActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Lets the app's crash handler run on this thread, stopping it at its System.exit. */
    private static void crash(Throwable error) {
        // The previous manager is kept and restored in finally, so later tests in the same JVM run
        // without exit blocking.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Granting every other permission leaves the handler free to write its file; only exit
            // is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here unwinds out of the handler at the point where it would exit, and
                // carries the status into the check below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        } catch (SecurityException expected) {
            // The handler must exit with status 10; any other status fails the test.
            assertEquals("exit 10", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void listsTheCrashLogsNewestFirstShowsOneAndCopiesIt() throws Exception {
        File dir = new File(BaseApplication.instance.getCacheDir("diskCache", "logCat"));
        File older = new File(dir, "crash-2026-01-01 08:00:00.log");
        Files.write(older.toPath(), "old crash".getBytes(StandardCharsets.UTF_8));
        // Backdated by one day, 86,400,000 ms, so its modification time is older than that of the
        // crash log written next.
        older.setLastModified(System.currentTimeMillis() - 86_400_000L);
        // a message in Chinese, longer than the reader's 1024-byte buffer
        String message = new String(new char[400]).replace("\0", "订单");
        // 400 copies of a two-character word give 800 characters, which is 2,400 bytes in UTF-8.
        crash(new IllegalStateException(message));

        LogCatActivity activity = Robolectric.buildActivity(LogCatActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_log_cat);
        // the handlers of earlier tests' applications are chained and write too, maybe a second later
        StubServerRule.idleUntil(() -> list.getAdapter().getItemCount() >= 2 && list.findViewHolderForAdapterPosition(0) != null);
        // The last position holds the oldest entry, and it must be the planted file even when
        // chained handlers have added more logs in between.
        int last = list.getAdapter().getItemCount() - 1;
        assertTrue(last >= 1);
        String newest = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1)).getText().toString();
        assertTrue(newest, newest.matches("crash-\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.log"));
        assertEquals(older.getName(), ((TextView) list.findViewHolderForAdapterPosition(last).itemView.findViewById(android.R.id.text1)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        StubServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Only the start of the text is checked. The whole long message must appear before the
        // newline, which shows that its multibyte characters were read back intact.
        assertTrue(text, text.startsWith("java.lang.IllegalStateException: " + message + "\n"));

        // The positive button copies the dialog's text. The clipboard is polled because the copy
        // and its toast may be posted rather than immediate.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        StubServerRule.idleUntil(clipboard::hasPrimaryClip);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", latestToast());
    }
}
