/*
 * Dialog for changing the lamp password, with fields for the old password, the new one and its
 * confirmation. The caller sets one click listener, which onCreate attaches to both buttons, then
 * reads the inputs through the getters. The getters return null for empty or mismatched entries,
 * and errors are shown through showError.
 */
package com.dalribex.intelligentlamp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalribex.R;

import java.io.UnsupportedEncodingException;

public class EditPasswordDialog extends Dialog {

    private Context context;

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView infoView;
    private TextView errorView;

    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * It is attached only in onCreate, so it must be set before the dialog is first shown; setting
     * it later does not reach the buttons.
     */
    private View.OnClickListener clickListener;

    public EditPasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Does nothing until onCreate has found the error view.
     */
    public void showError(String error) {
        if (errorView != null) {
            errorView.setText(error);
        }
    }

    /**
     * Returns null when the old password is empty; otherwise returns its UTF-8 bytes.
     */
    public byte[] getOldPasswordBytes() {
        byte[] result = null;
        String old = getOldPassword();

        if (old != null && !old.isEmpty()) {
            try {
                result = old.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Valid only after onCreate, since the input field is found there.
     */
    public String getOldPassword() {
        return String.valueOf(oldPasswordInput.getText());
    }

    /**
     * A null result covers both an empty new password and one whose confirmation does not match.
     */
    public byte[] getNewPasswordBytes() {
        byte[] result = null;
        String newPassword = getMatchedNewPassword();

        if (newPassword != null && !newPassword.isEmpty()) {
            try {
                result = newPassword.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns the new password only when it is non-empty and the confirmation matches exactly:
     * "abc" and "abc" give "abc", while "abc" and "abd" give null.
     */
    public String getMatchedNewPassword() {
        String result = null;

        String newPassword1 = String.valueOf(newPasswordInput.getText());
        String newPassword2 = String.valueOf(confirmPasswordInput.getText());

        if (newPassword1 != null && !newPassword1.isEmpty()) {
            if (newPassword1.equals(newPassword2)) {
                result = newPassword1;
            }
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lamp_password_edit_dialog);

        confirmButton = (TextView) this.findViewById(R.id.password_confirm);
        cancelButton = (TextView) this.findViewById(R.id.password_cancel);
        oldPasswordInput = (EditText) this.findViewById(R.id.ext_password_before);
        newPasswordInput = (EditText) this.findViewById(R.id.ext_password_now);
        confirmPasswordInput = (EditText) this.findViewById(R.id.ext_password_now2);
        infoView = (TextView) this.findViewById(R.id.txt_info);
        errorView = (TextView) this.findViewById(R.id.txt_error);

        // Both buttons share the one listener, so it has to tell them apart by view id.
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }
}
