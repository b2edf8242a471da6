/*
 * Stand-in for the Baidu location SDK (not served by any registry). Location is a service that is
 * not rebuilt: the client can be configured, started and stopped, but it never gets a fix, so the
 * city stays the one the person picks (PositionManager). Written from the app's callers only.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
	}

	public void stop() {
	}
}
