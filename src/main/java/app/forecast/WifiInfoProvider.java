/*
 * Looks up the WifiManager once from the application context, keeping null if the lookup throws or
 * returns another type; currentWifiInfo then returns the connection info, or null without a
 * manager.
 */
package app.forecast;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiInfoProvider {

	public final WifiManager wifiManager;


	public WifiInfoProvider(Context context) {
		WifiManager manager;
		try {
			Object systemService = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			manager = systemService instanceof WifiManager ? (WifiManager) systemService : null;
		} catch (Throwable th) {
			manager = null;
		}
		this.wifiManager = manager;
	}


	public final WifiInfo currentWifiInfo() {
		WifiInfo result = null;

		if (wifiManager != null) {
			result = wifiManager.getConnectionInfo();
		}

		return result;
	}

}
