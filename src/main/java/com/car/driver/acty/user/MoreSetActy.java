/*
 * Settings screen with rows for sharing the app, an about dialog, the user agreement, clearing the
 * cache and changing the password. onClick tells the rows apart by view id. On creation the title
 * bar is set up and the cache folder is measured to fill the size label. Clearing deletes that
 * folder and blanks the label. Share outcomes come back through umShareListener as toasts, and a
 * "close_activity" notice finishes the screen only while it is the recorded current activity.
 */
package com.car.driver.acty.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.tool.DialogUtil;
import com.car.driver.util.tool.FileSystemManager;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.Date;

public class MoreSetActy extends BaseActivity implements View.OnClickListener {
	private HeadView headView;
	private LinearLayout llShare, llAbout, llUpdate, llClear, llEditPsd, llAgreement;
	/**
	 * Shows the formatted cache size; it is filled once in initView and emptied after a clear.
	 */
	private TextView tvCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initTitle and initView both look up views, so they must run after setContentView has
		// inflated the layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_more);
		initTitle();
		initView();
	}

	private void initView() {
		llShare = (LinearLayout) findViewById(R.id.app_share_ll);
		llAbout = (LinearLayout) findViewById(R.id.app_about_ll);
		llUpdate = (LinearLayout) findViewById(R.id.app_update_ll);
		llClear = (LinearLayout) findViewById(R.id.app_clear_ll);
		llEditPsd = (LinearLayout) findViewById(R.id.app_edit_psd_ll);
		llAgreement = (LinearLayout) findViewById(R.id.app_aggrement_ll);
		llAbout.setOnClickListener(this);
		llAgreement.setOnClickListener(this);
		llShare.setOnClickListener(this);
		llUpdate.setOnClickListener(this);
		llClear.setOnClickListener(this);
		llEditPsd.setOnClickListener(this);
		tvCache = (TextView) findViewById(R.id.app_cache_size_tv);
		// The size of the folder at getCacheFilePath is measured when the activity is created and
		// formatted for display; it is not measured again while the screen stays open.
		tvCache.setText(FileSystemManager.getFormatSize(FileSystemManager.getFolderSize(new File(FileSystemManager.getCacheFilePath(mContext)))));
	}

	@Override
	public void onEventMainThread(BaseResponse event) throws Exception {
		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			// The currentActivity check keeps a broadcast close notice from finishing this screen
			// when another activity is in front.
			if (("close_activity").equals(tag)
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				this.finish();
			}
		}

		if (event instanceof NetResponseEvent) {
			// Any network reply closes the shared loading dialog, whatever its tag.
			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent) event).getResult();
		}
	}
	private void initTitle() {
		View view = findViewById(R.id.common_back);
		// HeadView wraps the included common_back container; only the title and back image are
		// used here, and the right slot is hidden.
		headView = new HeadView((ViewGroup) view);
		headView.setTitleText(getResources().getString(R.string.app_more));
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setHiddenRight();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_share_ll:// 分享

			UMImage umImage = new UMImage(mContext, R.drawable.app);
			Date date = new Date();
			// Opens the Umeng share board limited to five targets, with a fixed title, link, text
			// and the app icon as image; the result of the chosen share is reported to
			// umShareListener.
			new ShareAction(MoreSetActy.this)
					.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
					.withTitle("让您惊喜的互联网学车平台")
					.withTargetUrl("http://www.drivingapp.example/appdown/")
					.withText("示例学车平台，让学车变得更容易，提供在线报名、在线理论培训、实操预约、在线支付、约考等一站式线上线下服务")
					.withMedia(umImage)
					.setCallback(umShareListener)
					.withFollow("示例学车")
					.open();
			break;
		case R.id.app_about_ll:// 关于
			DialogUtil.showAbout(mContext);
			break;
			case R.id.app_aggrement_ll:// 用户协议
				Intent intentExplain = new Intent(mContext, CommonWebViewActivity.class);
				intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, "用户协议");
				// The agreement page URL is the configured host plus a fixed percent-encoded path.
				intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, Global.host_url+"/servplat/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.htm");
				intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, "");
				intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
				mContext.startActivity(intentExplain);

				break;
		case R.id.app_clear_ll://清除缓存
			// After the cache folder is deleted, the label is blanked rather than re-measured, so
			// no size is shown until the screen is created again.
			FileSystemManager.deleteFolderFile(FileSystemManager.getCacheFilePath(mContext), true);
			tvCache.setText("");
			ToastUtil.makeText(mContext,getString(R.string.app_clear_finish));
			break;
		case R.id.app_edit_psd_ll://修改密码
			Intent intent = new Intent(mContext, EditPasswordActy.class);
			startActivity(intent);
			break;
		}
	}


	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
		}
	};
	/**
	 * Each callback shows a short toast with the platform name followed by success, failure or
	 * cancel text.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(MoreSetActy.this.mContext, platform + " 分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(MoreSetActy.this.mContext, platform + " 分享失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(MoreSetActy.this.mContext, platform + " 分享取消", Toast.LENGTH_SHORT).show();
		}
	};
}
