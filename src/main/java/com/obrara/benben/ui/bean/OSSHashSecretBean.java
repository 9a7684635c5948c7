/*
 * Holds temporary object-storage credentials: access key id and secret, expiration, security
 * token, bucket, and a public domain for images. All values are strings.
 */
package com.obrara.benben.ui.bean;

import java.io.Serializable;

public class OSSHashSecretBean implements Serializable {
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * The expiration is kept as text; callers must parse it before they can compare it with the
     * current time.
     */
    private String Expiration;
    private String SecurityToken;
    private String domain;//公共的图片域名

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * Declared after its accessors, which Java allows.
     */
    private String bucket;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        // The field starts with a capital letter and the parameter does not, so the assignment
        // needs no this prefix.
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
