/*
 * Signs a user in to the app server, then to the Hyphenate chat server with the chat account the
 * reply returns, then fetches profile data for every chat contact and stores it locally before
 * opening MainActivity. Replies come through EventBus into onEventMainThread, routed by the
 * response class name used as tag. The calls run in a fixed order: the LoginResponse handler sets
 * currentUsername and currentPassword, loginHXAccount uses them, its success callback fills
 * usernames and requests friend info, and the GetFriendImAccountResponse handler reads usernames
 * back. When the chat SDK already reports a login and a token is stored, the form is skipped and
 * MainActivity opens at once.
 */
package com.car.driver.acty.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.RegistWebViewActivity;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.hxchat.DemoHelper;
import com.car.driver.hxchat.DemoModel;
import com.car.driver.hxchat.db.DemoDBManager;
import com.car.driver.hxchat.db.UserDao;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.GetFriendImAccountResponse;
import com.car.driver.util.bean.main.StudentInfoResponse;
import com.car.driver.util.bean.user.LoginResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.CMLog;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActy extends BaseActivity implements View.OnClickListener {

    private EditText nameET;//账号
    private EditText psdET;//密码
    private TextView forgetTv;//忘记密码
    private TextView registTv;//注册
    private Button commitBn;
    ProgressDialog dialog;
    /**
     * Filled in the chat login success callback and read later by the friend-info handler, which
     * relies on it having been set before that reply arrives.
     */
    private List<String> usernames;
    private LocalBroadcastManager broadcastManager;
    /**
     * Holds the last map returned by getContactList.
     */
    private Map<String, EaseUser> contactList;
    private String currentUsername;
    private String currentPassword;
    /**
     * Set true only on the path that skips the login form.
     */
    private boolean autoLogin = false;
    private DemoModel demoModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dialog = new ProgressDialog(mContext);
        demoModel = new DemoModel(mContext);
        // Both the chat SDK login state and a non-empty stored token are required; if either is
        // missing the login form is shown.
        if (DemoHelper.getInstance().isLoggedIn() && GeneralUtils.isNotNullOrZeroLenght(Global.getUserToken())) {

            // The user info request is only fired; the activity finishes right after, without
            // waiting for its reply.
            initData();
            autoLogin = true;
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        } else {
            // Only this branch inflates the layout, so the view fields stay null on the automatic
            // path.
            setContentView(R.layout.app_activity_login_acty);
            initTitle();
            initView();
            initOnClick();
        }

    }

    private void initData() {
        UserServiceImpl.instance().userInfo(Global.getUserId(), Global.getUser_type(), StudentInfoResponse.class.getName());
    }


    /**
     * Expects currentUsername and currentPassword to be set by the LoginResponse handler; each
     * guard shows a toast and returns before any chat call.
     */
    public void loginHXAccount() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentUsername)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        NetLoadingDialog.getInstance().loading(mContext);
        DemoDBManager.getInstance().closeDB();
        // The new chat user name is set on DemoHelper before the SDK login runs.
        DemoHelper.getInstance().setCurrentUserName(currentUsername);
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {

                // 加载本地群组和会话
                try {
                    // Groups and conversations are loaded from local storage right after login;
                    // any exception in this block leads to logout and closing the screen.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // 更新当前用户的nickname
                    boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                            BaseApplication.currentUserNick.trim());
                    if (!updatenick) {
                        CMLog.e("LoginActivity", "update current user nick fail");
                    }

                    usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    CMLog.e("hq", "获取用户名" + usernames.size());
                    // 拼装好友id
                    if (usernames != null && usernames.size() > 0) {
                        // Joins the chat contact names with "*", e.g. ["a","b","c"] gives "a*b*c",
                        // then removes the item_new_friends and item_groups markers.
                        String totaluser = usernames.get(0);
                        for (int i = 1; i < usernames.size(); i++) {
                            totaluser = totaluser + "*" + usernames.get(i);
                        }
                        totaluser = totaluser.replace("item_new_friends", "").replace("item_groups", "");
                        CMLog.e("hq", totaluser);

                        // 获取用户信息
                        UserServiceImpl.instance().getImAccountInfo(totaluser, GetFriendImAccountResponse.class.getName());

                    } else {
                        // With no contacts no info request is made, so MainActivity opens straight
                        // away.
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // UI work is posted to the main thread: it clears the stored login, shows the
                    // failure toast and closes.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Global.logout();
                            Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String message) {
                // The dialog is dismissed both on the callback thread and again inside
                // runOnUiThread.
                NetLoadingDialog.getInstance().dismissDialog();
                LoginActy.this.runOnUiThread(new Runnable() {
                    public void run() {
                        NetLoadingDialog.getInstance().dismissDialog();
                        // Appends the SDK's error message to the failed-login text.
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (autoLogin) {
        }
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView title = new HeadView((ViewGroup) view);
        title.setTitleText(getResources().getString(R.string.login));
        title.setLeftImage(R.drawable.app_title_back);
        title.setHiddenRight();
    }

    private void initOnClick() {
        commitBn.setOnClickListener(this);
        registTv.setOnClickListener(this);
        forgetTv.setOnClickListener(this);

    }


    private void initView() {
        nameET = (EditText) findViewById(R.id.app_login_name_et);
        psdET = (EditText) findViewById(R.id.app_login_psd_et);
        commitBn = (Button) findViewById(R.id.app_login_bn);
        registTv = (TextView) findViewById(R.id.app_register_tv);
        forgetTv = (TextView) findViewById(R.id.app_forget_tv);
        // Used after contacts are saved to send the action_group_changed broadcast.
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }


    @Override
    public void onEventMainThread(BaseResponse response) {
        if (response instanceof NoticeEvent) {
            NoticeEvent event = (NoticeEvent) response;
            String tag = event.getTag();
            if ("close_activity".equals(tag)) {
                if (BaseApplication.currentActivity.equals(getClass().getName())) {
                    // Unlike the reset screen, a close notice here opens MainActivity before
                    // finishing.
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }
            }
        }
        if (response instanceof NetResponseEvent) {
            // Dismissed for every network reply, matching the dialog shown by the login tap.
            NetLoadingDialog.getInstance().dismissDialog();
            NetResponseEvent event = (NetResponseEvent) response;
            String tag = event.getTag();
            String result = event.getResult();
            if (tag.equals(LoginResponse.class.getName())) {
                LoginResponse mLoginResponse = GsonHelper.toType(result, LoginResponse.class);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {

                    if ("1".equals(mLoginResponse.getStatus())) {
                        // Token, profile and account are stored before the chat login starts; the
                        // account is saved untrimmed even though the login sent trimmed text.
                        Global.saveUserToken(mLoginResponse.getToken().trim());
                        Global.saveLoginData(mLoginResponse.getMy_info());
                        Global.saveAccount(nameET.getText().toString());
                        demoModel.setCurrentUserName(mLoginResponse.getMy_info().getIm_account_name());
                        // The chat credentials are trimmed and kept in fields for loginHXAccount.
                        currentUsername = mLoginResponse.getMy_info().getIm_account_name().trim();
                        currentPassword = mLoginResponse.getMy_info().getIm_password().trim();
                        // Clears DemoHelper's contact list before the new user's contacts are
                        // fetched.
                        DemoHelper.getInstance().clearContactList();
                        // Posted before the chat login finishes, so listeners receive it even if
                        // that login later fails.
                        EventBus.getDefault().post(new NoticeEvent("LOGIN_SUCCESS"));
                        loginHXAccount();
                    } else {
                        ErrorCode.doCode(this, mLoginResponse.getStatus(), mLoginResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }

            } else if (tag.equals(GetFriendImAccountResponse.class.getName())) {
                GetFriendImAccountResponse mGetFriendImAccountResponse = GsonHelper.toType(result, GetFriendImAccountResponse.class);

                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    if ("1".equals(mGetFriendImAccountResponse.getStatus())) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The reply holds a user_infos object keyed by chat user name; each
                            // entry provides icon_url, user_head_img and real_name.
                            JSONObject userJO = jsonObject.getJSONObject("user_infos");

                            // Keyed by user name, so a duplicate name in usernames yields a single
                            // entry.
                            Map<String, EaseUser> userlist = new HashMap<String, EaseUser>();
                            // Iterates the chat server's contact names, not the reply's keys; a
                            // name missing from the reply, or an entry lacking a field, throws
                            // JSONException and falls back to an EaseUser with only the name and
                            // initial letter.
                            for (String username : usernames) {
                                try {
                                    JSONObject friendJO = userJO.getJSONObject(username);
                                    EaseUser user = new EaseUser(username);
                                    // The avatar is the icon_url value followed directly by the
                                    // user_head_img value.
                                    user.setAvatar(friendJO.getString("icon_url") + friendJO.getString("user_head_img"));
                                    user.setNick(friendJO.getString("real_name"));
                                    EaseCommonUtils.setUserInitialLetter(user);//导入首字母
                                    userlist.put(username, user);
                                    Log.i("hq", "user" + user);

                                } catch (JSONException e) {
                                    EaseUser user = new EaseUser(username);
                                    EaseCommonUtils.setUserInitialLetter(user);//导入首字母
                                    userlist.put(username, user);
                                    Log.i("hq", "user" + user);
                                    e.printStackTrace();
                                }
                            }


                            UserDao dao = new UserDao(mContext);
                            List<EaseUser> users = new ArrayList<EaseUser>(userlist.values());
                            Log.d("Login21", "1" + users.toString());
                            // The same list is written both as contacts and as users.
                            dao.saveContactList(users);
                            dao.saveUserList(users);
                            // Local receivers of action_group_changed are notified once the lists
                            // are stored.
                            broadcastManager.sendBroadcast(new Intent("action_group_changed"));

                            CMLog.e("hq", "保存ok");

                        } catch (JSONException e) {
                            // If the outer JSON fails to parse, nothing is saved, but the code
                            // below still opens MainActivity.
                            CMLog.e("hq", "保存出错");
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        // The nick update runs on its own thread and its result is only logged; it
                        // replaces the nick set in loginHXAccount with the stored user phone.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 将环信昵称更新为用户手机号
                                boolean updatenick = EMClient.getInstance().
                                        updateCurrentUserNick(Global.getUserPhone());
                                if (!updatenick) {
                                    CMLog.e("hq", "update nickname failed!");
                                } else {
                                    CMLog.e("hq", "update nickname success!");
                                }
                            }
                        }).start();

                        // Finishes after starting MainActivity so the login screen leaves the back
                        // stack.
                        finish();
                    } else {
                        ErrorCode.doCode(this, mGetFriendImAccountResponse.getStatus(), mGetFriendImAccountResponse.getMessage());
                    }

                } else {
                    ToastUtil.showError(this);
                }

            }
        }
    }


    /**
     * 获取联系人信息
     *
     * @return 返回联系人所有信息
     */
    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> map;
        // Returns a new empty Hashtable when demoModel is null; otherwise returns demoModel's map
        // and keeps it in contactList.
        if (demoModel == null) {
            map = new Hashtable<String, EaseUser>();
        } else {
            contactList = demoModel.getContactList();
            map = contactList;
        }
        return map;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_login_bn://登录
                NetLoadingDialog.getInstance().loading(mContext);
                // Sends trimmed credentials; the reply is tagged LoginResponse and handled in
                // onEventMainThread.
                UserServiceImpl.instance().doLogin(nameET.getText().toString().trim(),
                        psdET.getText().toString().trim(), LoginResponse.class.getName());
                break;
            case R.id.app_forget_tv://忘记密码
                startActivity(new Intent(mContext, FindPasswordActy.class));
                break;
            case R.id.app_register_tv://注册
                startActivity(new Intent(mContext, RegistWebViewActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * Builds the same "*"-joined contact string as the chat login callback but only logs it, and
     * it swallows every exception.
     */
    private void processContactsAndGroups() {
        try {
            // 从服务器获取好友列表
            usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();

            // 拼装好友id
            if (usernames != null && usernames.size() > 0) {

                String totaluser = usernames.get(0);
                for (int i = 1; i < usernames.size(); i++) {
                    totaluser = totaluser + "*" + usernames.get(i);
                }
                totaluser = totaluser.replace("item_new_friends", "").replace("item_groups", "");
                CMLog.e("hq", totaluser);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
