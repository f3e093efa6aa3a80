package app.location

/**
 * A secondary location API entry point; it declares nothing.
 */
interface AuxiliaryLocationApi
