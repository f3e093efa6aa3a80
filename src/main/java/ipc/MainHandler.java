/*
 * A Handler bound to the looper given to its constructor, which also keeps the main looper in
 * mainLooper whatever looper was given.
 */
package ipc;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    public final Looper mainLooper = Looper.getMainLooper();
}
