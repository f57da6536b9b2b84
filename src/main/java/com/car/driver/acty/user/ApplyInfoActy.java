/*
 * Shows the current user's enrollment record and, while it is still unpaid, lets the user go on to
 * payment. onCreate builds the header, binds the views and sends the applyinfo request behind a
 * loading dialog. The reply comes back as a NetResponseEvent whose tag is the ApplyinfoResponse
 * class name; it is parsed and then drawn by refreshView. refreshView also sets the gopay flag
 * that onClick reads, so the button opens the payment screen only after a reply with check status
 * 1 has been shown.
 */
package com.car.driver.acty.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.main.PayforActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.ApplyinfoResponse;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

public class ApplyInfoActy extends BaseActivity implements View.OnClickListener {
	private HeadView headView;
	private TextView jx_mc, jx_dh, tcmc, tcjg, tcsm, apply_cartype,
			apply_status, study_code;
	private ApplyinfoResponse applyinfoResponse;
	private Button confirmButton;
	/**
	 * Set only in refreshView, for check status 1, and nothing in this class clears it. It becomes
	 * true only after a non-null applyinfoResponse has been drawn.
	 */
	private boolean gopay = false; // 此项报名 可继续支付

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_applyinfo);
		initTitle();
		initView();
		initData();

	}

	private void initView() {
		jx_mc = (TextView) findViewById(R.id.jx_mc);
		jx_dh = (TextView) findViewById(R.id.jx_dh);
		tcmc = (TextView) findViewById(R.id.tcmc);
		tcjg = (TextView) findViewById(R.id.tcjg);
		tcsm = (TextView) findViewById(R.id.tcsm);
		apply_cartype = (TextView) findViewById(R.id.apply_cartype);
		apply_status = (TextView) findViewById(R.id.apply_status);
		study_code = (TextView) findViewById(R.id.study_code);
		confirmButton = (Button) findViewById(R.id.app_login_bn);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * The class name passed as the request tag comes back on the NetResponseEvent, which is how
	 * onEventMainThread picks out this reply. The loading dialog opened here is dismissed on any
	 * NetResponseEvent.
	 */
	private void initData() {
		NetLoadingDialog.getInstance().loading(this);
		UserServiceImpl.instance().applyinfo(
				ApplyinfoResponse.class.getName());
	}

	private void refreshView(ApplyinfoResponse applyInfoResponse) {
		jx_mc.setText(applyInfoResponse.getJx_name());
		jx_dh.setText(applyInfoResponse.getPhone());
		tcmc.setText(applyInfoResponse.getSet_name());
		tcjg.setText(applyInfoResponse.getSet_price());
		tcsm.setText(applyInfoResponse.getSet_des());
		study_code.setText(applyInfoResponse.getStudent_id());
		// Statuses outside 0 to 3 leave the status text and the button as they were. Only status 1
		// relabels the button and arms payment.
		switch (applyInfoResponse.getCheck_status()) {
		case 0: // 未报名
			apply_status.setText("未报名");
			break;
		case 1: // 已报名，未支付
			apply_status.setText("已报名，未支付");
			confirmButton.setText("继续支付");
			gopay = true;
			break;
		case 2: // 已报名，已支付，未审核
			apply_status.setText("已报名，已支付，未审核");
			break;
		case 3: // 已入学
			apply_status.setText("已入学");
			break;
		}
		// study_type is 1-based against the car_kind array, so type 1 shows element 0. An index
		// outside the array throws, the exception is dropped, and the car type text stays
		// unchanged.
		try {
			apply_cartype.setText(getResources().getStringArray(R.array.car_kind)[applyInfoResponse.getStudy_type()-1]);
		} catch (Exception e) {
		}
	}

	/**
	 * Handles posted events on the main thread. A close_activity notice finishes this screen only
	 * when BaseApplication.currentActivity names this class. A network reply with the matching tag
	 * is parsed and, if parsing yields an object, drawn.
	 */
	public void onEventMainThread(BaseResponse event) throws Exception {
		// 关闭页面
		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			if ("close_activity".equals(tag)) {
				if (BaseApplication.currentActivity.equals(getClass().getName()))
					finish();
			}
		}
		if (event instanceof NetResponseEvent) {
			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent) event).getResult();
			if (tag.equals(ApplyinfoResponse.class.getName())) {
				applyinfoResponse = GsonHelper.toType(result,
								ApplyinfoResponse.class);
				if (applyinfoResponse != null)
					refreshView(applyinfoResponse);
			}
		}

	}

	private void initTitle() {
		View view = findViewById(R.id.common_back);
		headView = new HeadView((ViewGroup) view);
		headView.setTitleText("报名信息");
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setHiddenRight();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_login_bn:
			// The gopay check short-circuits, so applyinfoResponse is read only after a reply has
			// armed payment. The screen finishes in every case; when a bill number exists,
			// PayforActivity is started first with that bill number and the package price.
			if (gopay == true && !StringUtil.isEmpty(applyinfoResponse.getBill_num())) {
				Intent intent = new Intent(this, PayforActivity.class);
				intent.putExtra("BillNum", applyinfoResponse.getBill_num());
				intent.putExtra("fee", applyinfoResponse.getSet_price());
				startActivity(intent);
			}
			finish();
			break;
		default:
			break;
		}

	}
}
