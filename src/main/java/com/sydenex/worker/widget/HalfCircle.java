/*
 * Custom view that draws a filled half disc with a stroked outline. The constructor reads the
 * colors, border width and direction from XML attributes and builds two Paint objects. onDraw
 * moves the canvas origin to the view edge where the flat side belongs, then draws the same
 * 180-degree arc twice: filled, then stroked. The setters change a paint and call invalidate so
 * the next draw shows it.
 */
package com.sydenex.worker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.sydenex.worker.R;

public class HalfCircle extends View {

    public Paint fillPaint;

    public Paint borderPaint;

    public int bgColor;

    public int borderColor;

    public float borderWidth;

    public int direction;

    public HalfCircle(Context context) {
        this(context, null);
    }

    public HalfCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HalfCircle);
        this.bgColor = array.getColor(R.styleable.HalfCircle_bg_color, Color.TRANSPARENT);
        this.borderColor = array.getColor(R.styleable.HalfCircle_border_color, Color.WHITE);
        // The default border is 1dp rounded to whole pixels: at density 2.75, 1*2.75+0.5 = 3.25,
        // which truncates to 3px.
        this.borderWidth = array.getDimensionPixelSize(R.styleable.HalfCircle_border_width,
                (int) (1 * getContext().getResources().getDisplayMetrics().density + 0.5f));
        this.direction = array.getInt(R.styleable.HalfCircle_direction, 0);
        array.recycle();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(this.bgColor);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStrokeWidth(this.borderWidth);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /***
     * 获取起始角度
     */
    private int getStartAngle() {
        // Canvas angles run clockwise from the positive x axis. Direction 0 starts at 90 (bottom)
        // and sweeps through 180 to give the left half. Any value outside 0..3 leaves 0 and falls
        // into onDraw's else branch with y=0, so it draws like direction 3.
        int startAngle = 0;
        switch (this.direction) {
            case 0:
                startAngle = 90;
                break;
            case 1:
                startAngle = 180;
                break;
            case 2:
                startAngle = 270;
                break;
            case 3:
                startAngle = 360;
                break;
            default:
                break;
        }
        return startAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int x = 0, y = 0, half = 0;
        int width = getWidth();
        int height = getHeight();
        if (direction == 0 || direction == 2) {
            // left or right half
            x = direction == 0 ? width : 0;
            y = height / 2;
            half = y;
        } else {
            // top or bottom half
            x = width / 2;
            y = direction == 1 ? height : 0;
            half = x;
        }

        // Subtracts twice the border width so the stroke, which is centred on the arc, stays
        // inside the view. Example: a 100px-tall view in direction 0 with a 3px border gives half
        // 50 and radius 44.
        int radius = (int) (half - borderWidth * 2);
        int mLeft = -radius;
        int mTop = -radius;
        int mRight = +radius;
        int mBottom = +radius;

        canvas.translate(x, y);

        RectF oval = new RectF(mLeft, mTop, mRight, mBottom);
        int startAngle = getStartAngle();
        int sweepAngle = 180;
        // useCenter true closes the fill through the centre, giving a solid half disc. The stroke
        // passes false, so only the curved edge is outlined and not the diameter.
        canvas.drawArc(oval, startAngle, sweepAngle, true, fillPaint);
        canvas.drawArc(oval, startAngle, sweepAngle, false, borderPaint);
    }

    /***
     * 设置填充颜色
     */
    public void setBgColor(@ColorInt int color) {
        this.bgColor = color;
        fillPaint.setColor(this.bgColor);
        invalidate();
    }

    /***
     * 设置边缘颜色
     */
    public void setBorderColor(@ColorInt int color) {
        this.borderColor = color;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }
}
