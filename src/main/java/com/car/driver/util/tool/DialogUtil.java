package com.car.driver.util.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.car.driver.R;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.NoticeWithInfoEvent;
import com.car.driver.util.constant.NotiTag;

import de.greenrobot.event.EventBus;

/**
 * 各种确认框；用户的选择以事件发到 EventBus，由打开对话框的页面处理
 */
public class DialogUtil {

    private static final String[] REPORT_REASONS = {"广告骚扰", "色情低俗", "谣言诈骗", "人身攻击", "其他"};

    public static void showAbout(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("关于我们")
                .setMessage(context.getString(R.string.app_name) + "：找驾校、找教练、约练车、学车圈，学车一站搞定。")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 选性别：发 NoticeEvent TAG_BOY 或 TAG_GIRL
     */
    public static void showSexChoose(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("选择性别")
                .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new NoticeEvent(which == 0 ? NotiTag.TAG_BOY : NotiTag.TAG_GIRL));
                    }
                })
                .show();
    }

    /**
     * 加好友附言：发 NoticeWithInfoEvent(TAG_ADD_FRIEND, 附言)
     */
    public static void showAddFriendDialog(Context context) {
        final EditText et = new EditText(context);
        et.setHint("请输入验证信息");
        new AlertDialog.Builder(context)
                .setTitle("添加好友")
                .setView(et)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new NoticeWithInfoEvent(NotiTag.TAG_ADD_FRIEND, et.getText().toString()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 删除动态：确定发 (TAG_SEND_ZONE_DELETE, infoId, pos)；取消发 (TAG_SEND_ZONE_DELETE, "", 0)，只复位列表的删除标记
     */
    public static void showZoneDeleteTip(Context context, final String infoId, final int pos) {
        new AlertDialog.Builder(context)
                .setMessage("确定删除这条动态吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new NoticeWithInfoEvent(NotiTag.TAG_SEND_ZONE_DELETE, infoId, pos));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EventBus.getDefault().post(new NoticeWithInfoEvent(NotiTag.TAG_SEND_ZONE_DELETE, "", 0));
                    }
                })
                .show();
    }

    /**
     * 举报动态：选了理由后发 (TAG_SEND_ZONE_REPORT, 理由, infoId → positionStr, posStr → id)
     */
    public static void reportDialog(Context context, final String infoId, final String posStr) {
        new AlertDialog.Builder(context)
                .setTitle("举报")
                .setItems(REPORT_REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new NoticeWithInfoEvent(NotiTag.TAG_SEND_ZONE_REPORT,
                                REPORT_REASONS[which], infoId, posStr));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 系统消息详情：点"确定"发 NoticeEvent TAG_READ_MSG
     */
    public static void showTwoBnttonDialog(Context context, String title, String content) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new NoticeEvent(NotiTag.TAG_READ_MSG));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
