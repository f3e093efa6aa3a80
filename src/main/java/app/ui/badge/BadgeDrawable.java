/*
 * Draws a round badge from resources loaded once in the constructor: an avatar, a fill color,
 * three pixel sizes and two captions. Each draw call renders the icon circle into a fresh square
 * bitmap and centers it in the bounds. It then bends the uppercased captions along a circle of the
 * full bounds size, the top one clockwise and the bottom one counter-clockwise. The icon is shrunk
 * by padding plus text size on every side, which leaves a ring for the text. Alpha and color
 * filters are ignored, and opacity is reported as UNKNOWN.
 */
package app.ui.badge;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.graphics.drawable.DrawableKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import fr.brirorio.altimeter.R;

import java.util.Locale;

// Round badge: the icon in a circle with text running along the top and bottom edges.
public final class BadgeDrawable extends Drawable {

  /**
   * Rasterized again at the current icon size on every draw call.
   */
  public final Drawable icon;

  public final int backgroundColor;

  /**
   * These three sizes are whole pixel counts taken from dimension resources and stored as floats.
   */
  public final float borderWidth;
  public final float textSize;
  public final float padding;
  public final String topText;
  public final String bottomText;

  public BadgeDrawable(Context context) {
    //noinspection ConstantConditions
    this.icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.circle_avatar, null);
    this.backgroundColor = context.getResources().getColor(R.color.white);
    this.borderWidth = context.getResources().getDimensionPixelSize(R.dimen.veritas_logo_border_width);
    this.textSize = context.getResources().getDimensionPixelSize(R.dimen.veritas_logo_text_size);
    this.padding = context.getResources().getDimensionPixelSize(R.dimen.veritas_logo_padding);
    this.topText = context.getResources().getString(R.string.help_contrib_veritas_badge_top);
    this.bottomText = context.getResources().getString(R.string.help_contrib_veritas_badge_bottom);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // Nothing is drawn while the bounds are empty.
    if (getBounds().width() > 0 && getBounds().height() > 0) {

      final float minSize = Math.min(getBounds().width(), getBounds().height());
      // Example: with bounds of 200 by 300, padding 8 and text size 20, minSize is 200 and size is
      // 200 − 2 × 28 = 144.
      final int size = (int) (minSize - 2 * (this.padding + this.textSize));
      // Bitmap.createBitmap rejects a width or height of zero or less, so bounds too small for the
      // padding and text stop here.
      if (size <= 0) return;

      final Bitmap image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      final Canvas imageCanvas = new Canvas(image);

      final float center = size / 2.0f;

      Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
      circle.setStyle(Paint.Style.FILL);
      circle.setColor(this.backgroundColor);
      // Fills the whole bitmap circle with backgroundColor. This becomes the ring around the icon
      // and sits behind it.
      imageCanvas.drawCircle(center, center, center, circle);

      Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      iconPaint.setShader(new BitmapShader(DrawableKt.toBitmap(this.icon, size, size, Bitmap.Config.ARGB_8888),
          Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

      // The center expressions reduce to center, and the radius is center − borderWidth. Example:
      // with size 144 and borderWidth 4, the icon disc has radius 68 inside the 72-radius fill,
      // leaving a 4-pixel ring.
      imageCanvas.drawCircle(
          (center - this.borderWidth) + this.borderWidth,
          (center - this.borderWidth) + this.borderWidth,
          (center - this.borderWidth),
          iconPaint
      );

      // Subtracting half of size centers the bitmap. size / 2 is integer division, so an odd size
      // such as 145 shifts by 72 and the bitmap sits half a pixel off center.
      canvas.drawBitmap(image,
          getBounds().exactCenterX() - (size / 2),
          getBounds().exactCenterY() - (size / 2),
          new Paint()
      );

      // The captions use backgroundColor, so they match the ring. CENTER alignment centers each
      // caption on the hOffset point of its path.
      final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
      text.setColor(this.backgroundColor);
      text.setTypeface(Typeface.DEFAULT_BOLD);
      text.setTextSize(this.textSize);
      text.setTextAlign(Paint.Align.CENTER);
      text.setLetterSpacing(0.075f);

      // This is a quarter of the text circle's length (pi times minSize over
      // 4). Example: minSize 200 gives about 157 px.
      final float hOffset = (float) (Math.PI * minSize / 4);
      // Locale.ROOT keeps the uppercasing independent of the device locale.
      canvas.drawTextOnPath(this.topText.toUpperCase(Locale.ROOT), new Path() {{
        // Both text paths use the full minSize circle, so the captions run outside the icon, in
        // the padding and text band.
        addCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), minSize / 2, Path.Direction.CW);
      }}, hOffset, this.textSize - this.borderWidth, text);

      // The counter-clockwise path keeps the bottom caption upright. Its vertical offset of
      // −borderWidth has the opposite sign to the top caption's textSize − borderWidth because the
      // two paths run in opposite directions.
      canvas.drawTextOnPath(this.bottomText.toUpperCase(Locale.ROOT), new Path() {{
        addCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), minSize / 2, Path.Direction.CCW);
      }}, hOffset, -this.borderWidth, text);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    // not supported
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    // not supported
  }

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }
}
