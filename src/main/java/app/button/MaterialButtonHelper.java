/*
 * Holds a button's background styling state and builds the drawable the button paints behind its
 * content. loadFromAttributes reads the styled attributes once. If an explicit background
 * attribute exists, it hands the tint to the button's support background. Otherwise it builds an
 * internal background through updateInternalBackground and createBackground. Because
 * USE_MATERIAL_BUTTON_BACKGROUND_ANYWAY is true, that background is a RippleDrawable whose content
 * is an InsetDrawable around a two-layer LayerDrawable: a transparent shape carrying the pressed
 * stroke at index 0 and the tinted, stroked base shape at index 1. Most setters store a field and
 * then reach into the stored layerDrawable through getShapeDrawable to restyle the live shapes in
 * place.
 */
package app.button;

import app.res.MotionAttrs;
import app.res.StyleableIds;

import viewcompat.ViewPaddingHelper;

import drawablecompat.DrawableTintHelper;

import color.MaterialColors;

import tint.TintModeUtils;

import resources.ColorStateListUtils;

import ripple.RippleUtils;
import ripple.TintableShapeDrawable;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import shape.MaterialShapeDrawable;
import shape.OutlineDrawable;
import shape.ShapeAppearanceModel;

public class MaterialButtonHelper {

  /**
   * Selects the ripple-based layout: createBackground returns a RippleDrawable, and
   * getShapeDrawable and setRippleColor unwrap that structure.
   */
  public static final boolean USE_MATERIAL_BUTTON_BACKGROUND_ANYWAY = true;
  /**
   * When true and no support tint was applied, updateShapeAppearance rebuilds the whole background
   * instead of reshaping the existing shapes.
   */
  public static final boolean USE_MATERIAL_BUTTON_BACKGROUND_BEFORE_LOLLIPOP = false;

  /**
   * The view whose background and padding this helper writes.
   */
  public final MaterialButton button;

  /**
   * Template for every shape built in createBackground; setShapeAppearanceModel2 replaces it, for
   * example when a corner radius is applied.
   */
  public ShapeAppearanceModel shapeAppearance;

  /**
   * Pixel insets that wrapWithInset leaves around the background and that are added to the
   * button's padding, so content stays inside the drawn area.
   */
  public int insetLeft;
  public int insetTop;
  public int insetBottom;
  public int insetRight;
  /**
   * Meaningful only once cornerRadiusSet is true; before that, the template's own corners are
   * used.
   */
  public int cornerRadius;

  public int strokeWidth;

  public PorterDuff.Mode backgroundTintMode;
  public ColorStateList backgroundTintList;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;

  /**
   * White shape used as the ripple mask, so the ripple is clipped to the button's outline.
   */
  @Nullable public Drawable maskDrawable;
  /**
   * Outermost drawable from the last createBackground call (the RippleDrawable here); null until
   * then, and getShapeDrawable returns null while it is.
   */
  public LayerDrawable layerDrawable;
  /**
   * Chooses the stroke colour of the touch-space shape: the themed pressed stroke colour when
   * true, transparent otherwise.
   */
  public boolean pressed = false;
  /**
   * Set once the tint was handed to the button's own support background; updateInsets then stops
   * rebuilding the internal background.
   */
  public boolean backgroundTintApplied = false;
  public int elevation;
  public boolean cornerRadiusSet = false;
    /**
     * Stored and returned only; nothing here draws differently when these change.
     */
    public boolean checked;
    public boolean checkable = true;

  /**
   * Only stores references; no drawable exists until loadFromAttributes or another path reaches
   * updateInternalBackground.
   */
  public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel materialShapeDrawable) {
    this.button = materialButton;
    this.shapeAppearance = materialShapeDrawable;
  }

  /**
   * Padding is captured before the background is replaced and written back afterwards with the
   * insets added, e.g. padding top 12 with insetTop 6 becomes 18.
   */
  public void loadFromAttributes(TypedArray attributes) {
    insetLeft = attributes.getDimensionPixelOffset(StyleableIds.insetLeft, 0);
    insetRight = attributes.getDimensionPixelOffset(StyleableIds.insetRight, 0);
    insetTop = attributes.getDimensionPixelOffset(StyleableIds.insetTop, 0);
    insetBottom = attributes.getDimensionPixelOffset(StyleableIds.insetBottom, 0);
    // Only an explicit cornerRadius attribute overrides the template's corners and marks the
    // radius as set.
    if (attributes.hasValue(StyleableIds.cornerRadius)) {
      cornerRadius = attributes.getDimensionPixelSize(StyleableIds.cornerRadius, -1);
      setShapeAppearanceModel2(shapeAppearance.withCornerSize(cornerRadius));
      cornerRadiusSet = true;
    }
    strokeWidth = attributes.getDimensionPixelSize(StyleableIds.strokeWidth, 0);
    // An absent attribute reads as -1, which is passed with SRC_IN as the fallback mode.
    backgroundTintMode =
        TintModeUtils.parseTintMode(attributes.getInt(StyleableIds.backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
    backgroundTintList =
        ColorStateListUtils.getColorStateList(
            button.getContext(), attributes, StyleableIds.backgroundTint);
    strokeColor =
        ColorStateListUtils.getColorStateList(
            button.getContext(), attributes, StyleableIds.strokeColor);
    rippleColor =
        ColorStateListUtils.getColorStateList(
            button.getContext(), attributes, StyleableIds.rippleColor);
    this.checked = attributes.getBoolean(StyleableIds.checked, false);
    elevation = attributes.getDimensionPixelSize(StyleableIds.elevation, 0);
    this.checkable = attributes.getBoolean(StyleableIds.checkable, true);

    int paddingStart = ViewPaddingHelper.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewPaddingHelper.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();
    // An explicit background keeps the button's own drawable and only tints it; otherwise this
    // helper builds and installs its own layered background.
    if (attributes.hasValue(StyleableIds.background)) {
      applySupportBackgroundTint();
    } else {
      updateInternalBackground();
    }

    ViewPaddingHelper.setPaddingRelative(
        button,
        paddingStart + insetLeft,
        paddingTop + insetTop,
        paddingEnd + insetRight,
        paddingBottom + insetBottom);
  }

  /**
   * Only restrokes the existing shapes; the background is not rebuilt.
   */
  public void setPressed(boolean pressed) {
    this.pressed = pressed;
    updateTintAndStroke();
  }

  public void setStrokeColor(ColorStateList strokeColor) {
    // Comparison is by reference, so an equal but distinct ColorStateList still triggers a
    // restroke.
    if (this.strokeColor != strokeColor) {
      this.strokeColor = strokeColor;
      updateTintAndStroke();
    }
  }

  public void setBackgroundTintMode(PorterDuff.Mode backgroundTintMode) {
    if (this.backgroundTintMode != backgroundTintMode) {
      this.backgroundTintMode = backgroundTintMode;
      // A null mode is stored but never pushed to the shape, which keeps its previous mode.
      if (getMaterialShape() != null && this.backgroundTintMode != null) {
        DrawableTintHelper.setTintMode(getMaterialShape(), this.backgroundTintMode);
      }
    }
  }

  public void setBackgroundTintList(ColorStateList backgroundTintList) {
    if (this.backgroundTintList != backgroundTintList) {
      this.backgroundTintList = backgroundTintList;
      if (getMaterialShape() != null) {
        DrawableTintHelper.setTintList(getMaterialShape(), this.backgroundTintList);
      }
    }
  }

  /**
   * The colour is not stored, so a later rebuild in updateInternalBackground reapplies
   * backgroundTintList instead.
   */
  public void setBackgroundColor(@ColorInt int color) {
    if (getMaterialShape() != null) {
        getMaterialShape().setTint(color);
    }
  }

  public void applySupportBackgroundTint() {
    // Marks the support path as active so updateInsets skips rebuilding the internal background.
    backgroundTintApplied = true;
    button.setSupportBackgroundTintList(backgroundTintList);
    button.setSupportBackgroundTintMode(backgroundTintMode);
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setCheckable(boolean checkable) {
    this.checkable = checkable;
  }

    public boolean isChecked() {
    return checked;
  }

    public boolean isCheckable() {
    return checkable;
  }

  public void setCornerRadius(int radius) {
    // Returns early only when a radius was set before and is unchanged; the first call always
    // applies, even for 0.
    if (cornerRadiusSet && this.cornerRadius == radius) {
      return;
    }
    this.cornerRadius = radius;
    cornerRadiusSet = true;
    setShapeAppearanceModel2(shapeAppearance.withCornerSize(radius));
  }

  public int getCornerRadius() {
    return cornerRadius;
  }

  public void setRippleColor(@Nullable ColorStateList rippleColor) {
    if (this.rippleColor != rippleColor) {
      this.rippleColor = rippleColor;
      // Updates the live RippleDrawable in place; when the background is not a ripple, only the
      // field changes and the new colour is used at the next createBackground.
      if (USE_MATERIAL_BUTTON_BACKGROUND_ANYWAY
          && button.getBackground() instanceof RippleDrawable) {
        ((RippleDrawable) button.getBackground())
            .setColor(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
      } else if (!USE_MATERIAL_BUTTON_BACKGROUND_ANYWAY
          && button.getBackground() instanceof TintableShapeDrawable) {
        ((TintableShapeDrawable) button.getBackground())
            .setTintList(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
      }
    }
  }

  @Nullable
  public ColorStateList getRippleColor() {
    return rippleColor;
  }

  public void setStrokeWidth(int width) {
    if (strokeWidth != width) {
      this.strokeWidth = width;
      updateTintAndStroke();
    }
  }

  public int getStrokeWidth() {
    return strokeWidth;
  }

  /**
   * Stores the model before pushing it, so any later rebuild in createBackground uses the same
   * shape.
   */
  public void setShapeAppearanceModel2(ShapeAppearanceModel templateShape) {
    this.shapeAppearance = templateShape;
    updateShapeAppearance(templateShape);
  }

  public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearance) {
    if (USE_MATERIAL_BUTTON_BACKGROUND_BEFORE_LOLLIPOP && !backgroundTintApplied) {
      int paddingStart = ViewPaddingHelper.getPaddingStart(button);
      int paddingTop = button.getPaddingTop();
      int paddingEnd = ViewPaddingHelper.getPaddingEnd(button);
      int paddingBottom = button.getPaddingBottom();
      updateInternalBackground();
      ViewPaddingHelper.setPaddingRelative(
          button, paddingStart, paddingTop, paddingEnd, paddingBottom);
    } else {
      // Each existing layer is reshaped in place; layers that are absent are skipped.
      if (getMaterialShape() != null) {
        getMaterialShape().setShapeAppearanceModel(shapeAppearance);
      }
      if (getStrokeDrawable() != null) {
        getStrokeDrawable().setShapeAppearanceModel(shapeAppearance);
      }
      if (getOutlineDrawable() != null) {
        getOutlineDrawable().setShapeAppearanceModel(shapeAppearance);
      }
    }
  }

  public ShapeAppearanceModel getShapeAppearance() {
    return shapeAppearance;
  }

  public void setInsetTop(int insetTop) {
    // Passes the new top and keeps the current bottom, so only the top inset moves.
    updateInsets(insetTop, insetBottom);
  }

  public int getInsetTop() {
    return insetTop;
  }

  public void setInsetBottom(int insetBottom) {
    updateInsets(insetTop, insetBottom);
  }

  public int getInsetBottom() {
    return insetBottom;
  }

  public ColorStateList getStrokeColor() {
    return strokeColor;
  }

  public ColorStateList getBackgroundTintList() {
    return backgroundTintList;
  }

  public PorterDuff.Mode getBackgroundTintMode() {
    return backgroundTintMode;
  }


  /**
   * Old insets are saved before the fields are overwritten because the padding shift needs them;
   * the fields change before the rebuild so wrapWithInset uses the new values. Example: padding
   * top 20, old inset 6, new inset 10 gives padding 24.
   */
  public final void updateInsets(int newInsetTop, int newInsetBottom) {
    int start = ViewPaddingHelper.getPaddingStart(button);
    int top = button.getPaddingTop();
    int end = ViewPaddingHelper.getPaddingEnd(button);
    int bottom = button.getPaddingBottom();
    int oldInsetTop = insetTop;
    int oldInsetBottom = insetBottom;
    this.insetBottom = newInsetBottom;
    this.insetTop = newInsetTop;
    if (!backgroundTintApplied) {
      updateInternalBackground();
    }
    ViewPaddingHelper.setPaddingRelative(button, start, top + newInsetTop - oldInsetTop, end, bottom + newInsetBottom - oldInsetBottom);
  }

  /**
   * createBackground sets layerDrawable, so getMaterialShape afterwards returns the new base
   * shape. Elevation and the current drawable state are copied onto it so it matches the button
   * right away.
   */
  public final void updateInternalBackground() {
    button.setInternalBackground(createBackground());
    final MaterialShapeDrawable materialShape = getMaterialShape();
    if (materialShape != null) {
        materialShape.setElevation(elevation);
        materialShape.setState(button.getDrawableState());
    }
  }

  @SuppressWarnings("NewApi")
  public final Drawable createBackground() {
    // All shapes share shapeAppearance, so the fill, stroke overlay and mask outlines coincide.
    MaterialShapeDrawable materialShape = new MaterialShapeDrawable(shapeAppearance);
    materialShape.initializeElevationOverlay(button.getContext());
    DrawableTintHelper.setTintList(materialShape, backgroundTintList);
    if (backgroundTintMode != null) {
      DrawableTintHelper.setTintMode(materialShape, backgroundTintMode);
    }
    materialShape.setStroke(strokeWidth, strokeColor);

    MaterialShapeDrawable touchSpaceShape = new MaterialShapeDrawable(shapeAppearance);
    touchSpaceShape.setTint(Color.TRANSPARENT);
    // The overlay shape has a transparent fill and shows a stroke only while pressed.
    touchSpaceShape.setStroke(strokeWidth, pressed?MaterialColors.getColor(button, MotionAttrs.pressedStrokeColor):Color.TRANSPARENT);
    if (USE_MATERIAL_BUTTON_BACKGROUND_ANYWAY) {
      maskDrawable = new MaterialShapeDrawable(shapeAppearance);
      DrawableTintHelper.setTint(maskDrawable, Color.WHITE);
      // Layer order matters: getShapeDrawable expects the touch-space shape at index 0 and the
      // base shape at index 1.
      Drawable foregroundDrawable = wrapWithInset(new LayerDrawable(new Drawable[]{touchSpaceShape , materialShape }));

      // RippleDrawable is a LayerDrawable, so the field holds the ripple itself; its first layer
      // is the inset content.
      layerDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(rippleColor), foregroundDrawable, maskDrawable);
      return layerDrawable;
    } else {
      // Alternative layout: three plain layers, with the ripple colour tinted onto a top mask
      // shape, all inside one inset.
      maskDrawable = new TintableShapeDrawable(shapeAppearance);
      DrawableTintHelper.setTintList(
              maskDrawable, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
      layerDrawable =
              new LayerDrawable(new Drawable[]{touchSpaceShape, materialShape, maskDrawable});
      return wrapWithInset(layerDrawable);
    }
  }

  public final InsetDrawable wrapWithInset(Drawable drawable) {
    return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
  }

  /*
   * Updates the {@link MaterialShapeDrawable}s from the outer state to reflect a stroke width and
   * color
   */
  public final void updateTintAndStroke() {
    // The overlay stroke is refreshed only when the base shape exists, using the same
    // pressed-or-transparent rule as createBackground.
    MaterialShapeDrawable baseShapeDrawable = getMaterialShape();
    MaterialShapeDrawable strokeShapeDrawable =
        getStrokeDrawable();
    if (baseShapeDrawable != null) {
      baseShapeDrawable.setStroke(strokeWidth, strokeColor);
      if (strokeShapeDrawable != null) {
        strokeShapeDrawable.setStroke(strokeWidth, pressed?MaterialColors.getColor(button, MotionAttrs.pressedStrokeColor):Color.TRANSPARENT);
      }
    }
  }

  public final MaterialShapeDrawable getStrokeDrawable() {
    return getShapeDrawable(true);
  }

    public MaterialShapeDrawable getMaterialShape() {
    return getShapeDrawable(false);
  }

  /**
   * Index 0 is the stroke overlay and index 1 the base shape. Returns null before any background
   * is built.
   */
  public final MaterialShapeDrawable getShapeDrawable(boolean forStroke) {
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
      if (USE_MATERIAL_BUTTON_BACKGROUND_ANYWAY) {
        // the ripple's first layer is the inset wrapping the layer drawable that holds the shapes
        return ((MaterialShapeDrawable)((LayerDrawable)((InsetDrawable)layerDrawable.getDrawable(0)).getDrawable()).getDrawable(forStroke?0:1));
      } else {
        return ((MaterialShapeDrawable) layerDrawable.getDrawable(forStroke ? 0 : 1));
      }
    }
    return null;
  }

  public OutlineDrawable getOutlineDrawable() {
    // Returns null unless the outer drawable has at least two layers; it then takes layer 2 when
    // present, otherwise layer 1.
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
        return (OutlineDrawable) (layerDrawable.getNumberOfLayers() > 2 ? layerDrawable.getDrawable(2) : layerDrawable.getDrawable(1));
    }
    return null;
  }

  /**
   * Reports whether the support-background tint path is in use, not whether any drawable exists.
   */
  public boolean isBackgroundSet() {
    return backgroundTintApplied;
  }

}
