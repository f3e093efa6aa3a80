// Stand-in for Firebase Remote Config (not served from Maven Central; the config service cannot
// be had here). The "remote" values are the JSON object in the file named by the system
// property firebase.remoteconfig.values, read at each fetch, as the service would serve them.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public final class FirebaseRemoteConfig {
  public static final int VALUE_SOURCE_STATIC = 0;
  public static final int VALUE_SOURCE_DEFAULT = 1;
  public static final int VALUE_SOURCE_REMOTE = 2;
  public static final String VALUES_PROPERTY = "firebase.remoteconfig.values";

  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
  private final Map<String, String> defaults = new HashMap<>();
  private final Map<String, String> active = new HashMap<>();

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }

  public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
    defaults.clear();
    for (Map.Entry<String, Object> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
    return Tasks.forResult(null);
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    return Tasks.forResult(null);
  }

  /** Fetches the served values and activates them; true when the active values changed. */
  public synchronized Task<Boolean> fetchAndActivate() {
    String path = System.getProperty(VALUES_PROPERTY);
    if (path == null) return Tasks.forResult(false);
    try {
      JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
      Map<String, String> fetched = new HashMap<>();
      for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
        String key = keys.next();
        fetched.put(key, String.valueOf(json.get(key)));
      }
      boolean changed = !fetched.equals(active);
      active.clear();
      active.putAll(fetched);
      return Tasks.forResult(changed);
    } catch (Exception e) {
      return Tasks.forException(e);
    }
  }

  public synchronized FirebaseRemoteConfigValue getValue(String key) {
    if (active.containsKey(key)) return new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE);
    if (defaults.containsKey(key)) return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
    return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
  }
}
