/*
 * Immutable wrapper around one PhoneStatusMonitor, which ContextualFlow passes to each
 * ParkingStateFlow it creates.
 */
package app.lanremex;

import telemetry.PhoneStatusMonitor;

public final class SourceHolder {
   public final PhoneStatusMonitor source;

   public SourceHolder(PhoneStatusMonitor source) {
      super();
      this.source = source;
   }
}
