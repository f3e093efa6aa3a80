/*
 * Android service that routes every bind request through createBinder, which throws Kotlin's
 * NotImplementedError; onUnbind returns whatever the base Service returns.
 */
package fr.brirorio.altimeter.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.NotImplementedError;

public final class ContinentService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return createBinder(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public final IBinder createBinder(Intent intent) {
        throw new NotImplementedError();
    }
}
