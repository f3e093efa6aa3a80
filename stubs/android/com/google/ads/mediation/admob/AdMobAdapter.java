// Stand-in for the Google Mobile Ads SDK's AdMobAdapter (the ads SDK is not served from Maven
// Central): only its class serves, as the key of an AdRequest's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {}
