// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn): only the members the app calls.
package com.qiyukf.unicorn.api;

import android.widget.ImageView;

public interface UnicornGifImageLoader {
    void loadGifImage(String url, ImageView imageView, String defaultResId);
}
