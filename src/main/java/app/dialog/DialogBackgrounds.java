/*
 * Computes the pixel insets around a dialog's window background and wraps a drawable with them.
 * createInsets reads start, top, end and bottom insets from the dialog style, then maps start and
 * end onto absolute left and right. insetDrawable applies such a Rect to a drawable.
 */
package app.dialog;

import com.google.android.material.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import com.google.android.material.internal.ThemeEnforcement;

public abstract class DialogBackgrounds {

	public static Rect createInsets(Context context, int defStyleAttr, int defStyleRes) {
		TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, null, R.styleable.MaterialAlertDialog, defStyleAttr, defStyleRes);

		// When the style leaves an inset attribute unset, it falls back to the matching library
		// dimension resource.
		int dimension = context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start);
		int left = a.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, dimension);

		dimension = context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top);
		int top = a.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, dimension);

		dimension = context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end);
		int right = a.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, dimension);

		dimension = context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom);
		int bottom = a.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, dimension);

		a.recycle();

		// Under right-to-left layout the start inset belongs on the right, so the two are swapped:
		// start 24 and end 8 give left 8 and right 24.
		if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			int end = right;
			right = left;
			left = end;
		}

		return new Rect(left, top, right, bottom);
	}

	public static InsetDrawable insetDrawable(Drawable drawable, Rect insets) {
		return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
	}

}
