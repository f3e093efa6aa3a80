package app.stat;

import mathutil.ArrayChecks;

/**
 * evaluate covers the indexes from begin to begin+length-1 of data.
 */
public interface Univariate extends ArrayChecks.ArrayFunction {
    @Override
    double evaluate(double[] data, int begin, int length);
}
