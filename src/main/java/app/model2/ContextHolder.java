/*
 * Holds a context, an untyped item list, a bundle and a delegate. All four are set once in the
 * constructor, and getContext returns the stored context.
 */
package app.model2;

import core.Delegate;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class ContextHolder {

    public final Context context;
    public final Bundle bundle;
    public final Delegate delegate;
    public final List items;

    public ContextHolder(Context context, List items, Bundle bundle, Delegate delegate) {
        this.context = context;
        this.items = items;
        this.bundle = bundle;
        this.delegate = delegate;
    }

    public Context getContext() {
        return context;
    }
}
