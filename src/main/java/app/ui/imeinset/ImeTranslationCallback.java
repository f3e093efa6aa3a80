package app.ui.imeinset;

import androidx.annotation.NonNull;

import mathutil.Interpolation;
import insets.InsetsAnimation;
import insets.WindowInsetsData;

import android.view.View;

import java.util.List;

// Moves the view along with the IME while the insets animation runs.
public class ImeTranslationCallback extends InsetsAnimation.Callback {
  public final View view;
  /**
   * Screen Y of the view captured in onPrepare, before layout reacts to the IME.
   */
  public int startScreenY;
  /**
   * Distance layout moved the view; set in onStart and faded to zero in onProgress.
   */
  public int imeOffset;
  public final int[] screenLocation = new int[2];

  public ImeTranslationCallback(View view) {
    super(0);
    this.view = view;
  }

  /**
   * Drops the offset so the view rests exactly at its layout position, whatever the last fraction
   * was.
   */
  @Override
  public void onEnd(InsetsAnimation animation) {
    view.setTranslationY(0);
  }

  /**
   * Runs before the new layout is applied, so the location read here is the old position.
   */
  @Override
  public void onPrepare(InsetsAnimation animation) {
    view.getLocationOnScreen(screenLocation);
    startScreenY = screenLocation[1];
  }

  @NonNull
  @Override
  public WindowInsetsData onProgress(@NonNull WindowInsetsData insets, @NonNull List<InsetsAnimation> runningAnimations) {
    for (InsetsAnimation animation : runningAnimations) {
      if ((animation.getTypeMask() & WindowInsetsData.InsetsType.ime()) != 0) {
        // Fraction 0 keeps the full offset and 1 reaches zero, so the view slides into its
        // laid-out position. Only the first IME animation in the list is used.
        float offset = Interpolation.lerp(imeOffset, 0, animation.getInterpolatedFraction());
        view.setTranslationY(offset);
        break;
      }
    }
    return insets;
  }

  /**
   * The view already sits at its new position, so translating by the difference draws it at the
   * old one. Example: start Y 900, new Y 600, offset 300.
   */
  @NonNull
  @Override
  public InsetsAnimation.Bounds onStart(InsetsAnimation animation, @NonNull InsetsAnimation.Bounds bounds) {
    view.getLocationOnScreen(screenLocation);
    int screenY = screenLocation[1];
    imeOffset = startScreenY - screenY;
    view.setTranslationY(imeOffset);
    return bounds;
  }
}
