/*
 * On every collect, wraps the collector in a new SubscriptionFilterFlow and collects the upstream
 * through that wrapper.
 */
package app.lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DebouncedFlow implements Flow {
   public final Flow upstream;

   public DebouncedFlow(Flow upstream) {
      this.upstream = upstream;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      Object result = this.upstream.collect(new SubscriptionFilterFlow(collector), continuation);
      // Returns the suspension marker when upstream suspends, otherwise Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
