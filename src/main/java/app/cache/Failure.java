package app.cache;

/**
 * Failed outcome holding the throwable, stored as given without a null check.
 */
public final class Failure implements FetchSuccess {
    public final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }
}
