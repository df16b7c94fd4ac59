/*
 * Base for the entries of the conversation list, where subclasses supply avatar, name, summary,
 * unread count and last time. Identity rests on the two fields, and ordering rests on the last
 * message time.
 */
package com.norrinix.fjjhshop.imchat;

import com.tencent.imsdk.TIMConversationType;

/**
 * One entry of the conversation list. Two entries are the same conversation when peer and type
 * match; the list sorts the latest first.
 */
public abstract class Conversation implements Comparable<Conversation> {
    /**
     * Part of equality and hash, together with typeed.
     */
    protected String identifyed;
    protected TIMConversationType typeed;

    public String getIdentify() {
        return identifyed;
    }

    public abstract String getAvatar();

    public abstract String getName();

    public abstract CharSequence getLastMessageSummary();

    public abstract long getUnreadNum();

    public abstract void readAllMessage();

    public abstract long getLastMessageTime();

    @Override
    public int compareTo(Conversation other) {
        // The comparison is reversed: with times 200 and 100, the 200 entry sorts first.
        return Long.compare(other.getLastMessageTime(), getLastMessageTime());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Conversation)) {
            return false;
        }
        Conversation that = (Conversation) o;
        // An entry whose identify is null is equal to no entry.
        return identifyed != null && identifyed.equals(that.identifyed) && typeed == that.typeed;
    }

    @Override
    public int hashCode() {
        // This matches equals, so equal entries land in the same hash bucket.
        return (identifyed == null ? 0 : identifyed.hashCode()) * 31 + (typeed == null ? 0 : typeed.hashCode());
    }
}
