/*
 * Read-only record of one verification: the name and ID number, the two ID card images, a video
 * and a status, all kept as strings. It is Serializable so it fits into an Intent extra.
 */
package com.obrara.benben.ui.bean;

import java.io.Serializable;

/** The user's identity verification, handed to IdentityAttestationActivity as extra "zhengBean". */
public class AttestationBean implements Serializable {
    private String name;
    private String idcard_no;
    private String idcard_front;
    private String idcard_reverse;
    private String video;
    private String status;

    public String getName() {
        return name;
    }

    public String getIdcard_no() {
        return idcard_no;
    }

    public String getIdcard_front() {
        return idcard_front;
    }

    public String getIdcard_reverse() {
        return idcard_reverse;
    }

    public String getVideo() {
        return video;
    }

    public String getStatus() {
        return status;
    }
}
