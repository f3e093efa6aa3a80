/*
 * On each collect, wraps the collector in a new SkippingCollector and collects the source through
 * it.
 */
package app.lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import t8.f_2;
import t8.g_2;
import t8.s_2;

public final class SkippingFlow implements f_2 {
   public final f_2 upstream;

   public SkippingFlow(s_2 source) {
      this.upstream = source;
   }

   @Override
   public final Object collect(g_2 collector, Continuation continuation) {
      Object result = this.upstream.collect(new SkippingCollector(collector), continuation);
      // A suspended upstream returns the marker; otherwise the result is Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
