package app.db.fair;

import app.db.fair.Sentinel;

public final class SentinelObject extends Sentinel {

    /**
     * Built when the class initializes; its 0 goes to Sentinel's int constructor.
     */
    public static final SentinelObject INSTANCE = new SentinelObject();
    public SentinelObject() {
        super(0);
    }
}
