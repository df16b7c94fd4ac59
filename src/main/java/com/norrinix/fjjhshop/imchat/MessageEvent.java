/*
 * Acts as a single shared Observable that is registered as a message listener with the SDK
 * manager. Each new message is passed to every observer as its own notify call.
 */
package com.norrinix.fjjhshop.imchat;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * Hands every IM message that arrives to its observers, one notify per message.
 */
public class MessageEvent extends Observable implements TIMMessageListener {
    private static MessageEvent instance;

    /**
     * The listener is added only when the instance is first created, so it is added once per
     * process.
     */
    public static synchronized MessageEvent getInstances() {
        if (instance == null) {
            instance = new MessageEvent();
            TIMManager.getInstance().addMessageListener(instance);
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // notifyObservers clears the changed flag, so without this call on each loop pass only
            // the first message of a batch would be delivered.
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }
}
