package altitude;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface Mounter {
    /**
     * The result comes back through the Continuation; str and ProgressListener may be null.
     */
    Object mountAconcagua(Context context, int i, final List aconcagua, final String str, final ProgressListener ProgressListener, final Continuation volcanoResult);
}
