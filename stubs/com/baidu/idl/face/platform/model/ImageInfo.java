/*
 * Stand-in for Baidu FaceSDK's ImageInfo (com.baidu.idl.face.platform; the SDK is native, licensed and
 * needs a camera): the captured image as Base64, read from JSON.
 */
package com.baidu.idl.face.platform.model;

public class ImageInfo {
    private String base64;

    public String getBase64() {
        return base64;
    }
}
