package altitude;

public final class Size extends Result2 {
    public final int width;
    public final int height;

    /**
     * Result2 outcome with a width and height, stored without checks, negatives included.
     */
    public Size(final int width, final int height) {
        super(null);
        this.width = width;
        this.height = height;
    }
}
