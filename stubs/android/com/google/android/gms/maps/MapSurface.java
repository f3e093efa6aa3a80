// Part of the Google Maps SDK stand-in (the Maps SDK is not served from Maven Central and needs the
// Play services app): the plain view that SupportMapFragment shows in place of map tiles. It draws
// the markers' images; a drag moves the camera, a tap on a marker is handed to the map.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.google.android.gms.maps.model.Marker;
import java.util.List;

@SuppressLint("ViewConstructor")
final class MapSurface extends View {
  private final GoogleMap map;
  private final int touchSlop;
  private float downX;
  private float downY;
  private float lastX;
  private float lastY;
  private boolean dragging;

  MapSurface(Context context, GoogleMap map) {
    super(context);
    this.map = map;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (Marker marker : map.markers()) {
      Drawable icon = iconOf(marker);
      if (icon == null) continue;
      icon.setBounds(boundsOf(marker, icon));
      icon.draw(canvas);
    }
  }

  private Drawable iconOf(Marker marker) {
    if (marker.getPosition() == null || marker.getIcon() == null) return null;
    return marker.getIcon().getDrawable(getContext());
  }

  /** The image is anchored at the middle of its bottom edge. */
  private Rect boundsOf(Marker marker, Drawable icon) {
    PointF point = map.toScreen(marker.getPosition());
    int left = Math.round(point.x - icon.getIntrinsicWidth() / 2f);
    int bottom = Math.round(point.y);
    return new Rect(left, bottom - icon.getIntrinsicHeight(), left + icon.getIntrinsicWidth(), bottom);
  }

  /** The top-most marker under (x, y): on its image, or near its point if it has none. */
  private Marker markerAt(float x, float y) {
    List<Marker> markers = map.markers();
    for (int i = markers.size() - 1; i >= 0; i--) {
      Marker marker = markers.get(i);
      if (marker.getPosition() == null) continue;
      Drawable icon = iconOf(marker);
      if (icon != null) {
        if (boundsOf(marker, icon).contains(Math.round(x), Math.round(y))) return marker;
      } else {
        PointF point = map.toScreen(marker.getPosition());
        if (Math.hypot(point.x - x, point.y - y) <= touchSlop * 2) return marker;
      }
    }
    return null;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = event.getX();
        downY = lastY = event.getY();
        dragging = false;
        return true;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
          dragging = true;
        }
        if (dragging) {
          map.panBy(event.getX() - lastX, event.getY() - lastY);
          lastX = event.getX();
          lastY = event.getY();
        }
        return true;
      case MotionEvent.ACTION_UP:
        if (dragging) {
          map.cameraIdle();
        } else {
          Marker marker = markerAt(event.getX(), event.getY());
          if (marker != null) map.markerTapped(marker);
        }
        dragging = false;
        return true;
      case MotionEvent.ACTION_CANCEL:
        if (dragging) map.cameraIdle();
        dragging = false;
        return true;
      default:
        return true;
    }
  }
}
