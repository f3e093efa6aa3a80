package app.geo2

/**
 * Type of a LocationRecord; it declares nothing.
 */
abstract class BaseLevelB
