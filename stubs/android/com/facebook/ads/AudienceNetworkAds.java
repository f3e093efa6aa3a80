// Stand-in for Meta Audience Network's AudienceNetworkAds (the SDK's ads come from Meta's network,
// which cannot be had here): there is no network to start, so initialisation does nothing.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
  private AudienceNetworkAds() {}

  public static void initialize(Context context) {}
}
