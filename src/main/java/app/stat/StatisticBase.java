/*
 * Validates subarray bounds before statistics read their data.
 */
package app.stat;

public abstract class StatisticBase implements Univariate {
    public double[] values;

    public boolean checkRange(double[] data, int begin, int length) {
        return checkRangeOpt(data, begin, length, false);
    }

    public boolean checkRangeOpt(double[] data, int begin, int length, boolean allowEmpty) {
        // With length-5 data, begin 3 and length 3 end at 6 and throw, as do a null array or a
        // negative begin or length.
        if (data == null || begin < 0 || length < 0 || begin + length > data.length) {
            throw new IllegalArgumentException("subarray out of range: " + begin + ", " + length);
        }
        // A valid empty range returns false unless allowEmpty is set, which checkRange never sets.
        return length != 0 || allowEmpty;
    }

    public double[] getValues() {
        return this.values;
    }
}
