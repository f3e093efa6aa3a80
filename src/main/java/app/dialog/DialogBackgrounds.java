package app.dialog;

import app.res.DimenRes;
import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import styled.StyledAttrs;

/**
 * Static helpers for the inset window background of dialogs.
 */
public abstract class DialogBackgrounds {

	/**
	 * Reads the inset attributes, falling back to dimension resources, then maps start and end to
	 * left and right. For example, start 24 and end 16 under RTL give left 16 and right 24.
	 */
	public static Rect createInsets(Context context, int defStyleAttr, int defStyleRes) {
		TypedArray a = StyledAttrs.obtain(context, null, StyleableIds.dialogBuilder, defStyleAttr, defStyleRes);

		int dimension = context.getResources().getDimensionPixelSize(DimenRes.dialogInsetStart);
		int left = a.getDimensionPixelSize(StyleableIds.backgroundInsetStart, dimension);

		dimension = context.getResources().getDimensionPixelSize(DimenRes.dialogInsetTop);
		int top = a.getDimensionPixelSize(StyleableIds.backgroundInsetTop, dimension);

		dimension = context.getResources().getDimensionPixelSize(DimenRes.dialogInsetEnd);
		int right = a.getDimensionPixelSize(StyleableIds.backgroundInsetEnd, dimension);

		dimension = context.getResources().getDimensionPixelSize(DimenRes.dialogInsetBottom);
		int bottom = a.getDimensionPixelSize(StyleableIds.backgroundInsetBottom, dimension);

		a.recycle();

		// Under right-to-left layout the start inset belongs on the right, so the two sides are
		// swapped.
		if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			int start = right;
			right = left;
			left = start;
		}

		return new Rect(left, top, right, bottom);
	}

	/**
	 * The drawable is padded by each side of insets; the insets themselves are not read or
	 * changed.
	 */
	public static InsetDrawable insetDrawable(Drawable drawable, Rect insets) {
		return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
	}

}
