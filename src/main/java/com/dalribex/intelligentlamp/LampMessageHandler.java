/*
 * Decodes byte payloads sent from the lamp, choosing the kind by msg.what and reading the bytes
 * from the message Bundle. Kind 0 can replace every stored birthday with the records received.
 * Kind 1 records whether the lamp is locked, and kind 2 reports a password check. Results go into
 * static flags on LampUtils, into the database through DbUtils, or into the activity's password
 * dialog.
 */
package com.dalribex.intelligentlamp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.Logger;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.db.DbUtils;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

class LampMessageHandler extends Handler {
    final IntelligentlampActivity activity;

    LampMessageHandler(IntelligentlampActivity lampActivity) {
        activity = lampActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle b;
        byte[] temp;

        switch (msg.what) {
            case 0:
                // each birthday record is 20 bytes: id, month, day, hour, minute and a 15-byte UTF-8 name
                b = msg.getData();
                // A missing array shows an error toast.
                temp = b.getByteArray("birthday");
                if (temp != null) {
                    // Any trailing partial record is dropped: 205 bytes give 10 records, and 79
                    // bytes give 3.
                    int blen = temp.length / 20;
                    // Four or more whole records are needed before the stored list is replaced;
                    // with three or fewer, the database keeps what it had and nothing is shown.
                    if (blen > 3) {
                        final List<BirthdayEntity> birthdayEntityCache = DbUtils.queryAll(BirthdayEntity.class);
                        try {
                            // Old rows are deleted before the new ones are inserted. A failed
                            // delete is only printed, and insertion still goes ahead.
                            DbUtils.deleteAll(birthdayEntityCache);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        List<BirthdayEntity> birthdayEntities = new ArrayList<>();
                        // Only the first ten records are read, even if more arrived.
                        for (int i = 0; i < blen && i < 10; i++) {
                            BirthdayEntity entity = new BirthdayEntity();
                            // Masking with 0xff reads each byte as unsigned, 0 to 255, so a byte
                            // of 0xC8 gives 200 rather than -56.
                            entity._id = temp[0 + 20 * i] & 0xff;
                            entity.month = temp[1 + 20 * i] & 0xff;

                            // Records whose month byte is 0 are skipped and never stored.
                            if (entity.month != 0) {
                                entity.day = temp[2 + 20 * i] & 0xff;
                                entity.hour = temp[3 + 20 * i] & 0xff;
                                entity.minute = temp[4 + 20 * i] & 0xff;
                                // The name bytes are copied as they are; zero padding decodes to
                                // U+0000 characters that stay in the string.
                                byte[] utf8bytes = new byte[15];
                                for (int j = 0; j < 15; j++) {
                                    utf8bytes[j] = temp[5 + j + 20 * i];
                                }
                                try {
                                    entity.name = new String(utf8bytes, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // If decoding failed, the entity is still stored with its name
                                // left unset.
                                birthdayEntities.add(entity);
                                Logger.logInfo(IntelligentlampActivity.TAG, entity.toString());
                            }
                        }
                        try {
                            DbUtils.insert(birthdayEntities); //save all the data we got from the lamp into database
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.lamp_error_getdata), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                b = msg.getData();
                temp = b.getByteArray("lock");

                if (temp != null) {
                    // Any nonzero first byte counts as locked.
                    int state = temp[0] & 0xff;

                    if (state == 0) {
                        LampUtils.lockedFlag = false;
                    } else {
                        LampUtils.lockedFlag = true;
                    }
                    Logger.logInfo(IntelligentlampActivity.TAG, "lock:" + state);
                }
                break;
            case 2:
                b = msg.getData();
                temp = b.getByteArray("password");

                if (temp != null) {
                    // A zero first byte means the password was accepted, which closes the dialog;
                    // otherwise the dialog stays open and shows the error.
                    if ((temp[0] & 0xff) == 0) {
                        LampUtils.passwordVerified = true;
                        Toast.makeText(activity, "验证密码成功", Toast.LENGTH_SHORT).show();
                        activity.passwordDialog.dismiss();
                    } else {
                        LampUtils.passwordVerified = false;
                        activity.passwordDialog.showError("密码错误");
                    }
                    // The second byte tells whether the lamp has a password set at all, with
                    // nonzero meaning yes.
                    if ((temp[1] & 0xff) == 0) {
                        LampUtils.passwordSet = false;
                    } else {
                        LampUtils.passwordSet = true;
                    }
                }
                break;
            default:
                break;
        }
    }
}
