/*
 * Builds AppCompat alert dialogs whose window background is a themed shape, inset by padding taken
 * from the dialog style. The constructor first wraps the caller's context in a style overlay and,
 * if one resolves, a dialog theme. It then computes the insets and a filled, possibly rounded
 * shape. The override a() sets the shape's elevation from the decor view and installs the inset
 * background. It also attaches a touch listener built from the same padding, so the touch area
 * matches what is drawn.
 */
package app.dialog;

import app.res.MotionAttrs;
import app.res.StyleableIds;
import app.res.ThemeHelper;

import view.ViewUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import attr.AttrResolver;
import color.ColorResolver;
import overlay.ThemeOverlay;
import theme.ThemedContextWrapper;

import shape.ShapeBackgroundDrawable;

/**
 * Alert dialog builder whose window background is an inset shape drawable.
 */
public class ThemedDialogBuilder extends AlertDialog.Builder {

	public static final int defaultStyle = MotionAttrs.dialogStyle;    // default style
	public static final int defaultTheme = ThemeHelper.dialogTheme;

	public static final int themeAttr = MotionAttrs.dialogThemeOverlay;    // dialog theme overlay

	/**
	 * Insets resolved once in the constructor; a() uses them for both the inset background and the
	 * touch listener.
	 */
	public final Rect padding;
	/**
	 * Public and replaceable before a() runs; only a ShapeBackgroundDrawable receives the decor
	 * view's elevation there.
	 */
	public Drawable background;


	/**
	 * A theme of 0 means the dialog theme is resolved from the overlay attribute.
	 */
	public ThemedDialogBuilder(Context c) {
		this(c, 0);
	}

	public ThemedDialogBuilder(Context c, int dialogTheme) {
		// Both arguments are derived from the caller's original context: the superclass gets the
		// explicit theme, or, when it is 0, the theme resolved from the overlay attribute.
		super(createThemedContext(c), resolveTheme(c, dialogTheme));

		Context context = this.getContext();
		Resources.Theme theme = context.getTheme();

		padding = DialogBackgrounds.createInsets(context, defaultStyle, defaultTheme);
		int defaultColor = ColorResolver.resolveColor(context, MotionAttrs.backgroundColor, this.getClass().getCanonicalName());

		// The background tint from the style wins; the color resolved from the background color
		// attribute is used only when the tint is unset.
		TypedArray a = context.obtainStyledAttributes(null, StyleableIds.dialogBuilder, defaultStyle, defaultTheme);
		int color = a.getColor(StyleableIds.backgroundTint, defaultColor);
		a.recycle();

		ShapeBackgroundDrawable materialShape = new ShapeBackgroundDrawable(context, null, defaultStyle, defaultTheme);
		materialShape.initElevationOverlay(context);
		materialShape.setFillColor(ColorStateList.valueOf(color));

		// Set radius to the dialogCornerRadius attribute, if it exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			TypedValue value = new TypedValue();
			theme.resolveAttribute(android.R.attr.dialogCornerRadius, value, true);
			float dialogCornerRadius = value.getDimension(getContext().getResources().getDisplayMetrics());
			// Only a non-negative dimension is applied. If the attribute does not resolve, the
			// fresh TypedValue's type is not a dimension, so the shape keeps its default corners.
			if (value.type == TypedValue.TYPE_DIMENSION && dialogCornerRadius >= 0) {
				materialShape.setCornerRadius(dialogCornerRadius);
			}
		}

		this.background = materialShape;
	}

	/**
	 * Applies the default style overlay first; if the overlay attribute resolves to a non-zero
	 * theme, the result is wrapped once more with that theme.
	 */
	public static Context createThemedContext(Context c) {
		int dialogTheme = resolveDialogTheme(c);
		Context themedContext = ThemeOverlay.wrap(c, null, defaultStyle, defaultTheme);
		if (dialogTheme == 0) {
			return themedContext;
		}
		else {
			return new ThemedContextWrapper(themedContext, dialogTheme);
		}
	}

	/**
	 * Returns 0 when the attribute cannot be resolved, which the callers treat as having no dialog
	 * theme.
	 */
	public static int resolveDialogTheme(Context c) {
		TypedValue outValue = AttrResolver.resolve(c, themeAttr);
		return outValue == null ? 0 : outValue.data;
	}

	public static int resolveTheme(Context context, int dialogTheme) {
		return dialogTheme == 0 ? resolveDialogTheme(context) : dialogTheme;
	}


	/**
	 * This override and the ones below only cast what the superclass returns, so chained calls
	 * keep this builder's type and can reach a().
	 */
	@Override
	public ThemedDialogBuilder setAdapter(ListAdapter a, DialogInterface.OnClickListener l) {
		return (ThemedDialogBuilder) super.setAdapter(a, l);
	}

	@Override
	public ThemedDialogBuilder d(boolean b) {
		return (ThemedDialogBuilder) super.d(b);
	}

	@Override
	public ThemedDialogBuilder e(View v) {
		return (ThemedDialogBuilder) super.e(v);
	}

	@Override
	public ThemedDialogBuilder setIcon(Drawable drawable) {
		return (ThemedDialogBuilder) super.setIcon(drawable);
	}

	@Override
	public ThemedDialogBuilder g(int messageId, DialogInterface.OnClickListener l) {
		return (ThemedDialogBuilder) super.g(messageId, l);
	}

	@Override
	public ThemedDialogBuilder h(int viewLayoutResId) {
		return (ThemedDialogBuilder) super.h(viewLayoutResId);
	}

	@Override
	public ThemedDialogBuilder i(CharSequence message) {
		return (ThemedDialogBuilder) super.i(message);
	}

	@Override
	public ThemedDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener l) {
		return (ThemedDialogBuilder) super.setMultiChoiceItems(items, checkedItems, l);
	}

	@Override
	public ThemedDialogBuilder k(int textId, DialogInterface.OnClickListener l) {
		return (ThemedDialogBuilder) super.k(textId, l);
	}

	@Override
	public ThemedDialogBuilder l(CharSequence text, DialogInterface.OnClickListener l) {
		return (ThemedDialogBuilder) super.l(text, l);
	}

	@Override
	public ThemedDialogBuilder m(int textId, DialogInterface.OnClickListener l) {
		return (ThemedDialogBuilder) super.m(textId, l);
	}

	@Override
	public ThemedDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener l) {
		return (ThemedDialogBuilder) super.setOnKeyListener(l);
	}

	@Override
	public ThemedDialogBuilder o(int textId, DialogInterface.OnClickListener l) {
		return (ThemedDialogBuilder) super.o(textId, l);
	}

	@Override
	public ThemedDialogBuilder p(CharSequence text, DialogInterface.OnClickListener l) {
		return (ThemedDialogBuilder) super.p(text, l);
	}

	@Override
	public ThemedDialogBuilder setSingleChoiceItems(ListAdapter a, int checkedItem, DialogInterface.OnClickListener l) {
		return (ThemedDialogBuilder) super.setSingleChoiceItems(a, checkedItem, l);
	}

	@Override
	public ThemedDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener l) {
		return (ThemedDialogBuilder) super.setSingleChoiceItems(items, checkedItem, l);
	}

	@Override
	public ThemedDialogBuilder s(int titleId) {
		return (ThemedDialogBuilder) super.s(titleId);
	}

	@Override
	public ThemedDialogBuilder t(CharSequence title) {
		return (ThemedDialogBuilder) super.t(title);
	}

	@Override
	public ThemedDialogBuilder u(int viewLayoutResId) {
		return (ThemedDialogBuilder) super.u(viewLayoutResId);
	}

	@Override
	public ThemedDialogBuilder v(View view) {
		return (ThemedDialogBuilder) super.v(view);
	}


	@Override
	public AlertDialog a() {
		AlertDialog dialog = super.a();

		Window window = dialog.getWindow();
		View decorView = window.getDecorView();

		// The shape's elevation follows the decor view's elevation at the time the dialog is
		// built.
		if (background instanceof ShapeBackgroundDrawable) {
			((ShapeBackgroundDrawable) background).setElevation(ViewUtils.getElevation(decorView));
		}

		// The window background is the shape wrapped in the computed insets, so the padded margins
		// are left undrawn.
		window.setBackgroundDrawable(DialogBackgrounds.insetDrawable(background, padding));

		// The listener uses the same padding, so touches in the undrawn margins reach the dialog
		// as outside touches.
		decorView.setOnTouchListener(new DialogTouchListener(dialog, padding));

		return dialog;
	}

}
