// Stand-in for the UMP consent SDK's ConsentInformation (the SDK is not served from Maven Central
// and its consent forms come from Google's servers). No consent service is present, so it answers
// as for a user outside the consent regions: until the first update the requirement is UNKNOWN
// and ads may not be requested; an update succeeds (on the main thread) with privacy options not
// required and ads allowed.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
  public enum PrivacyOptionsRequirementStatus {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED
  }

  public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
  }

  private volatile PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus =
      PrivacyOptionsRequirementStatus.UNKNOWN;

  ConsentInformation() {}

  public void requestConsentInfoUpdate(
      Activity activity,
      ConsentRequestParameters parameters,
      OnConsentInfoUpdateSuccessListener onSuccess,
      OnConsentInfoUpdateFailureListener onFailure) {
    new Handler(Looper.getMainLooper()).post(() -> {
      privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED;
      onSuccess.onConsentInfoUpdateSuccess();
    });
  }

  public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
    return privacyOptionsRequirementStatus;
  }

  /** Ads may be requested once the update has found that no consent is required. */
  public boolean canRequestAds() {
    return privacyOptionsRequirementStatus == PrivacyOptionsRequirementStatus.NOT_REQUIRED;
  }
}
