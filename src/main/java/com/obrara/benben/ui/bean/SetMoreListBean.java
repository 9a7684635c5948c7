/*
 * An empty class with no fields or methods.
 */
package com.obrara.benben.ui.bean;

public class SetMoreListBean {
}
