/*
 * Exposes one drawable resource id as a constant for the rating package.
 */
package apprate;

public abstract class DrawableIds {
    public static final int drawableIcon = fr.brirorio.altimeter.R.drawable.ic_party;
}
