// Stand-in for the face SDK's preview frame (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.ui.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.webank.facebeauty.GpuImageView;

public class PreviewFrameLayout extends FrameLayout {
    public int previewWidth;
    public int previewHeight;
    public double aspectRatio;
    public final GpuImageView gpuImageView;

    public PreviewFrameLayout(Context context) {
        super(context);
        gpuImageView = new GpuImageView(context);
        addView(gpuImageView);
    }

    public void setAspectRatio(double ratio) {
        aspectRatio = ratio;
        requestLayout();
    }
}
