// Stand-in for the face SDK's head frame (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

// Draws the oval frame the face has to fit in; h_3 turns on drawing the detected face box i.
public class HeadBorderView extends View {
    public boolean h_3;
    public RectF i;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeadBorderView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    /** The frame: centred, 3/5 of the width, 4/3 as high as wide. */
    public RectF getBorderRect() {
        float w = getWidth() * 0.6f;
        float h = w * 4 / 3;
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    public void setBorderColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(getBorderRect(), paint);
        if (h_3 && i != null) canvas.drawRect(i, paint);
    }
}
