/*
 * Holds wallet data: balance, withdrawable amount, total spending, diamonds, payout account, real
 * name, QR code, and the withdrawal minimum and type. Every amount is text, so callers parse it
 * before doing arithmetic.
 */
package com.obrara.benben.ui.bean;

import java.io.Serializable;

public class MyDiamondBean implements Serializable {
    /**
     * 账户余额
     */
    private String money;

    /**
     * 提现数字
     */
    private String user_money;

    /**
     * 累计消费金额
     */
    private String total_consumption_money;

    /**
     * 钻石
     */
    private String diamond;

    /**
     * 支付宝
     */
    private String account;

    /**
     * 真实姓名
     */
    private String true_name;

    /**
     * These accessors come before the qrcode field they use; Java allows a field to be used above
     * its declaration in the class body.
     */
    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * 二维码
     */
    private String qrcode;

    /**
     * 最低提现金额
     */
    private String low_withdraw_money;

    /**
     * 提现类型0：金额，1：钻石
     */
    private int low_withdraw;

    /**
     * The minimum is text, e.g. "10.00", and must be parsed before it is compared with an amount.
     */
    public String getLow_withdraw_money() {
        return low_withdraw_money;
    }

    public void setLow_withdraw_money(String low_withdraw_money) {
        this.low_withdraw_money = low_withdraw_money;
    }

    /**
     * A bean whose type was never set returns 0, which the field comment reads as the amount type.
     */
    public int getLow_withdraw() {
        return low_withdraw;
    }

    public void setLow_withdraw(int low_withdraw) {
        this.low_withdraw = low_withdraw;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * user_money is a separate field from money; this getter does not derive one from the other.
     */
    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getTotal_consumption_money() {
        return total_consumption_money;
    }

    public void setTotal_consumption_money(String total_consumption_money) {
        this.total_consumption_money = total_consumption_money;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }
}
