/*
 * Callback contract that a chat screen implements, so that message display, send results, input
 * actions and drafts can be pushed to it.
 */
package com.norrinix.fjjhshop.imchat;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

public interface ChatView {

	void showToast(String msg);

	void showMessage(TIMMessage message);

	void showMessage(List<TIMMessage> message);

	void showRevokeMessage(TIMMessageLocator locator);

	void clearAllMessage();

	void onSendMessageSuccess(TIMMessage msg);

	/**
	 * Receives the SDK error code and its description along with the message that failed.
	 */
	void onSendMessageFail(int code, String desc, TIMMessage msg);

	void sending();

	void sendPhoto();

	void sendImage();
	
    void sendVideo(String path);
    
    void videoAction();

	void sendFile();

	void sendText();

	void startSendVoice();

	void endSendVoice();

	void cancelSendVoice();

	void showDraft(TIMMessageDraft draft);
}
