/*
 * Application entry point. onCreate sets up preferences first, then location, the map SDK and the
 * chat helper, and keeps the instance for getInstance. The class also holds app-wide static state
 * that pages read (the foreground page's class name and the current nick) and two dialog helpers.
 * showLoginConfirm builds its view in code and hands it to the NetLoadingDialog singleton, so it
 * shares one dialog slot with the loading spinner and is closed the same way.
 */
package com.car.driver.hxchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.car.driver.util.tool.LocationService;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.view.NetLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化偏好、定位和 IM；记录前台页面和昵称；提供拨号确认框和通用确认框。
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    private static BaseApplication instance;

    /** 前台页面的类名（BaseActivity.onResume 写入），不为 null */
    public static String currentActivity = "";
    public static String currentUserNick = "";

    public LocationService locationService;

    /**
     * Pages registered through addActivity; onTerminate finishes any that are not already
     * finishing and then empties the list.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Global 读偏好之前必须先初始化 SharePref
        SharePref.init(this);
        locationService = new LocationService(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
        // DemoHelper.init builds the chat model and notifier, so chat code that uses DemoHelper
        // depends on this having run.
        DemoHelper.getInstance().init(this);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** 退出应用：结束 addActivity 登记过的页面 */
    @Override
    public void onTerminate() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        super.onTerminate();
    }

    /** 确认后打开拨号界面 */
    public static void callDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to press call.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 标题、内容和两个按钮的确认框。它放在 NetLoadingDialog 单例里，调用方的按钮和返回键
     * 通过 NetLoadingDialog.getInstance().dismissDialog() 关闭它。文字为空的按钮不显示。
     */
    public static void showLoginConfirm(Context context, String title, String msg, String okText, String cancelText,
                                        View.OnClickListener okListener, View.OnClickListener cancelListener,
                                        DialogInterface.OnKeyListener keyListener) {
        // Padding is 16dp in pixels. With density 2.0, pad is 32, so the bottom padding is 16 and
        // the minimum width is 17 × 32 = 544 pixels.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad / 2);
        content.setMinimumWidth(pad * 17);

        TextView tvTitle = new TextView(context);
        // A null title shows as empty text; any other title is trimmed first.
        tvTitle.setText(title == null ? "" : title.trim());
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        content.addView(tvTitle);

        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setTextSize(15);
        tvMsg.setTextColor(Color.DKGRAY);
        tvMsg.setPadding(0, pad, 0, pad);
        content.addView(tvMsg);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // Cancel is added before OK, and the row is aligned to the end, so OK sits rightmost.
        addButton(buttons, cancelText, cancelListener);
        addButton(buttons, okText, okListener);
        content.addView(buttons);

        // loading(context, content) returns the dialog; the key listener is attached before show
        // so Back handling is in place when it appears.
        Dialog dialog = NetLoadingDialog.getInstance().loading(context, content);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    private static void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        // Null or empty text leaves the button out, so passing no cancel text gives a one-button
        // dialog.
        if (text == null || text.length() == 0) {
            return;
        }
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }
}
