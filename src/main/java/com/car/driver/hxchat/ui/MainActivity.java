package com.car.driver.hxchat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.car.driver.R;
import com.car.driver.acty.main.AddFriendActy;
import com.car.driver.acty.main.SearchActy;
import com.car.driver.acty.main.StudyFragment;
import com.car.driver.acty.main.SystemMessageActy;
import com.car.driver.acty.main.UserFragment;
import com.car.driver.acty.main.ZoneActy;
import com.car.driver.acty.main.ZoneFragment;
import com.car.driver.acty.main.location.City;
import com.car.driver.acty.main.location.LocationActivity;
import com.car.driver.acty.user.LoginActy;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.hxchat.DemoHelper;
import com.car.driver.hxchat.db.InviteMessgeDao;
import com.car.driver.hxchat.db.UserDao;
import com.car.driver.hxchat.domain.InviteMessage;
import com.car.driver.update.UpdateHelper;
import com.car.driver.update.UpdateInfo;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.UpdateApkResponse;
import com.car.driver.util.bean.Urls;
import com.car.driver.util.bean.main.GetAddImAccountResponse;
import com.car.driver.util.bean.main.GetNewMessageUserResponse;
import com.car.driver.util.bean.main.GetServerURLResponse;
import com.car.driver.util.bean.main.UploadLocationResponse;
import com.car.driver.util.constant.Constants;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.NotiTag;
import com.car.driver.util.constant.URLUtil;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.CMLog;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.LocationService;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.EMLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends com.car.driver.acty.BaseActivity {

	protected static final String TAG = "MainActivity";

	// 未读消息textview
	private TextView unreadLabel;
	// 未读通讯录textview
	private TextView unreadAddressLable;
	private TextView unreadZone;

	private HeadView headView;
	private Button[] mTabs;
	private ContactListFragment contactListFragment;//通讯录
	private StudyFragment mStudyFragment;
	private UserFragment mUserFragment;
	private Fragment[] fragments;
	private int index = 0;
	// 当前fragment的index
	private int currentTabIndex;
	// 账号在别处登录
	public boolean isConflict = false;
	// 账号被移除
	private boolean isCurrentAccountRemoved = false;

	/**
	 * 检查当前用户是否被删除
	 */
	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	private TextView me;
	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().addActivity(this);
		// 冲突时，直接退出
		if(savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)){
			DemoHelper.getInstance().logout(true,null);
			finish();
			startActivity(new Intent(this, MainActivity.class));
			return;
		}else if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)){
			finish();
			startActivity(new Intent(this, MainActivity.class));
			return;
		}
		setContentView(R.layout.em_activity_main);

		initView();
		
		MobclickAgent.updateOnlineConfig(this);//友盟在线参数配置

		if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
			showConflictDialog();
		} else if (getIntent().getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {
			showAccountRemovedDialog();
		}

		inviteMessgeDao = new InviteMessgeDao(this);
		userDao = new UserDao(this);

		conversationListFragment = new ConversationListFragment();
		contactListFragment = new ContactListFragment();
		zoneFragment = new ZoneFragment();
		mStudyFragment = new StudyFragment();
		mUserFragment = new UserFragment();
		fragments = new Fragment[]{mStudyFragment,conversationListFragment,zoneFragment,mUserFragment};
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container,mStudyFragment)
				.add(R.id.fragment_container, contactListFragment)
				.hide(contactListFragment)
				.show(mStudyFragment)
				.commit();

		registerBroadcastReceiver();
		// setContactListener监听联系人的变化等
		EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
		EMLog.d(TAG,"width:" + GeneralUtils.getScreenWidth(this) + "  height:" + GeneralUtils.getScreenHeight(this));


		initTitle();
		headView.setHiddenNewInfo();

		String[] split = URLUtil.APPURL.split("/");
		String result = split[0] + "//" + split[2];
		Global.setHost_url(result);

	}

	private void initView() {
		View view = findViewById(R.id.common_back);
		headView = new HeadView((ViewGroup) view);
		if (index == 0) {
			headView.setTitleText(getResources().getString(R.string.app_study_name));
		}

		unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
		unreadAddressLable = (TextView) findViewById(R.id.unread_address_number);
		mTabs = new Button[4];

		mTabs[0] = (Button) findViewById(R.id.btn_address_list);
		mTabs[1] = (Button) findViewById(R.id.btn_conversation);
		mTabs[2] = (Button) findViewById(R.id.btn_setting);
		mTabs[3] = (Button) findViewById(R.id.btn_user);
		// 把第一个tab设为选中状态
		mTabs[0].setSelected(true);

		unreadZone = (TextView) findViewById(R.id.unreadZone);
		me = (TextView) findViewById(R.id.me);
	}

	private boolean isShowContactList = false;

	private void initTitle() {
		if (isShowContactList) {
			headView.setTitleText(getResources().getString(R.string.app_main_my_contact));
			headView.setLeftImage(R.drawable.ease_back);
			headView.setHiddenRight();
			return;
		}
		headView.getleftTitle().setCompoundDrawables(null, null, null, null);

		if (index == 1) {
			headView.setTitleText(getResources().getString(R.string.session));
			headView.setLeftImage(R.mipmap.zone_add);
			headView.setRightImage(R.mipmap.app_chat_main_title_right);
		} else if (index == 0){
			headView.setTitleText(getResources().getString(R.string.app_study_name));
			headView.setLeftText(SharePref.getString("LOCATION", getString(R.string.app_teacher_no_define_location)));

			final Drawable nav_up = getResources().getDrawable(R.mipmap.app_study_arrow_down);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			headView.getleftTitle().setCompoundDrawables(null, null, nav_up, null);
			headView.getleftTitle().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(mContext, LocationActivity.class));
				}
			});

			if ((GeneralUtils.isNotNullOrZeroLenght(Global.getNotReadInfoNum() + "")) && (Global.getNotReadInfoNum() > 0)) {
				headView.setRightImage(R.mipmap.app_chat_icon_red);
				me.setVisibility(View.VISIBLE);
			} else {
				headView.setRightImage(R.mipmap.app_chat_icon);
				me.setVisibility(View.INVISIBLE);
			}
			headView.setRightImage1(R.mipmap.search_icon);
		} else if (index == 2) {
			headView.setTitleText(getResources().getString(R.string.app_home_trend));
			headView.setRightText(getResources().getString(R.string.app_main_publish));
		} else if (index == 3) {
			headView.setTitleText(getResources().getString(R.string.app_main_user));
			headView.setHiddenLeft();
			headView.setHiddenRight();
		}
		headView.getRightView1().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (index == 0) {
					startActivity(new Intent(mContext, SearchActy.class));
				}
			}
		});
		headView.getRightView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (index == 0) {
					if (Global.getUserToken().trim().equals("")) {
						startActivity(new Intent(mContext, LoginActy.class));
					} else {
						startActivity(new Intent(mContext, SystemMessageActy.class));
					}
				} else if (index == 1) {
					FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
					trx.hide(fragments[currentTabIndex]);
					if (!contactListFragment.isAdded()) {
						trx.add(R.id.fragment_container, contactListFragment);
					}
					trx.show(contactListFragment).commit();
					isShowContactList = true;
					initTitle();
				}
			}
		});
	}

	private void toChatList() {
		clearTabDrawable();
		index = 1;
		mTabs[1].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_car_ed, 0, 0);
		initBottomTab();
	}

	/**
	 * button点击事件
	 * 
	 * @param view
	 */
	public void onTabClicked(View view) {
		if (isShowContactList) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(contactListFragment);
			trx.show(fragments[currentTabIndex]).commit();
			isShowContactList = false;
			initTitle();
		}

		headView.setHiddenNewInfo();
		clearTabDrawable();
		switch (view.getId()) {
		case R.id.btn_address_list:
			index = 0;
			mTabs[0].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_car_ed, 0, 0);
			initBottomTab();
			break;
		case R.id.btn_conversation:
			if (Global.getUserToken().trim().equals("")) {
				toLogin();
				return;
			}
			index = 1;
			mTabs[1].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_chat_ed, 0, 0);
			initBottomTab();
			updateUnreadAddressLable();
			break;
		case R.id.btn_setting:
			if (Global.getUserToken().trim().equals("")) {
				toLogin();
				return;
			}
			startActivity(new Intent(mContext, ZoneActy.class));
			index = 2;

			mTabs[2].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_trend_ed, 0, 0);
			initBottomTab();
			break;
		case R.id.btn_user:
			if (Global.getUserToken().trim().equals("")) {
				toLogin();
				return;
			}
			index = 3;
			mTabs[3].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_user_ed, 0, 0);
			initBottomTab();
			break;
		}
		
	}

	private void toLogin() {
		startActivity(new Intent(mContext, LoginActy.class));
		mTabs[0].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_car_ed, 0, 0);
		mTabs[0].setTextColor(getResources().getColor(R.color.app_blue));
	}

	private void initBottomTab() {
		mTabs[index].setTextColor(getResources().getColor(R.color.app_blue));
		initTitle();
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		mTabs[currentTabIndex].setSelected(false);
		// 把当前tab设为选中状态
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	private void clearTabDrawable() {
		mTabs[0].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_car, 0, 0);
		mTabs[1].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_chat, 0, 0);
		mTabs[2].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_trend, 0, 0);
		mTabs[3].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_user, 0, 0);

		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setTextColor(getResources().getColor(R.color.app_index_bottom));
		}
	}

	/**
	 * 刷新未读消息数
	 */
	public void updateUnreadLabel() {
		unreadZone.setText(Global.getNotReadTrend());
		if (Global.getNotReadTrend().trim().equals("0") || GeneralUtils.isNullOrZeroLenght(Global.getNotReadTrend())) {
			unreadZone.setVisibility(View.GONE);
		} else {
			unreadZone.setVisibility(View.VISIBLE);
		}

		int count = getUnreadMsgCountTotal()+getUnreadAddressCountTotal();
		if (count > 0) {
			unreadLabel.setText(String.valueOf(count));
			unreadLabel.setVisibility(View.VISIBLE);
		} else {
			unreadLabel.setVisibility(View.INVISIBLE);
		}
	}

	public void updateUnreadAddressLable() {
		runOnUiThread(new Runnable() {
			public void run() {
				int count = getUnreadAddressCountTotal();
				if (count > 0) {
					unreadAddressLable.setVisibility(View.VISIBLE);
					if (index == 1) {
						headView.setShowNewInfo();
					}
				} else {
					headView.setHiddenNewInfo();
					unreadAddressLable.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * 获取申请与通知消息数
	 */
	public int getUnreadAddressCountTotal() {
		return inviteMessgeDao.getUnreadMessagesCount();
	}

	/**
	 * 获取未读消息数（不含聊天室）
	 */
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		int chatroomUnreadMsgCount = 0;
		unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		for(EMConversation conversation:EMClient.getInstance().chatManager().getAllConversations().values()){
			if(conversation.getType() == EMConversation.EMConversationType.ChatRoom)
				chatroomUnreadMsgCount=chatroomUnreadMsgCount+conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal-chatroomUnreadMsgCount;
	}

	private ConversationListFragment conversationListFragment;

	private InviteMessgeDao inviteMessgeDao;
	private UserDao userDao;

	private void notifyNewIviteMessage(InviteMessage msg) {
		saveInviteMsg(msg);
		// 提示新消息
		DemoHelper.getInstance().getNotifier().viberateAndPlayTone(null);
		updateUnreadAddressLable();
		// 刷新bottom bar消息未读数
		if (currentTabIndex == 1) {
			// 当前页面如果为联系人界面，则刷新界面
			if (conversationListFragment != null) {
				conversationListFragment.refresh();
			}
			if (contactListFragment != null){
				contactListFragment.setUpView();
			}
		}
	}

	/**
	 * 保存提示新消息
	 */
	private void saveInviteMsg(InviteMessage msg) {
		// 保存msg
		inviteMessgeDao.saveMessage(msg);
		// 未读数加1
		inviteMessgeDao.saveUnreadMessageCount(1);
	}

	private BroadcastReceiver internalDebugReceiver;
	private ZoneFragment zoneFragment;

	private void checkVersion() {
		UserServiceImpl.instance().update(UpdateApkResponse.class.getName());
	}

	/**
	 * onResume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		checkVersion();

		if (!isConflict && !isCurrentAccountRemoved) {
			updateUnreadLabel();
			updateUnreadAddressLable();
		}

		DemoHelper sdkHelper = DemoHelper.getInstance();
		sdkHelper.pushActivity(this);

		locationService.start();

		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}


	EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			for (EMMessage message : messages) {
				newMessage = message;
				// 提示新消息
				DemoHelper.getInstance().getNotifier().onNewMsg(message);
			}
			refreshUIWithMessage();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> message) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}
	};

	private void refreshUIWithMessage() {
		runOnUiThread(new Runnable() {
			public void run() {
				// 刷新bottom bar消息未读数
				updateUnreadLabel();
				if (currentTabIndex == 1) {
					// 当前页面如果为聊天历史页面，刷新此页面
					if (conversationListFragment != null) {
							conversationListFragment.refresh();
					}
					if (contactListFragment != null){
						contactListFragment.setUpView();
					}
				}
			}
		});
	}

	@Override
	protected void onStop() {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		DemoHelper sdkHelper = DemoHelper.getInstance();
		sdkHelper.popActivity(this);
		
		super.onStop();

	}

	@Override
	public void back(View view) {
		if (index != 1) {
			headView.setHiddenNewInfo();
		}
		super.back(view);
	}

	private BroadcastReceiver broadcastReceiver;
	private LocalBroadcastManager broadcastManager;

	private void registerBroadcastReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_contact_changed");
		intentFilter.addAction("action_group_changed");
		broadcastReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				updateUnreadLabel();
				updateUnreadAddressLable();
				if (currentTabIndex == 1) {
					// 当前页面如果为联系人界面，则刷新界面
					if (conversationListFragment != null) {
						conversationListFragment.refresh();
					}
					if (contactListFragment != null){
						contactListFragment.setUpView();
					}
				}
				String action = intent.getAction();
				if(action.equals("action_group_changed")){
					if(EaseCommonUtils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName()))
						GroupsActivity.instance.onResume();
					contactListFragment.setUpView();
					contactListFragment.refresh();
				}
			}
		};
		broadcastManager.registerReceiver(broadcastReceiver,intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().post(new NoticeEvent("TAG_USER_EXIT_PUSH"));
		if(conflictBuilder != null){
			conflictDialog.dismiss();
			conflictBuilder=null;
		}
		unregisterBroadcastReceiver();
		// onCreate 提前结束时 onStart 未执行，locationService 为空
		if (locationService != null) {
			locationService.unregisterListener(mListener);
			locationService.stop();
		}
		try {
			unregisterReceiver(internalDebugReceiver);
		} catch (Exception e) {
		} 
		
	}

	private void unregisterBroadcastReceiver(){
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(broadcastReceiver);
		}
	}
	
	EMMessage newMessage;

	public class MyContactListener implements EMContactListener {
		@Override
		public void onContactAdded(String username) {
			CMLog.e("hq", "add  " + username);
			addNewFriend = username;
			UserServiceImpl.instance().getImAccountInfo(username, GetAddImAccountResponse.class.getName());
		}

		@Override
		public void onContactDeleted(final String username) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ChatActivity.activityInstance != null && ChatActivity.activityInstance.toChatUsername != null &&
							username.equals(ChatActivity.activityInstance.toChatUsername)) {
						String removedText = getResources().getString(R.string.have_you_removed);
						Toast.makeText(MainActivity.this, ChatActivity.activityInstance.getToChatUsername() + removedText, Toast.LENGTH_SHORT)
								.show();
						ChatActivity.activityInstance.finish();
					}
				}
			});
		}

		@Override
		public void onContactInvited(String username, String reason) {
		}

		@Override
		public void onContactAgreed(String username) {
		}

		@Override
		public void onContactRefused(String username) {
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isCurrentAccountRemoved);
		super.onSaveInstanceState(outState);
	}

	private android.app.AlertDialog.Builder conflictBuilder;
	private android.app.AlertDialog conflictDialog;
	private android.app.AlertDialog.Builder accountRemovedBuilder;
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;

	/**
	 * 显示帐号在别处登录dialog
	 */
	private void showConflictDialog() {
		isConflictDialogShow = true;
		Global.logout();
		String title = getResources().getString(R.string.Logoff_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				if (conflictBuilder == null)
					conflictBuilder = new android.app.AlertDialog.Builder(this);
				conflictBuilder.setTitle(title);
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								conflictBuilder = null;
								Intent intent = new Intent(MainActivity.this, LoginActy.class);
			                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
			                    startActivity(intent);
							}
						});
				conflictBuilder.setCancelable(false);
				conflictDialog = conflictBuilder.create();
				conflictDialog.show();
				isConflict = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
			}

		}
	}

	/**
	 * 帐号被移除的dialog
	 */
	private void showAccountRemovedDialog() {
		isAccountRemovedDialogShow = true;
		DemoHelper.getInstance().logout(false,null);
		String title = getResources().getString(R.string.Remove_the_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				if (accountRemovedBuilder == null)
					accountRemovedBuilder = new android.app.AlertDialog.Builder(this);
				accountRemovedBuilder.setTitle(title);
				accountRemovedBuilder.setMessage(R.string.em_user_remove);
				accountRemovedBuilder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								accountRemovedBuilder = null;
								finish();
								startActivity(new Intent(MainActivity.this, LoginActy.class));
							}
						});
				accountRemovedBuilder.setCancelable(false);
				accountRemovedBuilder.create().show();
				isCurrentAccountRemoved = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
			}

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 账号冲突或被移除时弹出提示
		if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
			showConflictDialog();
		} else if (intent.getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {
			showAccountRemovedDialog();
		}
	}

	private boolean hasChoose = false;

	@Override
	public void onEventMainThread(BaseResponse event) {
		if (event instanceof NoticeEvent) {

			String tag = ((NoticeEvent) event).getTag();
			if (NotiTag.equalsTags(this, "close_activity", tag)) {
				if (isShowContactList) {//与返回键相同：收起联系人列表
					getSupportFragmentManager().beginTransaction().hide(contactListFragment).show(fragments[currentTabIndex]).commit();
					isShowContactList = false;
					initTitle();
				} else {
					if (index == 0) {//地址选择
						startActivity(new Intent(mContext, LocationActivity.class));
					} else if (index == 1) {//添加好友
						startActivity(new Intent(mContext, AddFriendActy.class));
					} else if (index == 2) {//家校圈

					} else if (index == 3) {//我

					}
				}
			} else if ("TAG_ZONE_CLOSE".equals(tag)) {
				headView.setHiddenNewInfo();
				backFirstFragment();
			} else if ("TAG_CHOOSE_CITY_CLOSE".equals(tag)) {
				headView.setLeftText(SharePref.getString("LOCATION", getString(R.string.app_teacher_no_define_location)));
				hasChoose = true;
			} else if ("TAG_USER_EXIT".equals(tag)) {
				backFirstFragment();
			} else if ("TAG_USER_EXIT_PUSH".equals(tag)) {
				exitJPush();
			} else if ("JUST_READ_MESSAGE".equals(tag)) {
				initTitle();
			} else if ("TAG_LOCATION_OK".equals(tag)) {
				if (isSendCity) {
					isSendCity = false;
					UserServiceImpl.instance().getServerURL(city, GetServerURLResponse.class.getName());
				}
				UserServiceImpl.instance().uploadLocation(UploadLocationResponse.class.getName());
			} else if ("LOGIN_SUCCESS".equals(tag)) {
				JPushInterface.setAlias(mContext, Global.getUserPhone(), new TagAliasCallback() {
					@Override
					public void gotResult(int responseCode, String alias, Set<String> tags) {
						CMLog.i("JPush", Global.getUserPhone() + " Jpush" + " status: 0为成功: " + responseCode);
					}
				});
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (contactListFragment != null) {
							contactListFragment.setUpView();
							contactListFragment.refresh();
						}
						if (conversationListFragment != null){
							conversationListFragment.refresh();
							conversationListFragment.setFormerHeadUrlAndImAccount(Global.host_url+Global.icon_url, Global.getIM_ACCOUNT());
						}

					}
				},300);


			}

		}


		if (event instanceof NetResponseEvent) {
			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent)event).getResult();
			if (tag.equals(GetServerURLResponse.class.getName())) {//根据城市获取服务器地址
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					GetServerURLResponse mGetServerURLResponse = GsonHelper.toType(result,
							GetServerURLResponse.class);
					if ("1".equals(mGetServerURLResponse.getStatus())) {
						Global.host_url = mGetServerURLResponse.getHost_url();
						Global.image_url = mGetServerURLResponse.getImages_url();
						Global.ad_url = mGetServerURLResponse.getAd_url();
						Global.icon_url = mGetServerURLResponse.getIcon_url();
						Global.dept_imgs_url = mGetServerURLResponse.getDept_imgs_url();
						SharePref.saveString(Constants.host_url, mGetServerURLResponse.getHost_url());
						SharePref.saveString(Constants.icon_url, Global.icon_url);
						EventBus.getDefault().post(new NoticeEvent("tag_refresh_user_info"));
					} else {
						ErrorCode.doCode(this, mGetServerURLResponse.getStatus(), mGetServerURLResponse.getMessage());
					}
				} else {
					ToastUtil.showError(this);
				}
			} else if (tag.equals(UploadLocationResponse.class.getName())) {
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					UploadLocationResponse mUploadLocationResponse = GsonHelper.toType(result,
							UploadLocationResponse.class);
					if ("1".equals(mUploadLocationResponse.getStatus())) {

					}
				}
			} else if (tag.equals(GetAddImAccountResponse.class.getName())) {//获取好友信息
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					GetAddImAccountResponse mGetAddImAccountResponse = GsonHelper.toType(result,
							GetAddImAccountResponse.class);
					if ("1".equals(mGetAddImAccountResponse.getStatus())) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							JSONObject userJO = jsonObject.getJSONObject("user_infos");
							JSONObject friendJO = userJO.getJSONObject(addNewFriend);
							EaseUser user = new EaseUser(addNewFriend);
							user.setAvatar(friendJO.getString("icon_url") + friendJO.getString("user_head_img"));
							user.setNick(friendJO.getString("user_name"));
							EaseCommonUtils.setUserInitialLetter(user);

							Map<String, EaseUser> localUsers = DemoHelper.getInstance().getContactList();
							Map<String, EaseUser> localUserList = DemoHelper.getInstance().getUserList();
							Map<String, EaseUser> toAddUsers = new HashMap<String, EaseUser>();
							EaseCommonUtils.setUserInitialLetter(user);
							if (!localUsers.containsKey(addNewFriend)) {
								userDao.saveContact(user);
							}
							if (!localUserList.containsKey(addNewFriend)) {
								userDao.saveUser(user);
							}
							toAddUsers.put(addNewFriend, user);
							localUsers.putAll(toAddUsers);
							broadcastManager.sendBroadcast(new Intent("action_contact_changed"));

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}else {
						ErrorCode.doCode(this, mGetAddImAccountResponse.getStatus(), mGetAddImAccountResponse.getMessage());
					}
				} else {
					ToastUtil.showError(this);
				}
			} else if (tag.equals(GetNewMessageUserResponse.class.getName())) {//获取新消息发送者信息
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					GetNewMessageUserResponse mGetNewMessageUserResponse = GsonHelper.toType(result,
							GetNewMessageUserResponse.class);
					if ("1".equals(mGetNewMessageUserResponse.getStatus())) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(result);
							try {
								if (jsonObject != null) {
									JSONObject userJO = jsonObject.getJSONObject("user_infos");
									JSONObject friendJO = userJO.getJSONObject(newMessage.getFrom());
									EaseUser user = new EaseUser(newMessage.getFrom());
									user.setAvatar(friendJO.getString("icon_url") + friendJO.getString("user_head_img"));
									user.setNick(friendJO.getString("user_name"));
									userDao.saveUser(user);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}else {
						ErrorCode.doCode(this, mGetNewMessageUserResponse.getStatus(), mGetNewMessageUserResponse.getMessage());
					}
				} else {
					ToastUtil.showError(this);
				}
			} else if (tag.equals(UpdateApkResponse.class.getName())) {//更新apk
				if (!TextUtils.isEmpty(result)) {
					UpdateApkResponse updateApkResponse = GsonHelper.toType(result, UpdateApkResponse.class);
					UpdateInfo updateInfo = new UpdateInfo();
					updateInfo.setAppName(updateApkResponse.getName());
					updateInfo.setVersionCode(updateApkResponse.getVersion());
					updateInfo.setVersionName(updateApkResponse.getVersion());
					updateInfo.setApkUrl(updateApkResponse.getUrl());
					updateInfo.setChangeLog(updateApkResponse.getComm());
					updateInfo.setUpdateTips(updateApkResponse.getDesc());
					new UpdateHelper.Builder(this)
							.isHintNewVersion(false)
					.isAutoInstall(false)
							.build()
							.check(updateInfo);
				}
			}
		}
	}

	public void exitJPush() {
		JPushInterface.setAlias(this, "", new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
				CMLog.i("JPush", Global.getUserPhone() +  " Jpush" + " status: 0为成功: " + responseCode);
			}
		});
	}


	private long downTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (index == 0) {
				headView.setHiddenNewInfo();
			}
			if (isShowContactList) {
				FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
				trx.hide(contactListFragment);
				trx.show(fragments[currentTabIndex]).commit();
				isShowContactList = false;
				initTitle();
				return true;
			}

			if (index != 0) {//如果现在不是首页
				backFirstFragment();
				return true;
			}

			if ((event.getDownTime() - downTime) > 2000) {
				ToastUtil.makeText(this, getResources().getString(R.string.exit_tips));
				downTime = event.getDownTime();
				return true;
			}
			BaseApplication.getInstance().onTerminate();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backFirstFragment () {
		headView.setHiddenNewInfo();
		clearTabDrawable();
		index = 0;
		mTabs[0].setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_index_car_ed, 0, 0);
		mTabs[index].setTextColor(getResources().getColor(R.color.app_blue));
		initTitle();
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		mTabs[currentTabIndex].setSelected(false);
		// 把当前tab设为选中状态
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	private LocationService locationService;
	private LocationClientOption mLocationClientOption;
	private String city;
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
				return;
			}
			if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
				city = bdLocation.getCity();
				Global.savelatitude(bdLocation.getLatitude()+"");
				Global.savelangitude(bdLocation.getLongitude() + "");
			} else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
				city = bdLocation.getCity();
				Global.savelatitude(bdLocation.getLatitude()+"");
				Global.savelangitude(bdLocation.getLongitude() + "");
			} else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
				city = bdLocation.getCity();
				Global.savelatitude(bdLocation.getLatitude()+"");
				Global.savelangitude(bdLocation.getLongitude() + "");
			} else {
				city = "岳阳";
				Global.savelatitude("" +"");
				Global.savelangitude(""+"");
			}
			if (index == 0) {
				if (!hasChoose) {
					if (GeneralUtils.isNotNullOrZeroLenght(city) && !GeneralUtils.hasDigit(city)) {
					}
					if (city != null && !GeneralUtils.hasDigit(SharePref.getString("LOCATION", city)))
						headView.setLeftText(getCityName(SharePref.getString("LOCATION", city)));
				}
			}
			EventBus.getDefault().post(new NoticeEvent("TAG_LOCATION_OK"));

		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		locationService = ((BaseApplication) getApplication()).locationService;
		locationService.registerListener(mListener);
		mLocationClientOption = locationService.getDefaultLocationClientOption();
		mLocationClientOption.setScanSpan(60000);
		locationService.setLocationOption(mLocationClientOption);
		locationService.start();

	}

	boolean isSendCity = true;
	private List<City> city_hot=new ArrayList<>();
	public String getCityName(String cityNmae) {
		String cityName = "岳阳";
		List<Urls> urls = new ArrayList<>();
		List<Urls> mList = new Gson().fromJson(Global.getUrls(), new TypeToken<List<Urls>>() {
		}.getType());
		if (mList != null) {
			urls.addAll((List<Urls>) new Gson().fromJson(Global.getUrls(), new TypeToken<List<Urls>>() {
			}.getType()));
			for (Urls url : urls) {
				if (url.getCityName().contains(cityNmae)) {
					url.setCityName(cityNmae);
					Log.d("OPEN11", "1" + String.valueOf(urls.get(0)));
					SharePref.saveString("LOCATION", cityNmae);
					return cityNmae;
				}
			}
			SharePref.saveString("LOCATION", "岳阳");
			return cityName;
		} else {
			SharePref.saveString("LOCATION", "岳阳");
			return cityName;
		}

	}

	private String addNewFriend;


}
