/*
 * Single-method callback through which work reports progress as one int.
 */
package altitude;

public interface ProgressListener {
    void onProgress(final int i);
}
