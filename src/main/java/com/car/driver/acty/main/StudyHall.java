/*
 * Runs a four-tab study hall screen: two tabs show server web pages in separate WebViews, and two
 * show paged search results in one ListView, with schools for search_type "2" and teachers for
 * "1". A third, student adapter is used whenever search_type holds any other value. Clicks go
 * through onClick to selectTab and then, on list tabs, to selectSort. Both reset paging and call
 * initData, which sends a search request. The reply arrives in onEventMainThread, which parses it,
 * replaces or appends rows for the current search_type and advances currentPage. Footer scrolling
 * and pull-to-refresh call initData again using the shared currentPage, arrange_type and keyWord
 * fields.
 */
package com.car.driver.acty.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.car.driver.util.network.WebHelper;
import com.car.driver.util.tool.CityUtil;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.util.view.RatingBarShow;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for all eight tab and sort views itself. Its fields persist across tab switches,
 * so search_type, arrange_type and currentPage together decide what the next request fetches.
 */
public class StudyHall extends BaseActivity implements View.OnClickListener {

	private EditText etSearch;
	/**
	 * hall, drivingschool, trainer and forum are tabs whose top drawable marks the selection;
	 * comment_price, near, hot and all are sort options inside sort_ll.
	 */
	private TextView hall, drivingschool, trainer, forum, comment_price, near, hot, all;
	private LinearLayout content, llLoading, sort_ll;

	private View loadingView;
	/**
	 * Recomputed on each onScroll as first visible plus visible count minus one, e.g. 5 + 8 - 1 =
	 * 12; it is compared with getCount(), which includes the loading footer.
	 */
	private int lastVisibileItem;// listView滚动的最后一项
	private int mfirstVisibileItem;// listView滚动的第一项
	private ListView mListView;

	/**
	 * Each *Datas list is what its adapter shows; each *DatasMore list holds only the latest page
	 * from the server before it is appended.
	 */
	private List<SUserInfoBean> studentDatas = new ArrayList<>();
	private ArrayList<SUserInfoBean> studentDatasMore = new ArrayList<>();
	private CommonAdapter<SUserInfoBean> studentAdapter;
	
	private List<SearchTeacherBean> teacherDatas = new ArrayList<>();
	private ArrayList<SearchTeacherBean> teacherDatasMore = new ArrayList<>();
	private CommonAdapter<SearchTeacherBean> teacherAdapter;

	private List<SearchSchoolBean> schoolDatas = new ArrayList<>();
	private ArrayList<SearchSchoolBean> schoolDatasMore = new ArrayList<>();
	private CommonAdapter<SearchSchoolBean> schoolAdapter;
	
	protected SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * "2" selects school results and "1" teacher results; any other value means students, both
	 * when the request is sent and when the response and scroll row count are routed.
	 */
	private String search_type = "2";

	private WebView webView;
	private WebView webView2;

	/**
	 * Set only by the scroll listener before a footer-triggered request; the response handler uses
	 * it to tell a next-page load (append and increment) from a first load (scroll to top).
	 */
	private boolean isLoadingMoreData = false;
	/**
	 * Page number sent with each search; tab, sort and refresh actions reset it to 1, so the
	 * response handler replaces the list instead of appending.
	 */
	private int currentPage = 1;
	private String keyWord = "";
	/**
	 * Sent as a string; selectSort sets 1, 2, 3 or 0 for comment_price, near, hot and all
	 * respectively.
	 */
	private int arrange_type = 1;// 排序

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_hall);
		initTitle();
		// initAdapter must run before initView, because initView attaches schoolAdapter to the
		// list; selectTab in turn needs the views initView finds.
		initAdapter();
		initView();
		// Starting on the hall tab reloads webView with cityCode appended and hides the list area.
		selectTab(R.id.hall);
	}

	private void initTitle() {
		View view = findViewById(R.id.common_back);
		HeadView headTitle = new HeadView((ViewGroup) view);
		headTitle.setTitleText(getResources().getString(R.string.app_study_car_hall));
		headTitle.setLeftImage(R.drawable.app_title_back);

		headTitle.setHiddenRight();
	}

	private void initView() {
		sort_ll = (LinearLayout) findViewById(R.id.sort_ll);
		sort_ll.setVisibility(View.GONE);
		comment_price = (TextView) findViewById(R.id.comment_price);
		near = (TextView) findViewById(R.id.near);
		hot = (TextView) findViewById(R.id.hot);
		all = (TextView) findViewById(R.id.all);
		hall = (TextView) findViewById(R.id.hall);
		drivingschool = (TextView) findViewById(R.id.drivingschool);
		trainer = (TextView) findViewById(R.id.trainer);
		forum = (TextView) findViewById(R.id.forum);
		content = (LinearLayout) findViewById(R.id.content);

		comment_price.setOnClickListener(this);
		near.setOnClickListener(this);
		hot.setOnClickListener(this);
		all.setOnClickListener(this);
		hall.setOnClickListener(this);
		drivingschool.setOnClickListener(this);
		trainer.setOnClickListener(this);
		forum.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		webView2 = (WebView) findViewById(R.id.webView2);
		WebHelper.initWebView(this, webView);
		WebHelper.initWebView(this, webView2);
		webView2.setVisibility(View.GONE);
		// First load has no cityCode; selectTab(R.id.hall) in onCreate loads the page again with
		// the city added.
		webView.loadUrl(Global.host_url + "/servplat/WebAPPPage/StudyHall/index.php?ACCOUNT_NAME=" + Global.getAccount());

		mListView = (ListView) findViewById(R.id.list);
		mListView.setDividerHeight(0);
		mListView.setAdapter(schoolAdapter);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
		// 设置下拉刷新动画的颜色
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		setRefreshLayoutListener();
		// Only installs the loading footer and scroll listener; the first fetch comes from
		// selectTab.
		loadMoreData();
		hall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.halls), null, null);
	}

	private void loadMoreData() {
		// The footer is inflated without a parent, and its loading row stays hidden until a next
		// page is requested.
		loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test, null);
		llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);
		llLoading.setVisibility(View.GONE);
		mListView.addFooterView(loadingView);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Acts only once scrolling stops, when the last visible index plus one equals the
				// row count and the current list is not empty. With 20 rows plus the footer, count
				// is 21, so last index 20 triggers the load.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					int dataSize = 0;
					if (search_type.equals("1")) {
						dataSize = teacherDatas.size();
					} else if (search_type.equals("2")) {
						dataSize = schoolDatas.size();
					} else {
						dataSize = studentDatas.size();
					}
					if (lastVisibileItem + 1 == mListView.getCount() && dataSize > 0) {
						llLoading.setVisibility(View.VISIBLE);
						isLoadingMoreData = true;
						mListView.setSelection(mListView.getBottom());
						initData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastVisibileItem = firstVisibleItem + visibleItemCount - 1;
				mfirstVisibileItem = firstVisibleItem;
			}
		});
	}


	/**
	 * Shows the loading dialog, which is dismissed only in the SearchResponse branches of
	 * onEventMainThread. Both branches send the same request except the keyword, where a null or
	 * empty keyWord goes as an empty string; the reply is matched by the SearchResponse class name
	 * tag.
	 */
	private void initData() {
		NetLoadingDialog.getInstance().loading(this);
		if (GeneralUtils.isNotNullOrZeroLenght(keyWord)) {
			UserServiceImpl.instance().search(keyWord, search_type, "" + arrange_type, "" + currentPage, SearchResponse.class
					.getName());
		} else {
			UserServiceImpl.instance().search("", search_type, "" + arrange_type, "" + currentPage, SearchResponse.class.getName());
		}
	}

	protected void setRefreshLayoutListener() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// On the hall tab webView is visible and the spinner stops at once. Otherwise the
				// refresh waits 1600 ms, then reloads page 1 only if the first row is visible,
				// else stops and shows a toast.
				if(webView.getVisibility()!=View.VISIBLE){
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
				}else{
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}
	
	/**
	 * Builds the three adapters on the initial list objects; because onEventMainThread later swaps
	 * in new list objects, every update passes the new list through setmDatas.
	 */
	private void initAdapter() {

		studentAdapter = new CommonAdapter<SUserInfoBean>(mContext, studentDatas, R.layout.app_search_student_item) {
			@Override
			public void convert(ViewHolder helper, final SUserInfoBean item) {

				helper.setText(R.id.app_student_name_tv, item.getUser_name());
				helper.setText(R.id.app_student_des_tv, item.getUser_des());
				ImageView iv = (ImageView) helper.getView(R.id.app_student_iv);
				// The avatar URL is host_url + icon_url + "/" + the head image name, with a
				// fallback drawable name passed to the loader.
				ImageLoaderUtil.getInstance().initLittleRoundImg(mContext, Global.host_url + Global.icon_url + "/" + item.getUser_head_img(), iv, "app_no_login_head");
				helper.getView(R.id.app_student_detail_rl).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,StudentDetailActy.class);
						intent.putExtra(IntentCode.JUMP_USER_ID, item.getUser_id());
						// Opens the student detail screen with "101" as the user type plus the
						// row's id, name, image and description.
						intent.putExtra(IntentCode.JUMP_USER_TYPE, "101");
						intent.putExtra(IntentCode.JUMP_USER_NAME, item.getUser_name());
						intent.putExtra(IntentCode.JUMP_USER_IMG, item.getUser_head_img());
						intent.putExtra(IntentCode.JUMP_USER_DES, item.getUser_des());
						startActivity(intent);
					}
				});
			}
		};
		
		teacherAdapter = new CommonAdapter<SearchTeacherBean>(mContext, teacherDatas, R.layout.app_search_teacher_item) {
			@Override
			public void convert(ViewHolder helper, final SearchTeacherBean item) {
				ImageView iv = (ImageView) helper.getView(R.id.app_teacher_iv);
				Glide.with(mContext).load(Global.host_url + Global.icon_url + "/" + item.getJl_img()).diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.app_no_login_head).transform(new GlideCircleTransform(mContext)).into(iv);
				helper.setText(R.id.app_teacher_name_tv, item.getJl_name());
				helper.setText(R.id.jl_bianhao, "教练编号：" + item.getTea_strid());
				helper.setText(R.id.jx_mc, item.getSchool_name());

				// Builds the subject label from codes in can_appoint_subject: "21" and "31" each
				// add one label, joined by "/". For ["21","31"] both labels appear with a slash;
				// ["31"] gives one label; a null or empty list gives "".
				StringBuffer sb = new StringBuffer();
				if (item.getCan_appoint_subject() != null && item.getCan_appoint_subject().size() > 0) {
					if (item.getCan_appoint_subject().contains("21")) {
						sb.append("科目二");
					}
					if (item.getCan_appoint_subject().contains("31")) {
						if (sb.length() > 0) {
							sb.append("/");
						}
						sb.append("科目三");
					}
				}
				helper.setText(R.id.app_teacher_subject_tv, sb.toString());
				if (GeneralUtils.isNotNullOrZeroLenght(item.getStudents() + ""))
					helper.setText(R.id.app_teacher_des_tv, "教龄：" + item.getJl_jl() + "年|在教学员：" + item.getStudents());
				else
					helper.setText(R.id.app_teacher_des_tv, "教龄：" + item.getJl_jl() + "年|在教学员：0人");
				RatingBarShow rb = (RatingBarShow) helper.getView(R.id.app_ratingBar);
				try {
					if (GeneralUtils.isNotNullOrZeroLenght(item.getScore() + "")) {
						rb.setVisibility(View.VISIBLE);
						int total = 0;
						// A score that is not a number shows zero stars; the bar stays visible.
						try {
							total = Integer.parseInt(item.getScore());
						} catch (NumberFormatException e) {
							total = 0;
							e.printStackTrace();
						}
						rb.setShowState(total);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				helper.getView(R.id.app_item_teacher_rl).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, TeacherDetailActy.class);
						intent.putExtra(IntentCode.JUMP_USER_ID, item.getJl_id());
						// Opens the teacher detail screen with the teacher id and "102" as the
						// user type.
						intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
						startActivity(intent);
					}
				});
			}
		};

		schoolAdapter = new CommonAdapter<SearchSchoolBean>(mContext, schoolDatas, R.layout.app_search_school_item) {
			@Override
			public void convert(ViewHolder helper, final SearchSchoolBean item) {
				ImageView iv = (ImageView) helper.getView(R.id.app_school_iv);
				// A null or empty image name uses the bundled default picture instead of a server
				// URL.
				if (null == item.getImg() || item.getImg().equals(""))
					iv.setImageResource(R.drawable.app_school_default);
				else
					ImageLoaderUtil.getInstance().initLittleRoundImg(mContext, Global.host_url + Global.dept_imgs_url + "/" + item.getImg(), iv, "app_no_login_head");
				helper.getView(R.id.app_school_rl).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, SchoolDetailActy.class);
						intent.putExtra(IntentCode.JUMP_USER_ID, item.getId());
						intent.putExtra(IntentCode.JUMP_USER_TYPE, "200");
						startActivity(intent);
					}
				});

				helper.setText(R.id.app_school_name_tv, item.getJx_name());
				helper.setText(R.id.app_school_des_tv, item.getJx_dec());
				helper.setText(R.id.address, item.getCounty());
				String price=item.getJx_price();
				// Appends the currency unit unless the price is empty or already has it: "3000"
				// becomes "3000元", while "3000元" is unchanged.
				if(!StringUtil.isEmpty(price)&&!price.contains("元")){
					price=price+"元";
				}
				helper.setText(R.id.school_price, price);
				RatingBarShow rb = (RatingBarShow) helper.getView(R.id.school_ratingbar);
				// Any parse failure hides the rating bar, whereas teacher rows show zero stars.
				try {
					if (GeneralUtils.isNotNullOrZeroLenght(item.getScore() + "")) {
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
	/**
	 * True only on the school and trainer tabs; onClick uses it to decide whether a click is also
	 * passed to selectSort.
	 */
	private boolean canShowList;
	/**
	 * 0 to 3 for hall, drivingschool, trainer and forum; onBackPressed reads it to choose which
	 * WebView to step back in.
	 */
	private int index=0;
	/**
	 * For a tab id it first resets all four icons to unselected, then sets the chosen one. sort_ll
	 * is shown by default and hidden again for the two web tabs; sort ids only re-show sort_ll and
	 * match no case.
	 */
	public void selectTab(int id) {
		if (id == R.id.hall || id == R.id.drivingschool || id == R.id.trainer || id == R.id.forum) {
			hall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.hall), null, null);
			drivingschool.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.drivingschool), null, null);
			trainer.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.trainer), null, null);
			forum.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.forum), null, null);
		}
		sort_ll.setVisibility(View.VISIBLE);
		// The stored location, or a default string resource, is normalized by CityUtil and sent as
		// cityCode in both web tab URLs.
		String city=SharePref.getString("LOCATION", getString(R.string.app_teacher_no_define_location));
		city= CityUtil.getCityName(city);
		switch (id) {
		case R.id.hall:
			index=0;
			swipeRefreshLayout.setRefreshing(false);
			sort_ll.setVisibility(View.GONE);
			canShowList=false;
			content.setVisibility(View.GONE);
			webView2.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(Global.host_url + "/servplat/WebAPPPage/StudyHall/index.php?ACCOUNT_NAME=" + Global.getAccount()+"&cityCode="+city);
			hall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.halls), null, null);
			break;
		case R.id.drivingschool:
			index=1;
			swipeRefreshLayout.setRefreshing(false);
			// Clears the teacher list so no stale teacher rows stay in the adapter, then resets to
			// page 1 and switches to the school adapter before fetching.
			hot.setText("我的");
			teacherDatas.clear();
			teacherAdapter.setmDatas(teacherDatas);
			teacherAdapter.notifyDataSetChanged();
			canShowList=true;
			drivingschool.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.drivingschools), null, null);
			content.setVisibility(View.VISIBLE);
			webView2.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			currentPage = 1;
			search_type = "2";
			mListView.setAdapter(schoolAdapter);
			initData();
			break;
		case R.id.trainer:
			index=2;
			swipeRefreshLayout.setRefreshing(false);
			hot.setText("最近");
			// Same steps mirrored for teachers: clears school rows, sets search_type "1" and
			// attaches teacherAdapter.
			schoolDatas.clear();
			schoolAdapter.setmDatas(schoolDatas);
			schoolAdapter.notifyDataSetChanged();
			canShowList=true;
			trainer.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.trainers), null, null);
			content.setVisibility(View.VISIBLE);
			webView2.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			currentPage = 1;
			search_type = "1";
			mListView.setAdapter(teacherAdapter);
			initData();
			break;
		case R.id.forum:
			index=3;
			swipeRefreshLayout.setRefreshing(false);
			sort_ll.setVisibility(View.GONE);
			canShowList=false;
			forum.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.forums), null, null);
			content.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			webView2.setVisibility(View.VISIBLE);
			// The forum page takes a start of 0, the account, longitude, latitude and cityCode.
			webView2.loadUrl(Global.host_url + "/servplat/webAppPage/studyBBS/index.php?PAGE_START=0&ACCOUNT_NAME=" + Global.getAccount() + "&longitude=" + Global.getlangitude() + "&latitude="
					+ Global.getlatitude()+"&cityCode="+city);
			break;
		default:
			break;
		}
	}

	/**
	 * Resets all four sort colors, highlights the chosen one, sets arrange_type, returns to page
	 * 1, clears the school rows and requests again. Tab ids reach this too through onClick and
	 * fall to default.
	 */
	public void selectSort(int id) {
		if (id == R.id.comment_price || id == R.id.near || id == R.id.hot || id == R.id.all) {
			comment_price.setTextColor(ContextCompat.getColor(
					getApplicationContext(), R.color.app_dark_black));
			near.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_dark_black));
			hot.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_dark_black));
			all.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_dark_black));
		}
		switch (id) {
		case R.id.comment_price:
			comment_price.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
			arrange_type = 1;
			currentPage = 1;
			schoolDatas.clear();
			schoolAdapter.notifyDataSetChanged();
			initData();
			break;
		case R.id.near:
			near.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
			arrange_type = 2;
			currentPage = 1;
			schoolDatas.clear();
			schoolAdapter.notifyDataSetChanged();
			initData();
			break;
		case R.id.hot:
			hot.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
			arrange_type = 3;
			currentPage = 1;
			schoolDatas.clear();
			schoolAdapter.notifyDataSetChanged();
			initData();
			break;
		case R.id.all:
			all.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
			arrange_type = 0;
			currentPage = 1;
			schoolDatas.clear();
			schoolAdapter.notifyDataSetChanged();
			initData();
			break;
		default:
			break;
		}
	}

	/* 消息回调 */
	@Override
	public void onEventMainThread(BaseResponse event) throws Exception {
		// A close_activity notice finishes this screen only when BaseApplication reports it as the
		// current activity.
		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			if ("close_activity".equals(tag)) {
				if (BaseApplication.currentActivity.equals(this.getClass().getName())) {
					finish();
				}
			}
		} else if (event instanceof NetResponseEvent) {
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent) event).getResult();
			// Only responses tagged with the SearchResponse class name are handled here; other
			// tags are ignored.
			if (tag.equals(SearchResponse.class.getName())) {
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					SearchResponse mSearchResponse = GsonHelper.toType(result, SearchResponse.class);
					if ("1".equals(mSearchResponse.getStatus())) {
						// The branch is chosen by search_type when the reply arrives, so a tab
						// switch before that changes where rows go.
						if (search_type.equals("1")) {
							// On page 1 fresh lists replace the old ones, so the reply replaces
							// the content; on later pages it is appended.
							if (currentPage == 1) {
								teacherDatas = new ArrayList<SearchTeacherBean>();
								teacherDatasMore = new ArrayList<SearchTeacherBean>();
							}
							teacherDatasMore.clear();
							// A null result list ends paging: the footer hides, a finished toast
							// shows and the shown rows stay.
							if (null == mSearchResponse.getJl_info()) {
								isLoadingMoreData = false;
							}
							teacherDatasMore = (ArrayList<SearchTeacherBean>) mSearchResponse.getJl_info();
							if (teacherDatasMore == null) {
								teacherDatasMore = new ArrayList<SearchTeacherBean>();
								llLoading.setVisibility(View.GONE);
								ToastUtil.makeText(mContext, getString(R.string.app_load_finish));
							} else {
								teacherDatas.addAll(teacherDatasMore);
								if (teacherDatas != null) {
									teacherAdapter.setmDatas(teacherDatas);
									teacherAdapter.notifyDataSetChanged();
									// After a tab click sets page 1, the reply sets it to 2, so
									// the first footer load asks for page 2. That reply raises it
									// to 3, and so on.
									if (isLoadingMoreData) {
										currentPage++;
										llLoading.setVisibility(View.GONE);
										isLoadingMoreData = false;
									} else {
										if (currentPage == 1) {
											currentPage = 2;
										}
										mListView.setSelection(0);
									}
								} else {
									teacherDatas.clear();
									teacherAdapter.setmDatas(teacherDatas);
									teacherAdapter.notifyDataSetChanged();
								}
							}
						} else if (search_type.equals("2")) {
							if (currentPage == 1) {
								schoolDatas = new ArrayList<SearchSchoolBean>();
								schoolDatasMore = new ArrayList<SearchSchoolBean>();
							}
							schoolDatasMore.clear();
							if (null == mSearchResponse.getJx_info()) {
								isLoadingMoreData = false;
							}
							schoolDatasMore = (ArrayList<SearchSchoolBean>) mSearchResponse.getJx_info();
							if (schoolDatasMore == null) {
								schoolDatasMore = new ArrayList<SearchSchoolBean>();
								llLoading.setVisibility(View.GONE);
								ToastUtil.makeText(mContext, getString(R.string.app_load_finish));
							} else {
								schoolDatas.addAll(schoolDatasMore);
								if (schoolDatas != null) {
									schoolAdapter.setmDatas(schoolDatas);
									schoolAdapter.notifyDataSetChanged();
									if (isLoadingMoreData) {
										currentPage++;
										llLoading.setVisibility(View.GONE);
										isLoadingMoreData = false;
									} else {
										// Unlike teachers, the school branch moves from page 1 to
										// 2 only when the page returned rows.
										if (schoolDatasMore.size() > 0 && currentPage == 1) {
											currentPage = 2;
										}
										mListView.setSelection(0);
									}
								} else {
									schoolDatas.clear();
									schoolAdapter.setmDatas(schoolDatas);
									schoolAdapter.notifyDataSetChanged();
								}
							}
						} else {
							if (currentPage == 1) {
								studentDatas = new ArrayList<SUserInfoBean>();
								studentDatasMore = new ArrayList<SUserInfoBean>();
							}
							studentDatasMore.clear();
							if (null == mSearchResponse.getStudent_info()) {
								isLoadingMoreData = false;
							}
							studentDatasMore = (ArrayList<SUserInfoBean>) mSearchResponse.getStudent_info();
							if (studentDatasMore == null) {
								studentDatasMore = new ArrayList<SUserInfoBean>();
								llLoading.setVisibility(View.GONE);
								ToastUtil.makeText(mContext, getString(R.string.app_load_finish));
							} else {
								studentDatas.addAll(studentDatasMore);
								if (studentDatas != null) {
									studentAdapter.setmDatas(studentDatas);
									studentAdapter.notifyDataSetChanged();
									if (isLoadingMoreData) {
										currentPage++;
										llLoading.setVisibility(View.GONE);
										isLoadingMoreData = false;
									} else {
										// The student branch never moves page 1 to 2 on a first
										// load; only footer loads advance it.
										mListView.setSelection(0);
									}
								} else {
									studentDatas.clear();
									studentAdapter.setmDatas(studentDatas);
									studentAdapter.notifyDataSetChanged();
								}
							}
						}
						// Every SearchResponse path dismisses the dialog and stops the spinner. A
						// status other than "1" is passed to ErrorCode.doCode, and an empty result
						// shows a generic error.
						NetLoadingDialog.getInstance().dismissDialog();
						swipeRefreshLayout.setRefreshing(false);
					} else {
						NetLoadingDialog.getInstance().dismissDialog();
						swipeRefreshLayout.setRefreshing(false);
						ErrorCode.doCode(this, mSearchResponse.getStatus(), mSearchResponse.getMessage());
					}
				} else {
					NetLoadingDialog.getInstance().dismissDialog();
					swipeRefreshLayout.setRefreshing(false);
					ToastUtil.showError(this);
				}
			} 
		}
	}
	@Override
	public void onBackPressed() {
		// Back steps through the history of the WebView that belongs to the active tab; otherwise
		// the activity closes.
		if(webView.canGoBack()&&index==0){
			webView.goBack();
		}else if(webView2.canGoBack()&&index==3){
			webView2.goBack();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click goes to selectTab first. When leaving hall for a list tab, canShowList has
		// just turned true, so selectSort also runs with the tab id and does nothing.
		selectTab(v.getId());
		if(canShowList){
			selectSort(v.getId());
		}
	}
}
