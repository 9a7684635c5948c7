/*
 * Holds account balance, diamond count, payout details, withdrawal minimum and type, and a VIP
 * flag. Amounts are text, so callers must parse them before doing arithmetic.
 */
package com.obrara.benben.ui.bean;

public class GirlNeedVipBean {


    /**
     * money : 账户余额
     * diamond : 钻石
     * account : 支付宝
     * true_name : 真实姓名
     * qrcode : 二维码
     * low_withdraw_money : 最低提现金额
     * low_withdraw : 提现类型 0：金额，1：钻石
     * sex_vip : 是否是高级会员
     */

    private String money;
    private String diamond;
    /**
     * These three fields are typed Object, so callers must check the runtime type before using
     * them.
     */
    private Object account;
    private Object true_name;
    private Object qrcode;
    /**
     * The minimum is stored as text and must be parsed before it is compared with an amount.
     */
    private String low_withdraw_money;
    /**
     * An int field that is never set holds 0.
     */
    private int low_withdraw;
    /**
     * This is text, not a boolean, so callers compare it with string values.
     */
    private String sex_vip;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public Object getAccount() {
        return account;
    }

    public void setAccount(Object account) {
        this.account = account;
    }

    public Object getTrue_name() {
        return true_name;
    }

    public void setTrue_name(Object true_name) {
        this.true_name = true_name;
    }

    public Object getQrcode() {
        return qrcode;
    }

    public void setQrcode(Object qrcode) {
        this.qrcode = qrcode;
    }

    public String getLow_withdraw_money() {
        return low_withdraw_money;
    }

    public void setLow_withdraw_money(String low_withdraw_money) {
        this.low_withdraw_money = low_withdraw_money;
    }

    public int getLow_withdraw() {
        return low_withdraw;
    }

    public void setLow_withdraw(int low_withdraw) {
        this.low_withdraw = low_withdraw;
    }

    public String getSex_vip() {
        return sex_vip;
    }

    public void setSex_vip(String sex_vip) {
        this.sex_vip = sex_vip;
    }
}
