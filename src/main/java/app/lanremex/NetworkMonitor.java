/*
 * Builds flows of network events for cellular, Wi-Fi and VPN connections, and forwards the
 * AltitudeSource calls to a delegate probe. Each transport method builds its own NetworkRequest
 * and pairs an event singleton with a state singleton. It hands both to requestFlow, which returns
 * t8.h_2.k() unless the connection check and the enabled supplier both return true. The result
 * goes through t8.h_2.g with 1 and is wrapped in a transport-specific adapter.
 */
package app.lanremex;

import android.net.NetworkRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import altitude2.NetworkMarker;
import app.callbacks.CallbackHost;
import app.cell.CellEvent;
import app.connectivity.NetworkStateProbe;
import app.db.AltitudeSource;
import app.events.CollisionDetection;
import app.events.EventKind;
import app.network.NrNetworkState;
import app.network.SubscriptionEvent;
import app.radio.CellState;
import app.session.Monument;
import app.subscription.SubscriptionState;
import app.sync.RoutingRecord;
import app.token.NetworkAvailability;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import telemetry.NrStatus;

public final class NetworkMonitor implements NetworkMarker, AltitudeSource {
   public final AltitudeSource delegate;
   public final ConnectionCheck isConnected;
   public final Function0 isEnabled;
   public final CallbackHost handlerFactory;
   public final Lazy lazyHelper$delegate;
   public final AtomicBoolean registered;
   public final t8.s_2 updates;

   public NetworkMonitor(Function0 isEnabled, CallbackHost handlerFactory, NetworkStateProbe delegate) {
      super();
      this.isEnabled = isEnabled;
      this.handlerFactory = handlerFactory;
      this.delegate = delegate;
      // The helper is built by LazyHelperInitializer on first access, not during construction.
      this.lazyHelper$delegate = LazyKt.lazy(LazyHelperInitializer.INSTANCE);
      this.registered = new AtomicBoolean(false);
      this.updates = t8.w_2.b(1, 0, null, 6, null);
      // The connection check is always the ConnectionCheck singleton, while the enabled supplier
      // comes from the caller.
      this.isConnected = ConnectionCheck.INSTANCE;
   }

   // Emits nothing unless both the connection check and the enabled flag pass.
   public static t8.f_2 requestFlow(NetworkMonitor monitor, NetworkRequest request, Pair pair) {
      CallbackHolderFactory factory = CallbackHolderFactory.INSTANCE;
      // Both checks run once, when requestFlow is called, not on each collection; a later change
      // in either does not alter a flow already returned. A supplier returning null throws on
      // unboxing.
      if ((Boolean) monitor.isConnected.invoke() && (Boolean) monitor.isEnabled.invoke()) {
         // The factory, the event and state pair, this monitor and the request are all captured by
         // the block handed to t8.h_2.b.
         return t8.h_2.b(new RequestCallbackBlock(factory, pair, monitor, request, null));
      }
      return t8.h_2.k();
   }

   // Cellular transport with internet capability.
   public final ConvertingFlow cellularFlow() {
      // Each call builds a new request and a new flow, so two calls give two independent flows;
      // the same holds for wifiFlow and vpnFlow.
      t8.f_2 requested = requestFlow(
         this,
         new NetworkRequest.Builder().addTransportType(0).addCapability(12).build(),
         TuplesKt.to(CellEvent.INSTANCE, CellState.INSTANCE)
      );
      final t8.f_2 first = t8.h_2.g(requested, 1);
      return new ConvertingFlow(first);
   }

   // Wi-Fi transport with internet capability.
   public final DebouncedFlow wifiFlow() {
      // Differs from cellularFlow only in transport, event and state pair, and the adapter that
      // wraps the result.
      t8.f_2 requested = requestFlow(
         this,
         new NetworkRequest.Builder().addTransportType(1).addCapability(12).build(),
         TuplesKt.to(SubscriptionEvent.INSTANCE, SubscriptionState.INSTANCE)
      );
      final t8.f_2 first = t8.h_2.g(requested, 1);
      return new DebouncedFlow(first);
   }

   // VPN transport with internet capability and without the not-VPN capability.
   public final BufferedFlow vpnFlow() {
      // Pairs the NrStatus event with NrNetworkState and wraps the result in a BufferedFlow.
      t8.f_2 requested = requestFlow(
         this,
         new NetworkRequest.Builder().addTransportType(4).removeCapability(15).addCapability(12).build(),
         TuplesKt.to(NrStatus.INSTANCE, NrNetworkState.INSTANCE)
      );
      final t8.f_2 first = t8.h_2.g(requested, 1);
      return new BufferedFlow(first);
   }

   @Override
   public final EventKind getReader() {
      // All five AltitudeSource methods forward unchanged to the NetworkStateProbe given at
      // construction.
      return this.delegate.getReader();
   }

   @Override
   public final RoutingRecord getWriter() {
      return this.delegate.getWriter();
   }

   @Override
   public final NetworkAvailability getFormatter() {
      return this.delegate.getFormatter();
   }

   @Override
   public final Monument createSession(CollisionDetection detection) {
      return this.delegate.createSession(detection);
   }

   @Override
   public final Object queryAsync(CollisionDetection detection, Continuation continuation) {
      // The continuation is passed straight through, so any suspension happens inside the
      // delegate.
      return this.delegate.queryAsync(detection, continuation);
   }
}
