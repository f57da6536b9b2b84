/*
 * Shows a list of driving schools that is fetched page by page from a search service. The list can
 * be sorted four ways, refreshed by pulling down, and filtered by name using only the rows already
 * loaded. initData resets to page 1 and calls UserServiceImpl.search with a tag. The reply comes
 * back through onEventMainThread as a NetResponseEvent, and its rows are appended to schoolDatas.
 * A full page of 20 rows shows the footer and requests the next page at once, and the scroll
 * listener can also ask for a page while the footer is showing. The searching and reload flags
 * stop a new request from going out while an earlier reply is still pending.
 */
package com.car.driver.acty.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.adapter.CommonAdapter;
import com.car.driver.adapter.ViewHolder;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.NoticeWithInfoEvent;
import com.car.driver.util.bean.main.SearchResponse;
import com.car.driver.util.bean.main.SearchSchoolBean;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.util.view.RatingBarShow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 搜索驾校
 */
public class SearchDrivingSchool extends BaseActivity implements View.OnClickListener {
    /**
     * Rebuilt by initAdapter. After a keyword search it points at an adapter over SschoolDatas
     * rather than schoolDatas, until a sort or refresh binds schoolDatas again.
     */
    private CommonAdapter<SearchSchoolBean> schoolAdapter;
    private ListView mListView;

    /**
     * Holds every row from the pages loaded since the last initData. It is cleared on each reload
     * and appended to by each search reply.
     */
    private List<SearchSchoolBean> schoolDatas = new ArrayList<SearchSchoolBean>();
    /**
     * Filled only by the keyword filter, from rows in schoolDatas. No network reply writes to it.
     */
    private List<SearchSchoolBean> SschoolDatas = new ArrayList<SearchSchoolBean>();

    private View loadingView;

    /**
     * Page number sent with each request. initData sets it to 1 and loadMoreData increments it
     * before sending.
     */
    private int currentPage = 1;
    /**
     * searching is true while a search request is in flight. A reload asked for meanwhile only sets
     * reload: the late reply is then dropped and page 1 asked for again.
     */
    private boolean searching, reload;
    private LinearLayout llLoading;
    protected SwipeRefreshLayout swipeRefreshLayout;

    private TextView comment_price, near, hot, all;
    private int arrange_type = 1;// 排序类型(1：价格；2：最近；3：最热；0：全部)
    private EditText etSearch;
    /**
     * Sent with every request and checked in the reply handler. Rows are appended only while it is
     * "2", and nothing in this class changes it.
     */
    private String search_type = "2";
    private View rlSearchShow;

    //用于标记是否显示搜索框并弹出键盘
    private boolean from = false;    //驾校搜索模块标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);

        // Keeps the keyboard hidden when the screen opens, even though the layout holds a search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The adapter must exist before initView hands it to the list. initView must run before
        // initData, which uses mListView and swipeRefreshLayout.
        initAdapter(schoolDatas);
        initTitle();
        initView1();
        initView();
        initData();


    }

    /**
     * 切换排序方式并重新加载
     */
    public void selectSort(int id) {
        // All four sort labels are reset to the plain colour first, so only the chosen one is left
        // orange.
        comment_price.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_dark_black));
        near.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_dark_black));
        hot.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_dark_black));
        all.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_dark_black));
        switch (id) {
            case R.id.comment_price:
                comment_price.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                arrange_type = 1;
                break;
            case R.id.near:
                near.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                arrange_type = 2;
                break;
            case R.id.hot:
                hot.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                arrange_type = 3;
                break;
            case R.id.all:
                all.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                arrange_type = 0;
                break;
        }

        // An id other than the four leaves arrange_type unchanged, but the list is still reloaded
        // from page 1.
        initData();
    }

    /**
     * 获取系统事件总线传递数据，必须实现该方法来接收
     */
    @Override
    public void onEventMainThread(BaseResponse event) {
        /** 接收NoticeEvent通知事件 **/
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // 关闭所有activity通知
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(SearchDrivingSchool.this.getClass().getName())) {
                finish();
            }
        } else if (event instanceof NoticeWithInfoEvent) {
            String tag = ((NoticeWithInfoEvent) event).getTag();
            if ("TAG_SEARCH_TYPE".equals(tag)) {
                // Rebinds whatever schoolAdapter currently holds, which after a keyword search is
                // the filtered adapter.
                mListView.setAdapter(schoolAdapter);
            }
        }
        /** 接收NetResponseEvent通知事件，必须（参数为返回的Event） **/
        else if (event instanceof NetResponseEvent) {
            NetLoadingDialog.getInstance().dismissDialog();

            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            NetLoadingDialog.getInstance().dismissDialog();
            //搜索列表返回结果
            if (tag.equals(SearchResponse.class.getName())) {
                // Clearing the flag first lets the reload below, or the scroll listener, send the
                // next request.
                searching = false;
                // A reload was asked for while this reply was pending. The reply is dropped and
                // page 1 of the current sort is requested instead.
                if (reload) {
                    reload = false;
                    initData();
                    return;
                }
                // Stops the pull-to-refresh spinner that initData started.
                swipeRefreshLayout.setRefreshing(false);
                // A null or empty reply is reported through ToastUtil.showError. If toType returns
                // null, nothing is shown.
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    SearchResponse mSearchResponse = GsonHelper.toType(result, SearchResponse.class);
                    if (mSearchResponse != null) {
                        // Status "1" means success. Any other status goes to ErrorCode.doCode
                        // together with the server's message.
                        if ("1".equals(mSearchResponse.getStatus())) {
                            if (search_type.equals("2")) {
                                ArrayList<SearchSchoolBean> schoolDatasMore = (ArrayList<SearchSchoolBean>) mSearchResponse.getJx_info();
                                // A missing jx_info list counts as an empty page, so the footer is
                                // hidden and paging stops.
                                if (schoolDatasMore == null)
                                    schoolDatasMore = new ArrayList<>();

                                schoolDatas.addAll(schoolDatasMore);
                                schoolAdapter.notifyDataSetChanged();
                                // Exactly 20 rows counts as a full page, so the next page is
                                // requested at once. For example, replies of 20, 20 and 7 rows
                                // load pages 1 to 3 and leave 47 rows with the footer hidden. Any
                                // other size ends paging.
                                if (schoolDatasMore.size() == 20) {
                                    llLoading.setVisibility(View.VISIBLE);
                                    loadMoreData();
                                } else {
                                    llLoading.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            ErrorCode.doCode(this, mSearchResponse.getStatus(), mSearchResponse.getMessage());
                        }
                    }
                } else {
                    ToastUtil.showError(SearchDrivingSchool.this);
                }
            }


        }
    }


    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText(getResources().getString(R.string.choose_school));
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    private void initView1() {
        rlSearchShow = findViewById(R.id.app_search_show_rl);
        rlSearchShow.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.query);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME send action and a hardware Enter key run the filter. Returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    // The keyword is used untrimmed. An empty keyword matches every name, because
                    // contains("") is true for any string.
                    String keyWord = v.getText().toString();
                    NetLoadingDialog.getInstance().loading(mContext);
                    // No request is sent. The filter runs only over rows already loaded into
                    // schoolDatas, so schools on pages not yet fetched cannot match.
                    if(SschoolDatas!=null){
                        SschoolDatas.clear();
                    }
                    // 在已加载的驾校中按名称过滤
                    for(SearchSchoolBean d : schoolDatas) {
                        // Case-sensitive substring match on jx_name.
                        if(d.getJx_name().contains(keyWord)){
                            // Skips a row equal to one already added, as decided by
                            // SearchSchoolBean.equals.
                            if(!SschoolDatas.contains(d)) {
                                SschoolDatas.add(d);
                            }
                        }
                    }
                    // Replaces schoolAdapter with one over the filtered list. The list shows it
                    // only after the setAdapter call below.
                    initAdapter(SschoolDatas);
                    NetLoadingDialog.getInstance().dismissDialog();
                    mListView.setAdapter(schoolAdapter);
                    return true;
                }
                return false;
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        setRefreshLayoutListener();

        if (from) {
            showRealSearchView();
        }

    }

    private void showRealSearchView() {
        // Swaps the tappable placeholder bar for the real input and gives the EditText focus.
        findViewById(R.id.app_search_input_rl).setVisibility(View.VISIBLE);
        rlSearchShow.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        if (from) { //需要强制弹出软键盘
            // The keyboard is requested 600 ms later on a Timer thread, after the field has had
            // time to be laid out and take focus.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }, 600);
        }
    }

    private void initView() {
        comment_price = (TextView) findViewById(R.id.comment_price);
        near = (TextView) findViewById(R.id.near);
        hot = (TextView) findViewById(R.id.hot);
        all = (TextView) findViewById(R.id.all);
        comment_price.setOnClickListener(this);
        near.setOnClickListener(this);
        hot.setOnClickListener(this);
        all.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.list);
        // At this point schoolAdapter is the one built in onCreate over schoolDatas.
        mListView.setAdapter(schoolAdapter);
        mListView.setDividerHeight(1);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        setRefreshLayoutListener();

        //加载更多
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test, null);
        // The footer's visibility also serves as the "more pages may exist" flag that the scroll
        // listener reads.
        llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);
        llLoading.setVisibility(View.GONE);
        // The footer is no list item, so a tap on it does nothing.
        mListView.addFooterView(loadingView, null, false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer. With 20 rows plus the footer the count is 21, so
                // this fires when scrolling stops with position 18 or later as the last visible item, and
                // only while the footer is showing and no page is loading.
                if (lastVisibileItem + 3 >= mListView.getCount() && llLoading.getVisibility() == View.VISIBLE && !searching) {
                    llLoading.setVisibility(View.VISIBLE);
                    mListView.setSelection(mListView.getBottom());
                    // loadMoreData sets searching, so later scroll stops send nothing until this
                    // page's reply arrives.
                    loadMoreData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Adapter position of the last row on screen, with the footer counted as a
                // position. For example, a first visible position of 15 with 6 visible gives 20.
                lastVisibileItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(mContext, SchoolDetailActy.class);
                // Opens SchoolDetailActy with the school id and user type "200". The id is looked
                // up in schoolDatas by list position.
                intent.putExtra(IntentCode.JUMP_USER_ID, schoolDatas.get(position).getId());
                intent.putExtra(IntentCode.JUMP_USER_TYPE, "200");
                startActivity(intent);
            }

        });
    }

    /**
     * Written by onScroll and read by onScrollStateChanged. It starts at 0.
     */
    private int lastVisibileItem;

    /**
     * 加载数据
     */
    private void initData() {
        // Clears the rows and binds a fresh adapter before the request, so rows from the old sort
        // never mix with the new page 1.
        currentPage = 1;
        schoolDatas.clear();
        initAdapter(schoolDatas);
        mListView.setAdapter(schoolAdapter);
        // Posted so that it runs after the current layout pass, which also covers the call made
        // from onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // The first argument is an empty string. The last argument is the tag that routes the
        // reply back to onEventMainThread. While an earlier request is in flight this waits for its
        // reply, so no page of the old list is added to the new one.
        if (searching) {
            reload = true;
        } else {
            searching = true;
            UserServiceImpl.instance().search("", search_type, "" + arrange_type, "" + currentPage, SearchResponse.class.getName());
        }
    }


    private void loadMoreData() {
        // There is no guard here, so callers check searching themselves. The scroll listener tests
        // it, and the reply handler calls this only after clearing it.
        currentPage++;
        searching = true;
        UserServiceImpl.instance().search("", search_type, "" + arrange_type, "" + currentPage, SearchResponse.class.getName());
    }


    /**
     * 刷新监听
     */
    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData also sets currentPage to 1.
                currentPage = 1;
                initData();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(final List<SearchSchoolBean> schoolDatas) {
        // The parameter shadows the field, so the adapter is bound to whichever list is passed in.
        // convert fills one row from one SearchSchoolBean.
        schoolAdapter = new CommonAdapter<SearchSchoolBean>(mContext, schoolDatas, R.layout.app_search_school_item) {
            @Override
            public void convert(final ViewHolder helper, final SearchSchoolBean item) {
                final ImageView iv = helper.getView(R.id.app_school_iv);


                // A null or empty image name shows the bundled default. Otherwise the URL is
                // host_url + dept_imgs_url + "/" + the name.
                if ((item.getImg() == null) || (item.getImg().equals(""))) {//图片不存在
                    iv.setImageResource(R.drawable.app_school_default);
                } else {        //图片存在，正常加载

                    ImageLoaderUtil.getInstance().initLittleRoundImg(mContext,
                            Global.host_url + Global.dept_imgs_url + "/"
                                    + item.getImg(), iv, "app_no_login_head");
                }
                View schoolRl = helper.getView(R.id.app_school_rl);
                // The listener on the inner row layout passes name, description, phone and address
                // as extras, on top of the id and type.
                schoolRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SchoolDetailActy.class);
                        intent.putExtra(IntentCode.JUMP_USER_ID, item.getId());
                        intent.putExtra(IntentCode.JUMP_USER_TYPE, "200");
                        intent.putExtra(IntentCode.JUMP_USER_NAME, item.getJx_name());
                        intent.putExtra(IntentCode.JUMP_USER_DES, item.getJx_dec());
                        intent.putExtra(IntentCode.JUMP_USER_TEL, item.getJx_phone());
                        intent.putExtra(IntentCode.JUMP_USER_ADDRESS, item.getJx_address());
                        startActivity(intent);
                    }
                });
                helper.setText(R.id.app_school_name_tv, item.getJx_name());
                helper.setText(R.id.app_school_des_tv, item.getJx_dec());
                helper.setText(R.id.address, item.getCounty());
                // Appends the currency unit unless it is already there: "3500" becomes "3500元",
                // while "3500元" is left as it is. Empty prices are shown unchanged.
                String price = item.getJx_price();
                if (!StringUtil.isEmpty(price) && !price.contains("元"))
                    price = price + "元";
                helper.setText(R.id.school_price, price);

                RatingBarShow rb = helper.getView(R.id.school_ratingbar);
                try {
                    // A null score becomes the text "null". That fails parseInt, and the catch
                    // hides the bar. A numeric score such as 4 is passed to setShowState as 4.
                    if (GeneralUtils.isNotNullOrZeroLenght("" + item.getScore())) {
                        int total = Integer.parseInt(item.getScore() + "");
                        rb.setShowState(total);
                    } else {
                        rb.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    rb.setVisibility(View.GONE);
                }
            }
        };

    }


    @Override
    public void onClick(View v) {
        // Only the placeholder search bar is handled on its own. Every other view registered here
        // is a sort label.
        if (v.getId() == R.id.app_search_show_rl) {
            showRealSearchView();
        } else {
            selectSort(v.getId());

        }
    }
}
