// Stand-in for Firebase Remote Config's value (see FirebaseRemoteConfig): a string converted on
// demand, as the real one converts.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
  private final String value;
  private final int source;

  FirebaseRemoteConfigValue(String value, int source) {
    this.value = value;
    this.source = source;
  }

  public int getSource() {
    return source;
  }

  public String asString() {
    return value;
  }

  public long asLong() {
    if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return 0L;
    try {
      return Long.parseLong(value.trim());
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
    }
  }

  public double asDouble() {
    if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return 0.0;
    try {
      return Double.parseDouble(value.trim());
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
    }
  }

  public boolean asBoolean() {
    if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return false;
    String v = value.trim().toLowerCase(java.util.Locale.ROOT);
    if (v.matches("1|true|t|yes|y|on")) return true;
    if (v.matches("0|false|f|no|n|off|")) return false;
    throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
  }
}
