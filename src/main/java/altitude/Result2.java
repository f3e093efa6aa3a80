package altitude;

/**
 * Outcome of a mount: a Size on success, a Failure otherwise.
 */
public abstract class Result2 {
    public final Object value;

    protected Result2(final Object value) {
        this.value = value;
    }
}
