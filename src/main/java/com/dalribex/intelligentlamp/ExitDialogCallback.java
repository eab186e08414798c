package com.dalribex.intelligentlamp;

import com.dalribex.SysApplication;
import com.dalribex.Util.DialogCallback;

class ExitDialogCallback implements DialogCallback {
    final IntelligentlampActivity activity;

    ExitDialogCallback(IntelligentlampActivity activity) {
        this.activity = activity;
    }

    public void onConfirm(int which) {
        SysApplication.getInstance().finishAll();
    }
}
