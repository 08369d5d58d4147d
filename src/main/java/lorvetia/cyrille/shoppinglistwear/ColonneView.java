/*
 * Draws a filled rectangle that is white by default and turns green while the view holds focus.
 * Each color change calls invalidate so onDraw repaints it. The view is focusable, including in
 * touch mode, so both key navigation and taps can move focus onto it.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.widget.AppCompatImageView;

public class ColonneView extends AppCompatImageView {
    private Rect rectangle;
    private Paint paint;

    public ColonneView(Context context) {
        super(context);
        rectangle = new Rect();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // for key event
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setRectangle(int x, int y, int width, int height) {
        // Rect.set takes left, top, right and bottom, so width and height are used as the right
        // and bottom edges, not as sizes.
        rectangle.set(x, y, width, height);
    }
    public void setColorGreen() {
        paint.setColor(Color.GREEN);
        invalidate();
    }

    public void setColorWhite() {
        paint.setColor(Color.WHITE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rectangle, paint);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            setColorGreen();
        } else if (!gainFocus) {
            setColorWhite();
        }
    }
}
