package app.lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import t8.f_2;
import t8.g_2;

public final class BufferedFlow implements f_2 {
   public final f_2 upstream;

   public BufferedFlow(f_2 upstream) {
      this.upstream = upstream;
   }

   @Override
   public final Object collect(g_2 collector, Continuation continuation) {
      // Each collection wraps the collector in a new OtherEventFilterFlow; completed results are
      // reported as Unit.
      Object result = this.upstream.collect(new OtherEventFilterFlow(collector), continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
