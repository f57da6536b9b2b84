/*
 * Shows the list of booked students fetched from the server, each row with a round head image,
 * name, subject and time span. Tapping a row hands that student to StudentIdentificationActy.
 * onCreate wires the title, the views, and an adapter over an initially empty list before firing
 * the request, so the list view exists before the adapter is attached and the adapter exists
 * before any reply arrives. The reply returns through onEventMainThread tagged with
 * OrderedResponse's class name, and a successful one replaces the adapter's data. The search bar
 * opens SearchActy, while the query field only hides the keyboard and echoes its text.
 */
package com.car.driver.acty.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.user.StudentIdentificationActy;
import com.car.driver.adapter.CommonAdapter;
import com.car.driver.adapter.ViewHolder;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.user.OrderedResponse;
import com.car.driver.util.bean.user.OrderedStudentsBean;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.hyphenate.easeui.widget.EaseContactList;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约的学员列表
 */
public class OrderedStudentActy extends BaseActivity {
    private CommonAdapter<OrderedStudentsBean> adapter;
    /**
     * Starts empty so the adapter can be built before the request returns; onEventMainThread later
     * replaces it with the server list.
     */
    private List<OrderedStudentsBean> datas=new ArrayList<>();
    protected EaseContactList contactListLayout;
    protected ImageButton clearSearch;
    protected InputMethodManager inputMethodManager;
    /**
     * query input
     */
    protected EditText query;
    protected ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_ordered_student);
        //隐藏键盘，EditText默认不呼出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initTitle();
        // initView must run before initAdapter, because initAdapter calls setAdapter on the
        // listView that initView looks up.
        initView();
        initAdapter();
        // Requested last so the adapter that onEventMainThread updates is already in place.
        initData();
    }

    /**
     * 获取预约的学员信息
     */
    private void initData() {
        NetLoadingDialog.getInstance().loading(mContext);
        // The class name of OrderedResponse is the tag onEventMainThread compares to pick out this
        // reply, and the loading dialog shown here is dismissed there.
        UserServiceImpl.instance().orderedStudent(OrderedResponse.class.getName());
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
            adapter=new CommonAdapter<OrderedStudentsBean>(mContext,datas,R.layout.app_activity_ordered_student_item) {
            @Override
            public void convert(ViewHolder helper,final OrderedStudentsBean item) {
                //设置头像
                ImageView imageView=helper.getView(R.id.ordered_iv);
                // Whitespace-only file names count as missing because they are trimmed before the
                // length test. A name such as a.png loads from Global.host_url plus
                // Global.icon_url plus "/a.png".
                if (item.getUser_head_img() != null && (item.getUser_head_img()).trim().length()>0) {
                    ImageLoaderUtil.initImageRound(mContext,Global.host_url+Global.icon_url+"/"+item.getUser_head_img(),imageView,"app_no_login_head");
                } else {
                    // No URL: the row shows the default head, not the one of the student it showed before.
                    ImageLoaderUtil.initImageRound(mContext,null,imageView,"app_no_login_head");
                }
                helper.setText(R.id.ordered_name_tv,item.getUser_name());
                helper.setText(R.id.ordered_subject_tv,item.getStudy_subjec());
                // The two times are joined by a hyphen, so 08:00 and 10:00 show as "08:00-10:00".
                helper.setText(R.id.ordered_time_tv,item.getFrom_time()+"-"+item.getTo_time());
                helper.getView(R.id.ordered_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped student bean and a STUDENT_IDENTIFY value of "1", then
                        // finishes this list so going back from the identification screen does not
                        // return here.
                        Intent intent=new Intent(mContext,StudentIdentificationActy.class);
                        intent.putExtra(IntentCode.ORDERED_STUDENT,item);
                        intent.putExtra(IntentCode.STUDENT_IDENTIFY,"1");
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }
    /**
     * 获取控件
     */
    private void initView() {
        listView=(ListView)findViewById(R.id.app_ordered_listView);
        etSearch =(EditText)findViewById(R.id.query);
        topSearch =findViewById(R.id.search_bar_view) ;
        // The search bar does not filter this list in place; it opens SearchActy with
        // JUMP_TO_SEARCH set to true.
        topSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SearchActy.class);
                intent.putExtra(IntentCode.JUMP_TO_SEARCH,true);
                startActivity(intent);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res=false;
                // hide input keyboard
                if(actionId == EditorInfo.IME_ACTION_SEND || (event!=null&&event.getKeyCode()== KeyEvent.KEYCODE_ENTER)){
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    // Only echoes the typed text in a toast; no request is made from this field.
                    ToastUtil.makeText(mContext,""+v.getText().toString());
                    res=true;
                }
                // Returning true consumes send and Enter so the editor skips its default handling,
                // while other actions return false and fall through.
                return res;
            }
        });
    }
    private EditText etSearch;

    private View topSearch;
    /**
     * 初始化title
     */
    private void initTitle() {
        View v = findViewById(R.id.common_back);
        HeadView headView=new HeadView((ViewGroup) v);
        headView.setTitleText(getString(R.string.app_choose_student));
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent){
            NoticeEvent noticeEvent=(NoticeEvent)event;
            String tag = noticeEvent.getTag();
            if ("close_activity".equals(tag)) {
                // Compares the class name stored in BaseApplication.currentActivity with this one,
                // so a broadcast "close_activity" notice finishes only the screen in front.
                boolean res = BaseApplication.currentActivity.equals(this.getClass().getName());
                if (res) {
                    this.finish();
                }
            }
        } else if (event instanceof NetResponseEvent){
            NetResponseEvent responseEvent=(NetResponseEvent) event;
            NetLoadingDialog.getInstance().dismissDialog();
            String responseTag = responseEvent.getTag();
            String responseResult = responseEvent.getResult();
            if (responseTag.equals(OrderedResponse.class.getName())) {
                NetLoadingDialog.getInstance().dismissDialog();
                // An empty reply shows a generic error toast. A non-empty one is parsed, and its
                // status decides between refreshing the list and handing status and message to
                // ErrorCode.doCode.
                if (GeneralUtils.isNotNullOrZeroLenght(responseResult)) {
                    OrderedResponse orderedResponse=GsonHelper.toType(responseResult,OrderedResponse.class);
                    if ("1".equals(orderedResponse.getStatus())){
                        // Reassigning datas and giving the same list to the adapter keeps the
                        // field and the adapter on one list before notifyDataSetChanged redraws
                        // the rows.
                        datas=orderedResponse.getList();
                        adapter.setmDatas(datas);
                        adapter.notifyDataSetChanged();
                    }else {
                        ErrorCode.doCode(mContext,orderedResponse.getStatus(),orderedResponse.getMessage());
                    }
                }else {
                    ToastUtil.showError(mContext);
                }
            }
        }
    }
}
