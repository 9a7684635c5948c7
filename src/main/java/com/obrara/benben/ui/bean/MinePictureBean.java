/*
 * A Serializable type with no fields, so its instances carry no data.
 */
package com.obrara.benben.ui.bean;

import java.io.Serializable;

public class MinePictureBean implements Serializable {
}
