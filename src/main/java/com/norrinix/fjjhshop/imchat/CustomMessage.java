/*
 * Wraps an IM custom-element message that carries JSON. One constructor builds an outgoing typing
 * or goods message; the other parses an incoming message into a Type and keeps its JSON so it can
 * be rendered as a ChatGoodView.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessage extends ChatMessage{

	private Type type;
	public JSONObject jsonObj = null;
	/**
	 * userAction value that marks a typing-status payload; parse compares incoming values against
	 * it.
	 */
	private int TYPE_TYPING = 14;
	private String data;
	
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
	
	public enum Type{
		TYPING, INVALID,GOODS_INFO
	}
	
	public CustomMessage(Type type, String goodsInfos){
		this.type = type;
		message = new TIMMessage();
		TIMCustomElem elem = new TIMCustomElem();
		JSONObject info = new JSONObject();
		String str = "";
		try {
			if(type == Type.TYPING){
				info.put("userAction", TYPE_TYPING);
				info.put("actionParam", "EIMAMSG_InputStatus_Ing");
				str = info.toString();
			}

			// Goods payloads are sent as the caller's string unchanged, tagged with the desc
			// good_info; for INVALID the data stays empty.
			if (type == Type.GOODS_INFO){
				elem.setDesc("good_info");
				str = goodsInfos;
			}
		} catch (JSONException e) {
			Log.e("im", "generate json error");
		}
		// getBytes uses the platform default charset, which matches the default-charset decode in
		// parse.
		elem.setData(str.getBytes());
		message.addElement(elem);
	}

	public CustomMessage(TIMMessage message){
		this.message = message;
		TIMCustomElem elem = (TIMCustomElem)message.getElement(0);
        parse(elem.getData());
	}

	@SuppressWarnings("deprecation")
	private void parse(byte[] data){
		// INVALID remains when decoding or JSON parsing throws, and jsonObj then stays null, so
		// showMessage draws nothing.
		type = Type.INVALID;
		String str;
		try {
			str = new String(data, Charset.defaultCharset());
			jsonObj = new JSONObject(str);

			int action = jsonObj.optInt("userAction");
			// A missing userAction reads as 0, so any JSON without the typing code is treated as
			// GOODS_INFO.
			if(action == TYPE_TYPING){
				type = Type.TYPING;
				this.data = jsonObj.getString("actionParam");
				if(this.data.equals("EIMAMSG_InputStatus_End")) type = Type.INVALID;
			}else {
				type = Type.GOODS_INFO;
			}
		} catch (Exception e) {}
	}
	
	@Override
	public void showMessage(ImChatAdapter.ImChatHolder holder, Context context) {
		clearView(holder);
		if(jsonObj != null){
			clearView(holder);
			// getSummary returns null here, so a revoked custom message shows an empty system
			// line.
			if(checkRevoke(holder)) return;
			ChatGoodView mChatGoodView = new ChatGoodView(context);
			mChatGoodView.setInfos(jsonObj);
			getBubbleView(holder).addView(mChatGoodView);
			showStatus(holder);
		}
	}

	@Override
	public void save() {

	}

	@Override
	public String getSummary() {
		return null;
	}
}
