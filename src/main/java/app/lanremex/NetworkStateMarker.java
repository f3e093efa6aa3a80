package app.lanremex;

/**
 * Type of the network states a callback reports; it declares nothing.
 */
public interface NetworkStateMarker {
}
