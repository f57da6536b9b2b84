/*
 * Shows the user's spending total, balance and a paged list of fee bills with pull-to-refresh and
 * load-more on scroll. initData resets to page 1 and clears the list. loadMoreData asks for the
 * next page. Both send the same request, whose reply arrives in onEventMainThread tagged with the
 * ShoppingRecrodResponse class name and is appended to billDatas, the list that backs the adapter.
 * Tapping a bill opens an explanation dialog that can lead to PayforActivity. The withdraw button
 * is gated on the balance label, and the recharge button on the user type.
 */
package com.car.driver.acty.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.main.ListChargesActivity;
import com.car.driver.acty.main.PayforActivity;
import com.car.driver.acty.main.WithDrawActy;
import com.car.driver.adapter.CommonAdapter;
import com.car.driver.adapter.ViewHolder;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.FeeBill;
import com.car.driver.util.bean.main.ShoppingRecrodResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyMoneyActy  extends BaseActivity implements View.OnClickListener{

    private TextView tvMonthEarn;
    private TextView tvTotalEarn;
    private Button bnWithdraw;
    private Button bnRecharge;
    private TextView tvNopay;

    /**
     * Protected so setRefreshLayoutListener, which is also protected, can attach to it.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llLoading;
    /**
     * One-based page number sent as text. initData resets it to 1 and loadMoreData raises it by
     * one before each request.
     */
    private int currentPage = 1;
    /**
     * The same list object is handed to the adapter in initAdapter, so changing it and calling
     * notifyDataSetChanged is how rows reach the screen; it is cleared and appended to, never
     * replaced.
     */
    private List<FeeBill> billDatas = new ArrayList<>();
    private ListView mListView;
    private View loadingView;
    private CommonAdapter<FeeBill> shoppingAapter;
    private int allPage = 50;
    /**
     * Index of the last visible list row, footer included; written by onScroll and read by
     * onScrollStateChanged.
     */
    private int lastVisibileItem;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initAdapter must come before initView, which sets the adapter on the
        // list, and initData must come after initView because it uses swipeRefreshLayout and the
        // adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_my_money_acty);
        initTitle();
        initAdapter();
        initView();
        initData();

    }

    /**
     * 标题
     */
    private void initTitle() {
        View view =  findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup)view);
        headView.setTitleText(getResources().getString(R.string.app_user_money));
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    private void initData() {
        currentPage = 1;
        // The rows are cleared before page 1 is requested. onEventMainThread only appends, so this
        // clear is what makes a refresh replace the list. The list is told at once, as it may lay
        // out or be touched before the reply comes.
        billDatas.clear();
        shoppingAapter.notifyDataSetChanged();
        // setRefreshing is posted to the view's queue instead of called directly, so the spinner
        // is turned on after the layout has been attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        NetLoadingDialog.getInstance().loading(mContext);
        // The page goes out as a string ("" + 1 gives "1"), and the class name given as tag is
        // what onEventMainThread matches the reply against.
        UserServiceImpl.instance().getShoppingRecrod("" + currentPage, ShoppingRecrodResponse.class.getName());
    }

    private void initView() {
        tvMonthEarn = (TextView) findViewById(R.id.app_month_earn_tv);
        tvTotalEarn = (TextView) findViewById(R.id.app_total_earn_tv);
        bnWithdraw = (Button) findViewById(R.id.app_withdraw_bn);
        bnRecharge = (Button) findViewById(R.id.app_recharge_bn);
        tvNopay = (TextView) findViewById(R.id.app_noPay_tv);

        bnWithdraw.setOnClickListener(this);
        bnRecharge.setOnClickListener(this);
        tvNopay.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setAdapter(shoppingAapter);
        mListView.setDividerHeight(0);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);

        setRefreshLayoutListener();
        // The footer is inflated without a parent and kept hidden until a load-more starts.
        // Because it is added as a list footer, getCount is the bill count plus one.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test, null);
        llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);
        llLoading.setVisibility(View.GONE);
        mListView.addFooterView(loadingView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                int itemsLastIndex = billDatas.size() ;
                // Fires on a scroll-state change within the last three rows, and only when some
                // bills are loaded. With 10 bills plus the footer, getCount is 11, so it fires
                // when the last visible row is 8 or later.
                if(lastVisibileItem + 3 >= mListView.getCount() && itemsLastIndex > 0){
                    llLoading.setVisibility(View.VISIBLE);
                    // The request is sent on every qualifying scroll-state change, so each one
                    // near the end asks for one more page.
                    loadMoreData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible row 5 with 4 rows on screen gives 5 + 4 - 1 = 8.
                lastVisibileItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the loading footer is not a bill
                if (position >= billDatas.size()) {
                    return;
                }
                final FeeBill feeBill = billDatas.get(position);
                // A bill waiting for payment gets a dialog with its fee type and a
                // continue-payment button. Other bills get their description, an empty first label
                // and the same listeners.
                if("等待支付".equals(feeBill.getState())){
        BaseApplication.showLoginConfirm(MyMoneyActy.this,
        		        "               消费说明                 ",
                        feeBill.getFee_type(),
        						"继续支付",
        						"确定" ,
        						new View.OnClickListener() {
        							@Override
        							public void onClick(View v) {
                                        NetLoadingDialog.getInstance().dismissDialog();
                                        Intent intent1=new Intent(MyMoneyActy.this, PayforActivity.class);
                                        // "BillNum" and "fee" are the extra keys PayforActivity is
                                        // given; the fee is the bill's price string as displayed.
                                        intent1.putExtra("BillNum",feeBill.getBill_num());
                                        intent1.putExtra("fee",feeBill.getPrice());
                                        startActivity(intent1);
        							}
        						},
        						new View.OnClickListener() {
        							@Override
        							public void onClick(View v) {
        								// Only touches the shared loading dialog while this
        								// activity is not already finishing.
        								if (!isFinishing()) {
        									NetLoadingDialog.getInstance().dismissDialog();
        								}
        							}
        						},
        						new DialogInterface.OnKeyListener() {
        							@Override
        							public boolean onKey(DialogInterface dialog,
        									int keyCode, KeyEvent event) {
        								if (KeyEvent.KEYCODE_BACK == keyCode) {
                                            NetLoadingDialog.getInstance()
        											.dismissDialog();
        								}
        								// Returning false leaves the key unconsumed, so the back
        								// key still reaches the dialog's default handling after
        								// the loading dialog is closed.
        								return false;
        							}
        						});
                }else {
                    BaseApplication.showLoginConfirm(MyMoneyActy.this,
                            "               消费说明                 ",
                            feeBill.getDesc(),
                            "",
                            "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NetLoadingDialog.getInstance().dismissDialog();
                                    Intent intent2=new Intent(MyMoneyActy.this, PayforActivity.class);
                                    intent2.putExtra("BillNum",feeBill.getBill_num());
                                    intent2.putExtra("fee",feeBill.getPrice());
                                    startActivity(intent2);


                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isFinishing()) {
                                        NetLoadingDialog.getInstance().dismissDialog();
                                    }
                                }
                            },
                            new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog,
                                                     int keyCode, KeyEvent event) {
                                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                                        NetLoadingDialog.getInstance()
                                                .dismissDialog();
                                    }
                                    return false;
                                }
                            });
                }
            }
        });
    }

    // 加载更多消费记录
    private void loadMoreData() {
        // The page is advanced before the request, so after page 1 the first load-more asks for
        // "2".
        currentPage++;
        UserServiceImpl.instance()
                .getShoppingRecrod("" + currentPage,
                        ShoppingRecrodResponse.class.getName());
    }

    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1600 ms and runs only if the list is scrolled to its top row.
                // Otherwise a "no more messages" toast is shown and the page is left as is.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView.getFirstVisiblePosition() == 0) {
                            currentPage = 1;
                            initData();
                        } else {
                            Toast.makeText(mContext, MyMoneyActy.this.getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, 1600);
            }
        });
    }
    private void initAdapter(){
        shoppingAapter = new CommonAdapter<FeeBill>(mContext, billDatas,
                R.layout.item_shopping) {
            @Override
            public void convert(ViewHolder helper, FeeBill item) {
                // The price text is shown as received, so its sign decides its colour below.
                helper.setText(R.id.status, item.getFee_type());
                helper.setText(R.id.time, item.getDate());
                helper.setText(R.id.name, item.getUnit_name());
                helper.setText(R.id.paynum, item.getPrice());
                helper.setText(R.id.paystatus, item.getState());
    // Prices beginning with a minus sign are drawn dark grey and others in the accent colour; for
    // example "-20.00" is grey and "50.00" is accented.
    if (item.getPrice() != null && item.getPrice().startsWith("-")) {
    ((TextView) helper.getView(R.id.paynum)).setTextColor(Color.parseColor("#222222"));
    } else {
    ((TextView) helper.getView(R.id.paynum)).setTextColor(Color.parseColor("#eb97bc"));
    }

    // Bills in the waiting-for-payment state get the orange status colour, and every other state
    // is grey.
    if (item.getState() != null && "等待支付".equals(item.getState())) {
    ((TextView) helper.getView(R.id.paystatus)).setTextColor(Color.parseColor("#f4b25b"));
    } else {
    ((TextView) helper.getView(R.id.paystatus)).setTextColor(Color.parseColor("#888888"));
    }

            }
        };

    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if (("close_activity").equals(tag)
                    && BaseApplication.currentActivity.equals(this.getClass().getName())) {
                this.finish();
            }
        }
        if (event instanceof NetResponseEvent) {
            // Any network reply closes the loading dialog, even one with another tag.
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            // Only replies to the bill request are handled; other tags stop after the dialog is
            // closed.
            if (tag.equals(ShoppingRecrodResponse.class.getName())) {
                // The spinner is cleared before parsing, so it stops even when the reply is empty
                // or reports an error.
                swipeRefreshLayout.setRefreshing(false);
                // A null or empty body shows the generic error toast and leaves the list
                // unchanged.
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    ShoppingRecrodResponse mShoppingRecrodResponse = GsonHelper.toType(result, ShoppingRecrodResponse.class);
                    if (mShoppingRecrodResponse != null) {
                        // Status "1" is success; any other status and its message are passed to
                        // ErrorCode.doCode.
                        if ("1".equals(mShoppingRecrodResponse.getStatus())) {

                            tvMonthEarn.setText(mShoppingRecrodResponse.getAll_consumption());
                            // The balance written here is the text the withdraw button later
                            // parses.
                            tvTotalEarn.setText(mShoppingRecrodResponse.getBalance());

                            ArrayList<FeeBill> billDatasMore = (ArrayList<FeeBill>) mShoppingRecrodResponse.getBill();

                            // A missing bill list counts as an empty page. On page 1 the list was
                            // just cleared by initData, so the reply becomes the whole list; later
                            // pages add to the end.
                            if (billDatasMore == null) billDatasMore = new ArrayList<FeeBill>();
                            billDatas.addAll(billDatasMore);
                            shoppingAapter.notifyDataSetChanged();
                            // An empty page hides the footer spinner, which is how the end of the
                            // data shows; after a page with bills the footer stays as it was.
                            if (billDatasMore.size() <= 0) {
                                llLoading.setVisibility(View.GONE);
                            }

                        } else {
                            ErrorCode.doCode(this, mShoppingRecrodResponse.getStatus(), mShoppingRecrodResponse.getMessage());
                        }
                    }
                } else {
                    ToastUtil.showError(this);
                }
            }
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_withdraw_bn:  //提现
                // The balance is read back from the label, so before the first reply it holds
                // whatever text the layout gives it.
                String s = tvTotalEarn.getText().toString();
                // Text that fails StringUtil.isNumeric gets the same zero-balance toast as a zero
                // balance.
                if (StringUtil.isNumeric(s)){
                    Double balance = Double.parseDouble(s);
                    // For example "12.50" gives 1250.0 and opens withdrawal, while "0.00" gives
                    // 0.0 and shows the toast.
                    if (100.0*balance>0) {
                        Intent intent = new Intent(mContext, WithDrawActy.class);
                        // The label text is passed on as it is shown, not the parsed number.
                        intent.putExtra(IntentCode.LEFT_MONEY, tvTotalEarn.getText().toString());
                        startActivity(intent);
                    }else {
                        Toast.makeText(getApplicationContext(), "余额为0，不能提现",
                                Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "余额为0，不能提现",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.app_recharge_bn:  //充值
                // User type "100" shows a toast saying the user has not signed up and cannot
                // recharge; every other type opens the charge list with type "02".
                if ("100".equals(Global.getUser_type())) {
                    Toast.makeText(getApplicationContext(), "您还没报名不能充值",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent(this, ListChargesActivity.class);
                    intent1.putExtra("type","02");
                    startActivity(intent1);
                }
                break;

        }

    }
}
