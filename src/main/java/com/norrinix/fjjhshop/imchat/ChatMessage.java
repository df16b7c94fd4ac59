/*
 * Base for chat list entries that wrap an IM SDK message and draw it into a shared adapter holder.
 * A subclass's showMessage calls clearView, which goes through getBubbleView to set the avatar,
 * time header, description and left or right panel, and returns the bubble to fill. It then calls
 * checkRevoke and showStatus. setHasTime must run before binding, because getBubbleView reads
 * hasTime to show or hide the time header.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.norrinix.fjjhshop.App;
import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageExt;

public abstract class ChatMessage {

	private final static String TAG = "Message";

	/**
	 * Most methods dereference this without a null check, so it must be set before any rendering
	 * or status call; only isSelfed tolerates null.
	 */
	public TIMMessage message = null;
	boolean hasTime = false;
	public String desc = null;
	boolean isSelf = false;

	abstract void showMessage(ImChatAdapter.ImChatHolder holder, Context context);

	public String getRevokeSummary(){
		if(message.status() == TIMMessageStatus.HasRevoked){
			return getSender() + "撤回了一条消息";
		}
		return null;
	}

	public abstract void save();

	abstract String getSummary();

	public boolean isSendFail(){
		return message.status() == TIMMessageStatus.SendFail;
	}

	public boolean isSelfed() {
		// An entry with no message counts as sent by the local user.
		if (message == null)
			return true;
		return message.isSelf();
	}

	public String getSender() {
		if (message.getSender() == null) return "";
		else return message.getSender();
	}

	 void showHeadName(ImChatAdapter.ImChatHolder holder) {
		// Own messages load the shop URL from the app into the right avatar; other messages load
		// the holder's urls into the left avatar.
		if(message.isSelf()){
			String shopUrl = App.getApp().getShopUrl();
			Glide.with(holder.context)
					.load(shopUrl)
					.into(holder.rightAvatar);
		}else {
			String urls = holder.urls;
			Glide.with(holder.context)
					.load(urls)
					.into(holder.leftAvatar);
		}
	}

	public LinearLayout getBubbleView(ImChatAdapter.ImChatHolder holder) {
		showHeadName(holder);
		if (hasTime) {
			holder.systemMessage.setVisibility(View.VISIBLE);
		} else {
			holder.systemMessage.setVisibility(View.GONE);
		}
		// The time text is set in both branches; only its visibility depends on hasTime.
		holder.systemMessage.setText(ImUtil.getChatTimeStr(message.timestamp()));
		showDesc(holder);
		if (message.isSelf()) {
			holder.leftPanel.setVisibility(View.GONE);
			holder.rightPanel.setVisibility(View.VISIBLE);
			// In one-to-one chats the own-side label shows the string read from getSPUtils under
			// the key identifierNick.
			if (message.getConversation().getType() == TIMConversationType.C2C) {
				holder.revier.setVisibility(View.VISIBLE);
				String nick = App.getApp().getSPUtils().getString("identifierNick");
				holder.revier.setText(nick);
			} else {
				holder.revier.setVisibility(View.GONE);
			}
			return holder.rightMessage;
		} else {
			holder.leftPanel.setVisibility(View.VISIBLE);
			holder.rightPanel.setVisibility(View.GONE);
			if (message.getConversation().getType() == TIMConversationType.C2C) {
				holder.sender.setVisibility(View.VISIBLE);
				String nickName = "";
				// Uses the sender profile's nickname when a profile exists; if there is none, or
				// the nickname is empty, the raw sender id is shown instead.
				if(nickName=="" && message.getSenderProfile()!=null) {
					nickName = message.getSenderProfile().getNickName();
				}
				// fall back to the sender id when there is no nickname
				final String showName = TextUtils.isEmpty(nickName) ? message.getSender() : nickName;
				holder.sender.setText(showName);
			} else {
				holder.sender.setVisibility(View.GONE);
			}
			return holder.leftMessage;
		}
	}

	public void showStatus(ImChatAdapter.ImChatHolder holder) {
		if (message.status() == TIMMessageStatus.Sending) {
			holder.error.setVisibility(View.GONE);
			holder.sending.setVisibility(View.VISIBLE);
		} else if (message.status() == TIMMessageStatus.SendSucc) {
			holder.error.setVisibility(View.GONE);
			holder.sending.setVisibility(View.GONE);
		} else if (message.status() == TIMMessageStatus.SendFail) {
			holder.error.setVisibility(View.VISIBLE);
			holder.sending.setVisibility(View.GONE);
			// A failed send also hides the left panel, leaving only the right side visible.
			holder.leftPanel.setVisibility(View.GONE);
		}
	}

	public void remove(){
		TIMMessageExt ext = new TIMMessageExt(message);
		ext.remove();
	}

	public void setHasTime(TIMMessage preMessage) {
		if (preMessage == null) {
			hasTime = true;
		} else {
			// Shows the time header only when the gap exceeds 600 timestamp units: a gap of 601
			// sets hasTime and a gap of exactly 600 does not. The first message, which has no
			// predecessor, always gets the header.
			long time = message.timestamp() - preMessage.timestamp();
			hasTime = (time > (10 * 60) ? true : false);
		}
	}

	protected void clearView(ImChatAdapter.ImChatHolder holder) {
		// getBubbleView also runs its side effects here, so clearing re-lays out the panels for
		// this message before emptying the bubble and dropping its click listener.
		LinearLayout layout = getBubbleView(holder);
		layout.removeAllViews();
		layout.setOnClickListener(null);
	}

	public boolean checkRevoke(ImChatAdapter.ImChatHolder holder){
		// A revoked message hides both panels and shows getSummary in the system line; callers
		// return early when this reports true.
		if(message.status() == TIMMessageStatus.HasRevoked){
			holder.leftPanel.setVisibility(View.GONE);
			holder.rightPanel.setVisibility(View.GONE);
			holder.systemMessage.setVisibility(View.VISIBLE);
			holder.systemMessage.setText(getSummary());
			return true;
		}
		return false;
	}

	private void showDesc(ImChatAdapter.ImChatHolder holder) {
		if (TextUtils.isEmpty(this.desc)) {
			holder.rightDesc.setVisibility(View.GONE);
		} else {
			holder.rightDesc.setVisibility(View.VISIBLE);
			holder.rightDesc.setText(this.desc);
		}
	}
}
