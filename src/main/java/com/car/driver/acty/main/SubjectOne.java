/*
 * Shows one driving-test subject's study progress and lets the learner start theory study, a mock
 * exam or exam sign-up. Each onResume sends a subject request whose reply comes back later through
 * onEventMainThread, tagged with the SubjectBean class name. The parsed bean fills the summary
 * fields and the two record lists, and by study type and hours decides which of the three action
 * buttons mHandler makes clickable. Click handling checks a button's clickable state before
 * opening a web view or the charges screen. Starting study also needs the face-check flag, an
 * app-op check and a camera test to pass.
 */
package com.car.driver.acty.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.acty.CommonWebViewActivity2;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.HistoryResultBean;
import com.car.driver.util.bean.main.StudyNotesBean;
import com.car.driver.util.bean.main.SubjectBean;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import java.lang.reflect.Method;
import java.util.List;

public class SubjectOne extends BaseActivity implements View.OnClickListener {
	/**
	 * Summary texts filled from the subject reply, plus the three action buttons whose clickable
	 * state and colour are driven only by mHandler messages.
	 */
	private TextView typecar, current_subject, whenbeensuspended, totalrequiredhours, testscores, start_apply,
			test_online, sign_up_test;

	/**
	 * The two record containers are refilled on every reply; the two label rows toggle their
	 * visibility when tapped.
	 */
	private LinearLayout ll_train_record, ll_test_record, lable_test_record, lable_train_record;
	/**
	 * Holds the most recently parsed reply, replaced on each successful parse in
	 * onEventMainThread.
	 */
	private SubjectBean subjectBean;
	/**
	 * Message 0 enables study and mock exam, 1 enables sign-up, and 2 greys all three.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message first makes all three buttons unclickable, so only the buttons the
			// latest message enables stay clickable. For example, message 0 followed by message 1
			// leaves just sign-up clickable. Colours are not reset except by message 2.
			start_apply.setClickable(false);
			test_online.setClickable(false);
			sign_up_test.setClickable(false);
			switch (msg.what) {
			case 0:
				start_apply.setClickable(true);
				test_online.setClickable(true);
				start_apply.setTextColor(getResources().getColor(R.color.text_blue));
				test_online.setTextColor(Color.parseColor("#56C6F0"));
				break;
			case 1:
				sign_up_test.setClickable(true);
				sign_up_test.setTextColor(Color.parseColor("#56C6F0"));
				break;
			case 2:
				start_apply.setTextColor(Color.parseColor("#666666"));
				test_online.setTextColor(Color.parseColor("#666666"));
				sign_up_test.setTextColor(Color.parseColor("#666666"));
				break;
			}
		}
	};
	/**
	 * Both come from optional intent extras and stay null when the extra is absent. The name sets
	 * the title and mock-exam number, and the code selects the subject requested.
	 */
	private String subject_name;
	private String subject_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_one);
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("subject_name")) {
			subject_name = intent.getStringExtra("subject_name");
		}
		if (intent != null && intent.hasExtra("subject_code")) {
			subject_code = intent.getStringExtra("subject_code");
		}
		// initTitle reads subject_name, so the extras must be read before it runs.
		initTitle();
		initView();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the data and button states are reloaded each time
		// rather than only once in onCreate.
		initData();
		super.onResume();
	}

	private void initView() {
		typecar = (TextView) findViewById(R.id.typecar);
		current_subject = (TextView) findViewById(R.id.current_subject);
		whenbeensuspended = (TextView) findViewById(R.id.whenbeensuspended);
		totalrequiredhours = (TextView) findViewById(R.id.totalrequiredhours);
		testscores = (TextView) findViewById(R.id.testscores);
		start_apply = (TextView) findViewById(R.id.start_apply);
		test_online = (TextView) findViewById(R.id.test_online);
		sign_up_test = (TextView) findViewById(R.id.sign_up_test);

		ll_train_record = (LinearLayout) findViewById(R.id.ll_train_record);
		ll_test_record = (LinearLayout) findViewById(R.id.ll_combo_record);
		lable_test_record = (LinearLayout) findViewById(R.id.lable_combo_record);
		lable_train_record = (LinearLayout) findViewById(R.id.lable_train_record);
		lable_test_record.setOnClickListener(this);
		lable_train_record.setOnClickListener(this);
		start_apply.setOnClickListener(this);
		test_online.setOnClickListener(this);
		sign_up_test.setOnClickListener(this);
	}

	/**
	 * With no subject_name extra the title falls back to a string resource; the right side of the
	 * header is hidden.
	 */
	@SuppressWarnings("deprecation")
    private void initTitle() {
		View view = findViewById(R.id.common_back);
		HeadView headView = new HeadView((ViewGroup) view);
		if (subject_name == null) {
			headView.setTitleText(getResources().getString(R.string.app_home_study_center));
		} else {
			headView.setTitleText(subject_name);
		}
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setHiddenRight();

	}

	private void initData() {
        NetLoadingDialog.getInstance().loading(this);
        // Without a subject_code extra the request asks for subject "1".
        String type = subject_code == null ? "1" : subject_code;
		// The second argument is the tag the reply carries; onEventMainThread only handles replies
		// whose tag equals this same class name.
		UserServiceImpl.instance().getSubject(type, com.car.driver.util.bean.main.SubjectBean.class.getName());
	}

	private void creatRecrods(SubjectBean subjectBean) {
		// Clearing both containers first keeps a repeated reply, such as one after each onResume,
		// from stacking duplicate rows.
		ll_test_record.removeAllViews();
		ll_train_record.removeAllViews();
		if (subjectBean != null) {
			List<StudyNotesBean> studyNotes = subjectBean.getStudy_notes();
			if (studyNotes != null) {
				int index = 0;
				// Each study note becomes one row showing the subject name and "from - to" time. A
				// null list adds no rows.
				for (StudyNotesBean studyNotesBean : studyNotes) {
					LinearLayout item_train_recorde = (LinearLayout) View.inflate(getApplicationContext(),
							R.layout.item_train_recorde, null);

					TextView subject_train = (TextView) item_train_recorde.findViewById(R.id.subject_train);
					TextView tim_train = (TextView) item_train_recorde.findViewById(R.id.time_train);
					ImageView icon = (ImageView) item_train_recorde.findViewById(R.id.icon);
					String subject = subjectBean.getSubject();

					subject_train.setText(subject);

					String time = studyNotesBean.getFrom_time() + " - " + studyNotesBean.getTo_time();
					tim_train.setText(time);
					setIcobg(icon, index);
					ll_train_record.addView(item_train_recorde);
					index++;
				}
			}

			// Each history result becomes one row that also shows its score; icons restart from
			// index 0 for this list.
			List<HistoryResultBean> history_result = subjectBean.getHistory_result();
			if (history_result != null) {
				int index = 0;
				for (HistoryResultBean historyResultBean : history_result) {
					LinearLayout item_test_record = (LinearLayout) View.inflate(getApplicationContext(),
							R.layout.item_test_recorde, null);

					TextView subject_test = (TextView) item_test_record.findViewById(R.id.subject_test);
					TextView time_test = (TextView) item_test_record.findViewById(R.id.time_test);
					TextView scores_test = (TextView) item_test_record.findViewById(R.id.scores_test);
					ImageView icon = (ImageView) item_test_record.findViewById(R.id.icon);

					subject_test.setText(subjectBean.getSubject());
					time_test.setText(historyResultBean.getFrom_time() + " - " + historyResultBean.getTo_time());
					scores_test.setText(historyResultBean.getScore());
					setIcobg(icon, index);
					ll_test_record.addView(item_test_record);
					index++;
				}
			}

		}
	}

	/**
	 * Icons cycle through four images by position modulo 4. For example, index 5 gives 5 % 4 = 1,
	 * the second image.
	 */
	private void setIcobg(ImageView ico, int index) {
		switch (index % 4) {
		case 0:
			ico.setImageResource(R.mipmap.currentaccount);
			break;
		case 1:
			ico.setImageResource(R.mipmap.whenbeensuspended);
			break;
		case 2:
			ico.setImageResource(R.mipmap.totalrequiredhours);
			break;
		case 3:
			ico.setImageResource(R.mipmap.testscores);
			break;
		}

	}

    @Override
    public void onEventMainThread(final BaseResponse event) throws Exception {
        // A close_activity notice finishes this screen only when it is the one BaseApplication
        // records as current.
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if ("close_activity".equals(tag)) {
                if (BaseApplication.currentActivity.equals(this.getClass().getName())) {
                    finish();
                }
            }
        } else if (event instanceof NetResponseEvent) {
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            NetLoadingDialog.getInstance().dismissDialog();
            // Only replies tagged with the name sent in initData are parsed here; other tags are
            // ignored.
            if (tag.equals(com.car.driver.util.bean.main.SubjectBean.class.getName())) {
                subjectBean = GsonHelper.toType(result, SubjectBean.class);
                // Status "1" means the reply is usable. Any other status shows the bean's message,
                // and a reply that fails to parse shows nothing.
                if (subjectBean != null && "1".equals(subjectBean.getStatus())) {
                	try{
	                	// The study type is one-based into the car_kind array, so type 1 shows
	                	// element 0. Types 0, 98 and 99 give an out-of-range index whose exception
	                	// is swallowed, leaving the previous text.
	                	typecar.setText(getResources().getStringArray(R.array.car_kind)[subjectBean.getStudy_type() -1]);
	                }catch(Exception e){
	                }
                    current_subject.setText(subjectBean.getSubject());
                    // Concatenating with an empty string hands setText text; an int argument would
                    // be taken as a string resource id.
                    whenbeensuspended.setText(""+subjectBean.getNow_period());
                    totalrequiredhours.setText(""+subjectBean.getAll_period());
                    // An exam result of "-1" shows a placeholder text instead of a score.
                    testscores.setText("-1".equals(subjectBean.getExam_result()) ? "暂无考试" : subjectBean.getExam_result());
                    creatRecrods(subjectBean);
                    // 禁用学习
					mHandler.sendEmptyMessageDelayed(2, 0);
					if (subjectBean.getStudy_type() == 0) {
						// Study type 0 prompts the learner. The first button opens
						// SearchDrivingSchool and closes this screen; the second button and the
						// back key just close it.
						BaseApplication.showLoginConfirm(this, "温馨提示", "您还未报名，是否进入报名", "进入报名", "返回", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (!isFinishing()) {
									Intent intent = new Intent(SubjectOne.this, SearchDrivingSchool.class);
									startActivity(intent);
									finish();
								}
								NetLoadingDialog.getInstance().dismissDialog();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!isFinishing()) {
									NetLoadingDialog.getInstance().dismissDialog();
									finish();
								}
							}
						}, new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (KeyEvent.KEYCODE_BACK == keyCode) {
									NetLoadingDialog.getInstance().dismissDialog();
									finish();
								}
								// Returning false leaves the back key to the dialog's default
								// handling after finish has been called.
								return false;
							}
						});

					} else if (subjectBean.getStudy_type() == 99) {
						// Type 99 and type 98 below show a notice where both buttons and the back
						// key dismiss the loading dialog and close the screen.
						BaseApplication.showLoginConfirm(this, "温馨提示", "您已报过名，正在审核中，请耐心等待或者联系驾校", "返回", "",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (!isFinishing()) {
											NetLoadingDialog.getInstance().dismissDialog();
											finish();
										}
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (!isFinishing()) {
											NetLoadingDialog.getInstance().dismissDialog();
											finish();
										}
									}
								}, new DialogInterface.OnKeyListener() {
									@Override
									public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
										if (KeyEvent.KEYCODE_BACK == keyCode) {
											NetLoadingDialog.getInstance().dismissDialog();
											finish();
										}
										return false;
									}
								});
					} else if (subjectBean.getStudy_type() == 98) {
						BaseApplication.showLoginConfirm(this, "温馨提示", "您已报过名，但是没有支付，请在我的消费记录中继续支付看，或者选择线下支付", "返回", "",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (!isFinishing()) {
											NetLoadingDialog.getInstance().dismissDialog();
											finish();
										}
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (!isFinishing()) {
											NetLoadingDialog.getInstance().dismissDialog();
											finish();
										}
									}
								}, new DialogInterface.OnKeyListener() {
									@Override
									public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
										if (KeyEvent.KEYCODE_BACK == keyCode) {
											NetLoadingDialog.getInstance().dismissDialog();
											finish();
										}
										return false;
									}
								});
					} else {
						// Both messages use the same 10 ms delay, so message 1 is handled after
						// message 0 and then leaves only sign-up clickable.
						mHandler.sendEmptyMessageDelayed(0, 10);
	
						// Hours are scaled by 1000 and truncated before comparing. For example,
						// 11.9995 of 12.0 gives 11999 < 12000, so sign-up stays disabled, while
						// 12.0 of 12.0 enables it.
						int now_period_i = (int) (subjectBean.getNow_period() * 1000.0F);
						int all_period_i = (int) (subjectBean.getAll_period() * 1000.0F);
	
						if (now_period_i >= all_period_i)
							mHandler.sendEmptyMessageDelayed(1, 10);
					}
				} else if(subjectBean!=null){
					Toast.makeText(this,subjectBean.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each label tap flips its list between VISIBLE and GONE.
		case R.id.lable_train_record:
			if (ll_train_record.getVisibility() == View.VISIBLE) {
				ll_train_record.setVisibility(View.GONE);
			} else
				ll_train_record.setVisibility(View.VISIBLE);
			break;
		case R.id.lable_combo_record:
			if (ll_test_record.getVisibility() == View.VISIBLE) {
				ll_test_record.setVisibility(View.GONE);
			} else
				ll_test_record.setVisibility(View.VISIBLE);
			break;
		case R.id.start_apply:
			if (start_apply.isClickable()) {
				// Study opens only when the face-check state is "1"; the app-op check and the
				// camera test must then pass, each failure showing a toast and stopping.
				if (Global.getFace_check_state().equals("1")) {
					/* 检测抽浮窗权限 */
					if (!getAppOps(this)) {
						Toast.makeText(getApplicationContext(), "请打开悬浮窗权限！", Toast.LENGTH_LONG).show();
						break;
					}
					if (!cameraIsCanUse()) {
						Toast.makeText(getApplicationContext(), "请打开相机拍照权限！", Toast.LENGTH_LONG).show();
						break;
					}
					//理论学习
					Intent intentExplain = new Intent(mContext, CommonWebViewActivity2.class);
                	intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, "理论学习");
                	// The study page URL is built from the host and current account with empty
                	// verify code and teacher fields.
                	intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, Global.host_url+"/servplat/WebAPPPage/OnlineStudy/index.php?ACCOUNT_NAME="+ Global.getAccount() +"&VERIFYCODE=&TEACHER_ID=");
                	intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, "");
                	intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
                	// NEW_TASK with CLEAR_TOP reuses an existing instance of the web activity in
                	// the task instead of stacking another copy.
                	intentExplain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	startActivity(intentExplain);
					break;
				} else {
					Toast.makeText(this, "请上传人脸识别图像！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.test_online:
			if (test_online.isClickable()) {
                //模拟考试
                Intent intentExplain = new Intent(mContext, CommonWebViewActivity.class);
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, "模拟考试");
                // This local int hides the String field subject_code; the number sent as KEMUNO
                // comes only from subject_name. "科目二理论" gives 1, "科目三理论" gives 2, and anything else,
                // including a null name, gives 4.
                int subject_code = 4;
				if (subject_name!=null) {
					if ("科目二理论".equals(subject_name)) {
						subject_code = 1;
					}else if ("科目三理论".equals(subject_name)) {
						subject_code = 2;
					}
				}
                // KEMUNO carries the local number chosen above, not the subject_code extra.
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, Global.host_url+"/servplat/webAppPage/exam/Examindex.php?ACCOUNT_NAME="+ Global.getAccount() +"&KEMUNO="+subject_code);
                Log.d("sss",Global.host_url+"/servplat/webAppPage/exam/Examindex.php?ACCOUNT_NAME="+ Global.getAccount());
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, "");
                intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
                mContext.startActivity(intentExplain);
			}
			break;
		case R.id.sign_up_test:
			if (sign_up_test.isClickable()) {
				// Sign-up opens the charges list screen.
				startActivity(new Intent(SubjectOne.this, ListChargesActivity.class));
			}
			break;
		}
	}

	/**
	 * Calls the app-ops service's checkOp(int, int, String) by reflection with op 24, the calling
	 * uid and this package. It returns true only when the returned mode is 0. A missing service or
	 * any exception gives false.
	 */
	public static boolean getAppOps(Context context) {
		boolean isHasAppOpsPermission = false;
		try {
			@SuppressWarnings("rawtypes")
			Object appOps = context.getSystemService("appops");
			if (appOps == null) {
				return isHasAppOpsPermission;
			}
			@SuppressWarnings("unchecked")
			Class appOpsClass = appOps.getClass();
			@SuppressWarnings("unchecked")
			Class[] paramTypes = new Class[3];
			paramTypes[0] = Integer.TYPE;
			paramTypes[1] = Integer.TYPE;
			paramTypes[2] = String.class;
			@SuppressWarnings("unchecked")
			Method method = appOpsClass.getMethod("checkOp", paramTypes);
			if (method == null) {
				return isHasAppOpsPermission;
			}
			Object[] args = new Object[3];
			args[0] = Integer.valueOf(24);
			args[1] = Integer.valueOf(Binder.getCallingUid());
			args[2] = context.getPackageName();
			int mode = (Integer) method.invoke(appOps, args);
			isHasAppOpsPermission = mode == 0;
		} catch (Exception ex) {
		}
		return isHasAppOpsPermission;
	}

	/**
	 * Tests camera access by opening the default camera and writing its own parameters back. Any
	 * exception, including a null from Camera.open when no back camera exists, yields false. The
	 * camera is released whenever it was opened, so later users can open it.
	 */
	public boolean cameraIsCanUse() {
		boolean isCanUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			isCanUse = false;
		}
		if (mCamera != null) {
			try {
				mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
				return isCanUse;
			}
		}
		return isCanUse;
	}
}
