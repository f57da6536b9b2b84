/*
 * Shows the driver's system messages in a paged, pull-to-refresh list that has two tabs, and marks
 * a message as read when asked. The setup in onCreate requests the first page through
 * UserServiceImpl. Replies arrive later as NetResponseEvent objects in onEventMainThread, matched
 * by the response class name passed as the request tag. The shared fields currentPage, allPage,
 * isLoadingMoreData and isRead link the scroll listener, the refresh listener, the tab buttons and
 * the response handler. All of them must agree on which page is requested next.
 */
package com.car.driver.acty.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.adapter.CommonAdapter;
import com.car.driver.adapter.ViewHolder;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.ReadSystemMessageResponse;
import com.car.driver.util.bean.main.SystemMessageBean;
import com.car.driver.util.bean.main.SystemMessageResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.DialogUtil;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActy extends BaseActivity implements View.OnClickListener {

    /**
     * 已读未读
     */
    private TextView bnPayed,bnNopay;
    private Button bnRead,bnNoRead ;
    /**
     * 月收入
     */
    private TextView tvMonth;
    /**
     * 总收入
     */
    private TextView tvTotal;

    /**
     * 是否加载完剩下所有内容了
     **/
    protected boolean haveMoreData = true;
    /**
     * 加载状态判断
     **/
    protected boolean isloading;
    /**
     * 下拉刷新layout
     **/
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * ListView
     **/
    private ListView mListView;
    /**
     * adapter
     **/
    private CommonAdapter<SystemMessageBean> adapter;
    /**
     * 查看未读还是查看已读
     **/
    private boolean isRead=true;

    /**
     * 当前页数
     **/
    private int currentPage = 1;
    /**
     * 是否正在加载更多数据中
     **/
    private boolean isLoadingMoreData = false;
    /**
     * 数据集合
     **/
    private List<SystemMessageBean> datas = new ArrayList<SystemMessageBean>();

    /**
     * 全部页数
     **/
    private int allPage = 1;
    /**
     * Footer row that holds the "loading more" indicator; it is shown while a next-page request is
     * in flight and hidden when its reply or an error arrives.
     */
    private LinearLayout llLoading;
    /**
     * Inflated footer view added once to the ListView in loadMoreData, so getCount() includes it.
     */
    private View loadingView;

    /**
     * Updated on every onScroll call, and read by onScrollStateChanged to tell whether the last
     * row, the footer, is on screen.
     */
    private int lastVisibileItem,mfirstVisibileItem;
    /**
     * Items of the most recent page reply, which are appended to datas; it is replaced with an
     * empty list when the reply has no msgs.
     */
    private ArrayList<SystemMessageBean> datasMore;

    /**
     * Id of the last tapped row, which readMessage sends when the TAG_READ_MSG notice arrives; it
     * stays null until a row is tapped.
     */
    private String thisMsgId;

    /**
     * The order matters: initView must create mListView before initAdapter attaches the adapter,
     * and both must exist before initData, because the reply handler touches the adapter and
     * footer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_system_message);
        initTitle();
        initView();
        initAdapter();
        initData();
    }

    /**
     * isRead true sends type "0" and false sends "1", both with currentPage as a string; the reply
     * always comes back under the SystemMessageResponse tag.
     */
    private void initData() {
        if(isRead){
            UserServiceImpl.instance().systemInfo("0", "" + currentPage, SystemMessageResponse.class.getName());
        }else{
            UserServiceImpl.instance().systemInfo("1", "" + currentPage, SystemMessageResponse.class.getName());
        }
    }

    private void initAdapter() {
        // Each row shows the title and content, and a tap stores the id and opens a two-button
        // dialog with that text.
        adapter = new CommonAdapter<SystemMessageBean>(mContext,datas, R.layout.app_system_message_bean_xml) {
            @Override
            public void convert(ViewHolder helper, final SystemMessageBean item) {
                helper.getView(R.id.app_system_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.app_message_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        thisMsgId = item.getMsg_id();
                        DialogUtil.showTwoBnttonDialog(mContext, item.getMsg_title(), item.getMsg_content());
                    }
                });
                helper.setText(R.id.app_message_tv,item.getMsg_content());
                helper.setText(R.id.app_title_tv,item.getMsg_title());
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted as the screen closes so that other subscribers can react to messages having been
        // read here.
        EventBus.getDefault().post(new NoticeEvent("JUST_READ_MESSAGE"));
    }

    /**
     * 顶部标题处理
     */
    private void initTitle() {
        View v = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) v);
        headView.setTitleText(getResources().getString(R.string.app_system_message));
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    /**
     * Receives both local notices and network replies on the main thread.
     */
    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if("close_activity".equals(tag)){
                // Several screens may receive close_activity, so this one finishes only when
                // BaseApplication.currentActivity names this class.
                if(!BaseApplication.currentActivity.equals(SystemMessageActy.this.getClass().getName()))
                    return;
                finish();
            }else if("TAG_READ_MSG".equals(tag)){
                // The read request goes out only on the isRead tab, using the id saved by the last
                // row tap.
                if(isRead){
                    UserServiceImpl.instance().readMessage(thisMsgId, ReadSystemMessageResponse.class.getName());
                }
            }
        } else if (event instanceof NetResponseEvent) {
            // The shared loading dialog is dismissed and the refresh spinner stopped for every
            // network reply, whether it succeeded or failed.
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            //请求成功后取消加载
            NetLoadingDialog.getInstance().dismissDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (tag.equals(ReadSystemMessageResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    ReadSystemMessageResponse mReadSystemMessageResponse = GsonHelper.toType(result, ReadSystemMessageResponse.class);
                    if ("1".equals(mReadSystemMessageResponse.getStatus())) {
                        isRead = true;
                        // The unread count is saved as the server's num minus one, so a reply with
                        // num 5 stores "4", and a user-info refresh is then broadcast.
                        Global.saveNoReadInfoNum(""+(mReadSystemMessageResponse.getNum()-1));
                        EventBus.getDefault().post(new NoticeEvent("tag_refresh_user_info"));
                        // After marking a message, the list reloads from page 1, so the read
                        // message drops out or updates.
                        currentPage = 1;
                        swipeRefreshLayout.setRefreshing(true);
                        initData();
                    } else {
                        ErrorCode.doCode(this, mReadSystemMessageResponse.getStatus(), mReadSystemMessageResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            } else if (tag.equals(SystemMessageResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    SystemMessageResponse mSystemMessageResponse = GsonHelper.toType(result, SystemMessageResponse.class);
                    if ("1".equals(mSystemMessageResponse.getStatus())) {
                        // A missing or empty all_pages counts as one page; a non-numeric value
                        // makes parseInt throw out of this handler.
                        allPage = GeneralUtils.isNotNullOrZeroLenght(mSystemMessageResponse.getAll_pages())?Integer.parseInt(mSystemMessageResponse.getAll_pages()):1;
                        // Page 1 replies start a fresh list object, and setmDatas below hands it
                        // to the adapter.
                        if(currentPage == 1){
                            datas = new ArrayList<>();
                            datasMore = new ArrayList<>();
                            adapter.notifyDataSetChanged();
                        }
                        datasMore.clear();
                        datasMore=(ArrayList<SystemMessageBean>) mSystemMessageResponse.getMsgs();
                        if(datasMore==null){
                            datasMore= new ArrayList<>();
                        }
                        // Items are appended, so after a first-page reset only the new page is
                        // shown, while later pages grow the list.
                        datas.addAll(datasMore);
                        if (datas != null) {
                            adapter.setmDatas(datas);
                            adapter.notifyDataSetChanged();
                            // 处理异常情况
                            // 如果是第一次上拉的话需要再上拉一次才能获取到第二页的数据
                            if (isLoadingMoreData) {
                                currentPage++;
                                llLoading.setVisibility(View.GONE);
                                isLoadingMoreData = false;
                            } else{
                                // After a refresh, tab switch or first load, a page 1 reply that
                                // has items moves the cursor to 2; an empty first page leaves it
                                // at 1, and because datas is empty the scroll listener then
                                // requests nothing.
                                if(datasMore.size()>0 && currentPage == 1){
                                    currentPage = 2;
                                }
                            }

                        }else{
                            datas.clear();
                            adapter.setmDatas(datas);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Failed replies clear the load-more state so that the next scroll can
                        // retry the same page, because currentPage was not advanced.
                        llLoading.setVisibility(View.GONE);
                        isLoadingMoreData = false;
                        ErrorCode.doCode(this, mSystemMessageResponse.getStatus(),
                                mSystemMessageResponse.getMessage());
                    }
                } else {
                    llLoading.setVisibility(View.GONE);
                    isLoadingMoreData = false;
                    ToastUtil.showError(this);
                }
            }
        }
    }


    /**
     * Only the read and unread buttons get click handling; the other text views are restyled by
     * initTabColor.
     */
    private void initView() {
        bnPayed = (TextView)findViewById(R.id.app_teacher_payed);
        bnNopay = (TextView)findViewById(R.id.app_teacher_no_pay);
        bnRead =((Button)findViewById(R.id.app_has_read_bn));
        bnNoRead = (Button)findViewById(R.id.app_no_read_bn);
        bnNoRead.setOnClickListener(this);
        bnRead.setOnClickListener(this);
        tvMonth = (TextView) findViewById(R.id.app_month_earn_tv);
        tvTotal = (TextView) findViewById(R.id.app_total_earn_tv);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setDividerHeight(0);
        // 下拉layout
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        setRefreshLayoutListener();
        loadMoreData();
    }

    /**
     * 加載更多數據
     */
    private void loadMoreData() {
        // The footer is added before the adapter is set in initAdapter, and the scroll listener
        // depends on it being the final row.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test, null);
        llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);
        llLoading.setVisibility(View.GONE);
        mListView.addFooterView(loadingView);
        // ListView 滑动监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // The last visible index plus one equals getCount only when the footer row is on
                // screen; for example, with 10 items plus the footer, the count is 11 and the last
                // visible index is 10.
                if (lastVisibileItem + 1 == mListView.getCount()) {
                    // Nothing is requested on an empty list or while a load-more request is still
                    // pending, which prevents duplicate page requests.
                    if(datas.size()>0 && !isLoadingMoreData){
                        if(currentPage>allPage){
                            ToastUtil.makeText(mContext, getString(R.string.app_load_finish));
                            return ;
                        }
                        llLoading.setVisibility(View.VISIBLE);
                        isLoadingMoreData = true;
                        // The list jumps to the bottom so that the now-visible footer spinner can
                        // be seen while the next page is requested.
                        mListView.setSelection(mListView.getBottom());
                        initData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibileItem = firstVisibleItem + visibleItemCount - 1;
                //记录上次index
                mfirstVisibileItem = firstVisibleItem;
            }
        });
    }

    // 下拉刷新
    protected void setRefreshLayoutListener() {
        // 事件监听

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1.6 seconds after the pull, and only when the list is scrolled
                // to its top and the two flags allow it; otherwise the spinner stops and a toast
                // is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                            // Resetting to page 1 makes the reply handler rebuild the list instead
                            // of appending to it.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.app_has_read_bn:
                // Tapping the tab that is already active does nothing, so no duplicate reload is
                // sent.
                if(!isRead){
                    isRead = true;
                    initTabColor();
                }
                break;
            case R.id.app_no_read_bn:
                if(isRead){
                    isRead = false;
                    initTabColor();
                }
                break;
        }
    }

    /**
     * bnPayed is styled as selected when isRead is true and bnNopay when it is false; the list is
     * then cleared and page 1 of the chosen tab is requested with the loading dialog shown until
     * the reply dismisses it.
     */
    private void initTabColor(){
        if(isRead){
            bnPayed.setBackgroundResource(R.drawable.app_record_top_left_blue);
            bnNopay.setBackgroundResource(R.drawable.app_record_top_right_white);
            bnPayed.setTextColor(getResources().getColor(R.color.white_color));
            bnNopay.setTextColor(getResources().getColor(R.color.list_item_primary_color));
        }else{
            bnPayed.setBackgroundResource(R.drawable.app_record_top_left_white);
            bnNopay.setBackgroundResource(R.drawable.app_record_top_right_blue);
            bnPayed.setTextColor(getResources().getColor(R.color.list_item_primary_color));
            bnNopay.setTextColor(getResources().getColor(R.color.white_color));
        }
        currentPage = 1;
        NetLoadingDialog.getInstance().loading(mContext);
        // Clearing right away stops the old tab's rows from showing while the new request is
        // pending.
        datas.clear();
        adapter.setmDatas(datas);
        adapter.notifyDataSetChanged();
        initData();
    }
}
