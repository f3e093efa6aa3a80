/*
 * Adds nothing to RetryStrategy, so it behaves exactly like its parent.
 */
package app.db;

import app.config.RetryStrategy;

public final class AltitudeQuery extends RetryStrategy {}
