// Stand-in for WeCamera's preview request (not obtainable): only the members this app calls.
package com.webank.mbank.wecamera.request;

import java.util.List;

public class PreviewRequest {
    public final Object size;
    public final Object fps;
    public final List<? extends RequestCallback> callbacks;

    public PreviewRequest(Object size, Object fps, List<? extends RequestCallback> callbacks) {
        this.size = size;
        this.fps = fps;
        this.callbacks = callbacks;
    }
}
