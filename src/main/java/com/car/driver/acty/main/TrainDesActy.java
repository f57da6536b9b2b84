/*
 * Finds one training record by the study_id passed in the intent and shows its details. It first
 * requests records with isPay "0". If that reply holds no match, it switches isPay to "1" and
 * requests once more, and only when the second reply also has no match does it report the record
 * as missing. Each reply merges the studyinfo and appoint lists and shows the first entry whose
 * study_id equals recodeId. Requests and replies are linked by the TeacherRecordResponse class
 * name tag.
 */
package com.car.driver.acty.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.TeacherRecordListBean;
import com.car.driver.util.bean.main.TeacherRecordResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次训练的详情（extra "recode_id" 为训练记录的 study_id）：先查未支付的训练记录（trainRecord "0"），
 * 没有再查已支付的（"1"），显示 study_id 相同的那条：时间、教练、学时、价格、审核状态。
 */
public class TrainDesActy extends BaseActivity {

    private String recodeId;
    /**
     * Sets which pay state the next trainRecord call asks for. It moves from "0" to "1" at most
     * once per activity.
     */
    private String isPay = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_train_des);
        initTitle();
        recodeId = getIntent().getStringExtra("recode_id");
        initData();
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("训练详情");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    private void initData() {
        NetLoadingDialog.getInstance().loading(this);
        // Reads isPay on each call, so calling again after isPay changes fetches the other set of
        // records.
        UserServiceImpl.instance().trainRecord(isPay, "1", TeacherRecordResponse.class.getName());
    }

    /**
     * Fills the detail views. When the coach info is missing, the name is shown empty instead of
     * failing.
     */
    private void showRecord(TeacherRecordListBean bean) {
        ((TextView) findViewById(R.id.train_teacher_tv)).setText(bean.getJl_info() == null ? "" : bean.getJl_info().getJl_name());
        ((TextView) findViewById(R.id.train_from_tv)).setText(bean.getFrom_time());
        ((TextView) findViewById(R.id.train_to_tv)).setText(bean.getTo_time());
        ((TextView) findViewById(R.id.train_time_tv)).setText(bean.getStudytime());
        ((TextView) findViewById(R.id.train_price_tv)).setText(bean.getPrice());
        ((TextView) findViewById(R.id.train_audit_tv)).setText(bean.getAduitstatus());
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            }
        }
        if (event instanceof NetResponseEvent) {
            // Dismissed for every network event; the fallback request shows the dialog again.
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            if (tag.equals(TeacherRecordResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    TeacherRecordResponse response = GsonHelper.toType(result, TeacherRecordResponse.class);
                    if ("1".equals(response.getStatus())) {
                        // studyinfo is searched before appoint, so a study_id found in both shows
                        // the studyinfo entry.
                        List<TeacherRecordListBean> records = new ArrayList<>();
                        if (response.getStudyinfo() != null) {
                            records.addAll(response.getStudyinfo());
                        }
                        if (response.getAppoint() != null) {
                            records.addAll(response.getAppoint());
                        }
                        for (TeacherRecordListBean bean : records) {
                            // Entries with a null study_id are skipped. The return stops both the
                            // loop and any fallback request.
                            if (bean.getStudy_id() != null && bean.getStudy_id().equals(recodeId)) {
                                showRecord(bean);
                                return;
                            }
                        }
                        // Example: no match for "0" sets isPay to "1" and asks again, and no match
                        // for "1" ends with a toast, so at most two requests are made.
                        if ("0".equals(isPay)) {
                            isPay = "1";
                            initData();
                        } else {
                            ToastUtil.makeText(mContext, "没有找到这条训练记录");
                        }
                    } else {
                        // A status other than "1" stops the search without trying the fallback.
                        ErrorCode.doCode(mContext, response.getStatus(), response.getMessage());
                    }
                } else {
                    ToastUtil.showError(mContext);
                }
            }
        }
    }
}
