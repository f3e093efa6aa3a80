// Stand-in for the LocationResult of Google Play services location (its client needs the Play
// services app): the fixes of one delivery, oldest first. A PendingIntent delivery carries them
// as a Location list extra that extractResult reads back.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationResult {
  static final String EXTRA_LOCATIONS = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

  private final List<Location> locations;

  LocationResult(List<Location> locations) {
    this.locations = Collections.unmodifiableList(new ArrayList<>(locations));
  }

  public List<Location> getLocations() {
    return locations;
  }

  /** The newest fix, or null for an empty result. */
  public Location getLastLocation() {
    return locations.isEmpty() ? null : locations.get(locations.size() - 1);
  }

  public static boolean hasResult(Intent intent) {
    return intent != null && intent.hasExtra(EXTRA_LOCATIONS);
  }

  /** The result a PendingIntent delivery carries, or null when the intent has none. */
  @SuppressWarnings("deprecation")
  public static LocationResult extractResult(Intent intent) {
    if (!hasResult(intent)) return null;
    ArrayList<Location> list = intent.getParcelableArrayListExtra(EXTRA_LOCATIONS);
    return list == null ? null : new LocationResult(list);
  }
}
