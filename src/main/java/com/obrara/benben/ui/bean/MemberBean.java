/*
 * Rule with amounts kept as strings; select is the one field that can be changed, so the screen
 * can mark the chosen rule.
 */
package com.obrara.benben.ui.bean;

/** A VIP or recharge rule. */
public class MemberBean {
    private int id;
    private String money;
    private String add_money;
    private String send_money;
    /**
     * Starts false, so no rule is chosen until setSelect is called.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_money() {
        return add_money;
    }

    public String getSend_money() {
        return send_money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
