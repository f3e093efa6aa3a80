/*
 * Supplies the Mounter implementation by returning the shared SummaryFetcherImpl.INSTANCE.
 */
package altitude;

import app.sync.SummaryFetcherImpl;

public abstract class MounterProvider {
    public static final Mounter getMounter() {
        return SummaryFetcherImpl.INSTANCE;
    }
}
