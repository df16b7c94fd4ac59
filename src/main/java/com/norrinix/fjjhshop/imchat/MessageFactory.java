package com.norrinix.fjjhshop.imchat;

import com.tencent.imsdk.TIMMessage;

/**
 * Wraps an IM message in the chat message class of its first element; null for a kind the chat
 * does not show.
 */
public class MessageFactory {
    public static ChatMessage getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Custom:
                return new CustomMessage(message);
            case File:
                return new FileMessage(message);
            default:
                return null;
        }
    }
}
