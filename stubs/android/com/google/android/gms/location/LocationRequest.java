// Stand-in for the LocationRequest of Google Play services location (its client needs the Play
// services app): the options of a fused location request, read by FusedLocationProviderClient.
package com.google.android.gms.location;

import android.os.SystemClock;

public final class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
  public static final int PRIORITY_LOW_POWER = 104;
  public static final int PRIORITY_NO_POWER = 105;

  int priority = PRIORITY_BALANCED_POWER_ACCURACY;
  long interval = 60 * 60 * 1000L;
  long fastestInterval = interval / 6;
  private boolean fastestIntervalSet;
  long maxWaitTime;
  float smallestDisplacement;
  int numUpdates = Integer.MAX_VALUE;
  /** End of the request on the elapsed-realtime clock. */
  long expireAt = Long.MAX_VALUE;

  public static LocationRequest create() {
    return new LocationRequest();
  }

  public LocationRequest setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  /** Until a fastest interval is set, it follows the interval (a sixth of it). */
  public LocationRequest setInterval(long millis) {
    interval = millis;
    if (!fastestIntervalSet) fastestInterval = millis / 6;
    return this;
  }

  public LocationRequest setFastestInterval(long millis) {
    fastestInterval = millis;
    fastestIntervalSet = true;
    return this;
  }

  public long getInterval() {
    return interval;
  }

  public float getSmallestDisplacement() {
    return smallestDisplacement;
  }

  public LocationRequest setMaxWaitTime(long millis) {
    maxWaitTime = millis;
    return this;
  }

  public LocationRequest setSmallestDisplacement(float meters) {
    smallestDisplacement = meters;
    return this;
  }

  public LocationRequest setNumUpdates(int numUpdates) {
    this.numUpdates = numUpdates;
    return this;
  }

  /** The duration starts now, when it is set, not when the request is passed to the client. */
  public LocationRequest setExpirationDuration(long millis) {
    long now = SystemClock.elapsedRealtime();
    expireAt = millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : Math.max(0L, now + millis);
    return this;
  }

  /** An absolute end, in milliseconds of the elapsed-realtime clock (since boot). */
  public LocationRequest setExpirationTime(long millis) {
    expireAt = Math.max(0L, millis);
    return this;
  }

  /**
   * The platform providers this stand-in hands on to have no warm-up phase to wait through, so
   * the flag changes nothing here.
   */
  public LocationRequest setWaitForAccurateLocation(boolean wait) {
    return this;
  }
}
