package app.cache;

/**
 * Outcome of a fetch: Success or Failure.
 */
public interface FetchSuccess {
}
