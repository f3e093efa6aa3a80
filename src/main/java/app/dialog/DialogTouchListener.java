/*
 * Touch listener for a dialog's decor view. Touches inside the inset content area pass through,
 * and touches outside it go to the dialog as outside events, using the same insets that frame the
 * window background.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touch events outside the content view to the dialog.
 */
public class DialogTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect padding) {
        this.dialog = dialog;
        this.left = padding.left;
        this.top = padding.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View contentParent = v.findViewById(android.R.id.content);

        // The content bounds are shifted by the left and top insets, because the visible
        // background is drawn inside that padding.
        int x1 = left + contentParent.getLeft();
        int x2 = contentParent.getWidth() + x1;
        int y1 = top + contentParent.getTop();
        int y2 = contentParent.getHeight() + y1;

        if (new RectF(x1, y1, x2, y2).contains(event.getX(), event.getY())) {
            return false;
        }

        MotionEvent forwardEvent = MotionEvent.obtain(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            forwardEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Below API 28 the copy becomes a down event placed one pixel beyond the window touch
        // slop, above and left of the origin, so it lies outside the window; a slop of 16 gives
        // (-17, -17).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            forwardEvent.setAction(MotionEvent.ACTION_DOWN);
            forwardEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();

        return dialog.onTouchEvent(forwardEvent);
    }

}
