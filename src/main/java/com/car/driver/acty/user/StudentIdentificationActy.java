/*
 * Shows one booked student's details and lets the coach photograph the student and submit the
 * photo for identification. It builds on TakePhotoActy: initView assigns the inherited ivPhoto and
 * submitBn, takePhoto fills photoPath, and the parent's onActivityResult enables submit once the
 * photo file exists. The submit click encodes that file and calls studentIdentify. The reply comes
 * back through onEventMainThread, which shows a toast and closes on status "1".
 */
package com.car.driver.acty.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.user.OrderedStudentsBean;
import com.car.driver.util.bean.user.StudentIdentifyResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

/**
 * 学员认证：显示预约的学员（ORDERED_STUDENT），教练给学员拍照后用 studentIdentify 提交，
 * 成功后提示并返回。STUDENT_IDENTIFY 为 "1" 时才显示拍照认证部分。
 */
public class StudentIdentificationActy extends TakePhotoActy implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_student_identification);
        initTitle();
        initView();
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("学员认证");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    private void initView() {
        // The ORDERED_STUDENT extra is required, because the fields below are read from it without
        // a null check.
        OrderedStudentsBean student = (OrderedStudentsBean) getIntent().getSerializableExtra(IntentCode.ORDERED_STUDENT);
        ImageView ivHead = (ImageView) findViewById(R.id.student_head_iv);
        // The head image loads only for a non-blank file name, using the URL host_url + icon_url +
        // "/" + name. Otherwise the view keeps the image it already has.
        if (student.getUser_head_img().trim().length() > 0) {
            ImageLoaderUtil.initImageRound(mContext, Global.host_url + Global.icon_url + "/" + student.getUser_head_img(),
                    ivHead, "app_no_login_head");
        }
        ((TextView) findViewById(R.id.student_name_tv)).setText(student.getUser_name());
        ((TextView) findViewById(R.id.student_subject_tv)).setText(student.getStudy_subjec());
        ((TextView) findViewById(R.id.student_time_tv)).setText(student.getFrom_time() + "-" + student.getTo_time());
        ((TextView) findViewById(R.id.student_phone_tv)).setText(student.getMobile_code());
        ((TextView) findViewById(R.id.student_id_tv)).setText(student.getId_card_num());

        // Any STUDENT_IDENTIFY value other than "1", including a missing extra, hides the photo
        // section. The buttons still get their listeners.
        if (!"1".equals(getIntent().getStringExtra(IntentCode.STUDENT_IDENTIFY))) {
            findViewById(R.id.identify_ll).setVisibility(View.GONE);
        }
        // These must be assigned here because TakePhotoActy.onActivityResult writes the photo into
        // ivPhoto and enables submitBn.
        ivPhoto = (ImageView) findViewById(R.id.identify_photo_iv);
        submitBn = (Button) findViewById(R.id.identify_submit_bn);
        findViewById(R.id.identify_take_photo_bn).setOnClickListener(this);
        submitBn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identify_take_photo_bn://拍照
                takePhoto();
                break;
            case R.id.identify_submit_bn://提交认证
                // photoPath is set only by takePhoto. The parent enables this button only after
                // the photo file is found.
                NetLoadingDialog.getInstance().loading(mContext);
                // GeneralUtils loads the photo as a bitmap and turns it into a string before
                // sending. The tag lets onEventMainThread match the reply.
                UserServiceImpl.instance().studentIdentify(
                        GeneralUtils.getFromPathString(GeneralUtils.getLoacalBitmap2(photoPath)),
                        StudentIdentifyResponse.class.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // The current-activity check stops a close notice meant for another screen from
            // finishing this one.
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            }
        }
        if (event instanceof NetResponseEvent) {
            // The dialog is dismissed for any network reply, even one with a different tag.
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            if (tag.equals(StudentIdentifyResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    StudentIdentifyResponse response = GsonHelper.toType(result, StudentIdentifyResponse.class);
                    // Only status "1" closes the page. Other statuses go to ErrorCode.doCode and
                    // leave the photo in place so it can be resubmitted.
                    if ("1".equals(response.getStatus())) {
                        ToastUtil.makeText(mContext, "认证成功");
                        finish();
                    } else {
                        ErrorCode.doCode(mContext, response.getStatus(), response.getMessage());
                    }
                } else {
                    ToastUtil.showError(mContext);
                }
            }
        }
    }
}
