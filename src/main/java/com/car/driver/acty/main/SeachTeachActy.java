/*
 * Runs a keyword search screen whose results appear in a ListView, with pull-to-refresh and a
 * footer that loads further pages. A submitted query is stored and sent through
 * UserServiceImpl.search, tagged with SearchResponse's class name. The reply comes back as a
 * NetResponseEvent to onEventMainThread, which parses it, adds the page to the list picked by
 * search_type and refreshes the matching adapter. The editor action, the refresh listener, the
 * scroll listener and the reply handler all share currentPage, allPage and isLoadingMoreData.
 * onCreate must build the adapters and the footer before it sets the list adapter.
 */
package com.car.driver.acty.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.adapter.CommonAdapter;
import com.car.driver.adapter.ViewHolder;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.SUserInfoBean;
import com.car.driver.util.bean.main.SearchResponse;
import com.car.driver.util.bean.main.SearchSchoolBean;
import com.car.driver.util.bean.main.SearchTeacherBean;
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
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：查找教练，驾校
 */
public class SeachTeachActy extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the result rows plus the loading footer that loadMoreData adds as the last row.
     */
    private ListView mListView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds every student row loaded so far. studentDatasMore holds only the latest page. The
     * teacher and school pairs below follow the same pattern.
     */
    private List<SUserInfoBean> studentDatas = new ArrayList<>();
    private ArrayList<SUserInfoBean> studentDatasMore = new ArrayList<>();

    private List<SearchTeacherBean> teacherDatas = new ArrayList<>();
    private ArrayList<SearchTeacherBean> teacherDatasMore = new ArrayList<>();

    private List<SearchSchoolBean> schoolDatas = new ArrayList<>();
    private ArrayList<SearchSchoolBean> schoolDatasMore = new ArrayList<>();

    /**
     * Each adapter is built once in initAdapter around the initial list. Every first-page reply
     * creates a new list and hands it over with setmDatas, so the adapter does not keep the
     * field's first list.
     */
    private CommonAdapter<SUserInfoBean> studentAdapter;
    private CommonAdapter<SearchTeacherBean> teacherAdapter;
    private CommonAdapter<SearchSchoolBean> schoolAdapter;
    /**
     * Picks which list of the reply is read (jl_info for "1", jx_info for "2", student_info
     * otherwise) and which list the scroll listener measures. It is also sent as the second
     * argument of search.
     */
    private String search_type = "1";//1,教练2，驾校

    /**
     * True from a footer-triggered request until its reply or failure arrives. The scroll listener
     * sends nothing while it is set, so one page is never requested twice at once.
     */
    private boolean isLoadingMoreData = false;
    /**
     * The next page to request. The value 1 marks a new search or a refresh, whose reply replaces
     * the rows rather than adding to them.
     */
    private int currentPage = 1;
    private int allPage = 1;
    /**
     * Index of the last visible row, footer included, as last reported by onScroll.
     */
    private int lastVisibileItem;
    private int mfirstVisibileItem;
    private View loadingView;
    private LinearLayout llLoading;
    /**
     * The last submitted query. Refresh and load-more reuse it, and initData sends nothing while
     * it is empty.
     */
    private String keyWord = "";
    private EditText etSearch;
    private View rlSearchShow;
    /**
     * Read from the launching intent. When true, the screen opens straight into the search input
     * with the keyboard shown.
     */
    private boolean from = false;
    private int searchType = 1;
    private boolean Isteacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_search_teacher_acty);
        // Keeps the keyboard hidden on open. When from is true, showRealSearchView asks for it
        // later on a timer.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Missing extras fall back to false and 1.
        from = this.getIntent().getBooleanExtra(IntentCode.JUMP_TO_SEARCH,false);
        searchType = this.getIntent().getIntExtra(IntentCode.JUMP_TO_SEARCH_TYPE,1);
        Isteacher = getIntent().getBooleanExtra("Isteacher",false);
        // initTitle2 and initTitle both write to the same header view, so the text set by
        // initTitle, the later call, is the one left showing.
        initTitle2();

        // initView, through loadMoreData, adds the footer before setAdapter runs, which list views
        // before API level 19 require.
        initAdapter();
        initView();
        initTitle();
        // The teacher adapter matches the default search_type of "1".
        mListView.setAdapter(teacherAdapter);

    }

    /**
     * Handles events posted to this activity on the main thread. A close notice finishes the
     * screen, and a network reply for the search is parsed and merged into the result list.
     */
    @Override
    public void onEventMainThread(BaseResponse event) {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // Comparing with BaseApplication.currentActivity means a broadcast close finishes this
            // screen only when it is the current one.
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(this.getClass().getName())) {
                finish();
            }
        } else if (event instanceof NetResponseEvent) {
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            // The tag equals the one initData passes to search, so replies to other requests are
            // ignored here.
            if (tag.equals(SearchResponse.class.getName())) {
                // A null or empty body goes to the last else branch, which resets the loading
                // state and shows a generic error toast.
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    SearchResponse mSearchResponse = GsonHelper.toType(result, SearchResponse.class);
                    // A status of "1" means success. Any other status resets the loading state and
                    // passes status and message to ErrorCode.doCode.
                    if ("1".equals(mSearchResponse.getStatus())) {
                        if(search_type.equals("1")){//教练
                            // On page 1 the lists are replaced by new ones, so a new search or a
                            // refresh drops the earlier rows instead of adding to them.
                            if(currentPage == 1){
                                teacherDatas = new ArrayList<SearchTeacherBean>();
                                teacherDatasMore = new ArrayList<SearchTeacherBean>();
                            }
                            // Empties the previous page's list. The reference is then replaced by
                            // the list from this reply.
                            teacherDatasMore.clear();
                            // If the server omits this list, the reply counts as an empty page.
                            if(mSearchResponse.getJl_info() == null)
                                mSearchResponse.setJl_info(new ArrayList<>());
                            // The cast relies on Gson, which by default fills a List field with an
                            // ArrayList.
                            teacherDatasMore = (ArrayList<SearchTeacherBean>)mSearchResponse.getJl_info();
                            if (teacherDatasMore == null) {
                                teacherDatasMore = new ArrayList<>();
                            }
                            // Adds this page to the rows gathered so far.
                            teacherDatas.addAll(teacherDatasMore);
                            if (teacherDatas != null) {
                                // Gives the adapter the accumulated list. This is needed because a
                                // first-page reply put a new list in teacherDatas.
                                teacherAdapter.setmDatas(teacherDatas);
                                teacherAdapter.notifyDataSetChanged();
                                // currentPage is the next page to request and allPage the last
                                // one that may still hold rows. A first-page or load-more response
                                // with rows moves both on by one; an empty one leaves currentPage
                                // past allPage. For example, pages of 20, 20 and 0 rows give 2, 3,
                                // then 3 with allPage 2.
                                if(isLoadingMoreData || currentPage == 1){
                                    allPage = teacherDatasMore.size() > 0 ? ++currentPage : currentPage - 1;
                                    // Hiding the footer and clearing the flag let the scroll
                                    // listener ask for the next page.
                                    llLoading.setVisibility(View.GONE);
                                    isLoadingMoreData = false;
                                }
                            } else {
                                teacherDatas.clear();
                                teacherAdapter.setmDatas(teacherDatas);
                                teacherAdapter.notifyDataSetChanged();
                            }
                        }else if(search_type.equals("2")){//驾校
                            // Same steps as the teacher branch, reading jx_info into
                            // schoolAdapter.
                            if(currentPage == 1){
                                schoolDatas = new ArrayList<SearchSchoolBean>();
                                schoolDatasMore = new ArrayList<SearchSchoolBean>();
                            }
                            schoolDatasMore.clear();
                            if(mSearchResponse.getJx_info() == null)
                                mSearchResponse.setJx_info(new ArrayList<>());
                            schoolDatasMore = (ArrayList<SearchSchoolBean>)mSearchResponse.getJx_info();
                            if (schoolDatasMore == null) {
                                schoolDatasMore = new ArrayList<>();
                            }
                            schoolDatas.addAll(schoolDatasMore);
                            if (schoolDatas != null) {
                                schoolAdapter.setmDatas(schoolDatas);
                                schoolAdapter.notifyDataSetChanged();
                                if(isLoadingMoreData || currentPage == 1){
                                    allPage = schoolDatasMore.size() > 0 ? ++currentPage : currentPage - 1;
                                    llLoading.setVisibility(View.GONE);
                                    isLoadingMoreData = false;
                                }
                            } else {
                                schoolDatas.clear();
                                schoolAdapter.setmDatas(schoolDatas);
                                schoolAdapter.notifyDataSetChanged();
                            }
                        }else{                                              //学员
                            // Any search_type other than "1" or "2" reads student_info into
                            // studentAdapter.
                            if(currentPage == 1){
                                studentDatas = new ArrayList<SUserInfoBean>();
                                studentDatasMore = new ArrayList<SUserInfoBean>();
                            }
                            studentDatasMore.clear();
                            if(mSearchResponse.getStudent_info() == null)
                                mSearchResponse.setStudent_info(new ArrayList<>());
                            studentDatasMore = (ArrayList<SUserInfoBean>)mSearchResponse.getStudent_info();
                            if (studentDatasMore == null) {
                                studentDatasMore = new ArrayList<>();
                            }
                            studentDatas.addAll(studentDatasMore);
                            if (studentDatas != null) {
                                studentAdapter.setmDatas(studentDatas);
                                studentAdapter.notifyDataSetChanged();
                                if(isLoadingMoreData || currentPage == 1){
                                    allPage = studentDatasMore.size() > 0 ? ++currentPage : currentPage - 1;
                                    llLoading.setVisibility(View.GONE);
                                    isLoadingMoreData = false;
                                }
                            } else {
                                studentDatas.clear();
                                studentAdapter.setmDatas(studentDatas);
                                studentAdapter.notifyDataSetChanged();
                            }
                        }
                        // Every successful reply, load-more pages included, moves the list back to
                        // its first row.
                        mListView.setSelectionAfterHeaderView();
                        // Closes whichever indicator started the request: the dialog from a
                        // submitted query or the pull-to-refresh spinner.
                        NetLoadingDialog.getInstance().dismissDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        NetLoadingDialog.getInstance().dismissDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        llLoading.setVisibility(View.GONE);
                        isLoadingMoreData = false;
                        ErrorCode.doCode(this, mSearchResponse.getStatus(), mSearchResponse.getMessage());
                    }
                } else {
                    NetLoadingDialog.getInstance().dismissDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    llLoading.setVisibility(View.GONE);
                    isLoadingMoreData = false;
                    ToastUtil.showError(this);
                }
            }
        }
    }

    /**
     * Tapping the collapsed search bar replaces it with the real input field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.app_search_show_rl:
                showRealSearchView();
                break;
        }
    }

    /**
     * Sets the header's title and back arrow and hides its right-hand control.
     */
    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("驾校搜索");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }
    /**
     * Does the same as initTitle with a different title text.
     */
    private void initTitle2() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("教练搜索");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    /**
     * Binds the views from the layout, so it must run after setContentView. It also installs the
     * editor, refresh and scroll listeners.
     */
    private void initView(){
        rlSearchShow = findViewById(R.id.app_search_show_rl);
        rlSearchShow.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.query);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // This accepts the IME send action or a hardware Enter key, on its key down only:
                // returning true there makes the editor call this again for the key up. The event
                // is null for IME actions, which is why it is null-checked before it is read.
                if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    result = true;
                    // Hides the keyboard before the loading dialog appears.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    // The query is kept in a field so that load-more and pull-to-refresh repeat
                    // the same search. A new query starts again from page 1.
                    keyWord = v.getText().toString();//获取edittext内容
                    currentPage = 1;
                    NetLoadingDialog.getInstance().loading(mContext);
                    initData();
                }
                return result;
            }
        });
        // Zero divider height leaves the row layouts to draw any separation themselves.
        mListView = (ListView)findViewById(R.id.list);
        mListView.setDividerHeight(0);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Pull-to-refresh restarts the current query from page 1.
        setRefreshLayoutListener();
        // Adds the hidden footer and the scroll listener that drives paging.
        loadMoreData();
        // When the intent asked for it, the input is shown at once rather than after a tap.
        if(from) showRealSearchView();
    }

    /**
     * Shows the input row, hides the collapsed bar and gives focus to the text field.
     */
    private void showRealSearchView(){
        findViewById(R.id.app_search_input_rl).setVisibility(View.VISIBLE);
        rlSearchShow.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // The keyboard is requested only for intent-launched searches, and it is asked for 600 ms
        // later on the timer's own thread rather than at once.
        if(from){
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager)etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }, 600);
        }
    }

    /**
     * The footer is inflated without a parent and starts hidden. It is shown only while a further
     * page is being fetched.
     */
    private void loadMoreData(){
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test, null);
        llLoading = (LinearLayout)loadingView.findViewById(R.id.loading_test_ll);
        llLoading.setVisibility(View.GONE);
        mListView.addFooterView(loadingView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Counts only the rows of the list that search_type selects, footer excluded.
                int dataSize;
                if(search_type.equals("1"))
                    dataSize = teacherDatas.size();
                else if(search_type.equals("2"))
                    dataSize = schoolDatas.size();
                else
                    dataSize = studentDatas.size();
                // getCount includes the footer, so this matches only when the footer row is on
                // screen. For example, with 10 data rows the count is 11, and this needs
                // lastVisibileItem == 10. Nothing happens until some data has been loaded, nor
                // while a page is still loading.
                if(lastVisibileItem + 1 == mListView.getCount() && dataSize > 0 && !isLoadingMoreData){//footview不算
                    // Once currentPage passes allPage, that is after an empty page, no further
                    // request is sent and the "finished" toast is shown instead.
                    if(currentPage > allPage){
                        ToastUtil.makeText(mContext,getString(R.string.app_load_finish));
                    }else{
                        // While page 1 is still loading (a new search or a refresh), reaching the
                        // end only jumps back to the top; paging requests start from page 2.
                        if(currentPage == 1){
                            mListView.setSelection(0);
                        }else{
                            // Shows the footer spinner and sets the flag before the request, so
                            // further scroll events do not send a second one.
                            llLoading.setVisibility(View.VISIBLE);
                            isLoadingMoreData = true;
                            mListView.setSelection(mListView.getBottom());//滚动到footView
                            initData();
                        }
                    }
                }
            }

            // Records the visible range on every scroll. onScrollStateChanged reads it when the
            // scroll state changes.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibileItem = firstVisibleItem + visibleItemCount - 1;
                mfirstVisibileItem = firstVisibleItem;
            }
        });
    }

    private void initData(){
        // When the keyword is empty, no request is sent and the refresh spinner stops. The page
        // number goes out as a decimal string.
        if(GeneralUtils.isNotNullOrZeroLenght(keyWord)){
            // The third argument is a fixed "1" and the last one is the tag that onEventMainThread
            // matches. The reply arrives later as an event, not as a return value.
            UserServiceImpl.instance().search(keyWord,search_type,"1",""+currentPage,SearchResponse.class.getName());
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Pull-to-refresh waits 1600 ms on a Handler bound to the main thread, then checks where the
     * list is.
     */
    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final int top = mListView.getFirstVisiblePosition();
                        // A refresh reloads only when the first row is visible. Otherwise it stops
                        // the spinner and shows a toast.
                        if (top == 0) {
                            // Page 1 makes the reply replace the rows instead of adding to them.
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

    /**
     * Builds one adapter per result kind. Each convert fills a recycled row from one item and sets
     * a click that opens the matching detail screen.
     */
    private void initAdapter(){
        studentAdapter = new CommonAdapter<SUserInfoBean>(mContext, studentDatas, R.layout.app_search_student_item) {
            @Override
            public void convert(final ViewHolder helper, final SUserInfoBean item) {
                helper.setText(R.id.app_student_name_tv, item.getUser_name());//姓名
                helper.setText(R.id.app_student_des_tv, item.getUser_des());//简介
                ImageView iv = (ImageView) helper.getView(R.id.app_student_iv);
                // The avatar URL is host_url, icon_url and the file name joined by "/". The name
                // app_no_login_head is passed to the loader for the missing-image case.
                ImageLoaderUtil.getInstance().initLittleRoundImg(mContext, Global.host_url + Global.icon_url + "/" + item.getUser_head_img(), iv,"app_no_login_head");//头像
                helper.getView(R.id.app_student_detail_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,StudentDetailActy.class);
                        // The student detail screen receives the user id, a fixed type string and
                        // the user name.
                        intent.putExtra(IntentCode.JUMP_USER_ID,item.getUser_id());
                        intent.putExtra(IntentCode.JUMP_USER_TYPE,"101");
                        intent.putExtra(IntentCode.JUMP_USER_NAME,item.getUser_name());
                        startActivity(intent);
                    }
                });
            }
        };

        teacherAdapter = new CommonAdapter<SearchTeacherBean>(mContext, teacherDatas, R.layout.app_search_teacher_item) {
            @Override
            public void convert(final ViewHolder helper, final SearchTeacherBean item) {
                ImageView iv = (ImageView) helper.getView(R.id.app_teacher_iv);
                // Glide caches the avatar on disk and shows app_no_login_head until it loads. The
                // image is cropped round with GlideCircleTransform.
                Glide.with(mContext).load(Global.host_url + Global.icon_url + "/" + item.getJl_img()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_no_login_head).transform(new GlideCircleTransform(mContext)).into(iv);
                helper.setText(R.id.app_teacher_name_tv, item.getJl_name());
                if (GeneralUtils.isNotNullOrZeroLenght("" + item.getStudents())) {
                    // The line reads as years of teaching followed by the number of current
                    // students.
                    helper.setText(R.id.app_teacher_des_tv, "教龄：" + item.getJl_jl() + "年|在教学员：" + item.getStudents());
                } else {
                    helper.setText(R.id.app_teacher_des_tv, "教龄：" + item.getJl_jl() + "年|在教学员：0人");
                }
                // The rating is set only when the score is numeric. Any exception is printed and
                // the row still gets its click handler.
                try {
                    if (StringUtil.isNumeric(item.getScore())) {
                        if (GeneralUtils.isNotNullOrZeroLenght("" + item.getScore())) {
                            int total = Integer.parseInt(item.getScore());
                            RatingBarShow rb = (RatingBarShow) helper.getView(R.id.app_ratingBar);
                            rb.setShowState(total);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.getView(R.id.app_item_teacher_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TeacherDetailActy.class);
                        // The teacher detail screen receives the coach id and a fixed type string.
                        intent.putExtra(IntentCode.JUMP_USER_ID, item.getJl_id());
                        intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
                        startActivity(intent);
                    }
                });
            }
        };

        schoolAdapter = new CommonAdapter<SearchSchoolBean>(mContext, schoolDatas, R.layout.app_search_school_item) {
            @Override
            public void convert(final ViewHolder helper, final SearchSchoolBean item) {
                ImageView iv = (ImageView) helper.getView(R.id.app_school_iv);
                // School images are built from image_url, not the icon_url used for people.
                ImageLoaderUtil.getInstance().initLittleRoundImg(mContext, Global.host_url + Global.image_url + "/" + item.getImg(), iv,"app_no_login_head");//头像
                helper.getView(R.id.app_school_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SchoolDetailActy.class);
                        // The school detail screen receives the school id and a fixed type string.
                        intent.putExtra(IntentCode.JUMP_USER_ID, item.getId());
                        intent.putExtra(IntentCode.JUMP_USER_TYPE, "200");
                        startActivity(intent);
                    }
                });
            }
        };
    }
}
