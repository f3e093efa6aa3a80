// Stand-in for the Google Maps SDK's GoogleMap (the Maps SDK is not served from Maven Central and
// needs the Play services app, and its tiles come from Google's servers): it keeps the camera,
// the markers, the map type and the padding, and maps screen points to LatLng with a Web Mercator
// projection around the camera target (256 dp for the whole world at zoom 0). The camera moves
// when asked or when the plain map view is dragged; the camera listeners hear of every move.
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_TERRAIN = 3;

  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  public interface OnCameraMoveListener {
    void onCameraMove();
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  /** Beyond this latitude the Mercator projection runs off to infinity. */
  private static final double MAX_LATITUDE = 85.05112878;

  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  // Zoom 2 shows about the whole world on a phone-sized view.
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
  private int mapType = MAP_TYPE_NORMAL;
  private int paddingLeft;
  private int paddingTop;
  private int paddingRight;
  private int paddingBottom;
  private OnCameraIdleListener cameraIdleListener;
  private OnCameraMoveListener cameraMoveListener;
  private OnMarkerClickListener markerClickListener;
  private View view;

  GoogleMap() {}

  void attach(View view) {
    this.view = view;
  }

  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public void moveCamera(CameraUpdate update) {
    setCamera(update.applyTo(cameraPosition));
    cameraIdle();
  }

  /** The stand-in does not animate: the camera goes straight to the new position. */
  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, this::redraw);
    markers.add(marker);
    redraw();
    return marker;
  }

  public int getMapType() {
    return mapType;
  }

  public void setMapType(int type) {
    mapType = type;
    redraw();
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setPadding(int left, int top, int right, int bottom) {
    paddingLeft = left;
    paddingTop = top;
    paddingRight = right;
    paddingBottom = bottom;
    redraw();
  }

  public void setOnCameraIdleListener(OnCameraIdleListener listener) {
    cameraIdleListener = listener;
  }

  public void setOnCameraMoveListener(OnCameraMoveListener listener) {
    cameraMoveListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  List<Marker> markers() {
    return Collections.unmodifiableList(markers);
  }

  /** A drag of the map view by (dx, dy) pixels moves the camera the other way. */
  void panBy(float dx, float dy) {
    PointF center = center();
    setCamera(new CameraPosition(fromScreen(center.x - dx, center.y - dy), cameraPosition.zoom));
  }

  /**
   * A tap on a marker goes to the marker click listener; unless it consumes the tap, the camera
   * centres on the marker.
   */
  void markerTapped(Marker marker) {
    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
      moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }
  }

  void cameraIdle() {
    if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
  }

  PointF toScreen(LatLng latLng) {
    PointF center = center();
    double size = worldSize();
    double dx = mercatorX(latLng.longitude) - mercatorX(cameraPosition.target.longitude);
    // the shorter way round the world
    dx -= Math.floor(dx + 0.5);
    double dy = mercatorY(latLng.latitude) - mercatorY(cameraPosition.target.latitude);
    return new PointF((float) (center.x + dx * size), (float) (center.y + dy * size));
  }

  LatLng fromScreen(float x, float y) {
    PointF center = center();
    double size = worldSize();
    double mx = mercatorX(cameraPosition.target.longitude) + (x - center.x) / size;
    double my = mercatorY(cameraPosition.target.latitude) + (y - center.y) / size;
    my = Math.max(mercatorY(MAX_LATITUDE), Math.min(mercatorY(-MAX_LATITUDE), my));
    double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
    return new LatLng(latitude, mx * 360d - 180d);
  }

  private void setCamera(CameraPosition position) {
    cameraPosition = position;
    redraw();
    if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
  }

  /** The camera target sits at the centre of the map view less its padding. */
  private PointF center() {
    int width = view != null ? view.getWidth() : 0;
    int height = view != null ? view.getHeight() : 0;
    return new PointF(
        paddingLeft + (width - paddingLeft - paddingRight) / 2f,
        paddingTop + (height - paddingTop - paddingBottom) / 2f);
  }

  private double worldSize() {
    float density = view != null ? view.getResources().getDisplayMetrics().density : 1f;
    return 256d * density * Math.pow(2d, cameraPosition.zoom);
  }

  private static double mercatorX(double longitude) {
    return (longitude + 180d) / 360d;
  }

  private static double mercatorY(double latitude) {
    double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
    return 0.5d - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
  }

  private void redraw() {
    if (view != null) view.invalidate();
  }
}
