/*
 * Declares a final, empty subclass of RetryStrategy with no state or behaviour of its own.
 */
package app.altitude.map;

import app.config.RetryStrategy;

public final class MapEntityBase extends RetryStrategy {}
