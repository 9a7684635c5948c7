/*
 * Holds one id, kept as a string, with a getter and no setter.
 */
package com.obrara.benben.ui.bean;

public class UploadFilesBean {
    private String id;

    public String getId() {
        return id;
    }
}
