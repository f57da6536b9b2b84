/*
 * Decides whether the server's version name is newer than the installed one and, if so, either
 * asks the user or downloads straight away, then hands the APK to the system installer. check is
 * the entry point and isNewer compares dotted numbers. download runs save on a worker thread and
 * posts the result to the main thread, where the progress dialog closes and install or an error
 * toast follows. The two flags are fixed at build time through Builder. The Context must be able
 * to show dialogs, because both check and download open one.
 */
package com.car.driver.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.car.driver.update.utils.NetWorkUtils;
import com.car.driver.util.tool.FileSystemManager;
import com.car.driver.util.tool.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：服务器给出的版本比本应用的 versionName 新时，弹框显示更新内容，
 * 点“更新”把 APK 下载到缓存目录，再交给系统安装（ACTION_VIEW）。
 * 用法：new UpdateHelper.Builder(ctx).isHintNewVersion(false).isAutoInstall(false).build().check(info)
 */
public class UpdateHelper {

    private final Context context;
    private final boolean hintNewVersion;//已是最新版本时是否提示
    private final boolean autoInstall;//有新版本时不询问，直接下载安装

    private UpdateHelper(Builder builder) {
        this.context = builder.context;
        this.hintNewVersion = builder.hintNewVersion;
        this.autoInstall = builder.autoInstall;
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults: show a toast when already up to date, and ask before downloading.
         */
        private boolean hintNewVersion = true;
        private boolean autoInstall = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isHintNewVersion(boolean hintNewVersion) {
            this.hintNewVersion = hintNewVersion;
            return this;
        }

        public Builder isAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public UpdateHelper build() {
            return new UpdateHelper(this);
        }
    }

    public void check(final UpdateInfo info) {
        // If the installed version can't be read it counts as 0, so any offered version with a
        // positive part is newer.
        if (!isNewer(info.getVersionName(), currentVersionName())) {
            if (hintNewVersion) {
                ToastUtil.makeText(context, "已是最新版本");
            }
            return;
        }
        // This skips the dialog entirely; download still checks the network first.
        if (autoInstall) {
            download(info);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.getVersionName())
                .setMessage(info.getChangeLog() + "\n\n" + info.getUpdateTips())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private String currentVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This fallback keeps isNewer working, since 0 is older than any version with a
            // positive part.
            return "0";
        }
    }

    /**
     * 按点分的各段数字比较，如 1.10 比 1.9 新，2 比 1.0 新
     */
    private static boolean isNewer(String offered, String current) {
        // split takes a regex, so the dot is escaped; an unescaped dot would match every character
        // and leave no parts.
        String[] a = offered.trim().split("\\.");
        String[] b = current.trim().split("\\.");
        // Missing parts count as 0. For 1.10 vs 1.9, 1 equals 1, then 10 > 9, so it returns true.
        // For 2 vs 1.0 it returns true at the first part. For 1.0 vs 1 every part is equal and it
        // returns false, so an equal version is never newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        // Non-digits are stripped before parsing, so 3beta reads as 3 and a part with no digits
        // reads as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    /**
     * 后台下载 APK 到缓存目录，完成后打开安装
     */
    private void download(final UpdateInfo info) {
        // When offline, no dialog or thread is started; the user only sees a toast.
        if (!new NetWorkUtils(context).isConnected()) {
            ToastUtil.makeText(context, "网络不可用，请检查网络");
            return;
        }
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("正在下载新版本…");
        // The dialog can't be cancelled, so it stays until the worker posts its result.
        progress.setCancelable(false);
        progress.show();
        // The file name is always the same, so each download overwrites the previous one.
        final File apk = new File(FileSystemManager.getCacheFilePath(context), "update.apk");
        // A main-looper handler, so the dialog and the toast are touched on the UI thread after
        // the worker finishes.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network I/O, which is why this runs on the new thread and not the
                // caller's.
                final boolean ok = save(info.getApkUrl(), apk);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (ok) {
                            install(apk);
                        } else {
                            ToastUtil.makeText(context, "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns true only for an HTTP 200 response whose body was copied to the end; any other
     * status or an IOException returns false. The connection is disconnected in finally on every
     * path.
     */
    private static boolean save(String url, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.fromFile builds a file URI, and the package-archive MIME type routes it to the
        // system installer.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed to start an activity from a Context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
