package core;

/**
 * The delegate a ContextHolder carries; it declares nothing.
 */
public interface Delegate {
}
