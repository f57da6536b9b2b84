/*
 * Shows the signed-in user's avatar, name, description and unread-message badge, taken from
 * Global, and opens account screens when their rows are tapped. init wires the rows once the
 * activity exists, and initTopInfo refills the header at init, on every resume, and on notices
 * that the profile changed or a login succeeded. Logout clears the session through Global and then
 * broadcasts TAG_USER_EXIT on the EventBus.
 */
package com.car.driver.acty.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseFragment;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.acty.user.ApplyInfoActy;
import com.car.driver.acty.user.ComplainActy;
import com.car.driver.acty.user.FeedBackActivity;
import com.car.driver.acty.user.MoreSetActy;
import com.car.driver.acty.user.MyMoneyActy;
import com.car.driver.acty.user.UserInfoActy;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.view.CircleImageView;

import de.greenrobot.event.EventBus;

public class UserFragment extends BaseFragment implements View.OnClickListener {
	
	private View mView;
	private Button bnLogout;
	private LinearLayout llReply;	// 回复
	private LinearLayout llYuyue;	// 预约
	private LinearLayout llMoney;   // 我的钱包
	private LinearLayout llComplain;  // 投诉维权
	private LinearLayout llMessage;  // 系统消息
	private LinearLayout llSet;     // 更多设置
	private RelativeLayout rlInfo;
	private CircleImageView ivHead;
	private TextView tvName;
	private TextView tvDes;
	private TextView tvInfoNum;
	private Bitmap headBitmap;
	private LinearLayout user_bmxx_ll;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent. init and initTopInfo look up their views in mView, so it must
		// exist before onActivityCreated runs.
		mView = inflater.inflate(R.layout.app_fragment_user, null);
		
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// init runs here, after onCreateView has set mView, because it looks up its views there.
		init();
	}
	
	@Override
	public void onEventMainThread(BaseResponse event) throws Exception {
		// Notices with other tags, and all other event types, are ignored.
		if(event instanceof NoticeEvent){
			String tag = ((NoticeEvent) event).getTag();
			
			if("tag_refresh_user_info".equals(tag)// 修改信息 刷新
				||"LOGIN_SUCCESS".equals(tag)){// 登录成功 刷新
				initTopInfo();
				return;
			}
			
		}
		
	}
	
	private void init()
	{
		llReply = (LinearLayout)mView.findViewById(R.id.app_user_reply_ll);
		llYuyue = (LinearLayout)mView.findViewById(R.id.user_yy_ll);
		llMoney = (LinearLayout)mView.findViewById(R.id.user_money_ll);
		llComplain = (LinearLayout)mView.findViewById(R.id.user_complain_ll);
		llMessage = (LinearLayout)mView.findViewById(R.id.user_message_ll);
		user_bmxx_ll = (LinearLayout) mView.findViewById(R.id.user_bmxx_ll);
		llSet = (LinearLayout)mView.findViewById(R.id.user_set_ll);
		rlInfo = (RelativeLayout) mView.findViewById(R.id.user_info_rl);
		bnLogout = (Button) mView.findViewById(R.id.user_logout_bn);
		
		rlInfo.setOnClickListener(this);
		llReply.setOnClickListener(this);
		llYuyue.setOnClickListener(this);
		llMoney.setOnClickListener(this);
		llComplain.setOnClickListener(this);
		llMessage.setOnClickListener(this);
		llSet.setOnClickListener(this);
		bnLogout.setOnClickListener(this);
		user_bmxx_ll.setOnClickListener(this);
		
		initTopInfo();
	}
	@Override
	public void onResume() {
		super.onResume();

		initTopInfo();
	}
	
	/** 设置头像后更新头像 */
	private void initTopInfo() {
		
		// The views are looked up again on each call, so the header reads from the current layout
		// whichever caller triggers the refresh.
		ivHead = (CircleImageView) mView.findViewById(R.id.user_head_iv);
		tvName = (TextView) mView.findViewById(R.id.user_name_tv);
		tvDes = (TextView) mView.findViewById(R.id.app_user_introduce_tv);
		tvInfoNum = (TextView) mView.findViewById(R.id.tvInfoNum);

		String headimag = Global.getUserHeadImg();
		ImageLoaderUtil.getInstance().initImage(getActivity(), headimag, ivHead, "app_no_login_head");
		String name = Global.getUserName();
		String desc = Global.getUserDes();
		tvName.setText(name);
		tvDes.setText(desc);
		int num = Global.getNotReadInfoNum();
		// A zero or negative count empties and hides the badge; INVISIBLE keeps its space, so the
		// row layout does not shift.
		if (num <= 0) {
			tvInfoNum.setText("");
			tvInfoNum.setVisibility(View.INVISIBLE);
		} else {
			tvInfoNum.setText(Global.getNotReadInfoNum() + "");
			tvInfoNum.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.user_logout_bn:	// 退出账号
			// The session is cleared through Global.logout before TAG_USER_EXIT is posted to other
			// subscribers.
			Global.logout();
			EventBus.getDefault().post(new NoticeEvent("TAG_USER_EXIT"));
			break;
		case R.id.user_info_rl: // 个人信息
			Intent intent = new Intent(getActivity(), UserInfoActy.class);
			startActivity(intent);
			break;
		case R.id.user_bmxx_ll: // 报名信息
			Intent intent2 = new Intent(getActivity(), ApplyInfoActy.class);
			startActivity(intent2);
			break;
		case R.id.user_yy_ll: // 我的预约
			Intent intentExplain = new Intent(getActivity(), CommonWebViewActivity.class);
			intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE,  "预约记录" );
			// The bookings page URL carries the account name as ACCOUNT_NAME, and VERIFYCODE is
			// sent empty.
			intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL,  Global.host_url+ "/servplat/WebAPPPage/MyDateInfo/index.php?ACCOUNT_NAME="+ Global.getAccount() + "&VERIFYCODE=");
			intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION,  "");
			intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
			// With CLEAR_TOP, if a CommonWebViewActivity is already in the task, the activities
			// above it are finished and that instance is brought forward.
			intentExplain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentExplain);
			break;
		case R.id.user_money_ll: // 我的钱包
			Intent intentMoney = new Intent(getActivity(), MyMoneyActy.class);
			
			startActivity(intentMoney);
			break;
		case R.id.user_complain_ll:// 投诉维权
			Intent intentComplain = new Intent(getActivity(), ComplainActy.class);
			startActivity(intentComplain);
			break;
		case R.id.app_user_reply_ll:// 意见反馈
			Intent intentFeed = new Intent(getActivity(),
					FeedBackActivity.class);
			startActivity(intentFeed);
			break;
		case R.id.user_message_ll:// 系统消息
			Intent intentMessage = new Intent(getActivity(),
					SystemMessageActy.class);
			startActivity(intentMessage);
			break;
		case R.id.user_set_ll:// 更多设置
			Intent intentSet = new Intent(getActivity(),
					MoreSetActy.class);
			startActivity(intentSet);
			break;
		

		}

	}



}
