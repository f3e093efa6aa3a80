// Stand-in for the UMP consent SDK's UserMessagingPlatform (the SDK is not served from Maven
// Central and its consent forms come from Google's servers): one ConsentInformation per process;
// no form is ever required, so both forms report a dismissal without error on the main thread and
// show nothing.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
  private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

  private UserMessagingPlatform() {}

  public static ConsentInformation getConsentInformation(Context context) {
    return CONSENT_INFORMATION;
  }

  public static void loadAndShowConsentFormIfRequired(
      Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
    dismissed(listener);
  }

  public static void showPrivacyOptionsForm(
      Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
    dismissed(listener);
  }

  private static void dismissed(ConsentForm.OnConsentFormDismissedListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
  }
}
