package app.lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConvertingFlow implements Flow {
   public final Flow upstream;

   public ConvertingFlow(Flow upstream) {
      this.upstream = upstream;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      // Each collection wraps the collector in a new CellEventFilterFlow; completed results are
      // reported as Unit.
      Object result = this.upstream.collect(new CellEventFilterFlow(collector), continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
