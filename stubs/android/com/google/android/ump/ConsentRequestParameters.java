// Stand-in for the UMP consent SDK's ConsentRequestParameters (the SDK is not served from Maven
// Central and its consent forms come from Google's servers).
package com.google.android.ump;

public final class ConsentRequestParameters {
  // No consent region applies here, so the tag changes no answer.
  private final boolean tagForUnderAgeOfConsent;

  private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
    this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
  }

  public static final class Builder {
    private boolean tagForUnderAgeOfConsent;

    public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
      this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
      return this;
    }

    public ConsentRequestParameters build() {
      return new ConsentRequestParameters(tagForUnderAgeOfConsent);
    }
  }
}
