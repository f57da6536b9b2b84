/*
 * Searches by keyword among three kinds of results, picked by a search type, and lists them page
 * by page in one list view with pull-to-refresh and a load-more footer. A typed keyword, a refresh
 * or a scroll to the footer calls initData, which sends a paged request through UserServiceImpl
 * tagged with the SearchResponse class name. The reply comes back as an event to
 * onEventMainThread, which adds that type's rows to its data list, hands the list to the matching
 * adapter and advances currentPage. search_type, currentPage, keyWord and isLoadingMoreData are
 * shared by the editor, scroll and refresh listeners and the event handler. A type-change event
 * resets the page, empties all three lists and switches the list's adapter, and tapping a row
 * opens a detail screen for that entry.
 */
package com.car.driver.acty.main;

import android.content.Context;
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
import com.car.driver.util.bean.NoticeWithInfoEvent;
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
import com.car.driver.util.view.AddFriendHeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.util.view.RatingBarShow;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener only for the collapsed search bar, the one view registered with this
 * activity.
 */
public class AddFriendActy extends BaseActivity implements View.OnClickListener  {
    private EditText etSearch;
    private View rlSearchShow;

    /**
     * One adapter per search type; only one is attached to mListView at a time, chosen from
     * search_type.
     */
    private CommonAdapter<SUserInfoBean> studentAdapter;
    private CommonAdapter<SearchTeacherBean> teacherAdapter;
    private CommonAdapter<SearchSchoolBean> schoolAdapter;

    /**
     * Rows shown for the student type, and the rows of the latest reply that were appended to
     * them; both are replaced by fresh lists when a page-1 reply arrives.
     */
    private List<SUserInfoBean> studentDatas = new ArrayList<SUserInfoBean>();
    private ArrayList<SUserInfoBean> studentDatasMore = new ArrayList<SUserInfoBean>();

    private List<SearchTeacherBean> teacherDatas = new ArrayList<SearchTeacherBean>();
    private ArrayList<SearchTeacherBean> teacherDatasMore = new ArrayList<SearchTeacherBean>();

    private List<SearchSchoolBean> schoolDatas = new ArrayList<SearchSchoolBean>();
    private ArrayList<SearchSchoolBean> schoolDatasMore = new ArrayList<SearchSchoolBean>();

    private ListView mListView;
    private View loadingView;
    private LinearLayout llLoading;


    /**
     * Search type sent with each request and used to pick the list: "1" selects the teacher list,
     * "2" the school list, and any other value, including this default, the student list.
     */
    private String search_type = "3";
    /**
     * True from the moment the footer starts a load-more request until its reply or an error
     * arrives. It keeps a second page request from starting meanwhile and tells the reply handler
     * to advance the page by one.
     */
    private boolean isLoadingMoreData = false;
    private int lastVisibileItem;
    private int mfirstVisibileItem;
    /**
     * Page number the next request asks for. A page-1 reply with rows sets it to 2, and each
     * non-empty load-more reply adds one, so after a search and one full load-more it is 3. An
     * empty reply leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int currentPage = 1;
    private int allPage = 1;
    private String keyWord = "";

    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set from the JUMP_TO_SEARCH extra; when true, the search input is shown at once and the
     * keyboard is raised after a delay.
     */
    private boolean from = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_add_friend_acty);
        // Keeps the keyboard hidden when the screen opens; it is raised later only through
        // showRealSearchView when from is set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        from = this.getIntent().getBooleanExtra(IntentCode.JUMP_TO_SEARCH,false);
        // Adapters are built first because the type-change handler and the setAdapter call below
        // use them. initView adds the footer before any adapter is set, which older platform
        // versions required.
        initAdapter();
        initView();
        // Starts on the student adapter, matching the default search_type.
        mListView.setAdapter(studentAdapter);
    }

    @Override
    public void onEventMainThread(BaseResponse event) {
        if(event instanceof NoticeEvent){
            String tag = ((NoticeEvent) event).getTag();
            // Closes the screen only when BaseApplication.currentActivity holds this class name,
            // so a close event leaves it open while another screen is recorded as current.
            if("close_activity".equals(tag)
                    &&BaseApplication.currentActivity.equals(this.getClass().getName())){
                finish();
            }
        }else if(event instanceof NoticeWithInfoEvent){
            String tag = ((NoticeWithInfoEvent) event).getTag();
            // A type change clears the keyword text, resets to page 1 and empties all three lists
            // before the matching adapter is attached, so rows of the old type never show under
            // the new one.
            if("TAG_SEARCH_TYPE".equals(tag)){
                search_type = ((NoticeWithInfoEvent) event).getInfo();
                etSearch.setText("");
                currentPage = 1 ;
                schoolDatas.clear();
                studentDatas.clear();
                teacherDatas.clear();
                teacherAdapter.notifyDataSetChanged();
                schoolAdapter.notifyDataSetChanged();
                studentAdapter.notifyDataSetChanged();
                if(search_type.equals("1")){
                    mListView.setAdapter(teacherAdapter);
                }else if(search_type.equals("2")){
                    mListView.setAdapter(schoolAdapter);
                }else {
                    mListView.setAdapter(studentAdapter);
                }
            }
        }else if(event instanceof NetResponseEvent){
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            // Only responses tagged with the name SearchResponse is given in initData are handled
            // here. Every path below dismisses the loading dialog and stops the refresh spinner; a
            // reply without the list for the current type counts as an empty page.
            if (tag.equals(SearchResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    SearchResponse mSearchResponse = GsonHelper.toType(result, SearchResponse.class);
                    if ("1".equals(mSearchResponse.getStatus())) {
                        // Teacher replies: on page 1, fresh lists replace the old rows, so a new
                        // search or a refresh starts over; on later pages the reply's rows are
                        // appended.
                        if(search_type.equals("1")){
                            if (currentPage == 1) {
                                teacherDatas = new ArrayList<SearchTeacherBean>();
                                teacherDatasMore = new ArrayList<SearchTeacherBean>();
                            }
                            teacherDatasMore.clear();
                            // A missing list is replaced by an empty one, so the reply counts as
                            // an empty page.
                            if(mSearchResponse.getJl_info() == null){
                                mSearchResponse.setJl_info(new ArrayList<SearchTeacherBean>());
                            }
                            teacherDatasMore = (ArrayList<SearchTeacherBean>)mSearchResponse.getJl_info();
                            if (teacherDatasMore == null)
                                teacherDatasMore = new ArrayList<SearchTeacherBean>();
                            teacherDatas.addAll(teacherDatasMore);
                            if (this.teacherDatas != null) {
                                this.teacherAdapter.setmDatas(this.teacherDatas);
                                teacherAdapter.notifyDataSetChanged();
                                // Load-more reply: advance one page only if rows arrived, then
                                // hide the footer spinner and allow the next load-more. A
                                // first-page reply with rows moves straight to page 2.
                                if (this.isLoadingMoreData) {
                                    if (teacherDatasMore.size() > 0)
                                        currentPage++;
                                    llLoading.setVisibility(View.GONE);
                                    isLoadingMoreData = false;
                                } else if (currentPage == 1) {
                                    if (teacherDatasMore.size() > 0)
                                        currentPage = 2;
                                }
                            } else {
                                this.teacherDatas.clear();
                                this.teacherAdapter.setmDatas(this.teacherDatas);
                                this.teacherAdapter.notifyDataSetChanged();
                            }
                        }else if(search_type.equals("2")){
                            if (currentPage == 1) {
                                schoolDatas = new ArrayList<SearchSchoolBean>();
                                schoolDatasMore = new ArrayList<SearchSchoolBean>();
                            }
                            schoolDatasMore.clear();
                            if(mSearchResponse.getJx_info() == null){
                                mSearchResponse.setJx_info(new ArrayList<SearchSchoolBean>());
                            }
                            schoolDatasMore = (ArrayList<SearchSchoolBean>)mSearchResponse.getJx_info();
                            if (schoolDatasMore == null)
                                schoolDatasMore = new ArrayList<SearchSchoolBean>();
                            schoolDatas.addAll(schoolDatasMore);
                            if (this.schoolDatas != null) {
                                this.schoolAdapter.setmDatas(this.schoolDatas);
                                schoolAdapter.notifyDataSetChanged();
                                if (this.isLoadingMoreData) {
                                    if (schoolDatasMore.size() > 0)
                                        currentPage++;
                                    llLoading.setVisibility(View.GONE);
                                    isLoadingMoreData = false;
                                } else if (currentPage == 1) {
                                    if (schoolDatasMore.size() > 0)
                                        currentPage = 2;
                                }
                            } else {
                                this.schoolDatas.clear();
                                this.schoolAdapter.setmDatas(this.schoolDatas);
                                this.schoolAdapter.notifyDataSetChanged();
                            }
                        }else{
                            if (currentPage == 1) {
                                studentDatas = new ArrayList<SUserInfoBean>();
                                studentDatasMore = new ArrayList<SUserInfoBean>();
                            }
                            studentDatasMore.clear();
                            if(mSearchResponse.getStudent_info() == null){
                                mSearchResponse.setStudent_info(new ArrayList<SUserInfoBean>());
                            }
                            studentDatasMore = (ArrayList<SUserInfoBean>)mSearchResponse.getStudent_info();
                            if (studentDatasMore == null)
                                studentDatasMore = new ArrayList<SUserInfoBean>();
                            studentDatas.addAll(studentDatasMore);
                            if (this.studentDatas != null) {
                                this.studentAdapter.setmDatas(this.studentDatas);
                                studentAdapter.notifyDataSetChanged();
                                if (this.isLoadingMoreData) {
                                    if (studentDatasMore.size() > 0)
                                        currentPage++;
                                    llLoading.setVisibility(View.GONE);
                                    isLoadingMoreData = false;
                                } else if (currentPage == 1) {
                                    if (studentDatasMore.size() > 0)
                                        currentPage = 2;
                                }
                            } else {
                                this.studentDatas.clear();
                                this.studentAdapter.setmDatas(this.studentDatas);
                                this.studentAdapter.notifyDataSetChanged();
                            }
                        }


                        NetLoadingDialog.getInstance().dismissDialog();
                        this.swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // On a failing status, the load-more state is also reset so the footer can
                        // trigger another attempt, and the status and message are passed to
                        // ErrorCode.doCode.
                        NetLoadingDialog.getInstance().dismissDialog();
                        this.swipeRefreshLayout.setRefreshing(false);
                        llLoading.setVisibility(View.GONE);
                        isLoadingMoreData = false;
                        ErrorCode.doCode(this, mSearchResponse.getStatus(), mSearchResponse.getMessage());
                    }
                } else {
                    // An empty reply body is treated as a request failure: the state is reset the
                    // same way and a generic error toast is shown.
                    NetLoadingDialog.getInstance().dismissDialog();
                    this.swipeRefreshLayout.setRefreshing(false);
                    llLoading.setVisibility(View.GONE);
                    isLoadingMoreData = false;
                    ToastUtil.showError(this);
                }
            }
        }
    }

    @Override
    public void onClick(View  v) {
        switch (v.getId()){
            // The collapsed search bar replaces itself with the real input.
            case R.id.app_search_show_rl:
                showRealSearchView();
                break;
            default:
                break;
        }
    }

    private void initView() {
        View head = findViewById(R.id.common_back);
        AddFriendHeadView headView = new AddFriendHeadView((ViewGroup) head);
        rlSearchShow = findViewById(R.id.app_search_show_rl);
        rlSearchShow.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.query);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the IME send action or a hardware Enter key, on its key down only, and
                // consumes it so that the editor sends no Enter of its own. The event is null for
                // plain IME actions, so it is checked before reading its key code.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    // A new search always starts at page 1, so its reply replaces the current rows
                    // instead of adding to them.
                    keyWord = v.getText().toString();
                    currentPage = 1;
                    // The loading dialog is shown only for typed searches; a refresh and a
                    // load-more use their own spinners.
                    NetLoadingDialog.getInstance().loading(mContext);
                    initData();
                    return true;
                }
                return false;
            }
        });
        mListView = (ListView) findViewById(R.id.list);
        mListView.setDividerHeight(0);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        setRefreshLayoutListener();
        // Adds the load-more footer and the scroll listener; it needs mListView, which is set just
        // above.
        loadMoreData();
        if(from){
            showRealSearchView();
        }
    }


    private void showRealSearchView() {
        // Shows the input row, hides the collapsed bar and then focuses the field.
        findViewById(R.id.app_search_input_rl).setVisibility(View.VISIBLE);
        rlSearchShow.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // When opened through JUMP_TO_SEARCH, the keyboard is requested after 600 ms from the
        // Timer's own thread; a tap on the collapsed bar requests no keyboard here.
        if(from){
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager)
                            etSearch.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }, 600);
        }
    }

    private void loadMoreData() {
        // The footer holds the spinner row, hidden until a load-more starts. The footer stays in
        // the list, so getCount counts it.
        loadingView = LayoutInflater.from(mContext).inflate(
                R.layout.app_loading_test, null);
        llLoading = (LinearLayout) loadingView
                .findViewById(R.id.loading_test_ll);
        llLoading.setVisibility(View.GONE);
        mListView.addFooterView(loadingView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Counts only the rows of the list for the current search type.
                int datassize;
                if(search_type.equals("1")){
                    datassize = teacherDatas.size();
                }else if(search_type.equals("2")){
                    datassize = schoolDatas.size();
                }else{
                    datassize = studentDatas.size();
                }
                // getCount includes the footer, so this fires when the footer is the last visible
                // row. The size check stops load-more on an empty list, for example before any
                // search has been made, and no page is asked again while one is still loading.
                if (lastVisibileItem + 1 == mListView.getCount()
                        && (datassize) > 0 && !isLoadingMoreData) {
                    llLoading.setVisibility(View.VISIBLE);
                    isLoadingMoreData = true;
                    mListView.setSelection(mListView.getBottom());
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Position of the last visible row, footer included, read later by
                // onScrollStateChanged. For example, first row 10 with 6 rows visible gives 15,
                // which matches a count of 16 when the footer is on screen.
                lastVisibileItem = firstVisibleItem + visibleItemCount - 1;
                mfirstVisibileItem = firstVisibleItem;
            }
        });
    }

    private void initData() {
        // No request is sent without a keyword; the spinner stops and the user gets a prompt toast
        // instead.
        if (!GeneralUtils.isNotNullOrZeroLenght(keyWord) || keyWord.length() < 1) {
            swipeRefreshLayout.setRefreshing(false);
            ToastUtil.makeText(mContext, "请输入关键字");
        } else {
            // The reply comes back to onEventMainThread tagged with the SearchResponse class name;
            // the page is sent as text, for example "2".
            UserServiceImpl.instance().search(keyWord, search_type, "1", currentPage + "",
                    SearchResponse.class.getName());
        }
    }

    /**
     * 设置下拉刷新
     */
    protected void setRefreshLayoutListener() {
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1600 ms, then runs only if the list is scrolled to its top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView.getFirstVisiblePosition() == 0) {
                            // Pull-to-refresh reloads page 1 for the current keyword and type, so
                            // the reply replaces the rows.
                            currentPage = 1;
                            initData();
                        } else {
                            // When the list is not at the top, the spinner is stopped here,
                            // because no request is sent that would stop it later.
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(mContext,
                                    getResources().getString(R.string.no_more_messages),
                                    Toast.LENGTH_SHORT).
                                    show();
                        }
                    }
                }, 1600);
            }
        });
    }


    private void initAdapter() {
        // Each adapter starts on the field's initial list; later replies hand it newer lists
        // through setmDatas.
        studentAdapter = new CommonAdapter<SUserInfoBean>(mContext, studentDatas, R.layout
                .app_search_student_item) {

            @Override
            public void convert(ViewHolder helper, SUserInfoBean item) {
                helper.setText(R.id.app_student_name_tv, item.getUser_name());
                helper.setText(R.id.app_student_des_tv,item.getUser_des());
                ImageView iv = (ImageView) helper.getView(R.id.app_student_iv);
                ImageLoaderUtil.getInstance();
                // The avatar URL is the host, the icon path and the row's head image name; the
                // app_no_login_head name is passed for the fallback image.
                ImageLoaderUtil.initLittleRoundImg(mContext
                        , Global.host_url+Global.icon_url+"/"+item.getUser_head_img(), iv, "app_no_login_head");
                helper.getView(R.id.app_student_detail_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the student detail screen for this row with type code "101" and
                        // the row's id and name.
                        Intent intent = new Intent(mContext , StudentDetailActy.class);
                        intent.putExtra(IntentCode.JUMP_USER_ID , item.getUser_id());
                        intent.putExtra(IntentCode.JUMP_USER_TYPE , "101");
                        intent.putExtra(IntentCode.JUMP_USER_NAME , item.getUser_name());
                        startActivity(intent);
                    }
                });
            }
        };

        teacherAdapter = new CommonAdapter<SearchTeacherBean>(mContext, teacherDatas, R.layout
                .app_search_teacher_item) {

            @Override
            public void convert(ViewHolder helper, SearchTeacherBean item) {
                ImageView iv = (ImageView) helper.getView(R.id.app_teacher_iv);
                // Teacher avatars are loaded with Glide: cached on disk in all forms, shown with
                // the placeholder drawable while loading, and cropped to a circle.
                Glide.with(mContext)
                        .load(Global.host_url+Global.icon_url+"/"+item.getJl_img())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.app_no_login_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into(iv);
                helper.setText(R.id.app_teacher_name_tv, item.getJl_name());
                // Shows the teacher's student count, or a fixed zero count when that text is
                // empty.
                if (GeneralUtils.isNotNullOrZeroLenght(""+item.getStudents())) {
                    helper.setText(R.id.app_teacher_des_tv, "教龄："+item.getJl_jl() +"|"+"在教学员：" + item.getStudents());
                } else{
                    helper.setText(R.id.app_teacher_des_tv, "教龄："+item.getJl_jl() +"|"+"在教学员：0人");
                }
                try {
                    // The score is parsed only when it is numeric; any failure is printed and the
                    // rating bar is left unchanged.
                    if(StringUtil.isNumeric(item.getScore())&&GeneralUtils.isNotNullOrZeroLenght(""+item.getScore())){
                        int total = Integer.parseInt(item.getScore());
                        RatingBarShow rb = (RatingBarShow) helper.getView(R.id.app_ratingBar);
                        rb.setShowState(total);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                helper.getView(R.id.app_item_teacher_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the id, type code "102", the recruit info and the IM id to the
                        // teacher detail screen.
                        Intent intent = new Intent(mContext , TeacherDetailActy.class);
                        intent.putExtra(IntentCode.JUMP_USER_ID , item.getJl_id());
                        intent.putExtra(IntentCode.JUMP_USER_TYPE , "102");
                        intent.putExtra(IntentCode.JUMP_ACCEPT_STUDENT_INFO,item.getRecruit_info());
                        intent.putExtra(IntentCode.JUMP_IM_ID,item.getIm_id());
                        startActivity(intent);
                    }
                });
            }
        };

        schoolAdapter = new CommonAdapter<SearchSchoolBean>(mContext, schoolDatas, R.layout
                .app_search_school_item) {
            @Override
            public void convert(ViewHolder helper, SearchSchoolBean item) {
                ImageView iv = (ImageView) helper.getView(R.id.app_school_iv);
                ImageLoaderUtil.getInstance();
                // School images use the image path instead of the icon path.
                ImageLoaderUtil.initLittleRoundImg(mContext
                        , Global.host_url+Global.image_url+ "/"+item.getImg(), iv, "app_no_login_head");

                helper.getView(R.id.app_school_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the id, type code "200", and the name, description, phone and
                        // address to the school detail screen, so that screen reads them from the
                        // intent.
                        Intent intent = new Intent(mContext , SchoolDetailActy.class);
                        intent.putExtra(IntentCode.JUMP_USER_ID , item.getId());
                        intent.putExtra(IntentCode.JUMP_USER_TYPE , "200");
                        intent.putExtra(IntentCode.JUMP_USER_NAME , item.getJx_name());
                        intent.putExtra(IntentCode.JUMP_USER_DES , item.getJx_dec());
                        intent.putExtra(IntentCode.JUMP_USER_TEL , item.getJx_phone());
                        intent.putExtra(IntentCode.JUMP_USER_ADDRESS , item.getJx_address());
                        startActivity(intent);
                    }
                });
            }
        };

    }
}
