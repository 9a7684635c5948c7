/*
 * Stand-in for Kongzue DialogV3's button listener (com.kongzue.dialog; not served). Returning true keeps
 * the dialog open.
 */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
