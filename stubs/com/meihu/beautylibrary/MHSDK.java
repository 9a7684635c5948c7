/*
 * Stand-in for the Meihu beauty SDK's entry point (com.meihu.beautylibrary), a licensed GL and native
 * renderer: not rebuilt. Its licence check stays in force: the stand-in's verification has ended and
 * did not pass; nothing here makes or accepts a key, so the renderer applies no effect.
 */
package com.meihu.beautylibrary;

public class MHSDK {
    private static final MHSDK INSTANCE = new MHSDK();

    public static MHSDK getInstance() {
        return INSTANCE;
    }

    /** The licence verification has ended (it has no key to check, and it failed). */
    public boolean isVerEnd() {
        return true;
    }
}
