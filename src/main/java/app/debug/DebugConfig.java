/*
 * Keeps one process-wide debug flag, false until set, and a tag, both in static fields shared by
 * every instance.
 */
package app.debug;

public final class DebugConfig {
    public static final DebugConfig INSTANCE = new DebugConfig();
    public static boolean enabled;
    public static String tag;

    static {
        // The tag starts as the class's simple name.
        tag = DebugConfig.class.getSimpleName();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getTag() {
        return tag;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final void setTag(String value) {
        tag = value;
    }
}
