/*
 * On each collect, wraps the collector in a new MappingCollector and collects the source through
 * it.
 */
package app.lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import t8.f_2;
import t8.g_2;
import t8.s_2;

public final class MappingFlow implements f_2 {
   public final f_2 upstream;

   public MappingFlow(s_2 source) {
      this.upstream = source;
   }

   @Override
   public final Object collect(g_2 collector, Continuation continuation) {
      Object result = this.upstream.collect(new MappingCollector(collector), continuation);
      // Keeps the suspension marker; otherwise reports Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
