/*
 * Abstract memberless class; it cannot be instantiated, only subclassed.
 */
package altitude

abstract class BaseDefaults
