package app.di;

/**
 * A value that serves as a key; it declares nothing.
 */
public interface Keyed {
}
