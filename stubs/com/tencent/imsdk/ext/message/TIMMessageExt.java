/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversationAccess;
import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public boolean remove() {
        return TIMConversationAccess.remove(message);
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.uniqueId == message.getMsgUniqueId();
    }
}
