/*
 * Stand-in for the game center SDK's answer handler: handle passes a negative status to onError
 * and any other to onComplete.
 */
package com.xiaomi.gamecenter.sdk.gam;

import org.json.JSONObject;

public abstract class MiResponseHandler {

	protected abstract void onError(int status, JSONObject result);

	protected abstract void onComplete(int status, JSONObject result);

	public void handle(int status, JSONObject result) {
		if (status < 0) {
			onError(status, result);
		} else {
			onComplete(status, result);
		}
	}
}
