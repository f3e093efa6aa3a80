package app.cache;

/**
 * Successful outcome holding the value, stored as given without a null check.
 */
public final class Success implements FetchSuccess {
    public final Object value;

    public Success(Object value) {
        this.value = value;
    }
}
