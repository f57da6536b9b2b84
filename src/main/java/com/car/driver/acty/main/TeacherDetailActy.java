/*
 * Shows a driving coach's profile from the server and lets the user act on it: call, chat, add as
 * an IM contact, view photos, and open web pages for reviews, videos and reservations. onCreate
 * reads the target user's id, type and name from the intent, binds the views, then initData sends
 * the request. The reply arrives as a NetResponseEvent in onEventMainThread, which fills the views
 * and stores jlInfo, im_id, can_appoint_subject and the image lists that later taps rely on. Touch
 * listeners pass ACTION_DOWN to onClick, so actions fire on press. Reservation is driven by
 * subject_code, which is either taken from the intent or picked in showGotoReservation, before
 * goReservationWeb builds the page URL.
 */
package com.car.driver.acty.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.acty.CommonWebViewActivity1;
import com.car.driver.acty.main.location.MyGridView;
import com.car.driver.adapter.GridViewAdapter;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.hxchat.DemoHelper;
import com.car.driver.hxchat.ui.ChatActivity;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.ImageUrlBean;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.NoticeWithInfoEvent;
import com.car.driver.util.bean.main.AddFriendMessage;
import com.car.driver.util.bean.main.SchoolDetailInfoResponse;
import com.car.driver.util.bean.main.SearchTeacherBean;
import com.car.driver.util.bean.main.TeacherInfoResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.constant.URLUtil;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.DialogUtil;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.CircleImageView;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.util.view.RatingBarShow;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 教练详情
 */
public class TeacherDetailActy extends BaseActivity implements View.OnTouchListener {

    private Button bnChat;
    private TextView tvName, tvDetail, tvTel, tvShowDetail, school_name_tv;
    private CircleImageView ivHead;
    private RatingBarShow ratingBar;
    private TextView subject;

    private GridViewAdapter adapter;
    private MyGridView gv;
    private HeadView headView;

    /**
     * Filled from the starting intent in onCreate: userId and userType identify whose profile
     * initData requests, and userName feeds the header.
     */
    private String userId = "";
    private String userType = "";
    private String userName = "";

    private String t_Name;
    private String t_Img;

    /**
     * The coach's IM account id, set from the profile reply. addFriend compares it against the
     * logged-in user and the contact list, and the chat button passes it to ChatActivity; it stays
     * null until the reply arrives.
     */
    private String im_id;
    private ProgressDialog progressDialog;

    private RelativeLayout teacher_comment;
    private RelativeLayout teacher_video;
    private RelativeLayout app_teach_v;

    private SearchTeacherBean.RecruitInfoBean mRecruitInfoBean;
    /**
     * Null until a successful reply, so onClick guards its uses of it, and goReservationWeb does
     * nothing while it is null.
     */
    private TeacherInfoResponse.JlInfoBean jlInfo;
    private TextView tvNum;
    private TextView tvLocation;
    private ImageView iv1, iv2, iv3;
    private String jx_id;
    /**
     * Holds "2" or "3" once a subject is chosen. When the intent supplies it, that value is used
     * as given.
     */
    private String subject_code;
    /**
     * Subject codes the coach accepts, copied from the reply; null or empty makes the reservation
     * button refuse.
     */
    private ArrayList<String> can_appoint_subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView, initTitle and initData because initTitle shows
        // userName and initData sends userId and userType.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_teacher_detail);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("subject_code")) {
                subject_code = intent.getStringExtra("subject_code");
            }
        }
        userId = getIntent().getStringExtra(IntentCode.JUMP_USER_ID);
        userType = getIntent().getStringExtra(IntentCode.JUMP_USER_TYPE);
        userName = getIntent().getStringExtra(IntentCode.JUMP_USER_NAME);

        // Views must be bound before initData, since the asynchronous reply writes straight into
        // them.
        initView();
        initTitle();
        initData();
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        headView = new HeadView((ViewGroup) view);
        headView.setTitleText(userName);
        headView.setTitleText(getString(R.string.app_teacher_detail));
        headView.setLeftImage(R.drawable.app_title_back);
        // The right-hand "add" text raises the "do_right" notice handled in onEventMainThread; the
        // reply may hide it when the coach is already a contact.
        headView.setRightText(getResources().getString(R.string.button_add));

    }

    /**
     * Recruitment block of the profile reply; its text goes to tvLocation and its image names seed
     * the grid.
     */
    private TeacherInfoResponse.RecruitInfoBean mRecruitInfoBeanT;

    private void initView() {
        ivHead = (CircleImageView) findViewById(R.id.app_detail_iv);
        iv1 = (ImageView) findViewById(R.id.app_iv1);
        iv2 = (ImageView) findViewById(R.id.app_iv2);
        iv3 = (ImageView) findViewById(R.id.app_iv3);
        // The three preview images, the three links and the phone, chat and reservation views all
        // share this activity's onTouch, which routes to onClick.
        iv1.setOnTouchListener(this);
        iv2.setOnTouchListener(this);
        iv3.setOnTouchListener(this);
        teacher_comment = (RelativeLayout) findViewById(R.id.teacher_comment);
        teacher_video = (RelativeLayout) findViewById(R.id.teacher_video);
        app_teach_v = (RelativeLayout) findViewById(R.id.app_teach_v);
        teacher_comment.setOnTouchListener(this);
        teacher_video.setOnTouchListener(this);
        app_teach_v.setOnTouchListener(this);
        tvName = (TextView) findViewById(R.id.app_detail_name);
        school_name_tv = (TextView) findViewById(R.id.school_name_tv);
        subject = (TextView) findViewById(R.id.subject);
        tvDetail = (TextView) findViewById(R.id.app_teacher_detail_tv);
        tvTel = (TextView) findViewById(R.id.app_tel_tv);
        tvTel.setOnTouchListener(this);
        tvShowDetail = (TextView) findViewById(R.id.app_detail_show_tv);
        tvNum = (TextView) findViewById(R.id.app_detail_num_tv);
        tvLocation = (TextView) findViewById(R.id.app_location_tv);
        bnChat = (Button) findViewById(R.id.app_chat_bn);
        ratingBar = (RatingBarShow) findViewById(R.id.app_ratingBar);
        // Shows one star until the reply supplies the coach's score.
        ratingBar.setShowState(1);
        bnChat.setOnTouchListener(this);
        findViewById(R.id.reservation).setOnTouchListener(this);
        gv = (MyGridView) findViewById(R.id.app_teacher_detail_gv);
    }

    /**
     * Rebuilds the recruitment grid from mRecruitInfoBeanT. It appends one ImageUrlBean per name
     * to imageUrlBeans, which is shared with the preview images, so the recruitment images come
     * first in that list.
     */
    public void refreshImages() {
        if (mRecruitInfoBeanT != null) {
            if (GeneralUtils.isNotNullOrZeroLenght(mRecruitInfoBeanT.getText())) {
                tvLocation.setText(mRecruitInfoBeanT.getText());
            } else {
                tvLocation.setVisibility(View.GONE);
            }
            imgss = mRecruitInfoBeanT.getImgs();
        }
        // Names are wrapped only when the list is non-empty and its first entry is not blank, so a
        // list like [" "] adds nothing to imageUrlBeans while the grid still gets the raw list.
        if (imgss.size() > 0 && GeneralUtils.isNotNullOrZeroLenght(imgss.get(0).trim())) {
            for (int i = 0; i < imgss.size(); i++) {
                ImageUrlBean bean = new ImageUrlBean(imgss.get(i));
                imageUrlBeans.add(bean);
            }
        }
        // The adapter is given imgss directly, so grid positions match the first imgss.size()
        // entries of imageUrlBeans.
        adapter = new GridViewAdapter(mContext, imgss);
        adapter.setFromTeacherDetail();
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole imageUrlBeans list is passed with the tapped grid position as the
                // start, so the viewer can also page on into the preview images that follow.
                Intent intent = new Intent(mContext, ZoneImageActivity.class);
                // 传递参数，类型序列化
                intent.putExtra("ZONE_IMGS_URL", (Serializable) imageUrlBeans);
                intent.putExtra("current_img_position", position);
                mContext.startActivity(intent);
            }
        });
        // Makes the grid redraw from the newly set adapter.
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Recruitment image names from the reply; it starts empty so refreshImages can call size()
     * before any reply.
     */
    List<String> imgss = new ArrayList<>();
    private List<ImageUrlBean> imageUrlBeans = new ArrayList<>();
    // iv1..iv3 的图片在 imageUrlBeans 中的起始位置（排在招生图之后）
    private int viewImgStart;

    private void initData() {
        // Shows the shared loading dialog, which the NetResponseEvent branch dismisses. The reply
        // is matched by the tag passed last, TeacherInfoResponse's class name.
        NetLoadingDialog.getInstance().loading(mContext);
        // 拉取数据
        UserServiceImpl.instance().userInfo(userId, userType,
                TeacherInfoResponse.class.getName());
    }

    /**
     * Receives every bus event and reacts only to known tags. The BaseApplication.currentActivity
     * check keeps the notice branches from firing in an instance that is not in front.
     */
    @Override
    public void onEventMainThread(BaseResponse event) {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            } else if ("do_right".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                // The right-hand header action needs a logged-in token. Without one the user only
                // gets a toast, and no dialog opens.
                if (GeneralUtils.isNotNullOrZeroLenght(Global.getUserToken())) {
                    DialogUtil.showAddFriendDialog(mContext);
                } else {
                    ToastUtil.makeText(mContext, "请登录后操作");
                }
            }
        } else if (event instanceof NoticeWithInfoEvent) {
            String tag = ((NoticeWithInfoEvent) event).getTag();
            // The add-friend dialog returns the typed note as this event's info. It is wrapped
            // with the current user's id, head image and name, serialized to JSON, and sent as the
            // request reason.
            if ("TAG_ADD_FRIEND".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                String info = ((NoticeWithInfoEvent) event).getInfo();
                AddFriendMessage message = new AddFriendMessage(info, Global.getUserId(), Global.getPartUserHeadImg(),
                        Global.getUserName(), "102");
                final String messageJson = GsonHelper.toJson(message);
                addFriend(messageJson);
            }
        } else if (event instanceof NetResponseEvent) {
            // The loading dialog is dismissed for every network reply, even one for another tag,
            // before the tag is checked.
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            NetLoadingDialog.getInstance().dismissDialog();
            if (tag.equals(TeacherInfoResponse.class.getName())) {

                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    TeacherInfoResponse mTeacherInfoResponse = GsonHelper.toType(result, TeacherInfoResponse.class);
                    // Status "1" is success. Any other status goes to ErrorCode.doCode with the
                    // server message, and an empty body shows the generic error toast.
                    if ("1".equals(mTeacherInfoResponse.getStatus())) {
                        jlInfo = mTeacherInfoResponse.getJl_info();
                        StringBuffer sb = new StringBuffer();
                        // Builds the subject label from codes "21" and "31": ["21","31"] gives
                        // 科目二/科目三, ["31"] gives 科目三 alone, and other codes leave the label empty.
                        if (jlInfo.getCan_appoint_subject() != null
                                && jlInfo.getCan_appoint_subject().size() > 0) {
                            if (jlInfo.getCan_appoint_subject().contains("21")) {
                                sb.append("科目二");
                            }
                            if (jlInfo.getCan_appoint_subject().contains("31")) {
                                if (sb.length() > 0) {
                                    sb.append("/");
                                }
                                sb.append("科目三");
                            }
                        }
                        subject.setText(sb.toString());
                        tvDetail.setText("教龄：" + jlInfo.getJl_jl() + " | 在教：" + jlInfo.getStudents());
                        // When recruit_info is null, refreshImages is never called and the grid
                        // keeps no adapter.
                        mRecruitInfoBeanT = jlInfo.getRecruit_info();
                        if (mRecruitInfoBeanT != null) {
                            if (GeneralUtils.isNotNullOrZeroLenght(mRecruitInfoBeanT.getText())) {
                                tvLocation.setText(mRecruitInfoBeanT.getText());
                            } else {
                                tvLocation.setVisibility(View.GONE);
                            }
                            imgss = mRecruitInfoBeanT.getImgs();
                            refreshImages();
                        }
                        school_name_tv.setText(jlInfo.getSchool_name());
                        // Only the first school entry is read, and only when it is a JxInfoBean,
                        // to set jx_id.
                        if (mTeacherInfoResponse.getJx_info() != null && mTeacherInfoResponse.getJx_info().size() > 0 && mTeacherInfoResponse.getJx_info().get(0) instanceof SchoolDetailInfoResponse.JxInfoBean) {
                            SchoolDetailInfoResponse.JxInfoBean jxInfoBean = mTeacherInfoResponse.getJx_info().get(0);
                            jx_id = jxInfoBean.getId();
                        }
                        // These fields are the state that later taps read: can_appoint_subject for
                        // reservation, detailUserId and detailUserHead for the zone page, im_id
                        // for chat and contacts.
                        can_appoint_subject = jlInfo.getCan_appoint_subject();
                        detailUserId = jlInfo.getJl_id();
                        detailUserHead = jlInfo.getJl_img();
                        im_id = jlInfo.getIm_id();
                        // A coach already in the IM contact list loses the header's add action.
                        // Either way the chat button is shown.
                        if (DemoHelper.getInstance().getContactList().containsKey(im_id)) {
                            bnChat.setVisibility(View.VISIBLE);
                            headView.setHiddenRight();
                        } else {
                            headView.setRightText(getResources().getString(R.string.button_add));
                            bnChat.setVisibility(View.VISIBLE);
                        }

                        // The head image URL is host plus icon path plus the file name from the
                        // reply, with "app_no_login_head" as the placeholder. The same URL is kept
                        // in t_Img for the chat screen.
                        ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.icon_url + "/" + jlInfo.getJl_img(),
                                ivHead, "app_no_login_head");

                        tvName.setText(jlInfo.getJl_name());
                        t_Name = jlInfo.getJl_name();
                        t_Img = Global.host_url + Global.icon_url + "/" + jlInfo.getJl_img();
                        tvTel.setText(jlInfo.getJl_phone());
                        if (GeneralUtils.isNotNullOrZeroLenght(jlInfo.getJl_des())) {
                            tvShowDetail.setText(EaseSmileUtils.getSmiledText(mContext, jlInfo.getJl_des()));
                        } else {
                            tvShowDetail.setText(getString(R.string.app_none));
                        }
                        // The star count comes from the score string and is applied only when it
                        // is non-empty.
                        if (GeneralUtils.isNotNullOrZeroLenght(jlInfo.getScore())) {
                            ratingBar.setShowState(Integer.parseInt(jlInfo.getScore()));
                        }

                        // 初始化图片
                        viewImgStart = imageUrlBeans.size();
                        // Only the first view entry is used, and only its first three images,
                        // which go to iv1, iv2 and iv3 in order and are appended to imageUrlBeans
                        // after viewImgStart. Each shown ImageView is made visible; one with no
                        // image keeps its layout visibility. Any exception while reading these
                        // lists is printed, and the images already loaded stay.
                        List<TeacherInfoResponse.JlInfoBean.ViewBean> view = mTeacherInfoResponse.getJl_info().getView();
                        if (view != null) {
                            try {
                                if (view.size() > 0) {
                                    TeacherInfoResponse.JlInfoBean.ViewBean userViewsBean = view.get(0);
                                    if (userViewsBean.getImgs().size() != 0) {
                                        // 把当前view的所有图片展示显示出来
                                        for (int j = 0; j < userViewsBean.getImgs().size(); j++) {
                                            if (j == 0) {
                                                imageUrlBeans.add(new ImageUrlBean(userViewsBean.getImgs().get(j)));
                                                ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.image_url + "/"
                                                        + userViewsBean.getImgs().get(j), iv1, "app_public_bg_img");
                                                iv1.setVisibility(View.VISIBLE);
                                            } else if (j == 1) {
                                                imageUrlBeans.add(new ImageUrlBean(userViewsBean.getImgs().get(j)));
                                                ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.image_url + "/"
                                                        + userViewsBean.getImgs().get(j), iv2, "app_public_bg_img");
                                                iv2.setVisibility(View.VISIBLE);
                                            } else if (j == 2) {
                                                imageUrlBeans.add(new ImageUrlBean(userViewsBean.getImgs().get(j)));
                                                ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.image_url + "/"
                                                        + userViewsBean.getImgs().get(j), iv3, "app_public_bg_img");
                                                iv3.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ErrorCode.doCode(this, mTeacherInfoResponse.getStatus(), mTeacherInfoResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            }
        }
    }

    /**
     * Stops with an alert when the coach's im_id is the logged-in IM user, or when it is already a
     * contact; a blacklisted im_id gets its own message.
     */
    private void addFriend(final String messageJson) {
        // Runs the self and existing-contact checks before any request. Both compare im_id with IM
        // SDK state on the calling thread.
        if (EMClient.getInstance().getCurrentUser().equals(im_id)) {
            new EaseAlertDialog(this, R.string.not_add_myself).show();
            return;
        }

        if (DemoHelper.getInstance().getContactList().containsKey(im_id)) {
            //let the user know the contact already in your contact list
            if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(im_id)) {
                new EaseAlertDialog(this, R.string.user_already_in_contactlist).show();
                return;
            }
            new EaseAlertDialog(this, R.string.This_user_is_already_your_friend).show();
            return;
        }

        // The progress dialog cannot be closed by tapping outside it, so it stays until the worker
        // thread reports back.
        progressDialog = new ProgressDialog(this);
        String stri = getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // addContact runs on its own thread. Both outcomes return to the UI thread through
        // runOnUiThread to dismiss progressDialog and toast. On failure the toast appends the
        // exception message.
        new Thread(new Runnable() {
            public void run() {

                try {
                    EMClient.getInstance().contactManager().addContact(im_id, messageJson);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s1 = getResources().getString(R.string.send_successful);
                            Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                            Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only ACTION_DOWN triggers onClick, so one press fires a single action. The return value is
     * the activity's own onTouchEvent result.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onClick(v);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Coach id and head image from the reply. The zone page opens only once detailUserId is
     * non-empty.
     */
    private String detailUserId = "";
    private String detailUserHead = "";

    /**
     * Called from onTouch with the pressed view and chooses the action by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_iv1:
            case R.id.app_iv2:
            case R.id.app_iv3: {
                Intent intent = new Intent(mContext, ZoneImageActivity.class);
                // Passes only the preview part of imageUrlBeans, from viewImgStart to the end. The
                // tapped view picks the start index: iv1 is 0, iv2 is 1, iv3 is 2.
                intent.putExtra("ZONE_IMGS_URL", (Serializable) new ArrayList<>(imageUrlBeans.subList(viewImgStart, imageUrlBeans.size())));
                intent.putExtra("current_img_position", v == iv1 ? 0 : v == iv2 ? 1 : 2);
                startActivity(intent);
                break;
            }
            case R.id.app_tel_tv: {
                // A blank phone label opens no call dialog.
                if (GeneralUtils.isNotNullOrZeroLenght(tvTel.getText().toString())) {
                    BaseApplication.callDialog(mContext, tvTel.getText().toString());
                }
                break;
            }
            case R.id.teacher_comment: {// 教练评价
                Intent intentExplain = new Intent(mContext, CommonWebViewActivity.class);
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, "教练评价");
                // The review and video pages take the account name and the coach's tea_strid in
                // the query. An empty id is sent if the reply has not arrived yet.
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, Global.host_url + URLUtil.TEACHER_COMMENT + Global.getAccount() +
                        "&VERIFYCODE=" + "" + "&TEACHER_ID=" + (jlInfo != null ? jlInfo.getTea_strid() : ""));
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, "");
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
                // NEW_TASK with CLEAR_TOP clears any activities above an existing instance of the
                // web view in its task.
                intentExplain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentExplain);
                break;
            }
            case R.id.teacher_video: {// 教学视频
                Intent intentExplain = new Intent(mContext, CommonWebViewActivity1.class);
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, "教学视频");
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, Global.host_url + URLUtil.TEACHER_VIDEO + Global.getAccount() +
                        "&VERIFYCODE=" + "" + "&TEACHER_ID=" + (jlInfo != null ? jlInfo.getTea_strid() : ""));
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, "");
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
                intentExplain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentExplain);
                break;
            }
            case R.id.app_teach_v: {
                // The zone page gets the coach's id, name and head image. It opens only after the
                // reply has set detailUserId.
                if (GeneralUtils.isNotNullOrZeroLenght(detailUserId)) {
                    Intent userZoneIntent = new Intent(mContext, FriendZoneActy.class);
                    userZoneIntent.putExtra(IntentCode.JUMP_USER_ID, detailUserId);
                    userZoneIntent.putExtra(IntentCode.JUMP_USER_NAME, jlInfo.getJl_name());
                    userZoneIntent.putExtra(IntentCode.JUMP_USER_IMG, detailUserHead);
                    startActivity(userZoneIntent);
                }
                break;
            }
            case R.id.app_chat_bn: {
                // 和教练聊天
                if (GeneralUtils.isNullOrZeroLenght(Global.getUserToken())) {
                    ToastUtil.makeText(mContext, "请登录后操作");
                    return;
                }
                // Chat needs a login token, a live network and a known im_id. Each missing one
                // stops the action, the first two with a toast.
                if (!EaseCommonUtils.isNetWorkConnected(mContext)) {
                    ToastUtil.showError(mContext);
                    return;
                }

                if (GeneralUtils.isNotNullOrZeroLenght(im_id)) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("userId", im_id);
                    intent.putExtra("title", t_Name);
                    intent.putExtra("head", t_Img);
                    intent.putExtra("userId", im_id);
                    startActivity(intent);
                }
                break;
            }
            case R.id.reservation: {
                // 判断用户身份，是否报名是否报名成功
                if (!StringUtil.isNumeric(Global.getStudy_type())) {
                    Toast.makeText(getApplicationContext(), "您未报名，报名成功才能预约教练", Toast.LENGTH_SHORT).show();
                } else {
                    // A study type that is not numeric means not enrolled. After that, a coach
                    // with no bookable subjects is refused.
                    if (can_appoint_subject == null || can_appoint_subject.size() == 0) {
                        Toast.makeText(getApplicationContext(), "你不可预约此教练！", Toast.LENGTH_SHORT).show();
                    } else {
                        int type = Integer.parseInt(Global.getStudy_type());
                        // Only study types above zero that are neither 98 nor 99 count as
                        // enrolled. For example, "0" and "98" both get the not-enrolled toast.
                        if (type > 0 && type != 99 && type != 98) {//报名成功
                            // A subject_code passed in the starting intent skips the chooser and
                            // opens the reservation page directly. Otherwise the chooser starts
                            // afresh, not from an earlier choice.
                            if (!StringUtil.isEmpty(getIntent().getStringExtra("subject_code"))) {
                                goReservationWeb();
                            } else {
                                // Without an intent subject, subject_code is cleared and rebuilt
                                // from the coach's subjects. Any entry containing 2 or 3 marks
                                // that subject, so ["21","31"] shows both choices in the dialog.
                                subject_code = null;
                                if (can_appoint_subject != null && can_appoint_subject.size() > 0) {
                                    for (String str : can_appoint_subject) {
                                        if (str.contains("2")) {
                                            if ((subject_code != null && !subject_code.contains("2")) || subject_code == null) {
                                                subject_code = subject_code + "2";
                                            }
                                        }
                                        if (str.contains("3")) {
                                            if ((subject_code != null && !subject_code.contains("3")) || subject_code == null) {
                                                subject_code = subject_code + "3";
                                            }
                                        }
                                    }
                                    // The chooser shows only the subjects found; the chosen one
                                    // then sets subject_code and opens the page.
                                    showGotoReservation();
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "您未报名，报名成功才能预约教练", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Opens the reservation page for the current subject_code. It does nothing until jlInfo is
     * loaded or while subject_code is empty.
     */
    private void goReservationWeb() {
        if (jlInfo != null && !StringUtil.isEmpty(subject_code)) {
            try {
                // KEMUNO is the subject digit minus one: "2" sends 1 and "3" sends 2. A
                // non-numeric code throws here and is ignored, so no page opens.
                int kemu = Integer.parseInt(subject_code);
                kemu = kemu - 1;
                String url = Global.host_url + "/servplat/WebAPPPage/studydate/index.php?ACCOUNT_NAME=" + Global.getAccount() + "&TEACHER_ID=" + jlInfo.getTea_strid() + "&KEMUNO=" + kemu;
                Intent intentExplain = new Intent(mContext, CommonWebViewActivity.class);
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, "预约");
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, url);
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
                startActivity(intentExplain);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows a subject chooser built from dialog_choose. Its two options start hidden and reappear
     * only for the digits present in subject_code.
     */
    public void showGotoReservation() {
        View view = View.inflate(getApplicationContext(), R.layout.dialog_choose, null);
        TextView pay_online = (TextView) view.findViewById(R.id.pay_online);
        TextView pay = (TextView) view.findViewById(R.id.pay);
        TextView dialog_cancelTV = (TextView) view.findViewById(R.id.btn_cancel);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setVisibility(View.GONE);
        pay.setText("科目三");
        pay_online.setText("科目二");
        title.setText("请选择科目");
        // The layout's two option views are reused as the 科目二 and 科目三 choices, and its content
        // line is hidden.
        pay.setVisibility(View.GONE);
        pay_online.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(subject_code)) {
            if (subject_code.contains("2")) {
                pay_online.setVisibility(View.VISIBLE);
            }
            if (subject_code.contains("3")) {
                pay.setVisibility(View.VISIBLE);
            }
        }
        // Each choice fixes subject_code to one digit before goReservationWeb, and closes the
        // chooser through the shared NetLoadingDialog.
        pay_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject_code = "2";
                NetLoadingDialog.getInstance().dismissDialog();
                goReservationWeb();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                subject_code = "3";
                NetLoadingDialog.getInstance().dismissDialog();
                goReservationWeb();
            }
        });
        dialog_cancelTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NetLoadingDialog.getInstance().dismissDialog();

            }
        });
        // The chooser is hosted by the NetLoadingDialog singleton, which is why every close path
        // calls its dismissDialog.
        final Dialog dialog = NetLoadingDialog.getInstance().loading(this, view);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    NetLoadingDialog.getInstance().dismissDialog();
                }

                // Back also closes the chooser through the singleton. Returning false leaves the
                // key event unconsumed.
                return false;
            }
        });
        dialog.show();
    }
}
