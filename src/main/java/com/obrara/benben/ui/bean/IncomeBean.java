/*
 * Read-only income record; change_diamond may come without a sign, so IncomeAdapter adds "+" when
 * it lacks one.
 */
package com.obrara.benben.ui.bean;

/** One income record. */
public class IncomeBean {
    private String change_diamond;
    private String remark;
    private String create_time;

    public String getChange_diamond() {
        return change_diamond;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreate_time() {
        return create_time;
    }
}
