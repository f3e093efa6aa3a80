package app.db.fair;

public abstract class Sentinel {
    /**
     * Takes no arguments and holds no state; the int overload delegates here.
     */
    public Sentinel() {}

    // Overload used by subclasses; the argument is ignored.
    public Sentinel(int i) {
        this();
    }
}
