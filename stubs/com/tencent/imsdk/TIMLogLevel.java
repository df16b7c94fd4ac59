/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF,
    ERROR,
    WARN,
    INFO,
    DEBUG
}
