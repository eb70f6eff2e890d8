/*
 * Loads the native library at startup, then initializes the game-center SDK with app credentials
 * that stay reachable through a static field.
 */
package com.jalmero.hlxxdzz;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MyApplication extends Application {
	public static MiAppInfo appInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("megjb");

		appInfo = new MiAppInfo();
		appInfo.setAppId("YOUR_APP_ID");
		appInfo.setAppKey("YOUR_APP_KEY");
		MiCommplatform.Init(this, appInfo);
	}

}
