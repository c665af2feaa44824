package com.sydenex.view.widget.popupwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.popup.DismissClickListener;
import app.popup.FadeInLayoutListener;
import app.popup.MaskDismissAnimatorListener;

/**
 * Wraps the content view in a full-screen FrameLayout mask. A click on the mask goes to
 * DismissClickListener, the mask gets a FadeInLayoutListener on show, and the mask fades out on
 * dismiss.
 */
public class MaskerPopupWindow extends RelativePopupWindow{

    public int minSpace;
    public View contentView;
    public FrameLayout maskLayout;

    public MaskerPopupWindow( ) {
        super( );
    }

    public MaskerPopupWindow( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public MaskerPopupWindow( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
    }

    public MaskerPopupWindow( View contentView, int width, int height ) {
        super( contentView, width, height );
    }

    /**
     * Dismisses the window without the fade-out animation.
     */
    public static void dismissWithoutAnimation( MaskerPopupWindow window ) {
        // Calls PopupWindow.dismiss directly, skipping the overridden dismiss and its fade.
        window.superDismiss( );
    }

    public void layoutInWindow( @NonNull View anchor, int windowLeftOnScreen, int windowTopOnScreen, int offsetFromAnchorInPixelX, int offsetFromAnchorInPixelY, boolean expandScrapSpace ) {
        setClippingEnabled(expandScrapSpace);
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);

        View cv = getContentView();

        int wSpec = 0, hSpec = 0;
        Rect rect = new Rect();
        cv.getWindowVisibleDisplayFrame( rect );

        int screenW = rect.width( );
        int screenH = rect.height( );

        // Size horizontally and vertically, either match_parent, wrap_content or absolute measure
        wSpec = RelativePopupWindow.makeDropDownMeasureSpec( getWidth( ), screenW );
        hSpec = RelativePopupWindow.makeDropDownMeasureSpec( getHeight( ), screenH );

        //calculate width and height spec to use for constraining the layouts and expanding the content view
        cv.measure( wSpec, hSpec );

        int dropDownWidth = cv.getMeasuredWidth( );
        int dropDownHeight = cv.getMeasuredHeight( );
        //dropdown is default under the anchor
        int top = anchorRect.bottom;
        // Without expandScrapSpace, the y offset is made relative to the anchor's bottom edge. The
        // x offset is left as given.
        if( !expandScrapSpace ) {
            offsetFromAnchorInPixelY += top;
            offsetFromAnchorInPixelX += 0;
        }

        // Needs setContentView to have run. The cast holds because addView on the mask gives the
        // child default FrameLayout params.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams( );

        int spaceBottom = screenH - top;
        // 1: above the anchor, 2: below the anchor
        int verticalPosition;
        // Flips above the anchor when space below is under minSpace. Example: screenH 1000, anchor
        // top 850, bottom 900, minSpace 200 gives 100 below, so it flips and spaceBottom becomes
        // the 850 above the anchor (window top 0). With minSpace at its default 0 it only flips if
        // the anchor bottom is past screenH.
        if( spaceBottom < minSpace ) {
            //put on top
            verticalPosition = 1;
            offsetFromAnchorInPixelY = anchorRect.top;
            spaceBottom = offsetFromAnchorInPixelY - windowTopOnScreen;
            lp.gravity = Gravity.BOTTOM;
        } else {
            lp.gravity = Gravity.TOP;
            verticalPosition = 2;
        }
        // In the example above, 850 is not under 200, so the height is not capped.
        if( spaceBottom < minSpace ) {
            //limit the height to the available space
            lp.height = spaceBottom;
        } else {
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        positionOnAnchor( anchor, verticalPosition, windowTopOnScreen, offsetFromAnchorInPixelX, offsetFromAnchorInPixelY, expandScrapSpace, screenH, dropDownWidth, dropDownHeight, top );
    }

    @Override
    public void dismiss( ) {

        //全屏蒙层 fade out
        ObjectAnimator alpha = ObjectAnimator.ofFloat(maskLayout, "alpha", 1, 0);
        // Nothing here calls super.dismiss. Closing the window is left to the listener that
        // receives this window.
        alpha.setDuration( 300 );
        alpha.setInterpolator( new AccelerateDecelerateInterpolator( ) );
        alpha.addListener( new MaskDismissAnimatorListener( this ) );
        alpha.start( );

    }

    @Override
    public void setContentView( View contentView ) {
        this.contentView = contentView;

        // A new mask is built on every call. addView throws if contentView already has a parent,
        // so a view can't be reused without detaching it first.
        maskLayout = new FrameLayout( contentView.getContext( ) );
        maskLayout.addView( contentView );
        // ARGB value, black at about half opacity.
        maskLayout.setBackgroundColor( Color.parseColor( "#80000000" ) );
        maskLayout.setOnClickListener( new DismissClickListener( this ) );

        super.setContentView( maskLayout );
    }

    @Override
    public void setHeight( int height ) {
        super.setHeight( height );

        // maskLayout stays null until setContentView runs, so the height is only mirrored once a
        // mask exists.
        if (maskLayout != null){
            maskLayout.setMinimumHeight( height );
        }
    }

    @Override
    public void showAsDropDown( View anchor ) {
        super.showAsDropDown( anchor );
    }

    @Override
    public void showAsDropDown( View anchor, int xoff, int yoff ) {
        super.showAsDropDown( anchor, xoff, yoff );
    }

    @Override
    public void showAsDropDown( View anchor, int xoff, int yoff, int gravity ) {
        if (maskLayout != null){
            // The listener is added before showing so the first layout pass of the mask can
            // trigger it.
            maskLayout.addOnLayoutChangeListener( new FadeInLayoutListener( this ) );
        }
        super.showAsDropDown( anchor, xoff, yoff, gravity );
    }

    @Override
    public void showAtLocation( View parent, int gravity, int x, int y ) {
        if (maskLayout != null){
            maskLayout.addOnLayoutChangeListener( new FadeInLayoutListener( this ) );
        }
        super.showAtLocation( parent, gravity, x, y );
    }

    private void superDismiss( ) {
        super.dismiss( );
    }

}
