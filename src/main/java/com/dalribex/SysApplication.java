/*
 * A process-wide registry of activities. finishAll closes every registered activity and then ends
 * the process. getInstance lazily builds the single instance itself through the private
 * constructor, under the class lock.
 */
package com.dalribex;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class SysApplication extends Application {
    private static SysApplication instance = null;
    /**
     * Holds the registered activities; nothing here ever removes an entry.
     */
    private List activities = new LinkedList();


    private SysApplication() {

    }

    public static synchronized SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }

        return instance;
    }


    public void addActivity(Activity activity) {
        this.activities.add(activity);
    }


    /**
     * Finishes each non-null entry. The finally block calls System.exit(0) even if finishing one
     * of them throws, so the process always ends here.
     */
    public void finishAll() {
        try {
            for (Object obj : this.activities) {
                if (obj != null) {
                    Activity activity = (Activity) obj;
                    activity.finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

}
