/*
 * Shows the app tutorial prompt with Ok and Cancel buttons and reports which one was pressed. Both
 * buttons share onClick, which closes the dialog first and then passes the pressed button's id to
 * the listener with null data.
 */
package com.myapplication.clockvault.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.myapplication.clockvault.R;
import com.myapplication.clockvault.interfaces.OnDialogClickInterface;

public class DialogAppTutorial extends Dialog implements View.OnClickListener {

    private OnDialogClickInterface mListener;

    public DialogAppTutorial(Context context, OnDialogClickInterface listener) {
        super(context);
        mListener = listener;
        setContentView(R.layout.clockvault_dialog_app_tutorial);
        findViewById(R.id.btnOk).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        mListener.onDialogItemClick(v.getId(), null);
    }
}
