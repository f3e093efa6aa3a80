// Stand-in for the Places SDK's Autocomplete (the Places SDK is not served from Maven Central and
// its search runs on Google's servers): builds the intent of the stand-in AutocompleteActivity and
// reads the place it returns.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
  static final String EXTRA_MODE = "places.mode";
  static final String EXTRA_FIELDS = "places.fields";
  static final String EXTRA_LATITUDE = "places.latitude";
  static final String EXTRA_LONGITUDE = "places.longitude";

  private Autocomplete() {}

  public static Place getPlaceFromIntent(Intent intent) {
    if (!intent.hasExtra(EXTRA_LATITUDE) || !intent.hasExtra(EXTRA_LONGITUDE)) return new Place(null);
    return new Place(new LatLng(
        intent.getDoubleExtra(EXTRA_LATITUDE, 0d), intent.getDoubleExtra(EXTRA_LONGITUDE, 0d)));
  }

  public static class IntentBuilder {
    private final AutocompleteActivityMode mode;
    private final List<Place.Field> fields;

    public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
      this.mode = mode;
      this.fields = fields;
    }

    public Intent build(Context context) {
      ArrayList<String> names = new ArrayList<>();
      for (Place.Field field : fields) names.add(field.name());
      return new Intent(context, AutocompleteActivity.class)
          .putExtra(EXTRA_MODE, mode.name())
          .putStringArrayListExtra(EXTRA_FIELDS, names);
    }
  }
}
