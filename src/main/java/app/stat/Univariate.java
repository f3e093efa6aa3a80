/*
 * Computes one double from the length elements of data starting at begin.
 */
package app.stat;

public interface Univariate {
    double evaluate(double[] data, int begin, int length);
}
