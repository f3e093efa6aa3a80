// Stand-in for the Google Maps SDK's BitmapDescriptor (the Maps SDK is not served from Maven
// Central and needs the Play services app): the image of a marker, kept as a drawable resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public final class BitmapDescriptor {
  private final int resourceId;

  BitmapDescriptor(int resourceId) {
    this.resourceId = resourceId;
  }

  /** Used by the stand-in map view to draw the marker. */
  public Drawable getDrawable(Context context) {
    return ContextCompat.getDrawable(context, resourceId);
  }
}
