/*
 * Stand-in for the Easemob IM SDK's HyphenateException (the served SDK needs native Android libraries
 * and the Easemob cloud).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
