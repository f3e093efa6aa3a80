/*
 * Adds incremental updating and result reporting to Univariate's one-shot evaluate.
 */
package app.stat;

public interface Statistic extends Univariate {
    void clear();

    long getCount();

    double getResult();

    void increment(double value);
}
