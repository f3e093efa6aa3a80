package altitude;

public final class Size extends MountResult {
    public final int width;
    public final int height;

    /**
     * MountResult outcome with a width and height, stored without checks, negatives included.
     */
    public Size(final int width, final int height) {
        super(null);
        this.width = width;
        this.height = height;
    }
}
