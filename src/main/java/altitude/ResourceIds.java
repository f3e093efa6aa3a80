/*
 * Holds a single Android resource id constant named titleResId.
 */
package altitude;

public abstract class ResourceIds {
    public static final int titleResId = 2131951620;
}
