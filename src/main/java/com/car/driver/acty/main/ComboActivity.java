/*
 * Lists the training packages a driving school offers for an online application, lets the user
 * pick one, and then starts sign-up and payment. The applicant data comes from a static field on
 * ApplyOnline, read once in onCreate. Package pages are requested through UserServiceImpl and
 * arrive later in onEventMainThread, matched by the response class name that was passed as the
 * request tag. Pages pile up in combosdata, which the adapter shows, while currentPage and
 * pagingStopped govern scroll paging, and a pull-to-refresh at the top restarts from page 1. A tap
 * stores the chosen package, asks for confirmation, and then offers two payment choices; each
 * sends a sign-up request whose reply opens payment or returns to the main screen.
 */
package com.car.driver.acty.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.adapter.CommonAdapter;
import com.car.driver.adapter.ViewHolder;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.ApplyBean;
import com.car.driver.util.bean.main.BillNumResponse;
import com.car.driver.util.bean.main.ComboBean;
import com.car.driver.util.bean.main.ComboResponse;
import com.car.driver.util.bean.main.StudyResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.CityUtil;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ComboActivity extends BaseActivity {
    /**
     * Backs the adapter directly: each page's rows are appended in server order, and only initData
     * clears them.
     */
    private List<ComboBean> combosdata = new ArrayList<ComboBean>();
    private CommonAdapter comboAdapter;
    private ListView mListView;
    private View loadingView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number last requested; starts at 1, is raised by loadMoreData and is set back to 1 by a
     * refresh at the top.
     */
    private int currentPage = 1;
    private int allPage = 1;
    private LinearLayout llLoading;
    /**
     * Index of the last row on screen, kept current by onScroll and read when the scroll state
     * changes.
     */
    private int lastVisibileItem;
    // True while a next page is on its way, and after the last page has come.
    private boolean pagingStopped;

    /**
     * Applicant details entered on the previous screen; every package and sign-up request reads
     * its department and study type from here.
     */
    private ApplyBean applyBean;
    /**
     * Package from the latest tap; its amount goes to the payment screen once the sign-up reply
     * comes back.
     */
    private ComboBean mCurrentComboBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_combo);
        applyBean = ApplyOnline.applyBean;
        // Order matters: the adapter must exist before initView hands it to the list, and initView
        // must find the refresh layout before initData turns its spinner on.
        initAdapter();
        initTitle();
        initView();
        initData();
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if (("close_activity").equals(tag)
                    && BaseApplication.currentActivity.equals(getClass()
                    .getName())) {
                finish();
            }
        } else if (event instanceof NetResponseEvent) {
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            NetLoadingDialog.getInstance().dismissDialog();
            // Home data reply, requested after each sign-up reply below. On status "1" it is
            // cached locally together with the login data, and a failure to save the login data is
            // only printed.
            if (tag.equals(StudyResponse.class.getName())) {
                swipeRefreshLayout.setRefreshing(false);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    StudyResponse studyResponse = GsonHelper.toType(result,
                            StudyResponse.class);
                    if ("1".equals(studyResponse.getStatus())) {
                        Global.saveStudyData(result);// 保存首页数据到本地
                        try {
                            Global.saveLoginData(studyResponse.getMy_info());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With an empty reply, the cached home data is parsed instead.
                    String data = Global.getStudyData();
                    StudyResponse studyResponse = GsonHelper.toType(data,
                            StudyResponse.class);
                }
            } else if (tag.equals(ComboResponse.class.getName())) {
                swipeRefreshLayout.setRefreshing(false);
                // Clearing the flag first lets a failed or error page be retried by the next
                // scroll; it is set again below once the last page has come.
                pagingStopped = false;
                ComboResponse response = GsonHelper.toType(result, ComboResponse.class);
                if (response != null && "1".equals(response.getStatus())) {
                    ArrayList<ComboBean> list_more = (ArrayList<ComboBean>) response.getList();
                    // A null list leaves the rows, the footer and the flag as they are.
                    if (list_more != null) {
                        combosdata.addAll(list_more);
                        comboAdapter.notifyDataSetChanged();
                        // A page shorter than pageNum counts as the last one. With pageNum 10, a
                        // reply of 7 packages hides the footer and stops paging, while a reply of
                        // 10 shows the footer and allows another request.
                        if (list_more.size() < pageNum) {
                            llLoading.setVisibility(View.GONE);
                            pagingStopped = true;
                        } else {
                            llLoading.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (response != null) {
                    Toast.makeText(this,response.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtil.showError(getApplicationContext());
                }
            }else if (tag.equals(BillNumResponse.class.getName())) {
                // Every sign-up reply, whether it succeeded or not, also asks for fresh home data
                // for the stored location, with a default location text used if none is stored.
                UserServiceImpl.instance().study(CityUtil.getCityName(SharePref.getString("LOCATION",getString(R.string.app_teacher_no_define_location))),
                        StudyResponse.class.getName());
                BillNumResponse response = GsonHelper.toType(result, BillNumResponse.class);
                if (response != null && "1".equals(response.getStatus())) {
                    // A bill number means payment is due, so the payment screen opens with that
                    // number and the chosen package's amount. Without one, the school has the
                    // application, and the user gets a message to pay in time and is sent back to
                    // the main screen.
                    if (!StringUtil.isEmpty(response.getBill_num())){
                        Intent intent = new Intent(this, PayforActivity.class);
                        intent.putExtra("BillNum", response.getBill_num());
                        intent.putExtra("fee", mCurrentComboBean.getAmount());
                        startActivity(intent);
                    }else {
                        ToastUtil.makeText(this,"驾校已收到您的报名信息，请及时完成支付！");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    if (response != null) {
                        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtil.showError(getApplicationContext());
                    }
                }
            }
        }
    }

    private void initTitle() {
        View titleLayout = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) titleLayout);
        headView.setTitleText(getResources().getString(R.string.choose_combo));
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setAdapter(comboAdapter);
        mListView.setDividerHeight(0);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        setRefreshLayoutListener();
        loadingView = LayoutInflater.from(mContext).inflate(
                R.layout.app_loading_test, null);
        llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);
        llLoading.setVisibility(View.GONE);
        // The footer counts in getCount(). With 10 packages the count is 11. It is no list item, so
        // a tap on it does nothing.
        mListView.addFooterView(loadingView, null, false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView absListView, int scrollState) {
                int dataSize = combosdata.size();
                // Next-page requests fire only on a scroll state change, and only when the last
                // visible index is at most three below getCount(). With 10 packages plus the
                // footer, that index is 8 or later. An empty list never pages, nor does one whose
                // next page is on its way or whose last page has come.
                if ((lastVisibileItem + 3 >= mListView.getCount() && dataSize > 0 && !pagingStopped)) {
                    pagingStopped = true;
                    loadMoreData();
                }
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position of the last visible row, footer included. For example, a first row of 5
                // with 6 rows shown gives 10.
                lastVisibileItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position maps straight into combosdata because the list has no header and the
                // footer cannot be clicked.
                mCurrentComboBean = combosdata.get(position);
                BaseApplication.showLoginConfirm(ComboActivity.this, combosdata.get(position).getName(), combosdata.get(position).getDetail(), "确定选择", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming closes the dialog through the NetLoadingDialog
                                // singleton, and the payment choice opens 500 ms later through the
                                // same singleton.
                                NetLoadingDialog.getInstance().dismissDialog();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The final position is read again when the delayed task
                                        // runs, so the set_id comes from whatever row holds that
                                        // index at that moment.
                                        showGotoPay(combosdata.get(position).getSet_id());
                                    }
                                }, 500);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NetLoadingDialog.getInstance().dismissDialog();
                            }
                        }, new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (KeyEvent.KEYCODE_BACK == keyCode) {
                                    NetLoadingDialog.getInstance().dismissDialog();
                                }
                                // Returning false leaves the back key to the dialog's own handling
                                // after the singleton has closed it.
                                return false;
                            }
                        });
            }
        });
    }

    private void initAPay(final String payInfo){
        AlipayHelper.pay(this, payInfo);
    }

    /**
     * Builds one dialog with two payment buttons and a cancel button, shown through
     * NetLoadingDialog. Both payment buttons send the same sign-up request with every applicant
     * field and set_id and differ only in the flag: "1" for the online button and "0" for the
     * other. The reply comes back tagged BillNumResponse.
     */
    public void showGotoPay(final String set_id) {
        View chooseExamView = View.inflate(getApplicationContext(), R.layout.dialog_choose, null);
        TextView pay_online = (TextView) chooseExamView.findViewById(R.id.pay_online);
        TextView pay = (TextView) chooseExamView.findViewById(R.id.pay);
        TextView dialog_cancelTV = (TextView) chooseExamView.findViewById(R.id.btn_cancel);
        pay_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserServiceImpl.instance().singUP(applyBean.getName(), applyBean.getSex(), applyBean.getAddress(), applyBean.getIdent_id(), applyBean.getLinkman(), applyBean.getLinkman_phone(),
                        applyBean.getPhone(), applyBean.getStudy_type(),
                        applyBean.getId_card_front(), applyBean.getId_card_back(), applyBean.getHealth_check(),
                        applyBean.getDept_id(), set_id, "1", BillNumResponse.class.getName());

                // The dialog closes as soon as the request is sent, not when the reply arrives.
                NetLoadingDialog.getInstance().dismissDialog();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserServiceImpl.instance().singUP(applyBean.getName(), applyBean.getSex(), applyBean.getAddress(), applyBean.getIdent_id(), applyBean.getLinkman(), applyBean.getLinkman_phone(),
                        applyBean.getPhone(), applyBean.getStudy_type(),
                        applyBean.getId_card_front(), applyBean.getId_card_back(), applyBean.getHealth_check(),
                        applyBean.getDept_id(), set_id, "0", BillNumResponse.class.getName());
                NetLoadingDialog.getInstance().dismissDialog();
            }
        });
        dialog_cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetLoadingDialog.getInstance().dismissDialog();
            }
        });
        // loading wraps the inflated view in a dialog, and the back key also closes it through the
        // singleton.
        Dialog dialog = NetLoadingDialog.getInstance().loading(this, chooseExamView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    NetLoadingDialog.getInstance().dismissDialog();
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Clears the rows and shows the spinner, then requests currentPage. The spinner is switched on
     * through a post to the view's queue rather than at once. Callers must set currentPage to 1
     * first for a true reload, and pagingStopped is reset only when the reply arrives.
     */
    private void initData() {
        combosdata.clear();
        comboAdapter.notifyDataSetChanged();
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        UserServiceImpl.instance().getCombos(applyBean.getDept_id(), applyBean.getStudy_type(), currentPage + "", ComboResponse.class.getName());
    }

    private void loadMoreData() {
        // Raises the page number and then requests that page with the same department and study
        // type; the reply lands in the ComboResponse branch, which appends it.
        currentPage = currentPage + 1;
        UserServiceImpl.instance().getCombos(applyBean.getDept_id(), applyBean.getStudy_type(), currentPage + "", ComboResponse.class.getName());
    }

    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The position check runs 1600 ms after the pull, not at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A full reload from page 1 happens only when the list is scrolled to the
                        // top. Otherwise the spinner stops and the user gets a message.
                        if (mListView.getFirstVisiblePosition() == 0) {
                            currentPage = 1;
                            initData();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(mContext, getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1600);
            }
        });
    }

    private void initAdapter() {
        // Each row shows the package name, the package type in the description field, and the
        // amount followed by the yuan sign.
        comboAdapter = new CommonAdapter<ComboBean>(mContext, combosdata, R.layout.item_combo) {

            @Override
            public void convert(ViewHolder helper, ComboBean item) {
                TextView comboname = helper.getView(R.id.combo_name);
                TextView combo_desc = helper.getView(R.id.combo_desc);
                TextView combo_price = helper.getView(R.id.combo_price);
                comboname.setText(item.getName());
                combo_desc.setText(item.getType());
                combo_price.setText(item.getAmount() + "元");
            }
        };
    }

}
