/*
 * Collects a complaint, made up of a contact phone, an incident time and a description, and
 * submits it. Tapping the time field opens a time picker and a date picker that both write into
 * the shared Calendar cal, and each pick rewrites the field through updateDate. Submission is
 * triggered by a do_right notice event. It checks that time and description are filled, then sends
 * the complain request tagged with the ComplainResponse class name. The matching NetResponseEvent
 * either finishes the screen on status 1 or hands the status to ErrorCode.
 */
package com.car.driver.acty.user;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.user.ComplainResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ComplainActy extends BaseActivity {
	private TextView rightTextView;
	private EditText etPhone;
	private EditText etInfo;
	private TextView etTime;
	/**
	 * Starts at the moment the screen is created and is only partly overwritten by the pickers.
	 * Any field not picked keeps that initial value, including seconds, which no picker sets.
	 */
	private Calendar cal = Calendar.getInstance();// 初始化时间
	private SimpleDateFormat df;
	private Button bnCommit;
	private EditText etFeedBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_complain);
		initTitle();
		initView();
	}

	private void initView() {

		etPhone = (EditText) findViewById(R.id.app_complain_phone);
		etTime = (TextView) findViewById(R.id.app_complain_time);
		etTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both dialogs open from one tap, and each fills only its own fields of cal. The
				// user may confirm either one or both, and every confirmation reformats the whole
				// field.
				new TimePickerDialog(mContext, Tlistener,
						cal.get(Calendar.HOUR_OF_DAY),
						cal.get(Calendar.MINUTE), false).show();
				new DatePickerDialog(mContext, listener,
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		etInfo = (EditText) findViewById(R.id.app_complain_description);
		// Only recolours the header's right text: white once the phone field has text, grey when
		// it is empty. It does not block submission, and the submit path never checks the phone.
		etPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GeneralUtils.isNotNullOrZeroLenght(etPhone.getText()
						.toString())) {
					rightTextView.setTextColor(Color.parseColor("#ffffff"));
				} else {
					rightTextView.setTextColor(Color.parseColor("#aaaaaa"));
				}
			}
		});
	}

	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};
	private TimePickerDialog.OnTimeSetListener Tlistener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
			cal.set(Calendar.MINUTE, minute);
			updateDate();
		}

	};

	/**
	 * Formats all of cal, not just the picked part, with two spaces between date and time. For
	 * example, picking 9:05 PM gives text ending in 21:05 followed by the seconds kept from
	 * creation. This exact text is what gets sent as the complaint time.
	 */
	private void updateDate() {
		df = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		etTime.setText(df.format(cal.getTime()));
	}

	public void onEventMainThread(BaseResponse event) throws Exception {
		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			if ("close_activity".equals(tag)) {
				if (BaseApplication.currentActivity.equals(getClass().getName()))
					finish();
			} else if ("do_right".equals(tag)) {
				// Time is checked before description, so with both empty only the time prompt is
				// shown. The phone is sent trimmed, while time and description are sent exactly as
				// entered.
				if (GeneralUtils.isNotNullOrZeroLenght(etTime.getText()
						.toString())) {
					if (GeneralUtils.isNotNullOrZeroLenght(etInfo.getText()
							.toString())) {
						NetLoadingDialog.getInstance().loading(mContext);
						UserServiceImpl.instance().complain(
								etPhone.getText().toString().trim(),
								etTime.getText().toString(),
								etInfo.getText().toString(),
								ComplainResponse.class.getName());
						Log.d("ComplainActy", "内容\t"+etPhone.getText().toString().trim()+"\t"+etTime.getText().toString()+etInfo.getText().toString()+ComplainResponse.class.getName());
					} else {
						ToastUtil.makeText(mContext,
								getString(R.string.app_input_complain_content));
					}
				} else {
					ToastUtil.makeText(mContext,
							getString(R.string.app_input_time));
				}
			}
		}

		if (event instanceof NetResponseEvent) {
			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent) event).getResult();
			// Status "1" means success: the server message is toasted and the screen closes. Any
			// other status goes to ErrorCode.doCode, and an empty body shows the generic error
			// toast.
			if (tag.equals(ComplainResponse.class.getName())) {
				NetLoadingDialog.getInstance().dismissDialog();
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					ComplainResponse mComplainResponse = GsonHelper.toType(
							result, ComplainResponse.class);
					if ("1".equals(mComplainResponse.getStatus())) {
						ToastUtil.makeText(mContext,
								mComplainResponse.getMessage());
						finish();
					} else {
						ErrorCode.doCode(mContext,
								mComplainResponse.getStatus(),
								mComplainResponse.getMessage());
					}
				} else {
					ToastUtil.showError(mContext);
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void initTitle() {
		View view = findViewById(R.id.common_back);
		HeadView headView = new HeadView((ViewGroup) view);
		rightTextView = headView.getRightTextView();
		rightTextView.setTextColor(Color.parseColor("#ffffff"));
		headView.setTitleText(getResources().getString(
				R.string.app_user_complain_str));
		headView.setLeftText(getString(R.string.dl_cancel));
		headView.setRightText(getResources().getString(R.string.app_submit));
	}
}
