package predicates;

/**
 * Tells whether an error is handled.
 */
public interface ErrorPredicate {
    boolean handle(Throwable t);
}
