/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final Map<String, TIMUserProfile> profiles = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushListener offlinePushListener;
    private TIMOfflinePushSettings offlinePushSettings;
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Ignores config, so its app ID, log and crash-report settings have no effect, and always
     * returns 0; the real SDK uses the app ID to identify the app to its service.
     */
    public int init(Context context, TIMSdkConfig config) {
        this.context = context.getApplicationContext();
        return 0;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * The listener and the settings below are only stored; this stub never calls the listener or
     * applies the settings.
     */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Logs in as identifier; the relay checks the signature the vendor API handed out. */
    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        TIMRelay.get().login(identifier, userSig, (ok, desc) -> {
            if (!ok) {
                callBack.onError(6208, desc);
                return;
            }
            synchronized (conversations) {
                if (!identifier.equals(loginUser)) {
                    conversations.clear();
                }
            }
            loginUser = identifier;
            callBack.onSuccess();
        });
    }

    public void logout(TIMCallBack callBack) {
        TIMRelay.get().logout();
        loginUser = null;
        synchronized (conversations) {
            conversations.clear();
        }
        callBack.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Conversations are keyed by peer alone, so type matters only when one is first created,
     * unlike the real SDK, which keeps group and one-to-one conversations apart.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            TIMConversation conversation = conversations.get(peer);
            if (conversation == null) {
                conversation = new TIMConversation(type, peer);
                conversations.put(peer, conversation);
            }
            return conversation;
        }
    }

    public List<TIMConversation> getConversationList() {
        synchronized (conversations) {
            return new ArrayList<>(conversations.values());
        }
    }

    boolean removeConversation(String peer) {
        synchronized (conversations) {
            return conversations.remove(peer) != null;
        }
    }

    TIMUserProfile profile(String identifier) {
        synchronized (profiles) {
            TIMUserProfile profile = profiles.get(identifier);
            if (profile == null) {
                profile = new TIMUserProfile(identifier);
                profiles.put(identifier, profile);
            }
            return profile;
        }
    }

    /** A message from a peer arrived through the relay: it joins its conversation and goes to the listeners. */
    void receive(String from, TIMMessage msg, String nickName, String faceUrl) {
        TIMUserProfile profile = profile(from);
        if (nickName != null) {
            profile.nickName = nickName;
        }
        if (faceUrl != null) {
            profile.faceUrl = faceUrl;
        }
        // Each relayed message is filed as a one-to-one conversation with its sender; this stub
        // has no group delivery.
        TIMConversation conversation = getConversation(TIMConversationType.C2C, from);
        msg.conversation = conversation;
        msg.self = false;
        msg.sender = from;
        msg.status = TIMMessageStatus.SendSucc;
        synchronized (conversation.messages) {
            conversation.messages.add(msg);
        }
        main.post(() -> {
            List<TIMMessage> list = new ArrayList<>();
            list.add(msg);
            for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                if (listener.onNewMessages(list)) {
                    break;
                }
            }
            if (userConfig.refreshListener != null) {
                userConfig.refreshListener.onRefresh();
            }
        });
    }
}
