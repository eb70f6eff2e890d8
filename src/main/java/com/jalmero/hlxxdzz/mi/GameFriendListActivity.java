/*
 * Parses the "friends" extra as a JSON array of objects and shows them in a ListView through
 * GameFriendListAdapter. The adapter also receives an account built from the "uid" extra, or null
 * when that extra is absent.
 */
package com.jalmero.hlxxdzz.mi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.jalmero.hlxxdzz.mi.adapter.GameFriendListAdapter;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: the "friends" extra's JSON array, for the player of the "uid" extra, if any.
 */
public class GameFriendListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String friends = getIntent().getStringExtra("friends");
		List<JSONObject> friendList = new ArrayList<>();
		try {
			// A missing extra is read as an empty array, so the list starts empty instead of
			// failing.
			JSONArray array = new JSONArray(friends == null ? "[]" : friends);
			for (int i = 0; i < array.length(); i++) {
				friendList.add(array.getJSONObject(i));
			}
		} catch (JSONException e) {
			// Malformed JSON or a non-object element aborts creation rather than showing a partial
			// list.
			throw new IllegalArgumentException(e);
		}
		MiAccountInfo accountInfo = getIntent().hasExtra("uid") ? new MiAccountInfo(getIntent().getLongExtra("uid", 0)) : null;
		ListView listView = new ListView(this);
		listView.setAdapter(new GameFriendListAdapter(this, friendList, new ArrayList<>(), accountInfo));
		setContentView(listView);
	}
}
