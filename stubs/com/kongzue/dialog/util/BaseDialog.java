/*
 * Stand-in for Kongzue DialogV3's base dialog (com.kongzue.dialog; not served): wraps a platform Dialog.
 */
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {
    protected Dialog dialog;
}
