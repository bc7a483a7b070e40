/*
 * Platform ProgressDialog subclass that only forwards its context.
 */
package com.myapplication.clockvault.dialogs;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
