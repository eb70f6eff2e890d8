/*
 * Stand-in for the game center SDK: it sends nothing and answers at once, with onError while Init
 * has given no MiAppInfo, else with onComplete and what it was given.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.gam.MiResponseHandler;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class MiCommplatform {

	private static final MiCommplatform instance = new MiCommplatform();
	private static MiAppInfo appInfo;

	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void sendGameMessage(Activity activity, String to, boolean silent, String message, String type,
			int didAcceptMsg, byte[] data, ArrayList<Map<String, String>> metaInfo, MiResponseHandler handler) {
		answer(handler, Map.of("to", to, "message", message, "type", type));
	}

	public void sendInviteMessage(Activity activity, String to, boolean silent, String message,
			ArrayList<Map<String, String>> metaInfo, MiResponseHandler handler) {
		answer(handler, Map.of("to", to, "message", message));
	}

	private static void answer(MiResponseHandler handler, Map<String, String> given) {
		if (appInfo == null) {
			handler.handle(-1, null);
		} else {
			handler.handle(0, new JSONObject(given));
		}
	}
}
