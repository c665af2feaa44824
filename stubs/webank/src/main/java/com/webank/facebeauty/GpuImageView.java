// Stand-in for the face-beauty preview view (not obtainable): only the members this app calls.
package com.webank.facebeauty;

import android.content.Context;
import android.view.View;

import com.webank.facebeauty.filter.base.FilterGroup;

public class GpuImageView extends View {
    private final GpuImage image = new GpuImage();

    public GpuImageView(Context context) {
        super(context);
    }

    public GpuImage getGPUImage() {
        return image;
    }

    public void setRenderMode(int mode) {
    }

    public void setFilter(FilterGroup filter) {
    }
}
