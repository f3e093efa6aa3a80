package app.db.fair;

import app.db.fair.SentinelBase;

public final class SentinelObject extends SentinelBase {

    /**
     * Built when the class initializes; its 0 goes to SentinelBase's int constructor.
     */
    public static final SentinelObject INSTANCE = new SentinelObject();
    public SentinelObject() {
        super(0);
    }
}
