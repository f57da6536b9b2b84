/*
 * Lets a coach sign in for the day. One button takes a photo and another uploads it through
 * UserServiceImpl.teacherSign, using CommonResponse's class name as the reply tag; the reply
 * arrives later as an event on the main thread. onClick starts the upload and shows the shared
 * loading dialog. onEventMainThread closes that dialog and checks the tag, and on status "1" it
 * stores the sign time, opens OrderedStudentActy and finishes. The same event method also finishes
 * the page on a close_activity notice, but only while this page is in front.
 */
package com.car.driver.acty.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.car.driver.R;
import com.car.driver.acty.main.OrderedStudentActy;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.CommonResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 教练每天的签到：拍一张照片，用 teacherSign 上传（文件参数 img），
 * 成功后记下签到时间并打开预约的学员（OrderedStudentActy）。
 */
public class TeacherSignActy extends TakePhotoActy implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.app_activity_teacher_sign);
        initTitle();
        ivPhoto = (ImageView) findViewById(R.id.sign_photo_iv);
        submitBn = (Button) findViewById(R.id.sign_submit_bn);
        findViewById(R.id.sign_take_photo_bn).setOnClickListener(this);
        submitBn.setOnClickListener(this);
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("教练签到");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_take_photo_bn://拍照
                takePhoto();
                break;
            case R.id.sign_submit_bn://签到
                // The dialog stays up until any NetResponseEvent reaches onEventMainThread, which
                // dismisses it before looking at the tag.
                NetLoadingDialog.getInstance().loading(mContext);
                // The class name passed here is the tag that the reply event carries back;
                // onEventMainThread matches on it to know the event belongs to this upload.
                UserServiceImpl.instance().teacherSign(photoPath, CommonResponse.class.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // currentActivity holds the foreground page's class name, so a broadcast
            // close_activity only finishes this page while it is the one in front.
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            }
        }
        if (event instanceof NetResponseEvent) {
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            if (tag.equals(CommonResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    CommonResponse response = GsonHelper.toType(result, CommonResponse.class);
                    // Only status "1" counts as success; any other status goes to ErrorCode.doCode
                    // together with the server message.
                    if ("1".equals(response.getStatus())) {
                        // The sign time is kept as local text in yyyy-MM-dd HH:mm:ss form.
                        Global.saveLastSignTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                        ToastUtil.makeText(mContext, "签到成功");
                        startActivity(new Intent(mContext, OrderedStudentActy.class));
                        // Finishing after starting the next page means Back from the student list
                        // does not return to the sign page.
                        finish();
                    } else {
                        ErrorCode.doCode(mContext, response.getStatus(), response.getMessage());
                    }
                } else {
                    // An empty reply body gets only the generic error toast.
                    ToastUtil.showError(mContext);
                }
            }
        }
    }
}
