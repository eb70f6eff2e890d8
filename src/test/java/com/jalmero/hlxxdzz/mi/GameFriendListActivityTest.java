/*
 * Robolectric tests that start GameFriendListActivity with a friends JSON string and an optional
 * uid, read rows straight from its adapter, and drive each row's message button through its
 * confirmation dialog. The helpers chain: launch builds and resumes the activity, row renders one
 * item, confirm clicks a row's button and returns the newest dialog, and click presses a dialog
 * button, drains the main looper and returns whichever dialog is newest afterwards.
 */
package com.jalmero.hlxxdzz.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmero.hlxxdzz.MyApplication;
import com.jalmero.hlxxdzz.mi.adapter.GameFriendListAdapter;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameFriendListActivityTest {

	/**
	 * Keys and values are unquoted, which the org.json parser accepts, so Ann's user_id parses as
	 * a number and Bob's as the string b2.
	 */
	private static final String FRIENDS = "[{nickname:Ann,season_score:120,user_id:1001,rank:1},{nickname:Bob,season_score:80,user_id:b2,rank:2}]";

	private ListView launch(String friends, Long uid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameFriendListActivity.class).putExtra("friends", friends);
		if (uid != null) {
			// The cast selects the long overload, matching the activity's getLongExtra.
			intent.putExtra("uid", (long) uid);
		}
		ViewGroup content = Robolectric.buildActivity(GameFriendListActivity.class, intent).setup().get().findViewById(android.R.id.content);
		return (ListView) content.getChildAt(0);
	}

	private View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row on each call.
		return list.getAdapter().getView(position, null, list);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private AlertDialog confirm(int position) {
		// Each call launches a fresh activity without a uid.
		row(launch(FRIENDS, null), position).findViewById(R.id.message_button).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private AlertDialog click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Draining the main looper lets work posted by the click run before the newest dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void startsTheApplicationThenAnEmptyFriendList() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertNotNull(MyApplication.appInfo);
		ListView list = launch(null, null);
		assertTrue(list.getAdapter() instanceof GameFriendListAdapter);
		assertEquals(0, list.getCount());
	}

	@Test
	public void showsEachFriendWithItsButtonAndDisablesTheOwnRow() {
		ListView list = launch(FRIENDS, 1001L);
		View own = row(list, 0);
		assertEquals("Ann", text(own, R.id.friend_item_tv_nickname));
		assertEquals("120", text(own, R.id.friend_item_tv_score));
		assertEquals("UserId：1001", text(own, R.id.friend_item_tv_userid));
		assertEquals("1", text(own, R.id.rank_tv));
		assertEquals("赠送体力", text(own, R.id.message_button));
		assertFalse(own.findViewById(R.id.message_button).isEnabled());
		View other = row(list, 1);
		// Unlike the player's own row, the second row asserts a different rank text and an enabled
		// invite button.
		assertEquals(": (", text(other, R.id.rank_tv));
		assertEquals("invite", text(other, R.id.message_button));
		assertTrue(other.findViewById(R.id.message_button).isEnabled());
	}

	@Test
	public void givesStaminaOnlyOnceConfirmed() {
		AlertDialog confirm = confirm(0);
		assertTrue(message(confirm).contains("Send To:1001"));
		// Cancelling opens no new dialog, so the newest dialog is still the confirmation and
		// nothing was answered.
		assertSame(confirm, click(confirm, AlertDialog.BUTTON_NEGATIVE));
		confirm = confirm(0);
		AlertDialog answer = click(confirm, AlertDialog.BUTTON_POSITIVE);
		assertEquals("onComplete", shadowOf(answer).getTitle());
		assertTrue(message(answer).contains("\"type\":\"Game message\""));
		assertTrue(message(answer).contains("\"to\":\"1001\""));
	}

	@Test
	public void invitesOnceConfirmedOrShowsTheSdkError() {
		AlertDialog answer = click(confirm(1), AlertDialog.BUTTON_POSITIVE);
		assertEquals("onComplete", shadowOf(answer).getTitle());
		assertTrue(message(answer).contains("\"to\":\"b2\""));
		// Init with no app info makes later sends answer with status -1 through onError, which the
		// test expects to appear as an onError dialog.
		MiCommplatform.Init(RuntimeEnvironment.getApplication(), null);
		answer = click(confirm(1), AlertDialog.BUTTON_POSITIVE);
		assertEquals("onError", shadowOf(answer).getTitle());
		assertEquals("\n sdkstatus:-1", message(answer));
	}
}
