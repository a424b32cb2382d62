/*
 * Draws an image through a matrix built in code, then covers everything outside a rounded
 * rectangle, a circle or a given area with white. onSizeChanged records the viewport, forces the
 * MATRIX scale type and captures a matrix. updateMatrix then turns the scale mode, flip flags and
 * image size into scale and translation values and works out the clip radius and area. Each setter
 * and image setter reruns updateMatrix, which does nothing until both the viewport matrix and a
 * positive image size exist. onDraw paints a white layer and cuts the kept shape out of it with
 * SRC_OUT.
 */
package com.uu.shop.custom.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 自定义圆角imageview
 */
public class RoundImageView extends AppCompatImageView
{
    final String TAG = "RoundImageView";
    final boolean debug = false;

    /**
     * Scale modes read by updateMatrix; BW2VH maps the image width onto the view height and BH2VW
     * maps the image height onto the view width, and any value not listed keeps a ratio of 1.
     */
    public static final int SCALE_MODE_NO = 0;
    public static final int SCALE_MODE_AUTOFIT = 1;
    public static final int SCALE_MODE_VW = 2;
    public static final int SCALE_MODE_VH = 3;
    public static final int SCALE_MODE_BW2VH = 4;
    public static final int SCALE_MODE_BH2VW = 5;
    /**
     * Marks that no radius was requested, which lets circle mode compute its own.
     */
    public static final int INVALID_RADIUS = -1;

    private Matrix mMatrix;
    /**
     * Reused matrix values: only entries 0, 2, 4 and 5 are written, so the others keep what
     * setScaleType read in.
     */
    private final float[] mtxVal = new float[9];
    private final RectF mViewport = new RectF();

    private float radius;
    private RectF area = null;
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean isCircle;

    private float specRadius = INVALID_RADIUS;
    private RectF specArea = null;
    private int scaleMode = SCALE_MODE_AUTOFIT;
    boolean flipH, flipV;

    Xfermode srcOut = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setRadius(float radius){
        this.specRadius = radius;
        updateMatrix();
    }

    /**
     * This does not rerun updateMatrix; onDraw reads specArea directly on the next draw.
     */
    public void setArea(float left, float top, float right, float bottom){
        specArea = new RectF(left, top, right, bottom);
    }

    public void setCircle(boolean isCircle){
        this.isCircle = isCircle;
        updateMatrix();
    }

    public void setFlip(boolean isFlipH, boolean isFlipV){
        flipH = isFlipH;
        flipV = isFlipV;
        updateMatrix();
    }

    public boolean isFlipHorizontal(){
        return flipH;
    }

    public boolean isFlipVertical(){
        return flipV;
    }

    public void setScaleMode(int mode){
        scaleMode = mode;
        updateMatrix();
    }

    public int getScaleMode(){
        return scaleMode;
    }

    @Override
    public void setImageBitmap(Bitmap bmp){
        super.setImageBitmap(bmp);
        // A recycled bitmap leaves the old size in place and the matrix is not recomputed.
        if(bmp != null && !bmp.isRecycled()){
            bitmapWidth = bmp.getWidth();
            bitmapHeight = bmp.getHeight();
            updateMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drw){
        super.setImageDrawable(drw);
        if(drw != null){
            // Drawables with no intrinsic size report -1, which makes updateMatrix return early.
            bitmapWidth = drw.getIntrinsicWidth();
            bitmapHeight = drw.getIntrinsicHeight();
            updateMatrix();
        }
    }

    private void updateMatrix(){
        if(mViewport == null || mMatrix==null || bitmapWidth<=0|| bitmapHeight<=0)
            return;

        float vw = mViewport.width();
        float vh = mViewport.height();
        float ratio = 1.f;
        float ratioW = vw/bitmapWidth;
        float ratioH = vh/bitmapHeight;
        // Example: a 200x100 viewport and a 400x400 image give ratioW 0.5 and ratioH 0.25, so
        // AUTOFIT picks 0.25 and the image becomes 100x100.
        switch (scaleMode) {
            case SCALE_MODE_AUTOFIT:
                ratio = Math.min(ratioW, ratioH);
                break;
            case SCALE_MODE_VW:
                ratio = ratioW;
                break;
            case SCALE_MODE_VH:
                ratio = ratioH;
                break;
            case SCALE_MODE_BW2VH:
                ratio = vh / bitmapWidth;
                break;
            case SCALE_MODE_BH2VW:
                ratio = vw / bitmapHeight;
                break;
            case SCALE_MODE_NO:
                ratio = 1.f;
                break;
        }

        mtxVal[0] = flipH ? -ratio : ratio;
        mtxVal[4] = flipV? -ratio : ratio;

        float imgW = bitmapWidth * ratio;
        float imgH = bitmapHeight * ratio;
        // A negative scale maps x to tx minus ratio times x, so the offset moves to the far edge
        // to stay centred; with the example, the image spans 150 down to 50 instead of 50 to 150.
        if(flipH)
            mtxVal[2] = (vw + imgW)/2;
        else
            mtxVal[2] = (vw - imgW)/2;
        if(flipV)
            mtxVal[5] = (vh + imgH)/2;
        else
            mtxVal[5] = (vh - imgH)/2;
        mMatrix.setValues(mtxVal);

        // The radius is reset from specRadius on every update, so a radius computed for a circle
        // does not carry over.
        radius = specRadius;
        if(isCircle) {
            if(specRadius == INVALID_RADIUS) {
                // With the example, both minimums are 100, which gives a radius of 50; the int
                // casts truncate before halving.
                int imgRadius = (int)Math.min(imgW, imgH);
                int clipRadius = (int)Math.min(mViewport.width(), mViewport.height());
                radius = (Math.min(imgRadius, clipRadius)) / 2f;
            }
        }else{
            if(specArea != null){
            }else{
                float l, t, r, b;
                // The clip area is the image's centred footprint, limited to the viewport; the
                // example gives (50, 0, 150, 100).
                float w = Math.min(mViewport.width(), imgW);
                float h = Math.min(mViewport.height(), imgH);
                l = mViewport.centerX() - w/2 ;
                t = mViewport.centerY() - h/2;
                r = w + l;
                b = h + t;

                area = new RectF(l, t, r, b);
            }
        }

        setImageMatrix(mMatrix);
        // postInvalidate queues a redraw and may be called off the UI thread.
        postInvalidate();

    }

    @Override
    public void setScaleType(ScaleType st){
        // The requested type is ignored and MATRIX is always used, so the matrix set in
        // updateMatrix controls placement.
        super.setScaleType(ScaleType.MATRIX);
        mMatrix = getMatrix();
        // This loads the captured matrix into mtxVal so the entries that updateMatrix never writes
        // start from it.
        mMatrix.getValues(mtxVal);
    }

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The viewport is the view's full bounds in local coordinates.
        mViewport.set(0, 0, w, h);
        setScaleType(ScaleType.FIT_CENTER);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No mask is drawn while there is no positive radius and no explicit area, including
        // before the first matrix update.
        if(radius <= 0 && specArea == null)
            return;

        RectF clipArea = specArea == null ? this.area : specArea;
        // The offscreen layer keeps SRC_OUT working only against the white fill, not the image
        // already drawn below.
        canvas.saveLayer(mViewport, paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(mViewport, paint);
        // SRC_OUT clears the white wherever the shape is drawn, so after the restore the image
        // shows through the shape and white covers the rest.
        paint.setXfermode(srcOut);

        if(radius > 0) {
            if (isCircle)
                canvas.drawCircle(mViewport.centerX(), mViewport.centerY(), radius, paint);
            else
                canvas.drawRoundRect(clipArea, radius, radius, paint);
        }else if(specArea != null){
            // With no radius, the explicit area is cut out with square corners.
            canvas.drawRect(specArea, paint);
        }

        // The mode is cleared so the next draw's white rectangle fills normally.
        paint.setXfermode(null);

        // Restoring composites the masked layer over the image.
        canvas.restore();
    }

}
