/*
 * Subclass of GraphView whose overrides only call the superclass. toBitmap renders the graph
 * elements into an offscreen bitmap with a white background and the legend hidden for that
 * drawing.
 */
package belrevan.com.mylibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.jjoe64.graphview.GraphView;

public class MyGraphView extends GraphView {
    public MyGraphView(Context context) {
        super(context);
    }

    public MyGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawGraphElements(Canvas canvas) {
        super.drawGraphElements(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public Bitmap toBitmap() {
        // Draws the graph onto a white bitmap, with the legend hidden
        int canvasWidth = this.getWidth();
        int canvasHeight = this.getHeight();

        // The bitmap uses the view's current size, so the view must already be laid out.
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        // This Canvas subclass reports itself as hardware accelerated to any drawing code that
        // asks.
        Canvas canvas = new Canvas(bitmap) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }
        };
        canvas.drawColor(Color.WHITE);

        // The legend is turned off only for this draw and turned on again afterwards. If
        // drawGraphElements throws, the legend stays hidden.
        this.getLegendRenderer().setVisible(false);

        this.drawGraphElements(canvas);

        this.getLegendRenderer().setVisible(true);
        return bitmap;
    }
}
