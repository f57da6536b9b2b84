/*
 * Each instance keeps at most one dialog in mDialog: every loading call first dismisses the
 * previous one, and dismissDialog closes it and forgets it. The one-argument loading builds a
 * padded white row holding a ProgressBar and this instance's message, then shows it through the
 * two-argument variant.
 */
package com.car.driver.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络加载对话框（单例）：同一时间只持有一个对话框。
 * loading(Context) 显示转圈；loading(Context, View) 用给定内容建一个对话框并返回（由调用方 show），
 * 两者都由 dismissDialog() 关闭。
 */
public class NetLoadingDialog {

    private static final NetLoadingDialog INSTANCE = new NetLoadingDialog("加载中…");

    private final String message;
    private Dialog mDialog;

    protected NetLoadingDialog(String message) {
        this.message = message;
    }

    public static NetLoadingDialog getInstance() {
        return INSTANCE;
    }

    /** 显示加载转圈 */
    public Dialog loading(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels; at density 2.0 this is 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);
        content.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextColor(Color.DKGRAY);
        tv.setPadding(pad, 0, 0, 0);
        content.addView(tv);

        Dialog dialog = loading(context, content);
        dialog.show();
        return dialog;
    }

    /** 用 view 作内容建一个对话框（未显示），之前的对话框先关闭 */
    public Dialog loading(Context context, View view) {
        // Closes whatever this instance still holds, so repeated calls never stack dialogs.
        dismissDialog();
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // A transparent window background means only the content view's own background shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismissDialog call does
        // nothing.
        mDialog = null;
    }
}
