// Stand-in for the Google Maps SDK's SupportMapFragment (the Maps SDK is not served from Maven
// Central and needs the Play services app): a fragment that shows a plain map view (no tiles) and
// hands its stand-in GoogleMap to getMapAsync callers, on the main thread, once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
  private final GoogleMap map = new GoogleMap();
  private final List<OnMapReadyCallback> pending = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    MapSurface surface = new MapSurface(inflater.getContext(), map);
    map.attach(surface);
    return surface;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    deliver();
  }

  @Override
  public void onDestroyView() {
    map.attach(null);
    super.onDestroyView();
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    pending.add(callback);
    if (getView() != null) deliver();
  }

  private void deliver() {
    handler.post(() -> {
      while (!pending.isEmpty() && getView() != null) {
        pending.remove(0).onMapReady(map);
      }
    });
  }
}
