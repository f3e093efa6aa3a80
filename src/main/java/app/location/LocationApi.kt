package app.location

/**
 * A location API entry point; it declares nothing.
 */
interface LocationApi
