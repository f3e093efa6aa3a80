/*
 * Callback through which the service returns a settings result.
 */
package app.location.internal;

import android.os.IInterface;

import app.location.SettingsResult;

public interface ISettingsCallbacks extends IInterface {
    void onSettingsResult(SettingsResult settingsResult);
}
