package com.obrara.benben.videoupload;

/**
 * Plain stand-in for the types of Tencent's short-video upload (UGC publish): the listener that
 * IdentityAttestationActivity implements and the result it receives. Nothing uploads through it.
 */
public class TXUGCPublishTypeDef {

    public static class TXPublishResult {
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
