// Stand-in for the Cuebiq SDK's CuebiqSDK (not served from Maven Central; it collects location
// data for a data buyer, which cannot be had here): it records the consent given and whether
// data collection is on, and collects nothing.
package com.cuebiq.cuebiqsdk;

public final class CuebiqSDK {
  public enum RegulationConsentFlow {
    CONSENT_NOTICE,
    SETTINGS
  }

  private static volatile boolean consentGranted;
  private static volatile RegulationConsentFlow consentFlow;
  private static volatile String consentText;
  private static volatile boolean dataCollectionEnabled;

  private CuebiqSDK() {}

  public static void userUpdatedConsentGranting(
      boolean granted, RegulationConsentFlow flow, String text) {
    consentGranted = granted;
    consentFlow = flow;
    consentText = text;
  }

  public static void setDataCollectionEnabled(boolean enabled) {
    dataCollectionEnabled = enabled;
  }

  /** Stand-in only, for tests: whether the SDK would be collecting (consent given and enabled). */
  public static boolean isRunning() {
    return consentGranted && dataCollectionEnabled;
  }
}
