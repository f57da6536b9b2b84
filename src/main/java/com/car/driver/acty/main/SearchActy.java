/*
 * Runs a keyword search over three kinds of results and shows them in one paged ListView. The
 * active kind comes from search_type: "1" uses teacherAdapter, "2" uses schoolAdapter, and
 * anything else uses studentAdapter. A search starts in initData, which is reached from the
 * editor's submit action, pull-to-refresh or scrolling onto the footer. The reply comes back later
 * as a NetResponseEvent in onEventMainThread, which appends the page and advances currentPage.
 * keyWord, search_type, currentPage and isLoadingMoreData are shared by these paths, and a
 * TAG_SEARCH_TYPE notice resets them all and swaps the adapter.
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
import com.car.driver.util.tool.CMLog;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.util.view.RatingBarShow;
import com.car.driver.util.view.SearchHeadView;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActy extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private EditText etSearch;
    private CommonAdapter<SUserInfoBean> studentAdapter;
    private CommonAdapter<SearchTeacherBean> teacherAdapter;
    private CommonAdapter<SearchSchoolBean> schoolAdapter;
    private LinearLayout llLoading;
    private View loadingView;
    //用来记录当前可见最后一行数据,用来分页加载
    private int lastVisibileItem, mfirstVisibileItem;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each *Datas list holds all rows shown so far for one kind. The matching *DatasMore list
     * holds only the latest page, so its size tells whether that page brought anything.
     */
    private List<SUserInfoBean> studentDatas = new ArrayList<>();
    private ArrayList<SUserInfoBean> studentDatasMore = new ArrayList<>();
    private List<SearchTeacherBean> teacherDatas = new ArrayList<>();
    private ArrayList<SearchTeacherBean> teacherDatasMore = new ArrayList<>();
    private List<SearchSchoolBean> schoolDatas = new ArrayList<>();
    private ArrayList<SearchSchoolBean> schoolDatasMore = new ArrayList<>();
    /**
     * The default "3" falls into the else branches everywhere, so the screen starts with the
     * student list.
     */
    private String search_type = "3";
    /**
     * Set by the scroll listener before a page request and cleared by every reply branch, so only
     * one page load runs at a time.
     */
    private boolean isLoadingMoreData = false;
    /**
     * The page number sent with the next request. A fresh search sends 1; a non-empty first page
     * moves it to 2, and each later non-empty page moves it up by one.
     */
    private int currentPage = 1;
    private int allPage = 1;
    /**
     * Only the editor's submit action sets this. Refresh and paging reuse the last submitted text.
     */
    private String keyWord = "";
    private View rlSearchShow;
    /**
     * Read from the JUMP_TO_SEARCH extra. When true, the input row opens at once and the keyboard
     * is shown after a delay.
     */
    private boolean from = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_search_acty);
        // The keyboard stays hidden on entry; showRealSearchView opens it later only when asked.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        from = getIntent().getBooleanExtra(IntentCode.JUMP_TO_SEARCH, false);
        initAdapter();
        initView();
        // initView has already added the loading footer through loadMoreData, so the footer exists
        // before the adapter is attached. The student adapter matches the default search_type "3".
        mListView.setAdapter(studentAdapter);
    }

    @Override
    public void onEventMainThread(BaseResponse event) {
        // A close_activity notice finishes the screen only when BaseApplication records this class
        // as the current activity.
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if ("close_activity".equals(tag)) {
                if (BaseApplication.currentActivity.equals(this.getClass().getName()))
                    this.finish();
            }
        } else if (event instanceof NoticeWithInfoEvent) {
            String tag = ((NoticeWithInfoEvent) event).getTag();
            // Switching kind empties all three lists in place. The adapters hold these same list
            // objects, so every adapter shows nothing before the new one is attached. The keyword
            // and page are also reset, so the next search starts fresh.
            if ("TAG_SEARCH_TYPE".equals(tag)) {
                search_type = ((NoticeWithInfoEvent) event).getInfo();
                etSearch.setText("");
                keyWord = "";
                schoolDatas.clear();
                studentDatas.clear();
                teacherDatas.clear();
                teacherAdapter.notifyDataSetChanged();
                schoolAdapter.notifyDataSetChanged();
                studentAdapter.notifyDataSetChanged();
                currentPage = 1;
                if (search_type.equals("1")) {
                    mListView.setAdapter(teacherAdapter);
                } else if (search_type.equals("2")) {
                    mListView.setAdapter(schoolAdapter);
                } else {
                    mListView.setAdapter(studentAdapter);
                }

            }
        } else if (event instanceof NetResponseEvent) {
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            // Only replies tagged with SearchResponse's class name are handled, which is the tag
            // initData passes with each request.
            if (tag.equals(SearchResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    SearchResponse mSearchResponse = GsonHelper.toType(result, SearchResponse.class);
                    // A status of "1" is a success. Any other status goes to ErrorCode.doCode
                    // after the loading state is cleared.
                    if ("1".equals(mSearchResponse.getStatus())) {
                        if (search_type.equals("1")) {
                            // On page 1 new list objects replace the old ones, so a new keyword
                            // never appends to earlier results. setmDatas below then points the
                            // adapter at the new list.
                            if (currentPage == 1) {
                                teacherDatas = new ArrayList<>();
                                teacherDatasMore = new ArrayList<>();
                            }
                            teacherDatasMore.clear();
                            // The casts rely on Gson building List fields as ArrayList. A reply
                            // without the list counts as an empty page.
                            if (mSearchResponse.getJl_info() == null) {
                                mSearchResponse.setJl_info(new ArrayList<>());
                            }
                            teacherDatasMore = (ArrayList<SearchTeacherBean>) mSearchResponse.getJl_info();
                            if (teacherDatasMore == null) {
                                teacherDatasMore = new ArrayList<>();
                            }
                            // Paging example: a new search returns 10 rows, so currentPage goes
                            // from 1 to 2. Scrolling to the footer asks for page 2, and 10 more
                            // rows move it to 3. An empty page 3 leaves it at 3 and hides the
                            // footer, so the next scroll asks for page 3 again.
                            teacherDatas.addAll(teacherDatasMore);
                            if (teacherDatas != null) {
                                teacherAdapter.setmDatas(teacherDatas);
                                teacherAdapter.notifyDataSetChanged();
                                if (isLoadingMoreData) {
                                    if (teacherDatasMore.size() > 0) {
                                        currentPage++;
                                    }
                                    llLoading.setVisibility(View.GONE);
                                    isLoadingMoreData = false;
                                } else {
                                    if (currentPage == 1 && teacherDatasMore.size() > 0) {
                                        currentPage = 2;
                                    }
                                }
                            } else {
                                teacherDatas.clear();
                                teacherAdapter.setmDatas(teacherDatas);
                                teacherAdapter.notifyDataSetChanged();
                            }
                        } else if (search_type.equals("2")) {
                            if (currentPage == 1) {
                                schoolDatas = new ArrayList<>();
                                schoolDatasMore = new ArrayList<>();
                            }
                            schoolDatasMore.clear();
                            if (mSearchResponse.getJx_info() == null) {
                                mSearchResponse.setJx_info(new ArrayList<>());
                            }
                            schoolDatasMore = (ArrayList<SearchSchoolBean>) mSearchResponse.getJx_info();
                            if (schoolDatasMore == null) {
                                schoolDatasMore = new ArrayList<>();
                            }
                            schoolDatas.addAll(schoolDatasMore);
                            if (schoolDatas != null) {
                                schoolAdapter.setmDatas(schoolDatas);
                                schoolAdapter.notifyDataSetChanged();
                                if (isLoadingMoreData) {
                                    if (schoolDatasMore.size() > 0) {
                                        currentPage++;
                                    }
                                    llLoading.setVisibility(View.GONE);
                                    isLoadingMoreData = false;
                                } else {
                                    if (currentPage == 1 && schoolDatasMore.size() > 0) {
                                        currentPage = 2;
                                    }
                                }
                            } else {
                                schoolDatas.clear();
                                schoolAdapter.setmDatas(schoolDatas);
                                schoolAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (currentPage == 1) {
                                studentDatas = new ArrayList<>();
                                studentDatasMore = new ArrayList<>();
                            }
                            studentDatasMore.clear();
                            if (mSearchResponse.getStudent_info() == null) {
                                mSearchResponse.setStudent_info(new ArrayList<>());
                            }
                            studentDatasMore = (ArrayList<SUserInfoBean>) mSearchResponse.getStudent_info();
                            if (studentDatasMore == null) {
                                studentDatasMore = new ArrayList<>();
                            }
                            studentDatas.addAll(studentDatasMore);
                            if (studentDatas != null) {
                                studentAdapter.setmDatas(studentDatas);
                                studentAdapter.notifyDataSetChanged();
                                if (isLoadingMoreData) {
                                    if (studentDatasMore.size() > 0) {
                                        currentPage++;
                                    }
                                    llLoading.setVisibility(View.GONE);
                                    isLoadingMoreData = false;
                                } else {
                                    if (currentPage == 1 && studentDatasMore.size() > 0) {
                                        currentPage = 2;
                                    }
                                }
                            } else {
                                studentDatas.clear();
                                studentAdapter.setmDatas(studentDatas);
                                studentAdapter.notifyDataSetChanged();
                            }
                        }
                        // The loading dialog and the refresh spinner started by initData or
                        // pull-to-refresh both end here on success.
                        NetLoadingDialog.getInstance().dismissDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        NetLoadingDialog.getInstance().dismissDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        // The footer and loading flag are reset on failure too; otherwise the
                        // scroll listener would never ask for a page again.
                        llLoading.setVisibility(View.GONE);
                        isLoadingMoreData = false;
                        ErrorCode.doCode(this, mSearchResponse.getStatus(), mSearchResponse.getMessage());
                    }
                } else {
                    // An empty reply body is treated as a network error and gets a generic error
                    // toast.
                    NetLoadingDialog.getInstance().dismissDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    llLoading.setVisibility(View.GONE);
                    isLoadingMoreData = false;
                    ToastUtil.showError(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the collapsed search bar swaps it for the real input row.
            case R.id.app_search_show_rl:
                showRealSearchView();
                break;
        }
    }

    private void initView() {
        View view = findViewById(R.id.common_back);
        SearchHeadView mCommonTitle = new SearchHeadView((ViewGroup) view);
        rlSearchShow = this.findViewById(R.id.app_search_show_rl);
        rlSearchShow.setOnClickListener(this);
        etSearch = (EditText) this.findViewById(R.id.query);
        // The listener reads the editor's own text when the search is submitted, so typing alone
        // never starts a search.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter (on its key down) or the IME send action starts a new search from
                // page 1, and is consumed so that the editor sends no Enter of its own.
                if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) SearchActy.this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    // The submitted text becomes the keyword that refresh and paging reuse until
                    // the next submit.
                    keyWord = v.getText().toString();
                    currentPage = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
        mListView = (ListView) this.findViewById(R.id.list);
        mListView.setDividerHeight(0);
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        setRefreshLayoutListener();
        // Adds the footer and scroll listener. This must run before onCreate attaches the adapter.
        loadMoreData();
        // When opened with the jump flag, the input row is shown at once instead of waiting for a
        // tap on the collapsed bar.
        if (from) {
            showRealSearchView();
        }
    }

    /**
     * Hides the collapsed bar, shows the input row and gives focus to the editor.
     */
    private void showRealSearchView() {
        this.findViewById(R.id.app_search_input_rl).setVisibility(View.VISIBLE);
        rlSearchShow.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // The keyboard is opened only for the jump case. It runs 600 ms later on a Timer thread,
        // not right away; a plain tap only focuses the editor.
        if (from) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }, 600);
        }
    }

    /**
     * Builds the loading footer, kept hidden until a page load starts, and the scroll listener
     * that asks for the next page.
     */
    private void loadMoreData() {
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test,
                null);
        llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);
        llLoading.setVisibility(View.GONE);
        mListView.addFooterView(loadingView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The check runs only when scrolling stops, so a fling past the footer sends one
                // request, not one per scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int dataSize = 0;
                    // The row count comes from whichever list matches search_type, because the
                    // adapter in use follows the same choice.
                    if (search_type.equals("1")) {
                        dataSize = teacherDatas.size();
                    } else if (search_type.equals("2")) {
                        dataSize = schoolDatas.size();
                    } else {
                        dataSize = studentDatas.size();
                    }
                    // getCount includes the loading footer, so this holds only when the footer row
                    // is the last visible one. The size check stops an empty result list from
                    // triggering a page request, and no page is asked again while one is loading.
                    if (lastVisibileItem + 1 == mListView.getCount() && dataSize > 0 && !isLoadingMoreData) {
                        llLoading.setVisibility(View.VISIBLE);
                        isLoadingMoreData = true;
                        mListView.setSelection(mListView.getBottom());
                        initData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: with first row 5 and 6 rows visible, the last visible row is 10. With
                // 10 data rows plus the footer, getCount is 11, so 10 + 1 == 11 and a page load
                // starts.
                lastVisibileItem = firstVisibleItem + visibleItemCount - 1;
                mfirstVisibileItem = firstVisibleItem;
            }
        });
    }

    /**
     * Sends the search for keyWord, search_type and currentPage, or refuses when no keyword is
     * set. The reply is handled in onEventMainThread under the SearchResponse tag.
     */
    private void initData() {
        if (!GeneralUtils.isNotNullOrZeroLenght(keyWord) || keyWord.length() < 1) {
            // With no keyword, the refresh spinner is stopped here and a prompt is shown, since no
            // reply will arrive to stop it.
            swipeRefreshLayout.setRefreshing(false);
            ToastUtil.makeText(mContext, "请输入关键字");
        } else {
            // The dialog opened here is dismissed by every branch of the reply handler.
            NetLoadingDialog.getInstance().loading(mContext);
            UserServiceImpl.instance().search(keyWord, search_type, "1", currentPage + "", SearchResponse.class.getName());
        }
    }

    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread inside onRefresh, so the delayed work
                // runs there 1600 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 列表在顶部时重新加载第一页，否则提示没有更多
                        if (mListView.getFirstVisiblePosition() == 0) {
                            // Setting page 1 makes the reply handler replace the current list, not
                            // append to it.
                            currentPage = 1;
                            initData();
                        } else {
                            // 更新界面
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(mContext, getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1600);
            }
        });
    }

    /**
     * Builds the three adapters over the initial lists. Each convert binds one row and sets a
     * click handler that opens a detail screen with that row's fields.
     */
    private void initAdapter() {
        studentAdapter = new CommonAdapter<SUserInfoBean>(mContext, studentDatas,
                R.layout.app_search_student_item) {

            @Override
            public void convert(ViewHolder helper, final SUserInfoBean item) {
                helper.setText(R.id.app_student_name_tv, item.getUser_name());
                helper.setText(R.id.app_student_des_tv, item.getUser_des());
                ImageView iv = helper.getView(R.id.app_student_iv);
                // The avatar URL joins Global.host_url, Global.icon_url and the head image name,
                // and is drawn as a circle with a placeholder until it loads.
                Glide.with(mContext)
                        .load(Global.host_url + Global.icon_url + "/" + item.getUser_head_img())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.app_no_login_head)
                        .transform(new GlideCircleTransform(mContext)).into(iv);
                // Student rows open StudentDetailActy with user type "101" and the row's ids,
                // name, image and description.
                helper.getView(R.id.app_student_detail_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, StudentDetailActy.class);
                        intent.putExtra(IntentCode.JUMP_USER_ID, item.getUser_id());
                        intent.putExtra(IntentCode.JUMP_USER_TYPE, "101");
                        intent.putExtra(IntentCode.JUMP_USER_NAME, item.getUser_name());
                        intent.putExtra(IntentCode.JUMP_USER_IMG, item.getUser_head_img());
                        intent.putExtra(IntentCode.JUMP_USER_DES, item.getUser_des());
                        intent.putExtra(IntentCode.JUMP_IM_ID, item.getIm_account_name());
                        startActivity(intent);
                    }
                });
            }
        };
        teacherAdapter = new CommonAdapter<SearchTeacherBean>(mContext, teacherDatas,
                R.layout.app_search_teacher_item) {

            @Override
            public void convert(ViewHolder helper, final SearchTeacherBean item) {
                ImageView iv = helper.getView(R.id.app_teacher_iv);
                // Teacher avatars use the same URL pattern and circle transform as student rows,
                // built from getJl_img.
                Glide.with(mContext)
                        .load(Global.host_url + Global.icon_url + "/" + item.getJl_img())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.app_no_login_head)
                        .transform(new GlideCircleTransform(mContext)).into(iv);
                CMLog.e("hq", Global.host_url + Global.icon_url + "/" + item.getJl_img());
                helper.setText(R.id.app_teacher_name_tv, item.getJl_name());
                // The description joins teaching years and student count into one line, with "0人"
                // in the else branch.
                if (GeneralUtils.isNotNullOrZeroLenght("" + item.getStudents())) {
                    helper.setText(R.id.app_teacher_des_tv,
                            "教龄：" + item.getJl_jl() + "年"
                                    + "|在教学员：" + item.getStudents());
                } else {
                    helper.setText(R.id.app_teacher_des_tv,
                            "教龄：" + item.getJl_jl() + "年"
                                    + "|在教学员：0人");
                }
                // The rating is set only when the score is numeric. A failed parse is logged and
                // the rating view is left untouched.
                try {
                    if (StringUtil.isNumeric(item.getScore())
                            && GeneralUtils.isNotNullOrZeroLenght("" + item.getScore())) {
                        int total = Integer.parseInt(item.getScore());
                        RatingBarShow rb = helper.getView(R.id.app_ratingBar);
                        rb.setShowState(total);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Teacher rows open TeacherDetailActy with user type "102", the row's id, recruit
                // info and the IM id.
                helper.getView(R.id.app_item_teacher_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TeacherDetailActy.class);
                        intent.putExtra(IntentCode.JUMP_USER_ID, item.getJl_id());
                        intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
                        intent.putExtra(IntentCode.JUMP_ACCEPT_STUDENT_INFO, item.getRecruit_info());
                        intent.putExtra(IntentCode.JUMP_IM_ID, item.getIm_id());
                        startActivity(intent);
                    }
                });
            }
        };
        schoolAdapter = new CommonAdapter<SearchSchoolBean>(mContext, schoolDatas, R.layout.app_search_school_item) {
            @Override
            public void convert(ViewHolder helper, final SearchSchoolBean item) {
                ImageView iv = helper.getView(R.id.app_school_iv);
                // A non-empty image name loads from the dept_imgs path through ImageLoaderUtil.
                // Otherwise the default school drawable is set directly.
                if (item.getImg() != null && !item.getImg().equals("")) {
                    ImageLoaderUtil.getInstance().
                            initLittleRoundImg(mContext, Global.host_url + Global.dept_imgs_url + "/" + item.getImg(), iv, "app_no_login_head");
                } else {
                    iv.setImageResource(R.drawable.app_school_default);
                }
                // School rows open SchoolDetailActy with user type "200" and the name,
                // description, phone and address.
                helper.getView(R.id.app_school_rl).setOnClickListener(new View.OnClickListener() {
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
                // A non-empty price without the 元 suffix gets it added: "120" becomes "120元",
                // while "120元" and empty prices stay as they are.
                String price = item.getJx_price();
                if (!StringUtil.isEmpty(price)) {
                    if (!price.contains("元")) {
                        price = price + "元";
                    }
                }
                helper.setText(R.id.school_price, price);

                // A score that parses as an int drives the rating bar; an empty score or a parse
                // failure hides it. Example: "4" shows 4, while "4.5" throws and hides the bar.
                RatingBarShow rb = helper.getView(R.id.school_ratingbar);
                try {
                    if (GeneralUtils.isNotNullOrZeroLenght("" + item.getScore())) {
                        int total = Integer.parseInt("" + item.getScore());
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
}
