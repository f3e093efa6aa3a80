package app.ui;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;

/**
 * Blends colors that match a configured base color towards a tint color,
 * with a strength that grows with the given float input.
 */
public class ColorFader {

    /**
     * Math.round(5.1000000000000005) is 5; the long that Math.round(double) returns is narrowed to
     * int.
     */
    public static final int EDGE_COLOR_ALPHA = (int) Math.round(
            5.1000000000000005);

    /**
     * @param enabled    Whether shading is applied at all
     * @param tintColor  Color blended over the source color
     * @param edgeColor  Color composited on top of the blend when the blend is visible
     * @param baseColor  The RGB color to match (alpha ignored)
     * @param density    Divisor applied to the input of the alpha formula
     */
    public ColorFader(boolean enabled, int tintColor, int edgeColor, int baseColor, float density) {
        this.enabled = enabled;
        this.tintColor = tintColor;
        this.edgeColor = edgeColor;
        this.baseColor = baseColor;
        this.density = density;
    }

    /**
     * Creates a ColorFader configured from theme attributes of the context.
     *
     * @param context Context to read theme attributes from
     */
    public ColorFader(Context context) {
        // Each theme value falls back to false or 0 when read; density is the display density,
        // which later divides the alpha input.
        this(
                MaterialAttributes.resolveBoolean(context,
                        R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context,
                        R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context,
                        R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context,
                        R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    /**
     * Maps the input to a blend strength in [0, 1]. Example: density 2, input 2 gives (4.5 * ln 2
     * + 2) / 100 ≈ 0.051.
     */
    public float computeAlpha(float altitudeDiff) {
        // Non-positive density or input gives 0. This also keeps the division and log1p away from
        // zero and negative arguments.
        if (density <= 0 || altitudeDiff <= 0) {
            return 0f;
        }
        // alpha = min((4.5 * ln(1 + t / density) + 2) / 100, 1.0)
        float alpha = ((float) Math.log1p(altitudeDiff / density) * 4.5f + 2.0f) / 100.0f;
        // Any positive input already yields at least 0.02. The cap is reached only near
        // input/density ≈ 2.9e9.
        return Math.min(alpha, 1.0f);
    }

    /**
     * If shading is enabled and the input color matches the configured base
     * color (RGB), fades it towards the tint. Otherwise passes it through
     * unchanged.
     *
     * @param color        Source ARGB color
     * @param altitudeDiff Input to the alpha formula
     * @return Possibly faded ARGB color
     */
    public int shadeIfNeeded(int color, float altitudeDiff) {
        // When disabled, every color passes through unchanged, the base color included.
        if (!enabled) {
            return color;
        }
        // Uses the same comparison as matchesBaseColor, so both agree on which colors count as the
        // base.
        int rgb = ColorUtils.setAlphaComponent(color, 255);
        if (rgb != baseColor) {
            return color;
        }
        return applyShade(color, altitudeDiff);
    }

    /**
     * Unconditionally fades a color towards the tint (skips the base-color
     * check).
     *
     * @param color        Source ARGB color
     * @param altitudeDiff Input to the alpha formula
     * @return Faded ARGB color, preserving the source alpha
     */
    public int applyShade(int color, float altitudeDiff) {
        float fadeAlpha = computeAlpha(altitudeDiff);
        // Taken before mixing so the final step can restore the source alpha.
        int srcAlpha = Color.alpha(color);
        int mixed = MaterialColors.layer(
                ColorUtils.setAlphaComponent(color, 255),
                tintColor,
                fadeAlpha);
        // The edge layer is skipped at zero strength, and an edgeColor of 0 turns it off entirely.
        if (fadeAlpha > 0 && edgeColor != 0) {
            mixed = MaterialColors.layer(mixed,
                    ColorUtils.setAlphaComponent(edgeColor, EDGE_COLOR_ALPHA));
        }
        return ColorUtils.setAlphaComponent(mixed, srcAlpha);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Unlike shadeIfNeeded, this ignores enabled.
     */
    public final boolean matchesBaseColor(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == baseColor;
    }

    public final boolean enabled;
    public final int tintColor;
    public final int edgeColor;
    public final int baseColor;
    public final float density;
}
