/*
 * Shows one student's profile screen. The user id, type, name, head image, IM account and
 * description come from the launching intent and fill a provisional title and avatar, then
 * initData asks UserServiceImpl for the full profile. The reply arrives as a NetResponseEvent on
 * the main thread, where it fills the name, introduction, sex icon, avatar and up to three images
 * from the newest post, and uses the chat contact list to decide whether the title bar offers an
 * add button. Title-bar taps and the add-friend dialog's reply also arrive as events and are
 * handled only while this activity is the current one. A friend request goes out on a background
 * thread, while the send-message button opens a chat after checking login, network and self.
 */
package com.car.driver.acty.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.hxchat.DemoHelper;
import com.car.driver.hxchat.db.UserDao;
import com.car.driver.hxchat.ui.ChatActivity;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.ImageUrlBean;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.NoticeWithInfoEvent;
import com.car.driver.util.bean.main.AddFriendMessage;
import com.car.driver.util.bean.main.SchoolDetailInfoResponse;
import com.car.driver.util.bean.main.StudentInfoResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.CMLog;
import com.car.driver.util.tool.DialogUtil;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.CircleImageView;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives bus events through the BaseActivity override and its own clicks, so all UI updates
 * happen in onEventMainThread or onClick.
 */
public class StudentDetailActy extends BaseActivity implements View.OnClickListener {

    private CircleImageView ivHead;
    private ImageView iv1,iv2,iv3;
    private ImageView ivSex;
    private TextView tvName, tvIntroduce;
    private Button bnSendMsg;

    /**
     * Filled from intent extras in onCreate. The profile response later overwrites im_account_name
     * and userHead, so chat and friend requests use the server's values once loaded.
     */
    private String userId, userType, userName, userHead, im_account_name,des;
    private HeadView headView;

    private ProgressDialog progressDialog;

    /**
     * Gains one entry per preview image shown, in display order, and is appended to on every
     * successful profile response.
     */
    private List<ImageUrlBean> imageUrlBeans = new ArrayList<>();

    /**
     * Set only by a successful profile response. detailUserId stays null until then, which keeps
     * the preview images inert; the name and head default to "".
     */
    private String detailUserId,detailName = "",detailHead = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_student_detail);

        userId = getIntent().getStringExtra(IntentCode.JUMP_USER_ID);
        userType = getIntent().getStringExtra(IntentCode.JUMP_USER_TYPE);
        userName = getIntent().getStringExtra(IntentCode.JUMP_USER_NAME);
        userHead = getIntent().getStringExtra(IntentCode.JUMP_USER_IMG);
        im_account_name = getIntent().getStringExtra(IntentCode.JUMP_IM_ID);
        des = getIntent().getStringExtra(IntentCode.JUMP_USER_DES);

        initView();
        initTitle();
        initData();
    }

    @Override
    public void onEventMainThread(BaseResponse event) {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();

            // Every open screen may receive the same broadcast, so each tag is acted on only when
            // BaseApplication.currentActivity names this class.
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();

            } else if ("do_right".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                // A "do_right" tap on the title's add text needs a non-empty token. The dialog it
                // opens sends its text back as a NoticeWithInfoEvent tagged TAG_ADD_FRIEND.
                if (!GeneralUtils.isNotNullOrZeroLenght(Global.getUserToken())) {
                    ToastUtil.makeText(mContext, getString(R.string.app_plese_login));
                } else {
                    DialogUtil.showAddFriendDialog(mContext);
                }
            }
        } else if (event instanceof NoticeWithInfoEvent) {
            String tag = ((NoticeWithInfoEvent) event).getTag();

            if ("TAG_ADD_FRIEND".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                String info = ((NoticeWithInfoEvent) event).getInfo();
                // The dialog text travels with the sender's own id, head image and name plus the
                // fixed code "102". The JSON form becomes the reason string of the contact
                // request.
                AddFriendMessage message = new AddFriendMessage(info, Global.getUserId(), Global.getPartUserHeadImg(), Global.getUserName(),"102");
                String messageJson = GsonHelper.toJson(message);
                CMLog.e("hq",messageJson);
                addFriend(messageJson);
            }
        } else if (event instanceof NetResponseEvent) {
            // The loading dialog is closed for any NetResponseEvent, before the tag is checked.
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            NetLoadingDialog.getInstance().dismissDialog();
            // initData uses the class name as the request tag, so only the reply to this screen's
            // profile request is handled here.
            if (tag.equals(StudentInfoResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    StudentInfoResponse mStudentInfoResponse = GsonHelper.toType(result, StudentInfoResponse.class);
                    // Status "1" means success. Any other status and its message go to
                    // ErrorCode.doCode.
                    if ("1".equals(mStudentInfoResponse.getStatus())) {
                        final StudentInfoResponse.UserInfoBean userInfo = mStudentInfoResponse.getUser_info();
                        detailUserId = userInfo.getUser_id();
                        detailName = userInfo.getUser_name();
                        detailHead = userInfo.getUser_head_img();

                        // The server's IM account replaces the one from the intent and becomes the
                        // key for the contact checks, saving the user and opening the chat.
                        im_account_name = userInfo.getIm_account_name();
                        // Only when the profile is the logged-in user's own, the id of the first
                        // jx_info entry is stored through Global.saveJxID.
                        if(Global.getUserId().equals(userInfo.getUser_id())){
                            if(mStudentInfoResponse.getJx_info()!=null&&mStudentInfoResponse.getJx_info().size()>0){
                                if(mStudentInfoResponse.getJx_info().get(0) instanceof SchoolDetailInfoResponse.JxInfoBean){
                                    SchoolDetailInfoResponse.JxInfoBean jxInfoBean = mStudentInfoResponse.getJx_info().get(0);
                                    Global.saveJxID(jxInfoBean.getId());
                                }
                            }
                        }

                        // The contact list is keyed by IM account. A friend gets no right-hand
                        // title action, a stranger gets the "add" text, and the send button is
                        // shown either way.
                        if (DemoHelper.getInstance().getContactList().containsKey(im_account_name)) {
                            bnSendMsg.setVisibility(View.VISIBLE);
                            headView.setHiddenRight();
                        } else {
                            headView.setRightText(getResources().getString(R.string.button_add));
                            bnSendMsg.setVisibility(View.VISIBLE);
                        }

                        tvName.setText(userInfo.getUser_name());

                        // An empty or null description shows the app_none placeholder.
                        if(GeneralUtils.isNotNullOrZeroLenght(userInfo.getUser_des())){
                            tvIntroduce.setText(userInfo.getUser_des());
                        }else {
                            tvIntroduce.setText(getResources().getString(R.string.app_none));
                        }

                        // Sex "0" shows the boy icon. Any other value, after trimming, shows the
                        // girl icon.
                        if (userInfo.getUser_sex().trim().equals("0")) {
                            ivSex.setImageResource(R.mipmap.app_sex_boy);
                        } else {
                            ivSex.setImageResource(R.mipmap.app_sex_girl);
                        }

                        // The avatar URL is host_url + icon_url + "/" + file name. userHead keeps
                        // the bare file name, which the chat code later prefixes again.
                        ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.icon_url + "/" + userInfo.getUser_head_img(), ivHead, "app_no_login_head");
                        userHead = userInfo.getUser_head_img();

                        List<StudentInfoResponse.UserInfoBean.UserViewsBean> mUserViewsBean = userInfo.getUser_views();
                        // Only the first entry of user_views is used, and the post section becomes
                        // visible whenever at least one entry exists.
                        if (mUserViewsBean != null && mUserViewsBean.size() > 0) {
                            findViewById(R.id.app_zone_list_ll).setVisibility(View.VISIBLE);
                            StudentInfoResponse.UserInfoBean.UserViewsBean userViewsBean = mUserViewsBean.get(0);
                            if (userViewsBean.getImgs().size() != 0) {
                                // preview up to three images of the latest post
                                for (int i = 0; i < userViewsBean.getImgs().size(); i++) {
                                    // With five images, indices 0 to 2 load into iv1 to iv3 and
                                    // are added to imageUrlBeans. Indices 3 and 4 build a URL but
                                    // match no branch, so they are neither shown nor listed.
                                    String url = Global.host_url + Global.image_url + "/" + userViewsBean.getImgs().get(i);
                                    if (i == 0) {
                                        imageUrlBeans.add(new ImageUrlBean(userViewsBean.getImgs().get(i)));
                                        ImageLoaderUtil.getInstance().initImage(mContext, url, iv1, "app_public_bg_img");
                                        iv1.setVisibility(View.VISIBLE);
                                    } else if (i == 1) {
                                        imageUrlBeans.add(new ImageUrlBean(userViewsBean.getImgs().get(i)));
                                        ImageLoaderUtil.getInstance().initImage(mContext, url, iv2, "app_public_bg_img");
                                        iv2.setVisibility(View.VISIBLE);
                                    } else if (i == 2) {
                                        imageUrlBeans.add(new ImageUrlBean(userViewsBean.getImgs().get(i)));
                                        ImageLoaderUtil.getInstance().initImage(mContext, url, iv3, "app_public_bg_img");
                                        iv3.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        ErrorCode.doCode(this, mStudentInfoResponse.getStatus(), mStudentInfoResponse.getMessage());
                    }
                } else {
                    // An empty result body gets the generic error toast instead of parsing.
                    ToastUtil.showError(this);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, ZoneImageActivity.class);
        intent.putExtra("ZONE_IMGS_URL", (Serializable) imageUrlBeans);
        switch (v.getId()) {
            case R.id.iv1:
            case R.id.iv2:
            case R.id.iv3:
                // Any of the three previews opens FriendZoneActy for the loaded user. Before a
                // successful response detailUserId is null, so a tap does nothing.
                if(GeneralUtils.isNotNullOrZeroLenght(detailUserId)){
                    Intent userZoneIntent = new Intent(mContext, FriendZoneActy.class);
                    userZoneIntent.putExtra(IntentCode.JUMP_USER_ID, detailUserId);
                    userZoneIntent.putExtra(IntentCode.JUMP_USER_NAME, detailName);
                    userZoneIntent.putExtra(IntentCode.JUMP_USER_IMG, detailHead);
                    startActivity(userZoneIntent);
                }
                break;
            case R.id.app_send_msg_bn:

                // Checks run in order: a login token is needed, then a network connection, then a
                // known IM account. Failing either of the first two shows a toast and stops.
                if (GeneralUtils.isNullOrZeroLenght(Global.getUserToken())) {
                    ToastUtil.makeText(mContext, "请登录后操作");
                    return;
                }

                if (!EaseCommonUtils.isNetWorkConnected(mContext)) {
                    ToastUtil.showError(mContext);
                    return;
                }

                if(GeneralUtils.isNotNullOrZeroLenght(im_account_name)){
                    // The self check compares the intent's userId, not the server's, with the
                    // logged-in user id.
                    if(userId.equals(Global.getUserId())){
                        new EaseAlertDialog(StudentDetailActy.this, "不能和自己聊天").show();
                        return;
                    }

                    // If the peer is missing from the local user list, it is saved with its head
                    // file name and the intent name as nickname, so the chat screen has something
                    // to display.
                    UserDao userDao = new UserDao(mContext);
                    EaseUser user = new EaseUser(im_account_name);
                    user.setAvatar(userHead);
                    user.setNick(userName);
                    Map<String, EaseUser> localUsers = DemoHelper.getInstance().getUserList();
                    if (!localUsers.containsKey(im_account_name)) {
                        userDao.saveUser(user);
                    }
                    // The chat is keyed by IM account. The title is the name from the intent, and
                    // "head" carries the full icon URL built the same way as the avatar.
                    Intent chatIntent = new Intent(mContext, ChatActivity.class);
                    chatIntent.putExtra("userId", im_account_name);
                    chatIntent.putExtra("title", userName);
                    chatIntent.putExtra("head", Global.host_url + Global.icon_url + "/" + userHead);
                    chatIntent.putExtra("userId", im_account_name);
                    startActivity(chatIntent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The request tag is the response class name, which is how onEventMainThread recognises the
     * reply.
     */
    private void initData() {
        UserServiceImpl.instance().userInfo(userId, userType, StudentInfoResponse.class.getName());
    }

    /**
     * The send button and all three preview images share this activity's onClick, which branches
     * on view id.
     */
    private void initView() {
        ivHead = (CircleImageView) StudentDetailActy.this.findViewById(R.id.app_detail_iv);
        tvName = (TextView) StudentDetailActy.this.findViewById(R.id.app_detail_name);
        tvIntroduce = (TextView) StudentDetailActy.this.findViewById(R.id.app_student_introduce_tv);
        bnSendMsg = (Button) StudentDetailActy.this.findViewById(R.id.app_send_msg_bn);
        bnSendMsg.setOnClickListener(this);

        iv1 = (ImageView)StudentDetailActy.this.findViewById(R.id.iv1);
        iv2 = (ImageView)StudentDetailActy.this.findViewById(R.id.iv2);
        iv3 = (ImageView)StudentDetailActy.this.findViewById(R.id.iv3);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);

        ivSex = (ImageView) StudentDetailActy.this.findViewById(R.id.app_user_sex_iv);

        // Without a description in the intent the placeholder shows at once. Otherwise the text
        // stays as laid out until the profile response sets it.
        if(!GeneralUtils.isNotNullOrZeroLenght(des)){
            tvIntroduce.setText(getResources().getString(R.string.app_none));
        }

        // Draws the avatar early from the intent's head file name. The response redraws it with
        // the server's value.
        ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.icon_url + "/" + userHead, ivHead, "app_no_login_head");
    }

    /**
     * The right-hand title action stays hidden until the profile response knows whether the user
     * is already a contact.
     */
    private void initTitle() {
        View view = StudentDetailActy.this.findViewById(R.id.common_back);
        headView = new HeadView((ViewGroup) view);
        headView.setTitleText(userName);
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    /**
     * add friend
     *
     * @param messageJson
     */
    private void addFriend(final String messageJson) {
        // A request to oneself is refused with an alert, using the intent's userId for the
        // comparison.
        if (userId.equals(Global.getUserId())) {
            new EaseAlertDialog(this, R.string.not_add_myself).show();
            return;
        }

        // An existing contact gets an alert and no request. If the logged-in user's own name is in
        // the SDK blacklist, the alert is user_already_in_contactlist; otherwise it is
        // This_user_is_already_your_friend.
        if (DemoHelper.getInstance().getContactList().containsKey(im_account_name)) {
            //let the user know the contact already in your contact list
            if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(Global.getUserName())) {
                new EaseAlertDialog(this, R.string.user_already_in_contactlist).show();
                return;
            }
            new EaseAlertDialog(this, R.string.This_user_is_already_your_friend).show();
            return;
        }

        // Kept in a field so the worker's UI callbacks can dismiss it. It cannot be closed by
        // tapping outside while the request runs.
        progressDialog = new ProgressDialog(this);
        String stri = getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // addContact is a blocking SDK call and runs on a new thread. Both outcomes return to the
        // UI thread through runOnUiThread before touching the dialog or showing a toast.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().contactManager().addContact(im_account_name, messageJson);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s1 = getResources().getString(R.string.send_successful);
                            Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (final Exception e) {
                    // On failure the toast appends the exception message to the failure text, and
                    // the dialog is dismissed on this path as well.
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
}
