// Stand-in for the Umlaut SDK's InsightCore (not served from Maven Central; it collects network
// data for a data buyer, which cannot be had here): it records the consent given and whether crowd
// data collection is on, and collects nothing.
package com.umlaut.crowd;

public final class InsightCore {
  private static volatile boolean consented;
  private static volatile boolean crowdDataCollectionEnabled;

  private InsightCore() {}

  public static void consent(boolean consent) {
    consented = consent;
  }

  public static void setCrowdDataCollectionEnabled(boolean enabled) {
    crowdDataCollectionEnabled = enabled;
  }

  /** Stand-in only, for tests: whether the SDK would be collecting (consent given and enabled). */
  public static boolean isRunning() {
    return consented && crowdDataCollectionEnabled;
  }
}
