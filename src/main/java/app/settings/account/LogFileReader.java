/*
 * Reads a whole file into memory and decodes it with the charset from FileUtilKtKt.getUTF8,
 * returning the text from call. A null or missing file, or any IOException while opening or
 * reading, yields an empty string instead of an exception.
 */
package app.settings.account;

import app.util.FileUtilKtKt;
import lib.common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

public final class LogFileReader implements Callable {
    public LogFileReader(File file) {
        this.file = file;
    }

    @Override
    public final Object call() {
        Charset charset = FileUtilKtKt.getUTF8();
        // The exists check does not rule out a later FileNotFoundException, for example if the
        // file is deleted or unreadable by the time it is opened.
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            String text;
            try {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int length;
                // Reads in 1024-byte chunks until -1; a 2500-byte file arrives as 1024, 1024 and
                // 452 bytes.
                while ((length = fileInputStream.read(buffer, 0, 1024)) != -1) {
                    output.write(buffer, 0, length);
                }
                // decoded once, so a character split between two reads stays whole
                text = new String(output.toByteArray(), charset);
                Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
            } catch (Throwable th) {
                // The stream is closed on both paths; on failure closeFinally receives the error
                // and it is rethrown, so IOExceptions reach the outer catch and become "".
                CommonUtils.closeFinally(fileInputStream, th);
                throw th;
            }
            CommonUtils.closeFinally(fileInputStream, (Throwable) null);
            return text;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public final File file;
}
