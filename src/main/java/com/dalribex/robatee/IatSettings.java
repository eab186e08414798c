/*
 * Shows the recognition settings defined in a preference XML and stores them in the same
 * preferences file that IatDemo reads its timeouts and punctuation from. The two endpoint-timeout
 * fields each get a RangeTextWatcher bounded to 0 and 10000 that watches the text while the user
 * types. onPreferenceChange accepts every value.
 */
package com.dalribex.robatee;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;

import com.dalribex.R;

public class IatSettings extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    private EditTextPreference vadBosPreference;
    private EditTextPreference vadEosPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate, ahead of any content being set
        // up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 设置Preference数据存储名字
        getPreferenceManager().setSharedPreferencesName("com.iflytek.setting");
        // 根据xml文件创建Preference layout
        addPreferencesFromResource(R.xml.iat_setting);
        //前端点时间设置
        vadBosPreference =
                (EditTextPreference) findPreference("iat_vadbos_preference");
        vadBosPreference.getEditText().
                addTextChangedListener(new RangeTextWatcher(this, vadBosPreference, 0, 10000));
        //后端点时间设置
        vadEosPreference
                = (EditTextPreference) findPreference("iat_vadeos_preference");
        vadEosPreference.getEditText().
                addTextChangedListener(new RangeTextWatcher(this, vadEosPreference, 0, 10000));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
