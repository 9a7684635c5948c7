package com.obrara.benben.videoupload;

/**
 * Plain stand-in for Tencent's short-video upload client (UGC publish); IdentityAttestationActivity
 * only declares a field of it, left null.
 */
public class TXUGCPublish {
}
