/*
 * Stand-in for the Baidu location SDK (not served by any registry). Location is a service that is
 * not rebuilt: the client can be configured, started and stopped, but it never gets a fix, so the
 * city stays the one the person picks (PositionManager). Written from the app's callers only.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

	private final Context context;
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}
}
