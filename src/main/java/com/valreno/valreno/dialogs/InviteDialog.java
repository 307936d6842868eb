/*
 * Shows the server's answer to an invitation: onCreate picks the sent or failed title from the
 * success flag and shows the message, and OK dismisses the dialog and, only when the flag was
 * "true", also finishes the activity it was built with.
 */
package com.valreno.valreno.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valreno.valreno.R;

/**
 * Shows the server's answer to an invitation. OK closes it; after a success it also closes the
 * invite screen that opened it.
 */
public class InviteDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String strSuccess = "", strMessage = "";
    private TextView mTxt_message;
    private Button mBtn_ok;

    public InviteDialog(Context context, String strSuccess, String strMessage) {
        super(context);
        mContext = context;
        this.strSuccess = strSuccess;
        this.strMessage = strMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite);
        // The flag is compared without case, so "TRUE" or "True" also count as sent, and any other
        // string, "" included, gives the failed title.
        if (strSuccess.equalsIgnoreCase("true")) {
            setTitle(R.string.str_dialog_invite_sent);
        } else {
            setTitle(R.string.str_dialog_invite_failed);
        }
        mTxt_message = (TextView) findViewById(R.id.txt_invite_dialog_message);
        mBtn_ok = (Button) findViewById(R.id.btn_invite_dialog_ok);
        mTxt_message.setText(strMessage);
        mBtn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // This casts the constructor's context to Activity, so a dialog that can succeed must be
        // built with an Activity context.
        if (strSuccess.equalsIgnoreCase("true")) {
            ((Activity) mContext).finish();
        }
    }
}
