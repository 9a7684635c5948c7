/*
 * Stand-in for the Easemob IM SDK's message body (the served SDK needs native Android libraries and
 * the Easemob cloud).
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
