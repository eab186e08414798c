/*
 * Turns connection broadcasts into toasts on MainActivity. Only BLE1YES and BLE1NO show anything,
 * the connect and disconnect messages with the warning icon; BLE2 through BLE7, YES or NO, and any
 * other action fall into empty branches and change nothing.
 */
package com.dalribex.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalribex.R;

class ConnectionStatusReceiver extends BroadcastReceiver {
    ConnectionStatusReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // getAction may return null; each test calls equals on the constant, so a null action
        // takes the empty branches without an exception.
        String action = intent.getAction();
        if ("BLE1YES".equals(action)) {
            activity.showToast(R.drawable.tips_warning,
                    activity.getString(R.string.connect_one));
        } else if (!"BLE2YES".equals(action)) {
            // From here each negated test that matches its own action lands in an empty else; for
            // example BLE3YES fails this test and reaches the empty branch paired with it.
            if (!"BLE3YES".equals(action)) {
                if (!"BLE4YES".equals(action)) {
                    if (!"BLE5YES".equals(action)) {
                        if (!"BLE6YES".equals(action)) {
                            if (!"BLE7YES".equals(action)) {
                                // Reached only for actions that are none of BLE1YES to BLE7YES.
                                if ("BLE1NO".equals(action)) {
                                    activity.showToast(
                                            R.drawable.tips_warning,
                                            activity.getString(R.string.disconnect_one));
                                } else if (!"BLE2NO".equals(action)) {
                                    if (!"BLE3NO".equals(action)) {
                                        if (!"BLE4NO".equals(action)) {
                                            if (!"BLE5NO".equals(action)) {
                                                // BLE6NO and BLE7NO both end in empty branches, as
                                                // does any unmatched action.
                                                if ("BLE6NO".equals(action)) {
                                                    ;
                                                } else if (!"BLE7NO".equals(action)) {
                                                }
                                            } else {
                                                ;
                                            }
                                        } else {
                                            ;
                                        }
                                    } else {
                                        ;
                                    }
                                } else {
                                    ;
                                }
                            } else {
                                ;
                            }
                        } else {
                            ;
                        }
                    } else {
                        ;
                    }
                } else {
                    ;
                }
            } else {
                ;
            }
        } else {
            ;
        }
    }

    final MainActivity activity;
}
