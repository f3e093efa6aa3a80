package app.stat;

import mathutil.ArrayChecks;

public abstract class StatisticBase implements Univariate {
    public double[] values;

    /**
     * Empty ranges are rejected here; checkRangeOpt lets the caller allow them.
     */
    public boolean checkRange(double[] data, int begin, int length) {
        return ArrayChecks.checkRange(data, begin, length, false);
    }

    public boolean checkRangeOpt(double[] data, int begin, int length, boolean allowEmpty) {
        return ArrayChecks.checkRange(data, begin, length, allowEmpty);
    }

    /**
     * This returns the stored array itself, not a copy.
     */
    public double[] getValues() {
        return this.values;
    }
}
