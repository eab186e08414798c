/*
 * Dialog that asks for the lamp password. LampMessageHandler closes it when the lamp accepts the
 * password and writes the error text into it when the lamp refuses. The caller supplies one click
 * listener for both buttons before showing it and reads the entry with getPassword.
 */
package com.dalribex.intelligentlamp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalribex.R;

public class PasswordDialog extends Dialog {

    private Context context;

    private EditText passwordInput;
    private TextView infoView;
    private TextView errorView;

    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Handed to the buttons in onCreate, so it must be set before the dialog is first shown.
     */
    private View.OnClickListener clickListener;

    public PasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Valid only after onCreate has found the input field.
     */
    public String getPassword() {
        return String.valueOf(passwordInput.getText());
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Like showError, this does nothing before onCreate has found the views.
     */
    public void showInfo(String info) {
        if (infoView != null) {
            infoView.setText(info);
        }
    }

    public void showError(String error) {
        if (errorView != null) {
            errorView.setText(error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lamp_password_dialog);

        confirmButton = (TextView) this.findViewById(R.id.password_confirm);
        cancelButton = (TextView) this.findViewById(R.id.password_cancel);
        passwordInput = (EditText) this.findViewById(R.id.ext_password);
        infoView = (TextView) this.findViewById(R.id.txt_info);
        errorView = (TextView) this.findViewById(R.id.txt_error);

        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }
}
