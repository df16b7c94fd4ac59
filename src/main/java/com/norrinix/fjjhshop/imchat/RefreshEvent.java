/*
 * Acts as a single shared Observable that the SDK reaches only through the refresh listener that
 * init sets on the user config. Both refresh callbacks notify with no argument.
 */
package com.norrinix.fjjhshop.imchat;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * Tells its observers when the IM conversation list has changed.
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {
    private static RefreshEvent instance;

    /**
     * Unlike MessageEvent, creating the instance registers nothing with the SDK.
     */
    public static synchronized RefreshEvent getInstances() {
        if (instance == null) {
            instance = new RefreshEvent();
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Without setChanged, notifyObservers would do nothing.
        setChanged();
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        // The changed list is not passed on, so observers redo a full refresh.
        onRefresh();
    }
}
