package app.graph

/**
 * The service cannot be reached: there is no network.
 */
class NoNetworkError : Exception("No network available")
