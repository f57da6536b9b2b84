/*
 * Shows the signed-in user's profile from the values cached in Global and routes taps on each row
 * to an editor, a sex chooser or an image picker. The avatar row and the one-time face-photo row
 * both open PopupWindows, whose buttons start the camera or the album for a result.
 * onActivityResult either passes the image to ClipCircleActivity and uploads the cropped copy, or
 * uploads a face photo directly. Network replies come back through EventBus to onEventMainThread,
 * matched by a tag equal to the expected response class name. The shared fields flag, tag_code,
 * sex and photoSaveName carry the user's choice from the tap to the later result.
 */
package com.car.driver.acty.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.main.clip.ClipCircleActivity;
import com.car.driver.acty.user.edit.ModifyPhoneActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.StudentInfoResponse;
import com.car.driver.util.bean.user.EditInfoResponse;
import com.car.driver.util.bean.user.EditUserHeadResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.BitmapUtil;
import com.car.driver.util.tool.DialogUtil;
import com.car.driver.util.tool.FileSystemManager;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.CircleImageView;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * The request codes PHOTOZOOM (0), PHOTOTAKE (1) and IMAGE_COMPLETE (2) must stay distinct,
 * because onActivityResult tells the album, camera and cropper results apart only by these codes.
 */
public class UserInfoActy extends BaseActivity implements View.OnClickListener {
	/** 拍照 */
	public static final int PHOTOTAKE = 1;
	/** 调用第三方软件进行裁剪 */
	public static final int CROPREQCODE = 3;
	/** 裁剪完成 */
	public static final int IMAGE_COMPLETE = 2;

	private CircleImageView ivHead;

	private LayoutInflater layoutInflater;

	private TextView tvName, tvId, tvSex, tvPhone, app_avatar_tv, tvQQ, tvMail, tvIntroduce, tvLocation;
	private RelativeLayout llPhone;
	private RelativeLayout rlHead;
	private RelativeLayout rlName;
	private RelativeLayout rlSex;
	private RelativeLayout rlMail;
	private RelativeLayout rlDes;
	private RelativeLayout rlAddress;
	private RelativeLayout app_avatar_ll;
	/**
	 * Path of the image picked or shot most recently; it is set in onActivityResult and then
	 * handed to the cropper.
	 */
	private String path;
	private RelativeLayout rlqq;
	/** 请求相册 */
	public static final int PHOTOZOOM = 0;
	/**
	 * The camera output file is this directory plus photoSaveName. At 445 it is built with new
	 * File(dir, name) and at 280 by plain string joining, so the two match only when this path
	 * ends with a separator.
	 */
	private String photoSavePath;
	private TextView photograph;
	private TextView albums;
	private LinearLayout cancel;
	private String photoSaveName;
	private RelativeLayout getRlIdNum;
	private RelativeLayout getRlqq;
	/**
	 * Id of the row that opened the picker; a successful upload checks it to mark the face-photo
	 * row as under review.
	 */
	private int tag_code;
	/**
	 * Keeps its default 0 unless the stored state is a non-empty number, and 0 is the only value
	 * that lets the face-photo row open its dialog.
	 */
	private int face_check_state;
	/**
	 * Sex code chosen in the dialog ("0" or "1"), kept until the edit reply arrives so it is saved
	 * to Global only on success.
	 */
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_user_info);
		initTitle();
		fileOperation();
		initView();
	}

	/**
	 * 截图文件操作
	 */
	private void fileOperation() {
		File clipCacheDir = new File(Environment.getExternalStorageDirectory(), "ClipHeadPhoto/cache");
		if (!clipCacheDir.exists()) {
			clipCacheDir.mkdirs();
		}
		photoSavePath = FileSystemManager.getTemporaryPath(mContext);
		// Initial name only; each camera launch replaces it with a fresh timestamp, so every
		// capture writes its own file.
		photoSaveName = System.currentTimeMillis() + ".png";

	}

	/**
	 * 初始化所有的视图
	 */
	private void initView() {
		ivHead = (CircleImageView) findViewById(R.id.app_user_info_img);
		ImageLoaderUtil.getInstance().initImage(mContext, Global.getUserHeadImg(), ivHead, "app_no_login_head");
		tvName = (TextView) findViewById(R.id.app_user_name_tv);
		tvId = (TextView) findViewById(R.id.app_user_id_tv);
		tvSex = (TextView) findViewById(R.id.app_user_sex_tv);
		tvPhone = (TextView) findViewById(R.id.app_phone_tv);
		app_avatar_tv = (TextView) findViewById(R.id.app_avatar_tv);
		tvQQ = (TextView) findViewById(R.id.app_qq_tv);
		tvMail = (TextView) findViewById(R.id.app_mail_tv);
		tvIntroduce = (TextView) findViewById(R.id.app_user_introduce_tv);
		tvLocation = (TextView) findViewById(R.id.app_user_location_tv);
		llPhone = (RelativeLayout) findViewById(R.id.app_phone_ll);
		rlHead = (RelativeLayout) findViewById(R.id.app_edit_head_rl);
		rlName = (RelativeLayout) findViewById(R.id.app_edit_name_rl);
		rlqq = (RelativeLayout) findViewById(R.id.app_edit_qq_rl);
		rlMail = (RelativeLayout) findViewById(R.id.app_edit_mail_rl);
		rlDes = (RelativeLayout) findViewById(R.id.app_edit_des_rl);
		rlAddress = (RelativeLayout) findViewById(R.id.app_edit_address_rl);
		rlSex = (RelativeLayout) findViewById(R.id.app_edit_sex_rl);
		app_avatar_ll = (RelativeLayout) findViewById(R.id.app_avatar_ll);

		rlSex.setOnClickListener(this);
		rlHead.setOnClickListener(this);
		tvIntroduce.setOnClickListener(this);
		rlName.setOnClickListener(this);
		rlqq.setOnClickListener(this);
		rlMail.setOnClickListener(this);
		rlDes.setOnClickListener(this);
		rlAddress.setOnClickListener(this);
		app_avatar_ll.setOnClickListener(this);

		initViewData();
	}

	// 初始化view里面数据
	private void initViewData() {
		ImageLoaderUtil.getInstance().initImage(mContext, Global.getUserHeadImg(), ivHead, "app_no_login_head");
		tvName.setText(Global.getUserName());
		// Any stored value other than "0", including "1", is shown as 女. getUserSex must not
		// return null here.
		if (Global.getUserSex().equals("0")) {
			tvSex.setText("男");
		} else {
			tvSex.setText("女");
		}
		// 判断实名上传认证状态
		if (!StringUtil.isEmpty(Global.getFace_check_state()) && StringUtil.isNumeric(Global.getFace_check_state())) {
			face_check_state = Integer.parseInt(Global.getFace_check_state());
			if (face_check_state == 1) {
				app_avatar_tv.setText("已上传");
			} else {
				app_avatar_tv.setText("未上传");
			}
		}

		tvId.setText(Global.getUserSFZ());
		tvPhone.setText(Global.getUserPhone());
		tvQQ.setText(Global.getUserQQNum());
		tvMail.setText(Global.getUserEmail());
		// The description goes through EaseSmileUtils.getSmiledText before display rather than
		// being set as raw text.
		tvIntroduce.setText(EaseSmileUtils.getSmiledText(mContext, Global.getUserDes()));

		tvLocation.setText(Global.getUserAddress());
	}

	// 获取个人信息数据
	private void initData() {
		// The reply arrives later as a NetResponseEvent tagged with StudentInfoResponse's class
		// name and is handled in onEventMainThread.
		UserServiceImpl.instance().userInfo(Global.getUserId(), Global.getUser_type(),
				StudentInfoResponse.class.getName());
	}

	/** true 为修改头像，false 为上传人脸识别照片 */
	private boolean flag;

	@Override
	public void onEventMainThread(BaseResponse ev) throws Exception {
		if (ev instanceof NoticeEvent) {
			String tag = ((NoticeEvent) ev).getTag();
			// Both this tag and the edit reply below are acted on only while
			// BaseApplication.currentActivity names this class, so an event of that kind posted
			// while another screen is in front does nothing here.
			if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(this.getClass().getName())) {
				finish();
			} else if ("tag_refresh_user_info".equals(tag)) {
				// Posted by this class itself after each successful save, so the screen is redrawn
				// from the freshly stored Global values.
				initViewData();
			} else if ("TAG_BOY".equals(tag)) {
				// The chosen code is sent at once, and the literal "6" is passed through
				// unchanged. Nothing is stored until the EditInfoResponse reply reports status
				// "1".
				sex = "0";
				UserServiceImpl.instance().editUserInfo("0", "6", EditInfoResponse.class.getName());
			} else if ("TAG_GIRL".equals(tag)) {
				sex = "1";
				UserServiceImpl.instance().editUserInfo("1", "6", EditInfoResponse.class.getName());
			}
		}

		if (ev instanceof NetResponseEvent) {
			// The loading dialog is closed for every network reply, whatever its tag.
			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) ev).getTag();
			String result = ((NetResponseEvent) ev).getResult();
			if (tag.equals(EditUserHeadResponse.class.getName())) {
				NetLoadingDialog.getInstance().dismissDialog();
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					EditUserHeadResponse mEditUserHeadResponse = GsonHelper.toType(result, EditUserHeadResponse.class);
					// Status "1" is success. Any other status goes to ErrorCode.doCode together
					// with the server message.
					if ("1".equals(mEditUserHeadResponse.getStatus())) {
						if (tag_code == R.id.app_avatar_ll) {
							app_avatar_tv.setText("审核中");
						}
						// Re-fetches the profile so the new head image URL is saved to Global when
						// the StudentInfoResponse reply arrives.
						initData();
						if (flag) {
							ToastUtil.makeText(mContext, getString(R.string.app_edit_user_head_success));
						} else {
							ToastUtil.makeText(mContext, getString(R.string.app_edit_user_realhead_success));
							// flag goes back to true after a face upload, so later camera results
							// are treated as avatar changes again. Saving state "1" and posting
							// the refresh then relabels the face row from that stored state and
							// disables the row.
							flag = true;
							Global.saveFace_check_state("1");
							EventBus.getDefault().post(new NoticeEvent("tag_refresh_user_info"));
						}
					} else {
						ErrorCode.doCode(mContext, mEditUserHeadResponse.getStatus(), mEditUserHeadResponse.getMessage());
					}
				} else {
					ToastUtil.showError(mContext);
				}
			} else if (tag.equals(EditInfoResponse.class.getName())
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				EditInfoResponse mEditInfoResponse = GsonHelper.toType(result, EditInfoResponse.class);
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					if ("1".equals(mEditInfoResponse.getStatus())) {
						// Saves the code chosen at 200 or 203. If two choices are made before a
						// reply comes back, the later one is stored.
						Global.saveUserSex(sex);
						EventBus.getDefault().post(new NoticeEvent("tag_refresh_user_info"));
						ToastUtil.makeText(mContext, "修改成功!");
					} else {
						ErrorCode.doCode(this, mEditInfoResponse.getStatus(), mEditInfoResponse.getMessage());
					}
				} else {
					ToastUtil.showError(this);
				}
			} else if (tag.equals(StudentInfoResponse.class.getName())) {
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					StudentInfoResponse mStudentInfoResponse = GsonHelper.toType(result, StudentInfoResponse.class);
					StudentInfoResponse.UserInfoBean userInfo = mStudentInfoResponse.getUser_info();
					// Only the head image is taken from the fetched profile; the refresh event
					// then redraws every field from Global.
					Global.saveUserHeadImg(userInfo.getUser_head_img());
					EventBus.getDefault().post(new NoticeEvent("tag_refresh_user_info"));
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, and in that case
		// super.onActivityResult is not called either.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTOZOOM:// 得到本地相册
				if (data != null) {
					Uri uri = data.getData();
					path = BitmapUtil.getPath(mContext, uri);
					// Album images go to the cropper only for an avatar change. The face-photo
					// popup hides the album option, so that case is the only expected one.
					if (flag) {
						// 相册跳转
						Intent intent3 = new Intent(mContext, ClipCircleActivity.class);
						intent3.putExtra("path", path);
						startActivityForResult(intent3, IMAGE_COMPLETE);
					}
				} else {
					// No returned data means no image was chosen, so the method returns without
					// calling super.
					return;
				}
				break;
			case PHOTOTAKE:// 得到摄像机
				// Rebuilds the file path from the name set when the camera was launched. The
				// camera was given EXTRA_OUTPUT, so the image is read from this file and not from
				// data.
				path = photoSavePath + photoSaveName;
				ToastUtil.makeText(mContext, "拍照返回" + path);
				Uri uri = Uri.fromFile(new File(path));

				// For an avatar the photo is cropped first. For a face photo the full image is
				// decoded, converted with getFromPathString and sent through saveFace without
				// cropping.
				if (flag) {
					// 相机跳转剪切
					Intent intent2 = new Intent(mContext, ClipCircleActivity.class);
					intent2.putExtra("path", path);
					startActivityForResult(intent2, IMAGE_COMPLETE);
				} else {
					if (!TextUtils.isEmpty(path)) {
						NetLoadingDialog.getInstance().loading(mContext);
						Bitmap headBit = GeneralUtils.getLoacalBitmap2(path);
						UserServiceImpl.instance().saveFace(GeneralUtils.getFromPathString(headBit),
								EditUserHeadResponse.class.getName());
					} else {
						Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case IMAGE_COMPLETE:
				// 裁剪完成，显示并上传裁剪后的头像（ClipCircleActivity 返回的 path）
				String temppath = data.getStringExtra("path");
				if (!TextUtils.isEmpty(temppath)) {
					// The cropped image is shown at once, before the upload reply confirms it.
					ImageLoaderUtil.getInstance().displayFromSDCard(temppath, ivHead);
					NetLoadingDialog.getInstance().loading(mContext);
					Bitmap headBit = GeneralUtils.getLoacalBitmap2(temppath);
					UserServiceImpl.instance().doUpLoadHeadImg(GeneralUtils.getFromPathString(headBit),
							EditUserHeadResponse.class.getName());
				} else {
					Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void initTitle() {
		View view = findViewById(R.id.common_back);
		HeadView mHead = new HeadView((ViewGroup) view);
		mHead.setTitleText(getResources().getString(R.string.app_user_info));
		mHead.setLeftImage(R.drawable.app_title_back);
		mHead.setHiddenRight();
	}

	@Override
	public void onClick(View v) {
		// Built for every click but used only by the text-field cases. The EDIT_USER_INFO code
		// picks the field: 1 name, 2 QQ, 3 mail, 4 introduction, 5 address.
		Intent intent = new Intent(mContext, ModifyPhoneActivity.class);
		switch (v.getId()) {
		case R.id.app_edit_head_rl:
			tag_code = R.id.app_edit_head_rl;
			// Passing false keeps the album option. flag is set after the popup opens, which still
			// works because it is read only when a result comes back.
			new PopupWindows(mContext, rlHead, false);
			flag = true;
			break;
		case R.id.app_avatar_ll:
			// Once the face state is anything other than 0, tapping this row does nothing.
			if (face_check_state == 0) {
				// Confirm opens a camera-only popup in face mode. Cancel, or the back key while
				// the dialog shows, closes this whole screen.
				BaseApplication.showLoginConfirm(this, "人脸识别照片", "人脸识别照片只能上传一次，请谨慎操作", "确定", "取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NetLoadingDialog.getInstance().dismissDialog();
								tag_code = R.id.app_avatar_ll;
								flag = false;
								new PopupWindows(mContext, rlHead, true);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!isFinishing()) {
									NetLoadingDialog.getInstance().dismissDialog();
									finish(); // 退出
								}
							}
						}, new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (KeyEvent.KEYCODE_BACK == keyCode) {
									NetLoadingDialog.getInstance().dismissDialog();
									finish(); // 退出
								}
								// Returning false leaves the back key unconsumed, so the dialog
								// still gets default handling after finish is called.
								return false;
							}
						});
			}
			break;
		case R.id.app_edit_name_rl:
			intent.putExtra(IntentCode.EDIT_USER_INFO, "1");
			intent.putExtra(IntentCode.EDIT_USER_INFO_DETAIL, tvName.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.app_edit_mail_rl:
			intent.putExtra(IntentCode.EDIT_USER_INFO, "3");
			intent.putExtra(IntentCode.EDIT_USER_INFO_DETAIL, tvMail.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.app_edit_sex_rl:
			DialogUtil.showSexChoose(mContext);
			break;
		case R.id.app_edit_qq_rl:
			intent.putExtra(IntentCode.EDIT_USER_INFO, "2");
			intent.putExtra(IntentCode.EDIT_USER_INFO_DETAIL, tvQQ.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.app_edit_des_rl:
		case R.id.app_user_introduce_tv:
			intent.putExtra(IntentCode.EDIT_USER_INFO, "4");
			intent.putExtra(IntentCode.EDIT_USER_INFO_DETAIL, tvIntroduce.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.app_edit_address_rl:
			intent.putExtra(IntentCode.EDIT_USER_INFO, "5");
			intent.putExtra(IntentCode.EDIT_USER_INFO_DETAIL, tvLocation.getText().toString().trim());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 自定义popupWindow
	 */
	public class PopupWindows extends PopupWindow {
		/**
		 * The popup shows itself as soon as it is constructed, and no reference to it is kept.
		 * Each button dismisses it before acting.
		 */
		public PopupWindows(Context mContext, View parent, boolean isface) {
			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// Being focusable and touchable outside lets a tap outside the content or the back key
			// dismiss the popup.
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			// 上传人脸照片的时候，不要选择图像
			if (isface) {
				view.findViewById(R.id.choose_pic_ll).setVisibility(View.GONE);
			}

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
					openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(openAlbumIntent, PHOTOZOOM);
				}
			});
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					// The new name is stored in the activity's field, because the PHOTOTAKE
					// handler rebuilds the same path from photoSavePath and photoSaveName.
					photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri imageUri = Uri.fromFile(new File(photoSavePath, photoSaveName));
					openCameraIntent.putExtra("orientation", 0);
					// With EXTRA_OUTPUT set, the camera writes the full-size image to this file,
					// and the result intent is not relied on for the picture.
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(openCameraIntent, PHOTOTAKE);
				}
			});

		}
	}
}
