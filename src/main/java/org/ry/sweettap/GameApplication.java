/*
 * Starts the Unicom dcLoader SDK once, when Android creates the application process.
 */
package org.ry.sweettap;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class GameApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		Utils.getInstances().initSDK(this, 1);
	}

}
