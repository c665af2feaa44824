// Stand-in for the OCR SDK's capture mask (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// Draws the current tip text.
public class PreviewMaskView extends View {
    private String tipInfo = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PreviewMaskView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo == null ? "" : tipInfo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(tipInfo, 40, getHeight() / 2f, paint);
    }
}
