/*
 * Collects a MutableSharedFlow through a new CellEventFilterFlow that wraps each downstream
 * collector.
 */
package app.lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class FilteringFlow implements Flow {
   public final Flow upstream;

   /**
    * The shared flow is stored as a plain Flow; this class only collects from it and never emits
    * into it.
    */
   public FilteringFlow(MutableSharedFlow source) {
      this.upstream = source;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      Object result = this.upstream.collect(new CellEventFilterFlow(collector), continuation);
      // The suspension marker is passed back unchanged; anything else becomes Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
