package altitude;

/**
 * MountResult outcome holding the Throwable that ended the work; cause is stored as given.
 */
public final class Failure extends MountResult {
    public final Throwable cause;

    public Failure(final Throwable th) {
        super(null);
        this.cause = th;
    }
}
