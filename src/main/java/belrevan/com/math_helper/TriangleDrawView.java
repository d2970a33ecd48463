/*
 * Paints the held DrawableTriangle inside a frame and shows or hides the info and rename buttons
 * depending on whether a triangle is held. The activity pushes triangles in with setTriangle and
 * removes them with clear, and both call invalidate so that onDraw repaints. The info button sends
 * the held triangle's info and simple form to the activity named in its Intent.
 */
package belrevan.com.math_helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import belrevan.com.mylibrary.Triangle.DrawableTriangle;
import belrevan.com.mylibrary.Triangle.Triangle;

public class TriangleDrawView extends View {
    Context mContext = null;
    /**
     * Holds a clone of the triangle passed to setTriangle, or null after clear; the info button
     * and getTriangle read it.
     */
    DrawableTriangle mTriangle = null;
    Button mInfoButton;
    Paint mPaint;
    boolean mDrawOnCenter = false;
    /**
     * Set by clear so the next onDraw skips triangle painting; onDraw resets it at its end.
     */
    boolean mClear = false;
    FloatingActionButton mChangeBtn;
    public TriangleDrawView(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }
    /**
     * Used when the view is inflated from a layout with attributes; this constructor also makes
     * the view focusable and asks for focus.
     */
    public TriangleDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setFocusable(true);
        this.requestFocus();
        initPaint();
    }
    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.BLACK);
        // Sizes are in pixels, and this one paint draws both the preview text and the border
        // lines.
        mPaint.setTextSize(35);
        mPaint.setStrokeWidth(5);
    }
    public void changeCharset(char[] set){
        // With no triangle held, only a redraw happens.
        if(mTriangle!= null)mTriangle.changeCharset(set);
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        // In the layout editor preview, a grey placeholder with text replaces all drawing.
        if(this.isInEditMode()) {
            canvas.drawColor(Color.rgb(200, 200, 200));
            canvas.drawText("TriangleDrawView: No Preview available", canvas.getWidth() / 2, canvas.getHeight() / 2, mPaint);
        } else if(!mClear) {
            try{
                Runtime.getRuntime().exec("logcat -P '" + android.os.Process.myPid() + "'").waitFor();
            }catch(Exception e){
                e.printStackTrace();
            }
            if(mTriangle != null) {
                Log.i("ASSERT", "onDraw: sides: " + mTriangle.mSides.get(0).getLength() + ", " + mTriangle.mSides.get(1).getLength() + ", " + mTriangle.mSides.get(2).getLength());
                mTriangle.draw(canvas, mDrawOnCenter);
                // Buttons become visible on the first draw of a triangle, e.g. after setButton hid
                // them because none was held yet.
                setButtonVisiblity(View.VISIBLE);
            }
        }
        if(!this.isInEditMode()) {
            // Four lines outline the view's edges on every real draw, even right after clear.
            canvas.drawLine(0, 0, this.getWidth(), 0, mPaint);
            canvas.drawLine(this.getWidth(), 0, this.getWidth(), this.getHeight(), mPaint);
            canvas.drawLine(0, 0, 0, this.getHeight(), mPaint);
            canvas.drawLine(0, this.getHeight(), this.getWidth(), this.getHeight(), mPaint);
        }
        mClear = false;
    }
    public void setTriangle(DrawableTriangle triangle){
        mTriangle = triangle.clone();
        invalidate();
    }
    public void setDrawPosition(boolean position){
        mDrawOnCenter = position;
        invalidate();
    }
    public void setButton(Button btn, final Intent intent, final Context context)
    {
        mInfoButton = btn;
        mInfoButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                // Extras are rewritten on the shared Intent at each tap, so they match the
                // triangle held at that moment.
                intent.putExtra("Solution", mTriangle.getInfo());
                intent.putExtra("isFunction", false);
                intent.putExtra("isTriangle", true);
                intent.putExtra("Triangle", mTriangle.getSimpleTriangle());
                context.startActivity(intent);
            }
        });
        // The buttons start visible only if a triangle is already held.
        setButtonVisiblity(isTriangleDrawn() ? View.VISIBLE : View.GONE);
    }
    public void clear(){
        mClear = true;
        mTriangle = null;
        setButtonVisiblity(View.GONE);
        invalidate();
    }
    boolean isTriangleDrawn() {
        return (mTriangle != null);
    }
    void setButtonVisiblity(int visibility){
        if(mInfoButton != null) mInfoButton.setVisibility(visibility);
        if(mChangeBtn != null) mChangeBtn.setVisibility(visibility);
    }

    public Triangle getTriangle(){
        // Wraps the held triangle in a new plain Triangle; after clear the held value is null.
        return new Triangle(mTriangle);
    }

    public void setChangeNameButton(FloatingActionButton changeNameButton) {
        mChangeBtn = changeNameButton;
    }
}
