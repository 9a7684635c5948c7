/*
 * Read-only balance change: the amount kept as a string, a remark and the time.
 */
package com.obrara.benben.ui.bean;

public class GoldDetailBean {
    private String change_money;
    private String remark;
    private String create_time;

    public String getChange_money() {
        return change_money;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreate_time() {
        return create_time;
    }
}
