/*
 * Gives statistics a shared batch path over a subarray: evaluate validates the range, resets state
 * with clear, feeds each element to increment through accumulate, and then reports getResult.
 * Subclasses supply increment, clear, getResult and getCount. equals and hashCode compare those
 * reported values, not stored data.
 */
package app.stat;

public abstract class AbstractStatistic extends StatisticBase implements Statistic {
    @Override
    public double evaluate(double[] data, int begin, int length) {
        // An empty range skips the reset, so evaluating length 0 returns the result of whatever
        // state came before.
        if (checkRange(data, begin, length)) {
            clear();
            accumulate(data, begin, length);
        }
        return getResult();
    }

    public double evaluateArray(double[] data) {
        if (data == null) {
            throw new IllegalArgumentException("input array");
        }
        return evaluate(data, 0, data.length);
    }

    public void accumulate(double[] data, int begin, int length) {
        if (checkRange(data, begin, length)) {
            int end = begin + length;
            // With begin 2 and length 3, end is 5, so indexes 2, 3 and 4 are visited.
            for (int i = begin; i < end; i++) {
                increment(data[i]);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractStatistic)) {
            return false;
        }
        AbstractStatistic abstractStatistic = (AbstractStatistic) obj;
        return Double.compare(abstractStatistic.getResult(), getResult()) == 0 && abstractStatistic.getCount() == getCount();
    }

    @Override
    public int hashCode() {
        return (Double.hashCode(getResult()) + 31) * 31 + Double.hashCode(getCount());
    }

    @Override
    public abstract void increment(double value);

    @Override
    public abstract void clear();

    @Override
    public abstract double getResult();
}
