/*
 * Lists the coaches offered for one subject, fetched page by page from the server in one of four
 * sort orders, with a name search over the pages loaded so far. initData resets to page 1 and
 * sends the request. The reply comes back as a NetResponseEvent in onEventMainThread, which
 * appends the page to teacherDatas. Scrolling near the end calls loadMoreData for the next page,
 * and pagingStopped keeps one request in flight at a time. A search copies the matching coaches
 * into SteacherDatas and swaps teacherAdapter to that list. Rebinds and item clicks always use
 * whichever list teacherAdapter currently wraps.
 */
package com.car.driver.acty.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.car.driver.util.bean.main.SearchResponse;
import com.car.driver.util.bean.main.SearchTeacherBean;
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
import com.car.driver.util.view.RatingBarShow;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 预约训练--搜索教练员--预约页面（续航考试）
 */
public class TeacherComboActy extends BaseActivity implements View.OnClickListener {

	private TextView comment_price;
	private TextView near;
	private TextView hot;
	private TextView all;
	private ListView mListView;
	private CommonAdapter<SearchTeacherBean> teacherAdapter;
	/**
	 * Holds every page loaded since the last initData, in arrival order; initData clears it.
	 */
	private List<SearchTeacherBean> teacherDatas = new ArrayList<>();
	/**
	 * Holds the loaded coaches whose name contains keyWord; each search rebuilds it, and later
	 * pages add to it while keyWord is set.
	 */
	private List<SearchTeacherBean> SteacherDatas = new ArrayList<>();

	private int currentPage = 1;
	/**
	 * Sort code sent with every request: 1 for comment_price, 2 for near, 3 for hot, 0 for all.
	 * selectSort sets it.
	 */
	private int arrange_type = 1;
	private int allPage = 10;

	private View loadingView;
	private LinearLayout llLoading;

	/*开始搜索*/
	private String subject;
	private EditText etSearch;
	/**
	 * Set by a search and cleared by initData; while it is non-null, incoming pages also feed
	 * SteacherDatas.
	 */
	private String keyWord;
	private View rlSearchShow;
	/*从其他地方跳转过来的，不是直接点击搜索按钮跳转过来的*/
	private boolean from = false;

	protected SwipeRefreshLayout swipeRefreshLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_teacher);
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("subject")) {
				// subject is compared with "21" and "31" for the row label, and its first
				// character is sent on to the detail screen.
				subject = intent.getStringExtra("subject");
			}
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// The adapter must exist before initView binds it to the list, and initData runs last
		// because it uses mListView and swipeRefreshLayout.
		initAdapter(teacherDatas);
		initTitle();
		initView1();
		initView();
		initData();
	}

	/**
	 * Resets all four tabs to dark, highlights the chosen one, stores its sort code and reloads
	 * from page 1. An id outside the four leaves every tab dark and arrange_type unchanged, but
	 * still reloads.
	 */
	public void selectSort(int id){

		comment_price.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.app_dark_black));
		near.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_dark_black));
		hot.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.app_dark_black));
		all.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.app_dark_black));
		switch (id) {
		case R.id.comment_price:
			comment_price.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.orange));
			arrange_type = 1;
			break;
		case R.id.near:
			near.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.orange));
			arrange_type = 2;
			break;
		case R.id.hot:
			hot.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.orange));
			arrange_type = 3;
			break;
		case R.id.all:
			all.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.orange));
			arrange_type = 0;
			break;
		default:
			break;
		}
		initData();

	}

	@Override
	public void onEventMainThread(BaseResponse event) {

		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			// A close request finishes this screen only when BaseApplication.currentActivity holds
			// this class's name.
			if ("close_activity".equals(tag)
					&& BaseApplication.currentActivity.equals(getClass().getName())) {
				finish();
			}
			return;
		}

		if (event instanceof NoticeWithInfoEvent) {
			String tag = ((NoticeWithInfoEvent) event).getTag();
			if ("TAG_SEARCH_TYPE".equals(tag)) {
				// Rebinds whichever adapter teacherAdapter currently is, which after a search is
				// the filtered one.
				mListView.setAdapter(teacherAdapter);
			}

			return;
		}

		if(event instanceof NetResponseEvent){

			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent) event).getResult();
			NetLoadingDialog.getInstance().dismissDialog();
			// Only replies carrying the tag that initData and loadMoreData pass to
			// getComboTeachers are handled here.
			if(tag.equals(SearchResponse.class.getName())){
				swipeRefreshLayout.setRefreshing(false);
				// Any reply frees paging again, so the next scroll near the end can ask for a
				// further page.
				pagingStopped = false;
				// An empty reply shows an error toast; a reply that does not parse leaves the list
				// unchanged.
				if(GeneralUtils.isNotNullOrZeroLenght(result)){
					SearchResponse mSearchResponse = GsonHelper.toType(result, SearchResponse.class);

					if(mSearchResponse != null){

						// Status "1" means success; any other status goes to ErrorCode.doCode with
						// the server's message.
						if("1".equals(mSearchResponse.getStatus())) {

							ArrayList<SearchTeacherBean> teacherDatasMore;
							teacherDatasMore = (ArrayList<SearchTeacherBean>) mSearchResponse.getJl_info();
							if (teacherDatasMore == null) {
								teacherDatasMore = new ArrayList<>();
							}
							teacherDatas.addAll(teacherDatasMore);
							// While a search is shown, the page's matches join its list too.
							for (SearchTeacherBean d : teacherDatasMore) {
								if (keyWord != null && d.getJl_name().contains(keyWord)) {
									SteacherDatas.add(d);
								}
							}
							teacherAdapter.notifyDataSetChanged();
							// An empty page counts as the last one: the footer is hidden and
							// pagingStopped stays true, so scrolling stops requesting.
							if (teacherDatasMore.size() <= 0) {
								llLoading.setVisibility(View.GONE);
								pagingStopped = true;
							}

						}else {
							teacherAdapter.notifyDataSetChanged();
							ErrorCode.doCode(this,mSearchResponse.getStatus(),mSearchResponse.getMessage());
						}
					}
				}else{
					ToastUtil.showError(this);
				}
			}
		}
	}

	private void initTitle(){
		View v = findViewById(R.id.common_back);
		HeadView headView = new HeadView((ViewGroup)v);
		headView.setTitleText(getResources().getString(R.string.app_home_study_ordered_teachers));
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setHiddenRight();
	}

	/**
	 * Wires the search box and pull-to-refresh. The search only filters coaches already loaded and
	 * sends no request.
	 */
	private void initView1(){

		rlSearchShow = findViewById(R.id.app_search_show_rl);
		rlSearchShow.setOnClickListener(this);
		etSearch = (EditText)findViewById(R.id.query);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Searches on the Send action or on an Enter key event.
				if (actionId == EditorInfo.IME_ACTION_SEND ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(),0);

					// An empty keyword matches every coach, because String.contains("") is true.
					keyWord = v.getText().toString();
					NetLoadingDialog.getInstance().loading(mContext);
					if(SteacherDatas != null){
						SteacherDatas.clear();
					}

					for(SearchTeacherBean d : teacherDatas){
						// The contains check keeps a coach from being added twice.
						if(d.getJl_name().contains(keyWord) && !SteacherDatas.contains(d)){
							SteacherDatas.add(d);
						}
					}
					// Replaces teacherAdapter with one backed by SteacherDatas, until a sort or
					// refresh binds teacherDatas again.
					initAdapter(SteacherDatas);
					NetLoadingDialog.getInstance().dismissDialog();
					mListView.setAdapter(teacherAdapter);

					return true;
				}
				return false;
			}
		});

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		setRefreshLayoutListener();


		/*从别的地方返回搜索机构，展开搜索框*/
		if(from){

			showRealSearchView();
		}

	}

	/*展开搜索*/
	private void showRealSearchView(){

		// Swaps the collapsed search row for the input row and moves focus to the text field.
		findViewById(R.id.app_search_input_rl).setVisibility(View.VISIBLE);
		rlSearchShow.setVisibility(View.GONE);
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		etSearch.requestFocus();
		/*从其他地方跳转过来的，不是直接点击搜索按钮跳转过来的，弹出输入法*/
		if(from){
			// After 600 ms a timer thread asks the input method to show the keyboard for etSearch.
			java.util.Timer timer = new java.util.Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(etSearch, 0);
				}
			}, 600);
		}
	}

	private void initView(){
		comment_price = (TextView)findViewById(R.id.comment_price);
		near = (TextView)findViewById(R.id.near);
		hot = (TextView)findViewById(R.id.hot);
		all = (TextView)findViewById(R.id.all);
		comment_price.setOnClickListener(this);
		near.setOnClickListener(this);
		hot.setOnClickListener(this);
		all.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list);
		mListView.setAdapter(teacherAdapter);
		mListView.setDividerHeight(0);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		setRefreshLayoutListener();

		// The footer's loading indicator stays hidden until a scroll starts paging.
		loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test, null);
		llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);
		llLoading.setVisibility(View.GONE);
		// The footer is no list item, so a tap on it does nothing.
		mListView.addFooterView(loadingView, null, false);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				int dataSize = teacherDatas.size();
				// Fires when the last visible index is at most three below the item count, which
				// includes the footer. Example: 10 teachers + 1 footer = 11, so it fires when
				// lastVisibileItem is 8 or later.
				if (lastVisibileItem + 3 >= mListView.getCount()) {
					// No paging while the list is empty, while the next page is on its way, or after
					// the last page.
					if (dataSize > 0 && !pagingStopped) {
						// The flag is set before the request, so further scroll events cannot ask
						// for the same page again before the reply clears it.
						pagingStopped = true;
						llLoading.setVisibility(View.VISIBLE);
						loadMoreData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Kept up to date on every scroll for onScrollStateChanged to read. Example: first
				// visible 5 with 6 visible gives 10.
				lastVisibileItem = firstVisibleItem + visibleItemCount -1;
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent(TeacherComboActy.this,TeacherDetailActy.class);
				// The first character of subject becomes subject_code, e.g. "21" gives "2".
				intent.putExtra("subject_code", subject.substring(0,1));
				// position indexes the list shown, which after a search is the filtered one.
				intent.putExtra(IntentCode.JUMP_USER_ID, teacherAdapter.getItem(position).getJl_id());
				intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
				startActivity(intent);
			}
		});
	}

	private int lastVisibileItem;
	// True while a next page is on its way, and after the last page has come.
	private boolean pagingStopped;

	/**
	 * Starts over from page 1: it clears the loaded list, drops the search, rebinds the full list,
	 * shows the spinner and requests the first page. The reply fills the list.
	 */
	private void initData(){

		currentPage = 1;
		teacherDatas.clear();
		// The full list is shown again, so the search's keyword no longer applies.
		keyWord = null;
		initAdapter(teacherDatas);
		mListView.setAdapter(teacherAdapter);
		// Posting queues the call on the UI thread, so the spinner is turned on after the work
		// already pending there.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
			}
		});
		// Page and sort code go out as strings. The class-name tag routes the reply back to
		// onEventMainThread.
		UserServiceImpl.instance().getComboTeachers("" + arrange_type, "" + currentPage,subject,
				SearchResponse.class.getName());
	}

	private void loadMoreData(){

		// The page number is raised before the request. After page 1 this asks for "2" and appends
		// to the list without clearing it.
		currentPage++;
		UserServiceImpl.instance().getComboTeachers("" + arrange_type, "" + currentPage, subject,
				SearchResponse.class.getName());
	}

	protected void setRefreshLayoutListener() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloads after 1600 ms, and only if the list is scrolled to the top; otherwise the
				// spinner stops and a toast is shown instead.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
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

	/**
	 * Builds a new adapter over the given list and stores it in teacherAdapter. Callers must call
	 * setAdapter afterwards for the list to show it. The parameter hides the field of the same
	 * name.
	 */
	private void initAdapter(List<SearchTeacherBean> teacherDatas){
		teacherAdapter = new CommonAdapter<SearchTeacherBean>(mContext, teacherDatas, R.layout.app_search_teacher_item) {
			@Override
			public void convert(ViewHolder helper, SearchTeacherBean item) {

				// Only subjects "21" and "31" set the subject label.
				if(TeacherComboActy.this.subject.equals("21")){
					helper.setText(R.id.app_teacher_subject_tv, "科目二");
				}else if(TeacherComboActy.this.subject.equals("31")){
					helper.setText(R.id.app_teacher_subject_tv, "科目三");
				}

				ImageView iv = (ImageView) helper.getView(R.id.app_teacher_iv);
				// The avatar URL is host_url + icon_url + "/" + jl_img. A placeholder shows while
				// it loads, and the image is cropped to a circle.
				Glide.with(mContext).load(Global.host_url + Global.icon_url + "/" + item.getJl_img())
						.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_no_login_head)
						.transform(new GlideCircleTransform(mContext)).into(iv);
				if(GeneralUtils.isNotNullOrZeroLenght("" + item.getStudents())){
					helper.setText(R.id.app_teacher_des_tv, "教龄：" + item.getJl_jl() + "年|在教学员：" + item.getStudents() );
				}else {
					helper.setText(R.id.app_teacher_des_tv, "教龄：" + item.getJl_jl() + "年|在教学员：" + "0" + "人");
				}

				try{
					// The score is applied only when it is numeric. A failed parse is caught and
					// printed, and the rating bar keeps its current state.
					if(StringUtil.isNumeric(item.getScore())
							&& GeneralUtils.isNotNullOrZeroLenght("" + item.getScore())){
						int total = Integer.parseInt(item.getScore());
						RatingBarShow rb = (RatingBarShow) helper.getView(R.id.app_ratingBar);
						rb.setShowState(total);
					}
				}catch (Exception e){
					e.printStackTrace();
				}

				helper.setText(R.id.app_teacher_name_tv,item.getJl_name());
				// A tap on the row opens the same detail screen as the list's item click, with the
				// same three extras.
				helper.getView(R.id.app_item_teacher_rl).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						Intent intent = new Intent(mContext,TeacherDetailActy.class);
						intent.putExtra("subject_code",subject.substring(0,1));
						intent.putExtra(IntentCode.JUMP_USER_ID,item.getJl_id());
						intent.putExtra(IntentCode.JUMP_USER_TYPE,"102");
						startActivity(intent);
					}
				});
			}
		};
	}


	@Override
	public void onClick(View view) {

		// The collapsed search row opens the search input; every other click, such as the four
		// sort tabs, goes to selectSort.
		switch (view.getId()){
			case R.id.app_search_show_rl:
				this.showRealSearchView();
				break;

			default:
				this.selectSort(view.getId());
				break;
		}
	}
}
