/*
 * Decides which image paths get compressed: any non-empty path qualifies unless it ends in .gif,
 * compared case-insensitively, through one shared instance.
 */
package app.order.listener;

import android.text.TextUtils;

import top.zibin.luban.CompressionPredicate;

public final class DefaultCompressPredicate implements CompressionPredicate {
    public static final DefaultCompressPredicate instance = new DefaultCompressPredicate();

    @Override
    public boolean apply(String path) {
        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
    }
}
