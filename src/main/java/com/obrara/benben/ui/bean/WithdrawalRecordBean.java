/*
 * Holds one withdrawal record. WithdrawalRecordAdapter passes pay_fee and cash_fee to BigDecimal,
 * so both must hold numeric text, such as "12.80", when a row is bound.
 */
package com.obrara.benben.ui.bean;

public class WithdrawalRecordBean {

    private String pay_fee;
    private String account;
    private String cash_fee;
    private String create_time;
    /**
     * The status is an int that WithdrawalRecordAdapter does not display.
     */
    private int check_status;
    /**
     * An int field that is never set reads 0.
     */
    private int id;

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCash_fee() {
        return cash_fee;
    }

    public void setCash_fee(String cash_fee) {
        this.cash_fee = cash_fee;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
