// Stand-in for the UMP consent SDK's ConsentForm (the SDK is not served from Maven Central and its
// consent forms come from Google's servers): only its dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {
  interface OnConsentFormDismissedListener {
    /** error is null when the form was dismissed, or not needed, without a failure. */
    void onConsentFormDismissed(FormError error);
  }
}
