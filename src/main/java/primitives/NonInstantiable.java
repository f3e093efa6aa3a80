package primitives;

/**
 * Base of the static-only primitive helpers; it declares nothing.
 */
public abstract class NonInstantiable {
}
