/*
 * On each collect, wraps the downstream collector in a new ParkingStateFlow together with the
 * shared SourceHolder, then collects the upstream through it.
 */
package app.lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import t8.f_2;
import t8.g_2;

public final class ContextualFlow implements f_2 {
   /**
    * The same holder goes to every ParkingStateFlow made by collect, so all collections share it.
    */
   public final SourceHolder holder;
   public final f_2 upstream;

   public ContextualFlow(f_2 upstream, SourceHolder holder) {
      this.upstream = upstream;
      this.holder = holder;
   }

   @Override
   public final Object collect(g_2 collector, Continuation continuation) {
      Object result = this.upstream.collect(new ParkingStateFlow(collector, this.holder), continuation);
      // Suspension passes through unchanged; completion yields Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
