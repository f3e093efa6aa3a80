/*
 * Function object that returns the current value of the AppGlobals.lazyMap property on each call.
 */
package app.lazy

object MapProvider : () -> Map<*, *> by AppGlobals::lazyMap
