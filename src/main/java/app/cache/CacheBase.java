package app.cache;

import app.config.RetryStrategy;

/**
 * Adds nothing to RetryStrategy and only provides a final concrete subtype.
 */
public final class CacheBase extends RetryStrategy {}
