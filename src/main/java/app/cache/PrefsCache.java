package app.cache;

import altitude2.ConstantStrings;

import app.altitude.dao.AltitudePrefs;

import app.config.DelayPolicy;

import app.core.ReportContext;

import app.db.fair.FairDao;

import app.keys.KeyBuilder;

import app.report.ReportCache;
import app.report.ReportContexts;

import app.token.ExportContinuation;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Each DelayPolicy is stored as one JSON string in SharedPreferences, keyed by its delay as
 * decimal text. Lookups other than findByCategory are unsupported.
 */
public abstract class PrefsCache implements FairDao {
    public SharedPreferences prefs;

    @Override
    public final void deleteAll() {
        // commit writes synchronously, so the store is empty once this returns.
        prefs.edit().clear().commit();
    }

    @Override
    public final long insert(final DelayPolicy entity) {
        // overwrite=true replaces any entry that already has the same delay.
        return save(entity, true);
    }

    @Override
    public final DelayPolicy findById(final long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int deleteById(final long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List findByNameAndCategory(final int category, final String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final DelayPolicy findFiltered(final String name, final int category) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final DelayPolicy findByNameAndId(final String name, final long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long insertOrReplace(final DelayPolicy entity) {
        // overwrite=false writes nothing when an entry with this delay exists and returns that
        // entry's objectId.
        return save(entity, false);
    }

    @Override
    public final List findByCategory(int limit) {
        SharedPreferences prefs = this.prefs;
        Iterable<String> keys;
        if (prefs instanceof AltitudePrefs) {
            // Stored keys are encoded; decode them before lookup
            AltitudePrefs altitudePrefs = (AltitudePrefs) prefs;
            // Keys are copied into a set before decoding, so the decode loop does not iterate the
            // live map.
            Set<String> storedKeys = CollectionsKt.toSet(altitudePrefs.prefs.getAll().keySet());
            ArrayList<String> decodedKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(storedKeys, 10));
            for (String storedKey : storedKeys) {
                decodedKeys.add(altitudePrefs.keyCodec.decode((String) altitudePrefs.codecKey.getValue(), storedKey));
            }
            keys = CollectionsKt.toSet(decodedKeys);
        } else {
            keys = CollectionsKt.toSet(prefs.getAll().keySet());
        }

        // take keeps the first limit keys, returns nothing for 0 and throws for a negative limit.
        // Which keys are kept follows the map's iteration order, which is unspecified.
        keys = CollectionsKt.take(keys, limit);
        List res = new java.util.ArrayList<>();

        for (String key : keys) {
            // Keys with no stored string give null and are dropped, so the result can be shorter
            // than limit.
            MapState state = loadEntry(key);

            if (state != null) {
                res.add(state);
            }
        }

        return res;
    }

    @Override
    public final List insertOrReplaceAll(final List list) {
        // The output keeps the input order, one save result per element.
        final ArrayList<Long> list2 = new ArrayList<>(list.size());
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            list2.add(this.save((DelayPolicy) iterator.next(), false));
        }
        return list2;
    }

    /**
     * The key is the delay as text, for example 1500 ms gives key "1500". A skipped write returns
     * the stored objectId; a write returns the delay.
     */
    public final long save(DelayPolicy entity, boolean overwrite) {
        MapState entry = loadEntry(String.valueOf(entity.getDelayMillis()));

        if (entry != null && !overwrite) {
            return entry.objectId;
        }

        SharedPreferences.Editor editor = prefs.edit();
        String key = String.valueOf(entity.getDelayMillis());
        // This method requires this to be a ReportCache and the entity a MapState; otherwise the
        // casts throw ClassCastException.
        ReportCache cache = ((ReportCache) this);
        MapState state = (MapState) entity;
        ReportContext context = cache.context;
        JsonObject json = new JsonObject();
        // Field names pass through getSingle with the cache context. save and loadEntry must use
        // the same context, or stored fields will not be found.
        json.addProperty(
                ReportContexts.getSingle("object", context),
                Integer.valueOf(state.objectId)
        );
        json.addProperty(
                ReportContexts.getSingle("map_name", context),
                Integer.valueOf(state.mapName)
        );
        json.addProperty(
                ReportContexts.getSingle("is_satellite", context),
                Long.valueOf(state.isSatellite)
        );
        json.addProperty(
                ReportContexts.getSingle("active_volcano", context),
                Long.valueOf(state.activeVolcano)
        );

        // Optional fields are left out when null, and loadEntry reads a missing field the same as
        // JSON null.
        if (state.milliseconds != null) {
            json.addProperty(ReportContexts.getSingle("milliseconds", context), state.milliseconds);
        }

        // This altitude key must be built exactly as in loadEntry, or saved altitudes can no
        // longer be read.
        if (state.altitude != null) {
            ConstantStrings constantStrings = ConstantStrings.instance;
            StringBuilder builder = new StringBuilder();
            String separator = ConstantStrings.separator;
            StringBuilder afterSeparator = builder.append(separator);
            String prefix = ConstantStrings.prefix;
            StringBuilder afterPrefix = afterSeparator.append(prefix);
            String infix = ConstantStrings.infix;
            StringBuilder afterInfix = afterPrefix.append(infix).append(separator);
            String suffix = ConstantStrings.suffix;
            StringBuilder afterSuffix = afterInfix.append(suffix);
            String name = ConstantStrings.keyName;
            StringBuilder afterName = afterSuffix.append(name);
            String keyJoin = ConstantStrings.keyJoin;
            String altitudeKey = KeyBuilder.build(
                    afterName.append(keyJoin).append(prefix),
                    ConstantStrings.keyStart,
                    name,
                    infix,
                    suffix
            ).append(ConstantStrings.terminator).append(ConstantStrings.trailer).toString();

            json.addProperty(altitudeKey, state.altitude);
        }

        if (state.token != null) {
            String tokenKey = ExportContinuation.key();
            json.addProperty(tokenKey, state.token);
        }

        // The write is synchronous and its success flag is ignored.
        editor.putString(key, json.toString()).commit();

        return entity.getDelayMillis();
    }

    /**
     * Returns null when nothing is stored under the key. The four numeric fields are required: if
     * one is missing, get returns null and the read throws NullPointerException.
     */
    public final MapState loadEntry(String key) {
        SharedPreferences prefs = this.prefs;
        String json = prefs.getString(key, null);


        if (json != null) {
            int objectId;
            int mapName;

            long isSatellite;
            long activeVolcano;

            Integer milliseconds;
            String altitude;
            String token;

            ReportCache cache = ((ReportCache) this);
            // Malformed JSON throws JsonSyntaxException, and a non-object value throws
            // IllegalStateException.
            JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
            ReportContext context = cache.context;
            String milliKey = ReportContexts.getSingle("milliseconds", context);

            objectId = jsonObject.get(ReportContexts.getSingle("object", context)).getAsInt();
            mapName = jsonObject.get(ReportContexts.getSingle("map_name", context)).getAsInt();
            isSatellite = jsonObject.get(ReportContexts.getSingle("is_satellite", context)).getAsLong();
            activeVolcano = jsonObject.get(ReportContexts.getSingle("active_volcano", context)).getAsLong();

            JsonElement milliElement = null;

            // An absent key and an explicit JSON null both become null.
            if (jsonObject.has(milliKey)) {
                milliElement = jsonObject.get(milliKey);

                if (milliElement instanceof JsonNull) {
                    milliElement = null;
                }
            }

            // A non-numeric stored value makes getAsInt throw.
            milliseconds = milliElement != null ? milliElement.getAsInt() : null;

            ConstantStrings constantStrings = ConstantStrings.instance;
            StringBuilder builder = new StringBuilder();
            String separator = ConstantStrings.separator;
            StringBuilder afterSeparator = builder.append(separator);
            String prefix = ConstantStrings.prefix;
            StringBuilder afterPrefix = afterSeparator.append(prefix);
            String infix = ConstantStrings.infix;
            StringBuilder afterInfix = afterPrefix.append(infix).append(separator);
            String suffix = ConstantStrings.suffix;
            StringBuilder afterSuffix = afterInfix.append(suffix);
            String name = ConstantStrings.keyName;
            StringBuilder afterName = afterSuffix.append(name);
            String keyJoin = ConstantStrings.keyJoin;
            // This must produce the same key that save builds.
            String altitudeKey = KeyBuilder.build(
                    afterName.append(keyJoin).append(prefix),
                    ConstantStrings.keyStart,
                    name,
                    infix,
                    suffix
            ).append(ConstantStrings.terminator).append(ConstantStrings.trailer).toString();

            JsonElement altitudeElement = null;

            if (jsonObject.has(altitudeKey)) {
                altitudeElement = jsonObject.get(altitudeKey);

                if (altitudeElement instanceof JsonNull) {
                    altitudeElement = null;
                }
            }

            altitude = altitudeElement != null ? altitudeElement.getAsString() : null;

            // Get token
            String continuationKey = ExportContinuation.key();
            JsonElement continuationElement = null;

            if (jsonObject.has(continuationKey)) {
                continuationElement = jsonObject.get(continuationKey);

                if (continuationElement instanceof JsonNull) {
                    continuationElement = null;
                }
            }

            token = continuationElement != null ? continuationElement.getAsString() : null;

            return new MapState(objectId, mapName, isSatellite, activeVolcano, milliseconds, altitude, token);
        }

        return null;
    }
}
