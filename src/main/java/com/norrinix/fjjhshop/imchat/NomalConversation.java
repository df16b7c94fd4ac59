/*
 * Wraps one IM SDK conversation and the peer's profile so a conversation list can show avatar,
 * name, unread count, last-message summary and sort time. The caller supplies the latest
 * ChatMessage through setLastMessage, and the summary and time are derived from it; the time also
 * weighs any saved draft. Unread counts and marking as read go through a TIMConversationExt built
 * on each call around the wrapped conversation.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.norrinix.fjjhshop.App;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 普通消息会话
 */

public class NomalConversation extends Conversation {

    /**
     * getLastMessageTime and getType need this to be non-null, while the unread and read methods
     * return quietly when it is null.
     */
    private TIMConversation conversation = null;

    /**
     * Stays null until setLastMessage is called; until then the summary is empty and the time is 0
     * or the draft time.
     */
    private ChatMessage lastMessage = null;

    /**
     * Peer profile; when it is null the avatar is "" and the name falls back to the default.
     */
    private TIMUserProfile user = null;

    public NomalConversation(TIMConversation conversation,TIMUserProfile user){
        this.conversation = conversation;
        // Type and peer are copied into fields inherited from Conversation.
        this.typeed = conversation.getType();
        this.identifyed = conversation.getPeer();
        this.user = user;
    }

    public void setLastMessage(ChatMessage msg){
        this.lastMessage = msg;
    }

    @Override
    public String getAvatar() {
        String url = "";
        if (user != null){
            url = user.getFaceUrl();
        }
        // A null face URL and an empty one both become "".
        return TextUtils.isEmpty(url)?"":url;
    }

    @Override
    public CharSequence getLastMessageSummary() {
        // Only text, custom and image messages produce a summary; any other ChatMessage subclass,
        // or no last message, gives "".
        CharSequence content = "";
        if (lastMessage instanceof TextMessage){
            content = showTextMessage(App.getApp(), (TextMessage) lastMessage);
        }else if (lastMessage instanceof CustomMessage){
            content = showCustomMessage((CustomMessage) lastMessage);
        }else if (lastMessage instanceof ImageMessage){
            content = showImageMessage((ImageMessage) lastMessage);
        }
        return content;
    }

    private CharSequence showTextMessage(Context context,TextMessage message) {
        List<TIMElem> elemList = new ArrayList<>();
        TIMMessage msg = message.message;
        boolean hasText = false;
        for (int i = 0;i<msg.getElementCount();++i){
            elemList.add(msg.getElement(i));
            if (msg.getElement(i).getType() == TIMElemType.Text){
                hasText = true;
            }
        }
        SpannableStringBuilder builder = TextMessage.getString(elemList,context);
        // getString keeps only Text elements, so here the builder is empty and the summary becomes
        // a single space.
        if (!hasText){//如果只发了表情
            builder.insert(0, " ");
        }
        return builder;
    }

    private CharSequence showCustomMessage(CustomMessage message) {
        String content = "";
        JSONObject jsonObject = message.jsonObj;
        if (jsonObject != null){
            String name = jsonObject.optString("name");
            // The custom message is summarised by its JSON "name" field: name "Tea" gives
            // 【商品-Tea】, and a missing name leaves the brackets empty because optString returns "".
            content = "【商品-"+name+"】";
        }
        return content;
    }

    private CharSequence showImageMessage(ImageMessage message){
        String content = "";
        // Assumes the first element is an image element; the label is shown only if that element
        // holds at least one image.
        if(((TIMImageElem) message.message.getElement(0)).getImageList().size() > 0) {
            content = "【图片】";
        }
        return content;
    }

    @Override
    public String getName() {
        String name = "用户";
        if (user != null && !TextUtils.isEmpty(user.getNickName())){
            name = user.getNickName();
        }
        return name;
    }

    @Override
    public long getUnreadNum() {
        if (conversation == null){
            return 0;
        }
        // The count comes from the SDK on each call and is not cached here.
        TIMConversationExt ext = new TIMConversationExt(conversation);
        return ext.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        if (conversation != null){
            TIMConversationExt ext = new TIMConversationExt(conversation);
            // No callback is passed, so success or failure is not observed here.
            ext.setReadMessage(null,null);
        }
    }

    @Override
    public long getLastMessageTime() {
        // Returns the later of the last message and draft timestamps: message 100 and draft 120
        // give 120, and on a tie the message wins. Without a draft, a missing last message gives
        // 0.
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if(ext.hasDraft()) {
            if(lastMessage != null && lastMessage.message.timestamp() >= ext.getDraft().getTimestamp()) {
                return lastMessage.message.timestamp();
            } else {
                return ext.getDraft().getTimestamp();
            }
        } else {
            return lastMessage == null ? 0 : lastMessage.message.timestamp();
        }
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }
}
