package altitude;

import callbacks.DatabaseCallback;

/**
 * Declares no methods, so only DatabaseCallback defaults apply.
 */
public final class NoopCallback implements DatabaseCallback {
}
