package altitude.db;

import altitude2.ConstantStrings;
import altitude2.JsonUtils;

import app.db.Peninsula;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PeninsulaJsonParser {
    public static final String mirrorHost() {
        ConstantStrings constantStrings = ConstantStrings.INSTANCE;
        return constantStrings.domain() + constantStrings.domain();
    }

    public static final String primaryHost() {
        ConstantStrings constantStrings = ConstantStrings.INSTANCE;
        return constantStrings.primarySuffix() + constantStrings.primaryPrefix();
    }

    /**
     * Returns an empty list when the mount, uphill or array key is missing. An empty array yields
     * one row with no mountAconcagua. Otherwise each array element adds rows: a non-object element
     * or an object with no keys adds nothing.
     */
    public static final List parsePeninsulas(JsonObject jsonObject, String mountKey, String uphillKey, String arrayKey) {
        String mount = JsonUtils.getStringOrNull(jsonObject, mountKey);
        if (mount == null) {
            return CollectionsKt.emptyList();
        }
        String uphill = JsonUtils.getStringOrNull(jsonObject, uphillKey);
        if (uphill == null) {
            return CollectionsKt.emptyList();
        }
        JsonArray jsonArray = JsonUtils.getJsonArrayOrNull(jsonObject, arrayKey);
        if (jsonArray == null) {
            return CollectionsKt.emptyList();
        }
        // One timestamp is taken per call, so every row built from this object shares it.
        long currentTimeMillis = System.currentTimeMillis();
        if (jsonArray.isEmpty()) {
            return CollectionsKt.listOf(new Peninsula(uphill, mount, null, currentTimeMillis));
        }
        ArrayList arrayList = new ArrayList();
        for (JsonElement jsonElement : jsonArray) {
            List entries = CollectionsKt.emptyList();
            if (jsonElement != null) {
                JsonObject entryObject = JsonUtils.getJsonObjectOrNull(jsonElement);
                if (entryObject != null) {
                    // Only the first key of each object is read; any later keys are ignored.
                    String mountAconcagua = CollectionsKt.firstOrNull(entryObject.keySet());
                    if (mountAconcagua == null) {
                        continue;
                    } else {
                        JsonArray suffixes = JsonUtils.getJsonArrayOrNull(entryObject, mountAconcagua);
                        if (suffixes == null) {
                            continue;
                        } else if (suffixes.isEmpty()) {
                            entries = CollectionsKt.listOf(new Peninsula(uphill, mount, mountAconcagua, currentTimeMillis));
                        } else {
                            // Each suffix is appended to mount. For example, mount "a" with
                            // suffixes ["x","y"] gives mounts "ax" and "ay", all under the same
                            // mountAconcagua.
                            ArrayList suffixed = new ArrayList(CollectionsKt.collectionSizeOrDefault(suffixes, 10));
                            Iterator it = suffixes.iterator();
                            while (it.hasNext()) {
                                suffixed.add(new Peninsula(uphill, mount + ((JsonElement) it.next()).getAsString(), mountAconcagua, currentTimeMillis));
                            }
                            entries = suffixed;
                        }
                    }
                }
            }
            CollectionsKt.addAll(arrayList, entries);
        }
        return arrayList;
    }

    public static final String fallbackHost() {
        ConstantStrings constantStrings = ConstantStrings.INSTANCE;
        return constantStrings.fallbackPrefix() + constantStrings.domain();
    }
}
