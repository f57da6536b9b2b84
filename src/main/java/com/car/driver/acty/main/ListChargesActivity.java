/*
 * Takes a fee amount from the user, asks the server for a bill number for it, and opens
 * PayforActivity once the server accepts. The "type" extra picks the title and is sent with the
 * request. A value other than "01" switches the screen to top-up wording. The button click calls
 * UserServiceImpl.getAlipayId with the class name of BillNumResponse as its tag, and
 * onEventMainThread matches that same tag on the returning NetResponseEvent to parse the reply.
 */
package com.car.driver.acty.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.BillNumResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

public class ListChargesActivity extends BaseActivity {
	private EditText fee_et;
	/**
	 * Sent with every bill request and read by initTitle; stays "01" unless the launching intent
	 * carries a "type" extra.
	 */
	private String type="01";
	private TextView table;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		if (intent != null&&intent.hasExtra("type")) {
			type=intent.getStringExtra("type");
		}
		setContentView(R.layout.activity_list_charges);
		// table must be looked up before initTitle, which writes to it whenever type is not "01";
		// otherwise it would still be null there.
		table = (TextView) findViewById(R.id.table);
		initTitle();
		fee_et=(EditText) this.findViewById(R.id.fee_et);
		final Button btgo=(Button) this.findViewById(R.id.btgo);
		fee_et.addTextChangedListener(new TextWatcher() {  
            
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
            	// Mirrors the typed amount into the button label, for example typing 50 gives
            	// "结算(合计50元)".
            	btgo.setText("结算(合计"+s.toString()+(s.toString().contains("元")?"":"元)"));
            }  
              
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
            }  
              
            @Override  
            public void afterTextChanged(Editable s) {  
 
            }  
        });  
		btgo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Quietly ignores the click unless the global study type is numeric, positive, and
				// neither 98 nor 99. Integer.parseInt is reached only after the isNumeric check
				// passes.
				if (!StringUtil.isNumeric(Global.getStudy_type())||Integer.parseInt(Global.getStudy_type())<=0||Integer.parseInt(Global.getStudy_type())==98||Integer.parseInt(Global.getStudy_type())==99) {
					return;
				}
				// Non-numeric input and amounts of zero or less both end in the same toast, so "0"
				// parses to 0.0 and is rejected. A positive amount goes to the server as the raw
				// text, not the parsed Double.
				if(StringUtil.isNumeric(fee_et.getText().toString())){
					Double bill_ = Double.parseDouble(fee_et.getText().toString());
					if(bill_<=0){
						Toast.makeText(getApplicationContext(), "请输入大于0的金额",Toast.LENGTH_LONG).show();
					}else{
						NetLoadingDialog.getInstance().loading(ListChargesActivity.this);
						UserServiceImpl.instance().getAlipayId(fee_et.getText().toString(), type, BillNumResponse.class.getName());
					}
				}else{
					Toast.makeText(getApplicationContext(), "请输入大于0的金额",Toast.LENGTH_LONG).show();
				}
			}
			
		});
	}
	private void initTitle() {
		View v = findViewById(R.id.common_back);
		HeadView headView = new HeadView((ViewGroup) v);
		if("01".equals(type)){
			headView.setTitleText("报名考试");
		}else{
			headView.setTitleText("充值");
			table.setText("充值费用");
		}
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setHiddenRight();
	}
	@Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent) {
            NoticeEvent noticeEvent = (NoticeEvent) event;
            String tag = noticeEvent.getTag();
            if ("close_activity".equals(tag)) {
                boolean res = BaseApplication.currentActivity.equals(this.getClass().getName());
                if (res) {
                    this.finish();
                }
            }
        } else if (event instanceof NetResponseEvent) {
            NetResponseEvent responseEvent = (NetResponseEvent) event;
            NetLoadingDialog.getInstance().dismissDialog();
            String responseTag = responseEvent.getTag();
            String responseResult = responseEvent.getResult();
            NetLoadingDialog.getInstance().dismissDialog();
            if (responseTag.equals(BillNumResponse.class.getName())) {
            	
				BillNumResponse billNumResponse = GsonHelper.toType(responseResult, BillNumResponse.class);
				// Status "1" opens the payment screen with the bill number and the amount read
				// again from fee_et when the reply arrives. Any other parsed status shows the
				// server message, and a null parse result shows nothing.
				if (billNumResponse != null && "1".equals(billNumResponse.getStatus())) {
					Intent intent = new Intent(this,PayforActivity.class);
					intent.putExtra("BillNum", billNumResponse.getBill_num());
					intent.putExtra("fee", fee_et.getText().toString());
					this.startActivity(intent);
				}else if (billNumResponse != null) {
					Toast.makeText(this, billNumResponse.getMessage(), Toast.LENGTH_SHORT).show();
				}
            }

        }
    }
	
}
