/*
 * Shows the about screen. onCreate makes the status bar translucent and pads the title bar for it.
 * It then wires the back layout to a FinishOnClickListener that closes this activity, and the
 * linear_weixin layout to an OpenWeixinListener. Both version branches set the flag and build a
 * StatusBarConfig; they differ only in the padding applied.
 */
package com.dalribex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.andexert.library.DimenUtil;
import com.andexert.library.StatusBarConfig;
import com.andexert.library.StatusBarInsets;

public class Aboutus extends Activity {

    private LinearLayout backButton;
    private Context context;
    private LinearLayout weixinLayout;
    private LinearLayout titleBar;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        this.context = this;
        this.titleBar = (LinearLayout) findViewById(R.id.linear_title_abouts);
        // From API 19 the top inset returned by build pads the title bar, so its content sits
        // below the status bar that now overlaps the window.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarConfig config = new StatusBarConfig(this);
            config.setTranslucentStatus(true);
            config.setStatusBarColor(R.color.menu_title_selectcolor);
            StatusBarInsets statusBarInsets = config.build();
            this.titleBar.setPadding(0, statusBarInsets.getTopInset(), 0, statusBarInsets.getBottomInset());
        }

        // Below API 19 the title bar gets 0 dp padding, so it keeps its own layout height.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarConfig config = new StatusBarConfig(this);
            config.setTranslucentStatus(true);
            config.setStatusBarColor(R.color.menu_title_selectcolor);
            config.build();
            int px0 = DimenUtil.dpToPx(this, 0.0F);
            this.titleBar.setPadding(0, px0, 0, px0);
        }

        backButton = ((LinearLayout) findViewById(R.id.about_back));
        weixinLayout = ((LinearLayout) findViewById(R.id.linear_weixin));
        backButton.setOnClickListener(new FinishOnClickListener(this));
        weixinLayout.setOnClickListener(new OpenWeixinListener(this));
    }
}
