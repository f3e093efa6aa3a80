/*
 * An ErrorPredicate whose handle returns false for every throwable.
 */
package errors;

import predicates.ErrorPredicate;

public final class NoOpErrorHandler implements ErrorPredicate {
    @Override
    public final boolean handle(Throwable t) {
        return false;
    }
}
