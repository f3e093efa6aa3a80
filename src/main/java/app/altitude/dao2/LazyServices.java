/*
 * Holds seven Kotlin Lazy values, each created with a singleton initializer. LazyKt.lazy runs an
 * initializer only on the first access of that value, synchronized by default, so the constructor
 * itself creates none of them.
 */
package app.altitude.dao2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyServices {
    public final Lazy fifthLazy;
    public final Lazy firstLazy;
    public final Lazy fourthLazy;
    public final Lazy secondLazy;
    public final Lazy seventhLazy;
    public final Lazy sixthLazy;
    public final Lazy thirdLazy;

    public LazyServices() {
        this.firstLazy = LazyKt.lazy(FetchKey.INSTANCE);
        this.secondLazy = LazyKt.lazy(GridKey.INSTANCE);
        this.thirdLazy = LazyKt.lazy(GuideKey.INSTANCE);
        this.fourthLazy = LazyKt.lazy(HotelsKey.INSTANCE);
        this.fifthLazy = LazyKt.lazy(HistoricalKey.INSTANCE);
        this.sixthLazy = LazyKt.lazy(LocationKey.INSTANCE);
        this.seventhLazy = LazyKt.lazy(LiveMapsKey.INSTANCE);
    }
}
