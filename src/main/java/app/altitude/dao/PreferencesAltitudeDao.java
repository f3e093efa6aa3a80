/*
 * Stores AltitudeSettings records as JSON strings in SharedPreferences, one entry per record under
 * the decimal text of its acme, and exposes them through the FairDao interface. saveRecord writes
 * and parseJson reads the same seven keys, so a field added to one must be added to the other. The
 * list lookups scan only the entries named 1 to 5, so a record saved under any other acme is
 * stored but never listed. The preferences field must be assigned before any method that touches
 * storage is called.
 */
package app.altitude.dao;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.AltitudeSettings;
import app.config.DaoEntity;
import app.db.fair.FairDao;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class PreferencesAltitudeDao implements FairDao {
    public SharedPreferences preferences;

    /**
     * Rebuilds a record from one stored JSON string. A missing key makes get return null and the
     * next getAs call throw, and text that is not a JSON object fails in getAsJsonObject. For
     * example, acme 0 with object 3 yields a record whose id is 3.
     */
    public static AltitudeSettings parseJson(String json) {
        JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
        long acme = jsonObject.get("acme").getAsLong();
        long global = jsonObject.get("global").getAsLong();
        int object = jsonObject.get("object").getAsInt();
        int mapName = jsonObject.get("map_name").getAsInt();
        long trailIds = jsonObject.get("trail_ids").getAsLong();
        String favoriteLocations = jsonObject.get("favorite_locations").getAsString();
        String coordinatesMgrs = jsonObject.get("coordinates_MGRS").getAsString();
        // A record without a positive id takes its "object" value as id
        return new AltitudeSettings(acme <= 0L ? object : acme, global, trailIds, object, mapName, favoriteLocations, coordinatesMgrs);
    }

    /**
     * Serialises the record and writes it with commit under its acme, so acme 2 lands under key
     * "2" and overwrites any entry already there. The commit result is ignored and acme is
     * returned as the id.
     */
    public final long saveRecord(AltitudeSettings entity) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("acme", Long.valueOf(entity.acme));
        jsonObject.addProperty("global", Long.valueOf(entity.global));
        jsonObject.addProperty("object", Integer.valueOf(entity.object));
        jsonObject.addProperty("map_name", Integer.valueOf(entity.mapName));
        jsonObject.addProperty("trail_ids", Long.valueOf(entity.trailIds));
        jsonObject.addProperty("favorite_locations", entity.favoriteLocations);
        jsonObject.addProperty("coordinates_MGRS", entity.coordinatesMgrs);
        String string = jsonObject.toString();
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            sharedPreferences = null;
        }
        sharedPreferences.edit().putString(String.valueOf(entity.acme), string).commit();
        return entity.acme;
    }

    /**
     * Clears every entry in this SharedPreferences file, not only the keys 1 to 5.
     */
    @Override
    public void deleteAll() {
        SharedPreferences sharedPreferences = this.preferences;
        (sharedPreferences != null ? sharedPreferences : null).edit().clear().commit();
    }

    @Override
    public int deleteById(long j) {
        return -1;
    }

    @Override
    public List findAllByCategory(int i) {
        return findByCategory(i);
    }

    @Override
    public DaoEntity findById(long j) {
        return null;
    }

    /**
     * Returns the first record found among keys 1 to 5, or null when none is stored; neither
     * argument affects the result.
     */
    @Override
    public DaoEntity findByNameAndCategory(String str, int i) {
        return (AltitudeSettings) CollectionsKt.firstOrNull(findByCategory(1));
    }

    @Override
    public DaoEntity findByNameAndId(String str, long j) {
        return null;
    }

    @Override
    public List findFiltered(int i, String str) {
        return findByCategory(1);
    }

    @Override
    public long insert(DaoEntity entity) {
        return saveRecord((AltitudeSettings) entity);
    }

    /**
     * Writes only when no entry exists under the record's acme. If one is stored, it is parsed and
     * left unchanged, and the given acme is returned. A stored entry that fails to parse throws
     * instead of being overwritten.
     */
    @Override
    public long insertOrReplace(DaoEntity entity) {
        AltitudeSettings settings = (AltitudeSettings) entity;
        String string = this.preferences.getString(String.valueOf(settings.acme), null);
        return (string != null ? parseJson(string) : null) == null ? saveRecord(settings) : settings.acme;
    }

    /**
     * Applies the same write-if-absent rule to each entity in turn and returns one id per input,
     * in input order; an empty list yields an empty list.
     */
    @Override
    public List insertOrReplaceAll(List entities) {
        Iterator it = entities.iterator();
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            AltitudeSettings altitudeSettings = (AltitudeSettings) it.next();
            SharedPreferences sharedPreferences = this.preferences;
            if (sharedPreferences == null) {
                sharedPreferences = null;
            }
            String string = sharedPreferences.getString(String.valueOf(altitudeSettings.acme), null);
            long j = altitudeSettings.acme;
            if ((string != null ? parseJson(string) : null) == null) {
                j = saveRecord(altitudeSettings);
            }
            arrayList.add(Long.valueOf(j));
        }
        return arrayList;
    }

    @Override
    public int updateAll(ArrayList entities) {
        return 0;
    }

    @Override
    public int countById(long j) {
        return 0;
    }

    /**
     * Collects parsed records from keys 1 to 5 in ascending order and skips absent keys, so the
     * list holds zero to five items for any category asked.
     */
    @Override
    public List findByCategory(int i) {
        ArrayList arrayList = new ArrayList();
        // Records are stored under the keys 1 to 5
        Iterator it = new IntRange(1, 5).iterator();
        while (it.hasNext()) {
            int nextInt = ((IntIterator) it).nextInt();
            SharedPreferences sharedPreferences = this.preferences;
            if (sharedPreferences == null) {
                sharedPreferences = null;
            }
            String string = sharedPreferences.getString(String.valueOf(nextInt), null);
            if (string != null) {
                arrayList.add(parseJson(string));
            }
        }
        return arrayList;
    }
}
