/*
 * Renders friend-list rows from JSON objects and lets the user send either an invite or a game
 * message to the friend on each row. getView builds or reuses a row, fills it from the nickname,
 * season_score, user_id and rank fields, and picks the button's action by whether the user id
 * starts with a letter. Each button opens a confirmation dialog; confirming calls the SDK with the
 * shared metaInfo list, and the SDK callback shows the result in an alert. The context passed in
 * must be an Activity, because it is cast and then used for dialogs and SDK calls.
 */
package com.jalmero.hlxxdzz.mi.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmero.hlxxdzz.mi.R;
import com.jalmero.hlxxdzz.mi.utiles.MessageUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.gam.MiResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameFriendListAdapter extends ArrayAdapter<JSONObject>{

	Activity activity;
	MiAccountInfo accountInfo;
	ArrayList<Map<String, String>> metaInfo;

	public GameFriendListAdapter(Context context, List<JSONObject> friendList, ArrayList<Map<String, String>> metaInfo, MiAccountInfo accountInfo) {
		super(context, 0, friendList);
		// The cast throws ClassCastException for a non-Activity context.
		activity = (Activity) context;
		this.metaInfo = metaInfo;
		this.accountInfo = accountInfo;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Child views are looked up only when a row is first inflated; recycled rows get the same
		// Holder back from the tag.
		if(convertView == null){
			convertView = View.inflate(getContext(), R.layout.game_friend_item, null);
			holder = new Holder();
			holder.tvRank = convertView.findViewById(R.id.rank_tv);
			holder.ivProfile = convertView.findViewById(R.id.friend_item_iv_profile);
			holder.tvNickname = convertView.findViewById(R.id.friend_item_tv_nickname);
			holder.tvScore = convertView.findViewById(R.id.friend_item_tv_score);
			holder.tvUserId = convertView.findViewById(R.id.friend_item_tv_userid);
			holder.messageButton = convertView.findViewById(R.id.message_button);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// optString returns an empty string for a missing key, so absent fields show as blank
		// text.
		JSONObject jsonObject = getItem(position);
		holder.tvNickname.setText(jsonObject.optString("nickname"));
		holder.tvScore.setText(jsonObject.optString("season_score"));
		holder.ivProfile.setImageResource(R.drawable.ic_launcher);
		final String userId = jsonObject.optString("user_id");
		holder.tvUserId.setText("UserId：" + userId);

		// A leading letter, as in "abc12", means no rank is shown and the button sends an invite;
		// a leading digit, as in "12345", shows the rank and a gift-stamina button. An empty
		// user_id makes charAt(0) throw StringIndexOutOfBoundsException.
		if(Character.isLetter(userId.charAt(0))){
			holder.tvRank.setText(": (");
			holder.messageButton.setText("invite");
			holder.messageButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertSendInviteMessage(userId);
				}
			});
		}else{
			holder.tvRank.setText(jsonObject.optString("rank"));
			holder.messageButton.setText("赠送体力");
			holder.messageButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertSendHeartMessage(userId);
				}
			});
		}
		
		// The own-row check compares the account uid as a string, so uid 1001 matches user_id
		// "1001". Both branches set the enabled state because a recycled row keeps the state from
		// its previous use. With no account the state is left unchanged.
		if (accountInfo != null){
			String uid = accountInfo.getUid() + "";
			if (uid.equals(userId)) {
				holder.messageButton.setEnabled(false);
			}else{
				holder.messageButton.setEnabled(true);
			}
		}
		return convertView;
	}

	private class Holder{
		TextView tvRank;
		ImageView ivProfile;
		TextView tvNickname;
		TextView tvScore;
		TextView tvUserId;
		Button messageButton;
	}

	/**
	 * 弹出送体力框
	 * @param userId
	 */
	private void alertSendHeartMessage(String userId) {
		// This same fixed payload goes with every game message sent from this dialog.
		final byte[] testdata = ("testdata").getBytes();
		String msg = activity.getString(R.string.should_send_message) +
			"<br/><br/>" +
			"亲，赶紧来游戏让我抱抱大腿吧" +
			"<br/> Send To:" + userId;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Html.fromHtml turns the <br/> tags into line breaks in the dialog text.
		builder.setMessage(Html.fromHtml(msg));
		builder.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendGameMessage(userId, "亲，赶紧来游戏让我抱抱大腿吧", "Game message", 1, testdata);
			}
		});
		// With a null listener, cancel only closes the dialog.
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.create().show();
	}

	/**
	 * 弹出邀请好友面板
	 * @param userId
	 */
	private void alertSendInviteMessage(String userId) {
		String msg = activity.getString(R.string.should_send_message) +
			"<br/><br/>" +
			"亲，赶紧来游戏让我抱抱大腿吧" +
			"<br/> Send To:" + userId;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(Html.fromHtml(msg));
		builder.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendInviteMessage(userId, "亲，赶紧来游戏让我抱抱大腿吧");
			}
		});
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.create().show();
	}

	private void sendGameMessage(String to, String message, String type, int didAcceptMsg, byte[] data) {
		// Both SDK outcomes are reported only through an alert on the activity: errors show the
		// status code and completions show the returned JSON.
		MiCommplatform.getInstance().sendGameMessage(activity, to, false, message, type, didAcceptMsg, data, metaInfo, new MiResponseHandler() {
			@Override
			protected void onError(int status, JSONObject result) {
				MessageUtil.alert(activity, "onError", "\n sdkstatus:"+status);
			}

			@Override
			protected void onComplete(int status, JSONObject result) {
				MessageUtil.alert(activity, "onComplete", result.toString());
			}
		});
	}

	private void sendInviteMessage(String to, String message) {
		// Unlike sendGameMessage, the invite carries no type, accept flag or payload; it sends
		// only the recipient, the text and metaInfo.
		MiCommplatform.getInstance().sendInviteMessage(activity, to, false, message, metaInfo, new MiResponseHandler() {
			@Override
			protected void onError(int status, JSONObject result) {
				MessageUtil.alert(activity, "onError", "\n sdkstatus:"+status);
			}

			@Override
			protected void onComplete(int status, JSONObject result) {
				MessageUtil.alert(activity, "onComplete", result.toString());
			}
		});
	}
	
}
