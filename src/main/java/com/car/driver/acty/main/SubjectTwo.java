/*
 * Shows the practical-operation page for one driving-test subject: a learner's car type, hours
 * studied, mock score, training records and booking records. The subject name and code come from
 * the launching intent, and a null code means subject two throughout. On every resume, initData
 * shows the loading dialog and requests the subject data, tagged with the SubjectTwoBean class
 * name. The reply arrives in onEventMainThread, which fills the summary, rebuilds both record
 * lists through creatRecrods and then enables the two action buttons or shows a dialog, depending
 * on study_type. onClick toggles the record lists or opens the booking and charges screens.
 */
package com.car.driver.acty.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.ComboOperatingBean;
import com.car.driver.util.bean.main.StudyNotesBean;
import com.car.driver.util.bean.main.SubjectTwoBean;
import com.car.driver.util.constant.Global;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import java.util.List;

/**
 * 科目二操作界面
 */
public class SubjectTwo extends BaseActivity implements View.OnClickListener {

    private TextView typecar;  // 车型
    private TextView current_subject;   // 当前科目

    private TextView whenbeensuspended; // 已学
    private TextView totalrequiredhours;    //总学
    private TextView testscores; // 模拟成绩


    /**
     * The two lable_ rows are clickable headers; onClick uses them to show or hide the matching
     * ll_ containers, which hold the rows inflated by creatRecrods.
     */
    private LinearLayout lable_combo_record;
    private LinearLayout lable_train_record;
    private LinearLayout ll_combo_record;
    private LinearLayout ll_train_record;

    /**
     * Both action buttons start each response greyed and unclickable, and only the final branch of
     * onEventMainThread turns them back on.
     */
    private TextView goto_combo;
    private TextView goto_test;

    /**
     * Both stay null when the intent lacks the extra; code then falls back to subject-two values
     * ("2" for the request, "21" for booking).
     */
    private String subject_name;
    private String subject_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_two);

        // The extras are read before initTitle, because the title text depends on subject_name at
        // that moment.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("subject_name")) {
            subject_name = intent.getStringExtra("subject_name");
        }
        if (intent != null && intent.hasExtra("subject_code")) {
            subject_code = intent.getStringExtra("subject_code");
        }

        initTitle();
        initView();
    }

    @Override
    protected void onResume() {
        // The request is sent on every resume, not only in onCreate, so the page is re-fetched
        // after returning from screens such as TrainDesActy.
        initData();
        super.onResume();
    }


    private void initView() {
        typecar = (TextView) findViewById(R.id.typecar);
        current_subject = (TextView) findViewById(R.id.current_subject);

        whenbeensuspended = (TextView) findViewById(R.id.whenbeensuspended);
        totalrequiredhours = (TextView) findViewById(R.id.totalrequiredhours);
        testscores = (TextView) findViewById(R.id.testscores);

        goto_combo = (TextView) findViewById(R.id.goto_combo);
        goto_test = (TextView) findViewById(R.id.goto_test);

        ll_train_record = (LinearLayout) findViewById(R.id.ll_train_record);
        ll_combo_record = (LinearLayout) findViewById(R.id.ll_combo_record);

        lable_combo_record = (LinearLayout) findViewById(R.id.lable_combo_record);
        lable_train_record = (LinearLayout) findViewById(R.id.lable_train_record);

        // All four views share this activity as their listener, and onClick dispatches on the view
        // id.
        lable_combo_record.setOnClickListener(this);
        lable_train_record.setOnClickListener(this);
        goto_combo.setOnClickListener(this);
        goto_test.setOnClickListener(this);
    }

    private void initTitle() {
        //头部
        View common_back = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) common_back);
        // With no name passed, the title falls back to the string resource for subject two.
        if (subject_name == null) {
            headView.setTitleText(getResources().getString(R.string.study_two_actual_operation));
        } else {
            headView.setTitleText(subject_name);
        }
        headView.setLeftImage(R.drawable.app_title_back);
        // The right-hand "理论" text opens SubjectOne, the theory page for the matching subject.
        headView.setRightText("理论");
        headView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubjectTwo.this, SubjectOne.class);
                // This checks subject_name, not subject_code: with no name it sends subject two
                // theory (code "2"), and with any name at all it sends subject three theory (code
                // "3").
                if (subject_name == null) {
                    intent.putExtra("subject_name", "科目二理论");
                    intent.putExtra("subject_code", "2");
                } else {
                    intent.putExtra("subject_name", "科目三理论");
                    intent.putExtra("subject_code", "3");

                }
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The dialog opened here is dismissed in onEventMainThread once a NetResponseEvent
        // arrives.
        NetLoadingDialog.getInstance().loading(this);
        // The class name passed as the second argument is the tag that onEventMainThread compares
        // against to recognise this reply; subject_code defaults to "2".
        UserServiceImpl.instance().getSubjectOperation(subject_code == null ? "2" : subject_code, SubjectTwoBean.class.getName());
    }


    private void creatRecrods(SubjectTwoBean subjectBean) {
        // Both containers are emptied first so that repeated resumes replace the rows instead of
        // appending duplicates; with a null bean they are simply left empty.
        ll_train_record.removeAllViews();
        ll_combo_record.removeAllViews();
        if (subjectBean != null) {
            List<StudyNotesBean> studyNotes = subjectBean.getStudy_notes();  // 训练记录
            if (studyNotes != null) {
                for (final StudyNotesBean studyNotesBean : studyNotes) {
                    // Each training record gets its own inflated row holding the coach name, time
                    // span, avatar and evaluation label.
                    LinearLayout item_train_recorde = (LinearLayout) View.inflate(getApplicationContext(), R.layout.item_train_recorde, null);
                    TextView subject_train = (TextView) item_train_recorde.findViewById(R.id.subject_train);
                    TextView tim_train = (TextView) item_train_recorde.findViewById(R.id.time_train);
                    ImageView icon = (ImageView) item_train_recorde.findViewById(R.id.icon);
                    TextView comment = (TextView) item_train_recorde.findViewById(R.id.comment);

                    // judge_state "0" shows 没评价 and "1" shows 已评价, while any other value,
                    // including "2" or null, leaves the label blank.
                    if ("0".equals(studyNotesBean.getJudge_state())) {
                        comment.setText("没评价");
                    } else if ("1".equals(studyNotesBean.getJudge_state())) {
                        comment.setText("已评价");
                    } else {
                        comment.setText("");
                    }

                    // When the coach info is null, the name and avatar keep the layout defaults.
                    StudyNotesBean.JlInfo jl = studyNotesBean.getJl_info();
                    if (jl != null) {
                        subject_train.setText(jl.getJl_name());
                        setIcobg(icon, jl.getUser_head_img());
                    }
                    // For example, a from_time of 08:00 and a to_time of 10:00 give "08:00 -
                    // 10:00"; a null part is printed as the text "null" by string concatenation.
                    String time = studyNotesBean.getFrom_time() + " - " + studyNotesBean.getTo_time();
                    tim_train.setText(time);

                    // 评价状态为2的记录不能进入详情
                    if (!"2".equals(studyNotesBean.getJudge_state())) {
                        item_train_recorde.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SubjectTwo.this, TrainDesActy.class);
                                // The detail screen receives the study id under the key
                                // "recode_id".
                                intent.putExtra("recode_id", studyNotesBean.getStudy_id());
                                startActivity(intent);
                            }
                        });
                    }
                    ll_train_record.addView(item_train_recorde);
                }
            }

            // Booking rows are built the same way but get no click listener, so they only display
            // the coach and time.
            List<ComboOperatingBean> comboOperatingBeans = subjectBean.getAppointment_notes();// 预约记录
            if (comboOperatingBeans != null) {
                for (ComboOperatingBean comboOperatingBean : comboOperatingBeans) {
                    LinearLayout item_test_record = (LinearLayout) View.inflate(getApplicationContext(), R.layout.item_test_recorde, null);
                    TextView subject_test = (TextView) item_test_record.findViewById(R.id.subject_test);
                    TextView time_test = (TextView) item_test_record.findViewById(R.id.time_test);
                    ImageView icon = (ImageView) item_test_record.findViewById(R.id.icon);

                    ComboOperatingBean.JlInfo jl = comboOperatingBean.getJl_info();
                    if (jl != null) {
                        subject_test.setText(jl.getJl_name());
                        setIcobg(icon, jl.getUser_head_img());
                    }
                    time_test.setText(comboOperatingBean.getStart_time() + " - " + comboOperatingBean.getEnd_time());
                    ll_combo_record.addView(item_test_record);
                }
            }
        }
    }

    private void setIcobg(ImageView ico, String url) {
        // The address is host_url, then icon_url, then a slash and the image path; for example,
        // "a.png" becomes host_url + icon_url + "/a.png", and a null path ends in "/null".
        ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.icon_url + "/" + url, ico, "app_no_login_head");
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        // Notice events never reach the network branch below, because of the return after this
        // block.
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // A "close_activity" notice finishes this page only when
            // BaseApplication.currentActivity holds this class's name, so other screens receiving
            // the same notice are not affected.
            if ("close_activity".equals(tag)) {
                if (BaseApplication.currentActivity.equals(getClass().getName())) {
                    this.finish();
                }
            }
            return;
        }
        if (event instanceof NetResponseEvent) {
            NetLoadingDialog.getInstance().dismissDialog();
            final String tag = ((NetResponseEvent) event).getTag();
            final String result = ((NetResponseEvent) event).getResult();
            NetLoadingDialog.getInstance().dismissDialog();
            // Replies meant for other requests carry a different tag and fall through without any
            // effect here.
            if (tag.equals(SubjectTwoBean.class.getName())) {
                final SubjectTwoBean subjectBean = GsonHelper.toType(result, SubjectTwoBean.class);
                // A status of "1" is the success path; any other status with a parsed bean shows
                // the server message as a toast, and a reply that fails to parse shows nothing.
                if (subjectBean != null && "1".equals(subjectBean.getStatus())) {
                    // study_type 1 maps to the first car_kind entry, 2 to the second, and so on. Type
                    // 0, or any value past the end of the array (98, 99), throws, and the catch
                    // leaves the car type text untouched.
                    try {
                        typecar.setText(getResources().getStringArray(R.array.car_kind)[subjectBean.getStudy_type() - 1]);
                    } catch (Exception e) {
                    }

                    current_subject.setText(subjectBean.getSubject());
                    // Appending an empty string turns the numeric period values into text for the
                    // TextViews.
                    whenbeensuspended.setText(subjectBean.getNow_period() + "");
                    totalrequiredhours.setText(subjectBean.getAll_period() + "");
                    // An exam result of "-1" is shown as 暂无 instead of the raw number.
                    testscores.setText("-1".equals(subjectBean.getExam_result()) ? "暂无" : subjectBean.getExam_result());

                    creatRecrods(subjectBean);
                    // Resetting both buttons to grey and unclickable before the state checks means
                    // states 0, 98 and 99 leave them disabled, and only a real enrolment type can
                    // re-enable them.
                    goto_combo.setTextColor(Color.parseColor("#666666"));
                    goto_test.setTextColor(Color.parseColor("#666666"));
                    goto_combo.setClickable(false);
                    goto_test.setClickable(false);

                    // 0没有报名  1报名  99报名未审核 98审核有了，但是没有支付
                    if (subjectBean.getStudy_type() == 0) {
                        // Not enrolled: the confirm button opens SearchDrivingSchool and closes
                        // this page, while the cancel button closes it without opening anything.
                        BaseApplication.showLoginConfirm(SubjectTwo.this, "温馨提示", "您还未报名，是否进入报名",
                                "进入报名", "返回", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The isFinishing check stops a second navigation if the
                                        // page is already closing when the button is pressed.
                                        if (!SubjectTwo.this.isFinishing()) {
                                            Intent intent = new Intent(SubjectTwo.this, SearchDrivingSchool.class);
                                            startActivity(intent);
                                            SubjectTwo.this.finish();
                                        }
                                        // The loading dialog is dismissed here whether or not the
                                        // page was still open.
                                        NetLoadingDialog.getInstance().dismissDialog();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!SubjectTwo.this.isFinishing()) {
                                            NetLoadingDialog.getInstance().dismissDialog();
                                            SubjectTwo.this.finish();
                                        }
                                    }
                                }, new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        // The back key also closes the page, and returning false
                                        // leaves the key event unconsumed for normal dialog
                                        // handling.
                                        if (KeyEvent.KEYCODE_BACK == keyCode) {
                                            NetLoadingDialog.getInstance().dismissDialog();
                                            SubjectTwo.this.finish();
                                        }
                                        return false;
                                    }
                                });

                    } else if (subjectBean.getStudy_type() == 99) {
                        // Registration under review: the only action is to leave, and both buttons
                        // and the back key finish the page.
                        BaseApplication.showLoginConfirm(SubjectTwo.this, "温馨提示", "您已报过名，正在审核中，请耐心等待或者联系驾校",
                                "返回", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!SubjectTwo.this.isFinishing()) {
                                            NetLoadingDialog.getInstance().dismissDialog();
                                            SubjectTwo.this.finish();
                                        }
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!SubjectTwo.this.isFinishing()) {
                                            NetLoadingDialog.getInstance().dismissDialog();
                                            SubjectTwo.this.finish();
                                        }
                                    }
                                }, new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (KeyEvent.KEYCODE_BACK == keyCode) {
                                            NetLoadingDialog.getInstance().dismissDialog();
                                            SubjectTwo.this.finish();
                                        }
                                        return false;
                                    }
                                });
                    } else if (subjectBean.getStudy_type() == 98) {
                        // Registration approved but unpaid: this behaves like the 99 branch and
                        // only tells the user to pay from the consumption records or offline.
                        BaseApplication.showLoginConfirm(SubjectTwo.this, "温馨提示", "您已报过名，但是没有支付，请在我的消费记录中继续支付看，或者选择线下支付",
                                "返回", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!SubjectTwo.this.isFinishing()) {
                                            NetLoadingDialog.getInstance().dismissDialog();
                                            SubjectTwo.this.finish();
                                        }
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!SubjectTwo.this.isFinishing()) {
                                            NetLoadingDialog.getInstance().dismissDialog();
                                            SubjectTwo.this.finish();
                                        }
                                    }
                                }, new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (KeyEvent.KEYCODE_BACK == keyCode) {
                                            NetLoadingDialog.getInstance().dismissDialog();
                                            SubjectTwo.this.finish();
                                        }
                                        return false;
                                    }
                                });
                    } else {

                        // 已学时间大于或等于总时间
                        // 控制模拟按钮点击事件
                        goto_combo.setClickable(true);
                        // Booking becomes available for every enrolled car type, whatever the
                        // hours studied.
                        goto_combo.setTextColor(Color.parseColor("#56C6F0"));
                        // Both periods are scaled by 1000 and truncated to int before comparing;
                        // for example, a now_period of 11.9995 against 12 gives 11999 against
                        // 12000, so the test button stays disabled, while 12.0 gives 12000 and
                        // enables it.
                        if ((int) (subjectBean.getNow_period() * 1000) >= (int) (subjectBean.getAll_period() * 1000)) {
                            goto_test.setTextColor(Color.parseColor("#56C6F0"));
                            goto_test.setClickable(true);
                        }
                    }

                } else if (subjectBean != null) {
                    Toast.makeText(this, subjectBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lable_train_record:
                // Each header flips its list between VISIBLE and GONE, so the first click on a
                // visible list hides it.
                if (ll_train_record.getVisibility() == View.VISIBLE) {
                    ll_train_record.setVisibility(View.GONE);
                } else {
                    ll_train_record.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.lable_combo_record:
                if (ll_combo_record.getVisibility() == View.VISIBLE) {
                    ll_combo_record.setVisibility(View.GONE);
                } else {
                    ll_combo_record.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.goto_combo:
                Intent intent = new Intent(this, TeacherComboActy.class);
                // Booking sends "21" when no subject code was passed and "31" for any passed code,
                // whatever its value.
                intent.putExtra("subject", subject_code == null ? "21" : "31");
                startActivity(intent);
                break;
            case R.id.goto_test:
                // The test button opens the charges list; it is only clickable once the studied
                // hours reach the total required hours.
                startActivity(new Intent(this, ListChargesActivity.class));
                break;
        }
    }
}
