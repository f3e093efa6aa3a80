package primitives;

/**
 * Common base of the primitive helpers; it declares nothing.
 */
public abstract class Primitives {
}
