package altitude;

/**
 * Outcome of a mount: a Size on success, a Failure otherwise.
 */
public abstract class MountResult {
    public final Object value;

    protected MountResult(final Object value) {
        this.value = value;
    }
}
