/*
 * Converts FairItem lists to a JSON array of objects with radar_past, favorite_locations and
 * map_name, and parses such arrays back; FairDaoImpl reads environment_news through fromJson.
 */
package app.db.fair;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FairJsonConverter {
  public static String toJson(final List environmentNews) {
    final JsonArray jsonArray = new JsonArray();
    for (final FairItem fairNews : (List<FairItem>) environmentNews) {
      final JsonObject o = new JsonObject();
      o.addProperty("radar_past", Integer.valueOf(fairNews.radarPast));
      o.addProperty("favorite_locations", fairNews.favoriteLocations);
      o.addProperty("map_name", Integer.valueOf(fairNews.mapName));
      jsonArray.add(o);
    }
    return jsonArray.toString();
  }

  public static ArrayList fromJson(final String environmentNewsJson) {
    final JsonArray jsonArray = JsonParser.parseString(environmentNewsJson).getAsJsonArray();
    // Capacity is only a hint: the array's size if it is a Collection, otherwise 10.
    final ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonArray, 10));
    for (final JsonElement e : jsonArray) {
      final JsonObject o = e.getAsJsonObject();
      final int radarPast = o.get("radar_past").getAsInt();
      final String favoriteLocations = o.get("favorite_locations").getAsString();
      final int mapName = o.get("map_name").getAsInt();
      // The constructor takes (radarPast, mapName, favoriteLocations), not JSON key order; a
      // missing key makes o.get return null, and the getAs call then throws.
      result.add(new FairItem(radarPast, mapName, favoriteLocations));
    }
    return result;
  }
}
