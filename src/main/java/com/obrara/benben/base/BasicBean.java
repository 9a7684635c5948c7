package com.obrara.benben.base;

import java.io.Serializable;

/** The common base of server beans; LoginCheckUtils.updateUserInfo takes one. */
public class BasicBean implements Serializable {
}
