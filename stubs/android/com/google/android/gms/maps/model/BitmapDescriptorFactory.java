// Stand-in for the Google Maps SDK's BitmapDescriptorFactory (the Maps SDK is not served from
// Maven Central and needs the Play services app): marker images from drawable resources.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
  private BitmapDescriptorFactory() {}

  public static BitmapDescriptor fromResource(int resourceId) {
    return new BitmapDescriptor(resourceId);
  }
}
