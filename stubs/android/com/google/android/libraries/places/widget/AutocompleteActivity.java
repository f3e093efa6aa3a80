// Stand-in for the Places SDK's AutocompleteActivity (the Places SDK is not served from Maven
// Central and its search runs on Google's servers): a plain search screen that looks the typed
// text up with the platform Geocoder, lists the addresses found and returns the one picked, with
// the fields the intent asked for. Back returns RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AutocompleteActivity extends Activity {
  private static final int MAX_RESULTS = 5;

  private final List<Address> addresses = new ArrayList<>();
  private ArrayAdapter<String> adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (AutocompleteActivityMode.OVERLAY.name().equals(getIntent().getStringExtra(Autocomplete.EXTRA_MODE))) {
      setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }
    super.onCreate(savedInstanceState);
    EditText query = new EditText(this);
    query.setSingleLine(true);
    query.setHint(android.R.string.search_go);
    query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    query.setOnEditorActionListener((view, actionId, event) -> {
      search(view.getText().toString());
      return true;
    });
    adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
    ListView list = new ListView(this);
    list.setAdapter(adapter);
    list.setOnItemClickListener((parent, view, position, id) -> pick(addresses.get(position)));
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(query, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    layout.addView(list, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setContentView(layout);
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /** The Geocoder may go to the network, so it runs off the main thread. */
  private void search(String text) {
    if (text.trim().isEmpty() || !Geocoder.isPresent()) {
      show(Collections.emptyList());
      return;
    }
    Geocoder geocoder = new Geocoder(this);
    new Thread(() -> {
      List<Address> found;
      try {
        @SuppressWarnings("deprecation")
        List<Address> result = geocoder.getFromLocationName(text, MAX_RESULTS);
        found = result != null ? result : Collections.emptyList();
      } catch (IOException | IllegalArgumentException e) {
        found = Collections.emptyList();
      }
      List<Address> results = found;
      runOnUiThread(() -> show(results));
    }).start();
  }

  private void show(List<Address> results) {
    if (isFinishing()) return;
    addresses.clear();
    adapter.clear();
    for (Address address : results) {
      if (!address.hasLatitude() || !address.hasLongitude()) continue;
      addresses.add(address);
      adapter.add(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0)
          : address.getFeatureName() != null ? address.getFeatureName()
          : address.getLatitude() + ", " + address.getLongitude());
    }
  }

  private void pick(Address address) {
    Intent result = new Intent();
    List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
    if (fields != null && fields.contains(Place.Field.LAT_LNG.name())) {
      result.putExtra(Autocomplete.EXTRA_LATITUDE, address.getLatitude());
      result.putExtra(Autocomplete.EXTRA_LONGITUDE, address.getLongitude());
    }
    setResult(RESULT_OK, result);
    finish();
  }
}
