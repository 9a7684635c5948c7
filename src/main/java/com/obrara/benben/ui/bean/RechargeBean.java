/*
 * Holds one order number string, with a getter and no setter.
 */
package com.obrara.benben.ui.bean;

public class RechargeBean {
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
