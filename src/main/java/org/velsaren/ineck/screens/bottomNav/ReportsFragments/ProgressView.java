/*
 * Draws a horizontal bar split into three coloured segments, with widths proportional to three
 * progress values, over a background bar, plus a thumb bitmap placed along it by a mean angle. The
 * constructor reads the progress values and background colour from styled attributes and creates
 * the first thumb. setMeanAngle swaps the thumb bitmap by angle band. onMeasure stores the width,
 * height and inset that onDraw uses to lay everything out. The setters only store values and do
 * not request a redraw.
 */
package org.velsaren.ineck.screens.bottomNav.ReportsFragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.base.core.AttrArrays;

import org.velsaren.ineck.R;

public class ProgressView extends View {
    /**
     * Raw segment sizes; onDraw divides each by their sum, so only their ratios matter.
     */
    public float mProgress1, mProgress2, mProgress3;
    public Bitmap thumbBitmap;
    public Context context;

    public String TAG = "test";
    public int mHeight, mWidth;
    /**
     * Angle bands map onto segments: 0–15 spans the first, 15–30 the second, 30–90 the third.
     * mThumbWidth is used to centre the thumb on its x position.
     */
    public float mMeanAngle = 0, mThumbWidth;
    public Paint mPaintFill;
    public Paint mPaintOutline;
    public int mColor;
    /**
     * Vertical gap above and below the bars; onMeasure replaces this 5 with a third of the
     * measured height, so the bars fill the middle third.
     */
    public float progressBarInset = 5;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // The indexes 0, 4, 5 and 6 below are positions in AttrArrays.PROGRESS_VIEW and must
        // follow that array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrArrays.PROGRESS_VIEW);
        try {
            mProgress1 = a.getFloat(4, 0);
            mProgress2 = a.getFloat(5, 0);
            mProgress3 = a.getFloat(6, 0);
            mColor = a.getColor(0, 0x000000);
            // mMeanAngle still holds its initializer 0 here, so this branch always picks the green
            // thumb.
            if(0 <= mMeanAngle && mMeanAngle <=15) {
                thumbBitmap = createBitmapFromDrawable(context, R.drawable.ic_progressbar_icon_green);
            } else if(mMeanAngle <=30) {
                thumbBitmap = createBitmapFromDrawable(context, R.drawable.ic_progressbar_icon_yellow);
            } else if(mMeanAngle <=90) {
                thumbBitmap = createBitmapFromDrawable(context, R.drawable.ic_progressbar_icon_pink);
            }
            // Taken from the constructor's bitmap only; setMeanAngle does not update it.
            mThumbWidth = thumbBitmap.getWidth();
        } finally {
            // Runs even if bitmap creation throws, so the TypedArray is always released.
            a.recycle();
        }

        mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOutline = new Paint(Paint.DITHER_FLAG);
        mPaintOutline.setAntiAlias(true);
    }

    /*
    Converts the given drawable to bitmap
     */
    public final Bitmap createBitmapFromDrawable(Context context, int drawableId) {
        Drawable drawable = context.getDrawable(drawableId);
        // The bitmap takes the drawable's intrinsic size, and the drawable is drawn to fill it.
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    /* Getters and Setters */
    public float getProgress1() {
        return mProgress1;
    }

    public float getProgress2() {
        return mProgress2;
    }

    public float getProgress3() {
        return mProgress3;
    }

    public float getMeanAngle() {
        return mMeanAngle;
    }

    public void setProgress1(float mProgress1) {
        this.mProgress1 = mProgress1;
    }

    public void setProgress2(float mProgress2) {
        this.mProgress2 = mProgress2;
    }

    public void setProgress3(float mProgress3) {
        this.mProgress3 = mProgress3;
    }

    public void setMeanAngle(float mMeanAngle) {
        this.mMeanAngle = mMeanAngle;
        // A negative angle fails the first test and falls into the yellow band. An angle above 90
        // matches nothing and keeps the previous bitmap.
        if(0 <= mMeanAngle && mMeanAngle <=15) {
            thumbBitmap = createBitmapFromDrawable(context, R.drawable.ic_progressbar_icon_green);
        } else if(mMeanAngle <=30) {
            thumbBitmap = createBitmapFromDrawable(context, R.drawable.ic_progressbar_icon_yellow);
        } else if(mMeanAngle <=90) {
            thumbBitmap = createBitmapFromDrawable(context, R.drawable.ic_progressbar_icon_pink);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The Paint is reused on every draw, so earlier settings are cleared first.
        mPaintFill.reset();
        mPaintFill.setAntiAlias(true);
        mPaintFill.setStyle(Paint.Style.FILL);
        float pogress1Percent;
        float pogress2Percent;
        float pogress3Percent;
        float totalProgress = mProgress1 + mProgress2 + mProgress3;
        // The zero-sum case avoids dividing by zero; for example, progress values 2, 1 and 1 give
        // fractions 0.5, 0.25 and 0.25.
        if( totalProgress != 0) {
            pogress1Percent = mProgress1 / totalProgress;
            pogress2Percent = mProgress2 / totalProgress;
            pogress3Percent = mProgress3 / totalProgress;
        } else {
            pogress1Percent = 0f;
            pogress2Percent = 0f;
            pogress3Percent = 0f;
            Log.d(TAG, "onDraw: mProgress1 " + pogress1Percent + " mProgress2 " + pogress2Percent + " mProgress3 " + pogress3Percent +
                    " thumbWidth " + mThumbWidth + " mHeight " + mHeight);
        }

        mPaintFill.setColor(mColor);
        final RectF rect = new RectF(0, progressBarInset, mWidth, mHeight - progressBarInset);                      //backgroundBar
        canvas.drawRect(rect, mPaintFill);

        // Each segment starts where the previous one ends; with width 200 and fractions 0.5, 0.25
        // and 0.25 they cover 0–100, 100–150 and 150–200.
        if(mProgress1 != 0 || mProgress2 != 0 || mProgress3 != 0) {
            mPaintFill.setColor(0xFF64CECD);
            final RectF rect1 = new RectF(0, progressBarInset,                               //progressFirst
                    (mWidth * pogress1Percent), mHeight - progressBarInset);          // right <- pogress1
            canvas.drawRect(rect1, mPaintFill);

            mPaintFill.setColor(0xFFEEB536);
            final RectF rect2 = new RectF((mWidth * pogress1Percent), progressBarInset,      //progressSecond
                    (mWidth * (pogress1Percent + pogress2Percent)), mHeight - progressBarInset);      // Left -> pogress1, right ->pogress2
            canvas.drawRect(rect2, mPaintFill);

            mPaintFill.setColor(0xFFDB8383);
            final RectF rect3 = new RectF((mWidth * (pogress1Percent + pogress2Percent)), progressBarInset, //progressThird
                    ((mWidth) * (pogress1Percent + pogress2Percent + pogress3Percent)), mHeight - progressBarInset);
            canvas.drawRect(rect3, mPaintFill);
        }


        // Inside its band, the angle interpolates across that band's segment. For example, with
        // width 200, fractions 0.5/0.25/0.25 and angle 60, x = 150 + 50 × (30/60) = 175, minus
        // half the thumb width. The y position is fixed at 10 px, and angles above 90 draw no
        // thumb.
        if(0 <= mMeanAngle && mMeanAngle <=15) {
            canvas.drawBitmap(thumbBitmap, (mWidth * pogress1Percent) * (mMeanAngle / 15) - mThumbWidth / 2, 10, mPaintFill); //progressFirst
        } else if(mMeanAngle <= 30) {
            canvas.drawBitmap(thumbBitmap, (mWidth * pogress1Percent) + ((mWidth * pogress2Percent) * ((mMeanAngle - 15) / 15)) - (mThumbWidth / 2), 10, mPaintFill);
        } else if(mMeanAngle <= 90) {
            canvas.drawBitmap(thumbBitmap, (mWidth * (pogress1Percent + pogress2Percent)) + ((mWidth * pogress3Percent) * ((mMeanAngle - 30) / 60)) - (mThumbWidth / 2), 10, mPaintFill);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST both take the offered width, while UNSPECIFIED yields 0.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                mWidth = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                mWidth = 0;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // A non-exact height falls back to 15 dp rounded to pixels; at density 2 this is
                // (int)30.5 = 30, giving an inset of 10 and bars 10 px tall.
                mHeight = (int) ( 15 * getContext().getResources().getDisplayMetrics().density + 0.5f);
                progressBarInset = mHeight / 3.0f;
                break;
            case MeasureSpec.EXACTLY:
                mHeight = heightSize;
                progressBarInset = mHeight / 3.0f;
        }
        // onDraw reads these stored fields rather than getWidth and getHeight.
        setMeasuredDimension(mWidth, mHeight);

    }

}
