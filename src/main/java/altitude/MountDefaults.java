package altitude;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class MountDefaults {
    /**
     * Bits 8 and 16 of i2 make str and listener null; any non-null o always throws instead
     * of calling.
     */
    public static Object mountAconcagua$default(Mounter mounter, Context context, int i, List list, String str, ProgressListener listener, Continuation continuation, int i2, Object o) {
        if (o == null) {
            return mounter.mountAconcagua(context, i, list, (i2 & 8) != 0 ? null : str, (i2 & 16) != 0 ? null : listener, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: mountAconcagua");
    }
}
