/*
 * Keeps a view where it was on screen when an IME animation begins, then eases it to its new
 * layout position as the animation runs. onPrepare records the screen Y before layout changes, and
 * onStart reads the Y after relayout, sets imeOffset to the difference and translates the view
 * back by it. onProgress shrinks that translation to zero as the IME animation advances, and onEnd
 * clears it. The calls must arrive in that order, because imeOffset depends on the startScreenY
 * captured earlier.
 */
package app.ui.imeinset;

import androidx.annotation.NonNull;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import android.view.View;

import java.util.List;

// Moves the view along with the IME while the insets animation runs.
public class ImeTranslationCallback extends WindowInsetsAnimationCompat.Callback {
  public final View view;
  public int startScreenY;
  public int imeOffset;
  public final int[] screenLocation = new int[2];

  public ImeTranslationCallback(View view) {
    // DISPATCH_MODE_STOP stops the insets animation from being dispatched further to this view's
    // children.
    super(DISPATCH_MODE_STOP);
    this.view = view;
  }

  @Override
  public void onEnd(WindowInsetsAnimationCompat animation) {
    view.setTranslationY(0);
  }

  @Override
  public void onPrepare(WindowInsetsAnimationCompat animation) {
    view.getLocationOnScreen(screenLocation);
    startScreenY = screenLocation[1];
  }

  @NonNull
  @Override
  public WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat insets, @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {
    for (WindowInsetsAnimationCompat animation : runningAnimations) {
      if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
        // Example: with an imeOffset of 300 and an interpolated fraction of 0.25, the translation
        // is 300 + 0.25 × (0 − 300) = 225.
        float offset = AnimationUtils.lerp(imeOffset, 0, animation.getInterpolatedFraction());
        view.setTranslationY(offset);
        break;
      }
    }
    return insets;
  }

  @NonNull
  @Override
  public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, @NonNull WindowInsetsAnimationCompat.BoundsCompat bounds) {
    view.getLocationOnScreen(screenLocation);
    int screenY = screenLocation[1];
    imeOffset = startScreenY - screenY;
    view.setTranslationY(imeOffset);
    return bounds;
  }
}
