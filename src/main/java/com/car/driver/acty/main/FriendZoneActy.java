/*
 * Shows one user's posts as a paged list in which the viewer can like, comment on, delete and
 * report entries. onCreate reads the user id, name, head image and self flag from the intent,
 * builds the header, list, footer and bottom input menu, then requests page 1 through
 * UserServiceImpl. Results come back later through onEventMainThread as NetResponseEvent objects
 * tagged with a response class name. Row actions from the adapter come in as NoticeWithInfoEvent
 * objects; their row index is stored in a position field that the matching response handler reads
 * afterwards. Paging is driven by current_page, isloading and isLoadingMoreData.
 */
package com.car.driver.acty.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.acty.main.publicmsg.PublicActy;
import com.car.driver.adapter.ZoneItemAdapter;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.NoticeWithInfoEvent;
import com.car.driver.util.bean.main.AttitudesBean;
import com.car.driver.util.bean.main.ChangeZoneBackground;
import com.car.driver.util.bean.main.CommentResponse;
import com.car.driver.util.bean.main.CommentsBean;
import com.car.driver.util.bean.main.DeleteZoneResponse;
import com.car.driver.util.bean.main.FriendReportResponse;
import com.car.driver.util.bean.main.ViewsBean;
import com.car.driver.util.bean.main.ZanResponse;
import com.car.driver.util.bean.main.ZoneResponse;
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
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.EaseZoneInputMenu;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人动态界面
 */
public class FriendZoneActy extends BaseActivity implements View.OnClickListener {

	/**
	 * Page number sent with the next list request. A non-empty page 1 moves it to 2, and each
	 * later load-more response adds one, so it always names the page still to be fetched.
	 */
	private int current_page = 1;// 当前是哪一页

	private ListView mListView;// 动态列表

	private ZoneItemAdapter adapter;// 动态列表项适配器

	private ImageView ivHead;// 动态顶部背景图片

	private ImageView userHead;// 顶部头像

	private TextView tvName;// 顶部用户名字

	private TextView tvNum;// 右侧数字

	private String userId;// 要进入本动态空间的用户ID

	private String userName;// 要进入本动态空间的用户名
	
	private String userHeadImg;// 要进入本动态空间的用户头像

	protected SwipeRefreshLayout swipeRefreshLayout;

	private View headerView;// 滑动容器顶部View

	/**
	 * Rows collected across all loaded pages and handed to the adapter; a page-1 response replaces
	 * it with a new list.
	 */
	private ArrayList<ViewsBean> datas = new ArrayList<ViewsBean>();

	/**
	 * Rows from the latest list response only. It stays null until the first page-1 response
	 * creates it.
	 */
	private ArrayList<ViewsBean> datasMore;

	private View loadingView;

	private View headTopView;

	private TextView tvSeeMoreDate;// 查看更多数据按钮

	private LinearLayout llLoading;// 进度条和“正在加载”文字

	private boolean isFriend = true;

	/**
	 * Total page count the server reports with each successful list response.
	 */
	private int allPage = 1;// 最大页数

	/**
	 * True from initData until the list response arrives; the pull-to-refresh callback checks it
	 * so it does not start a second request.
	 */
	protected boolean isloading;// 是否处于加载状态

	private ImageView rlBack;// 左侧返回按钮

	/**
	 * Set by the footer button so the response handler adds one to current_page instead of
	 * applying the page-1 rule.
	 */
	private boolean isLoadingMoreData = false;

	/**
	 * Index into adapter.getEstimates() of the row whose like is pending; the ZanResponse handler
	 * reads it.
	 */
	private int zanPosition;

	/**
	 * Adapter row to remove once DeleteZoneResponse reports success.
	 */
	private int deletePosition;

	/**
	 * Adapter row that receives the comment; it is set when the input menu opens and read when
	 * sending and on CommentResponse.
	 */
	private int commentPosition;

	/**
	 * Text of the comment just sent. On success it is used to add the comment to the list locally,
	 * without a reload.
	 */
	private String nowCommentContent;

	private ViewsBean nowCommentBean;

	private Button comfirmBn;

	private int reportPosition;

	private String reportReason;

	private String zoneId;

	/**
	 * Non-empty when the visited zone is the viewer's own; it only changes the title.
	 */
	private String self;

	private EaseZoneInputMenu inputMenu;

	private View activityRootView;

	private int keyHeight;

	private int mfirstVisibileItem;

	private int lastVisibileItem;

	protected InputMethodManager inputManager;

	protected ClipboardManager clipboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_friend_zone_acty);
		// The bottom input menu holds an edit text, so the keyboard is kept hidden when the screen
		// first opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		userId = getIntent().getStringExtra(IntentCode.JUMP_USER_ID);
		userName = getIntent().getStringExtra(IntentCode.JUMP_USER_NAME);
		userHeadImg = getIntent().getStringExtra(IntentCode.JUMP_USER_IMG);
		self = getIntent().getStringExtra(IntentCode.JUMP_USER_SELF);
		// Every view used by the event handler must exist before the first response is delivered
		// on the main thread after onCreate returns; inputMenu, for example, is used by every
		// network response.
		initTitle();
		initView();
		initData();
		initBottomInput();

		// The first NetResponseEvent dismisses this dialog.
		NetLoadingDialog.getInstance().loading(mContext);
	}

	private void initData() {
		isloading = true;
		// The page is sent as a string. The response class name is the tag by which
		// onEventMainThread routes the reply.
		UserServiceImpl.instance().seeOthersZone("" + current_page, userId, ZoneResponse.class.getName());
	}

	/**
	 * Splits events by class, then by tag using exact string equality. Each branch acts only while
	 * BaseApplication.currentActivity names this class, so the same broadcast does nothing here
	 * when another screen is in front.
	 */
	@Override
	public void onEventMainThread(BaseResponse event) {

		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(this.getClass().getName())) {
				finish();
			} else if ("do_right".equals(tag) && BaseApplication.currentActivity.equals(this.getClass().getName())) {
				Intent publicIntent = new Intent(mContext, PublicActy.class);
				publicIntent.putExtra(IntentCode.APP_START_PUBLIC, true);
				startActivity(publicIntent);
			} else if ("TAG_SEND_ZONE_SUCCESS_INFO".equals(tag)
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				// After a new post is published elsewhere, the list reloads from page 1 with the
				// spinner showing; the page-1 branch below discards the old rows.
				swipeRefreshLayout.setRefreshing(true);
				current_page = 1;
				initData();
			}
		} else if (event instanceof NoticeWithInfoEvent) {
			String tag = ((NoticeWithInfoEvent) event).getTag();
			if ("TAG_SEND_ZONE_ZAN".equals(tag)
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {// 点赞
				zanPosition = ((NoticeWithInfoEvent) event).getposition();
				ViewsBean bean = adapter.getEstimates().get(zanPosition);
				NetLoadingDialog.getInstance().loading(mContext);
				// my_attitude "1" means the row is already liked, so "0" is sent to unlike. Any
				// other value, including null, sends "1".
				if (bean != null && bean.getMy_attitude() != null && bean.getMy_attitude().trim().equals("1")) {
					UserServiceImpl.instance().sentZan(bean.getInfo_id().trim(), "0", ZanResponse.class.getName());
				} else {
					UserServiceImpl.instance().sentZan(bean.getInfo_id().trim(), "1", ZanResponse.class.getName());
				}
			} else if ("TAG_SEND_ZONE_DELETE".equals(tag)
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {// 删除
				deletePosition = ((NoticeWithInfoEvent) event).getposition();
				String infoId = ((NoticeWithInfoEvent) event).getInfo();
				// An empty info id on row 0 only resets the adapter's delete flag and sends no
				// request.
				if (infoId.trim().equals("") && deletePosition == 0) {
					adapter.backDeleteFlag();
				} else {
					NetLoadingDialog.getInstance().loading(mContext);
					UserServiceImpl.instance().deleteZone(infoId, DeleteZoneResponse.class.getName());
				}
			} else if ("TAG_SEND_ZONE_LEAVE_MESSAGE".equals(tag)
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {// 评论
				commentPosition = ((NoticeWithInfoEvent) event).getposition();
				// Only the input is shown here; onSendMessage sends the request for
				// commentPosition.
				inputMenu.setVisibility(View.VISIBLE);
			} else if ("TAG_SEND_ZONE_REPORT".equals(tag)
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {// 举报
				reportPosition = ((NoticeWithInfoEvent) event).getposition();
				reportReason = ((NoticeWithInfoEvent) event).getInfo();
				zoneId = ((NoticeWithInfoEvent) event).getPositionStr();
				// A report shows no loading dialog; the zone id travels in the event's position
				// string and the reason in its info.
				UserServiceImpl.instance().reportZone(reportReason, zoneId, FriendReportResponse.class.getName());
			}
		} else if (event instanceof NetResponseEvent) {
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent) event).getResult();
			// These steps run for every network response, even one whose tag this screen ignores:
			// the dialog is dismissed, the spinner stops and the input menu is hidden.
			NetLoadingDialog.getInstance().dismissDialog();
			swipeRefreshLayout.setRefreshing(false);
			NetLoadingDialog.getInstance().dismissDialog();
			inputMenu.setVisibility(View.GONE);
			if (tag.equals(ZoneResponse.class.getName())
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				// The footer button was hidden when clicked; it comes back with every list
				// response, whether the load succeeded or failed.
				tvSeeMoreDate.setVisibility(View.VISIBLE);
				isloading = false;
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					ZoneResponse mZoneResponse = GsonHelper.toType(result, ZoneResponse.class);
					// Only status "1" counts as success; any other status is passed to
					// ErrorCode.doCode with the server message.
					if ("1".equals(mZoneResponse.getStatus())) {
						allPage = mZoneResponse.getViewpages();
						// A page-1 response starts both lists fresh, so a refresh replaces rows
						// instead of appending to them.
						if (current_page == 1) {
							adapter.backZanFlag();
							datas = new ArrayList<ViewsBean>();
							datasMore = new ArrayList<ViewsBean>();
						}
						// This empties the previous response's list. datas has already copied
						// those row references through addAll, so it is unaffected.
						datasMore.clear();
						datasMore = mZoneResponse.getViews();
						if (datasMore == null) {
							datasMore = new ArrayList<ViewsBean>();
						}
						// Example: page 1 returns 10 rows, so datas holds 10 and current_page
						// becomes 2. Load-more then returns 10, so datas holds 20 and current_page
						// becomes 3.
						datas.addAll(datasMore);
						if (datas != null) {
							adapter.setEstimates(datas);
							adapter.notifyDataSetChanged();
							if (isLoadingMoreData) {
								current_page++;
								isLoadingMoreData = false;
							} else {
								// Only a non-empty page 1 moves on to page 2. If page 1 is empty,
								// current_page stays 1 and the footer button asks for page 1
								// again.
								if (current_page == 1 && datasMore.size() > 0) {
									current_page = 2;
								}
							}
						} else {
							datas.clear();
							adapter.setEstimates(datas);
							adapter.notifyDataSetChanged();
						}
					} else {
						ErrorCode.doCode(this, mZoneResponse.getStatus(), mZoneResponse.getMessage());
					}
				} else {
					ToastUtil.showError(this);
				}
			} else if (tag.equals(CommentResponse.class.getName())
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				inputMenu.setVisibility(View.GONE);
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					CommentResponse mCommentResponse = GsonHelper.toType(result, CommentResponse.class);
					if ("1".equals(mCommentResponse.getStatus())) {
						ToastUtil.makeText(mContext, "评论成功");
						// The partner list is user id, user name, user type, the same order used
						// for likes. It is added to the row's existing comments so the list
						// updates without a request.
						List<String> partner = new ArrayList<String>();
						partner.add(Global.getUserId());
						partner.add(Global.getUserName());
						partner.add(Global.getUser_type());
						CommentsBean commentsBean = new CommentsBean(nowCommentContent, "", partner);
						ArrayList<ViewsBean> beans = adapter.getEstimates();
						List<CommentsBean> commentsBeans = beans.get(commentPosition).getComments();
						commentsBeans.add(commentsBean);
						beans.get(commentPosition).setComments(commentsBeans);
						adapter.setEstimates(beans);
						adapter.notifyDataSetChanged();
					} else {
						ErrorCode.doCode(this, mCommentResponse.getStatus(), mCommentResponse.getMessage());
					}
				} else {
					ToastUtil.showError(this);
				}
			} else if (tag.equals(ZanResponse.class.getName())
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				// The adapter's like flag is reset on every ZanResponse, whatever the outcome.
				adapter.backZanFlag();
				NetLoadingDialog.getInstance().dismissDialog();
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					ZanResponse mZanResponse = GsonHelper.toType(result, ZanResponse.class);
					if ("1".equals(mZanResponse.getStatus())) {
						ViewsBean bean = adapter.getEstimates().get(zanPosition);
						List<AttitudesBean> attitudes = bean.getAttitudes();
						// To unlike, the first attitude whose partner name (index 1) matches the
						// current user name is removed. The method returns right after, so only
						// one entry is removed.
						if (bean.getMy_attitude() != null && bean.getMy_attitude().equals("1")) {
							bean.setMy_attitude("0");
							String userName = Global.getUserName();
							for (int i = 0; i < attitudes.size(); i++) {
								String s = attitudes.get(i).getPartner().get(1).trim();
								if (s.equals(userName)) {
									attitudes.remove(i);
									bean.setAttitudes(attitudes);
									adapter.getEstimates().set(zanPosition, bean);
									adapter.notifyDataSetChanged();
									return;
								}
							}
						} else {
							// To like, a new attitude for the current user is appended locally,
							// and the row is written back at zanPosition.
							bean.setMy_attitude("1");
							// The partner list for a new like is user id, user name, then the
							// user type.
							List<String> partner = new ArrayList<String>();
							partner.add(Global.getUserId());
							partner.add(Global.getUserName());
							partner.add(Global.getUser_type());
							AttitudesBean attitudesBean = new AttitudesBean(partner);
							attitudes.add(attitudesBean);
							bean.setAttitudes(attitudes);
							adapter.backZanFlag();
							adapter.getEstimates().set(zanPosition, bean);
							adapter.notifyDataSetChanged();
						}
					} else {
						adapter.backZanFlag();
						ErrorCode.doCode(this, mZanResponse.getStatus(), mZanResponse.getMessage());
					}
				} else {
					adapter.backZanFlag();
					ToastUtil.showError(this);
				}
			} else if (tag.equals(DeleteZoneResponse.class.getName())
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				// On success the row at deletePosition is removed from the adapter; failures show
				// an error.
				adapter.backDeleteFlag();
				NetLoadingDialog.getInstance().dismissDialog();
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					DeleteZoneResponse mDeleteZoneResponse = GsonHelper.toType(result, DeleteZoneResponse.class);
					if ("1".equals(mDeleteZoneResponse.getStatus())) {
						adapter.deleteZone(deletePosition);
					} else {
						adapter.backZanFlag();
						ErrorCode.doCode(this, mDeleteZoneResponse.getStatus(), mDeleteZoneResponse.getMessage());
					}
				} else {
					adapter.backZanFlag();
					ToastUtil.showError(this);
				}
			} else if (tag.equals(ChangeZoneBackground.class.getName())
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				NetLoadingDialog.getInstance().dismissDialog();
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					ChangeZoneBackground mChangeZoneBackground = GsonHelper.toType(result, ChangeZoneBackground.class);
					// Success needs no change on this screen; only failures are reported.
					if ("1".equals(mChangeZoneBackground.getStatus())) {
					} else {
						ErrorCode.doCode(this, mChangeZoneBackground.getStatus(), mChangeZoneBackground.getMessage());
					}
				} else {
					ToastUtil.showError(this);
				}
			} else if (tag.equals(FriendReportResponse.class.getName())
					&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				// A report success only shows a toast. Nothing in the list changes.
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					FriendReportResponse mReportResponse = GsonHelper.toType(result, FriendReportResponse.class);
					if ("1".equals(mReportResponse.getStatus())) {
						ToastUtil.makeText(mContext, "举报成功！");
					} else {
						ErrorCode.doCode(this, mReportResponse.getStatus(), mReportResponse.getMessage());
					}
				} else {
					ToastUtil.showError(this);
				}
			}
		}
	}

	private void initTitle() {
		View contentView = findViewById(R.id.common_back);
		HeadView headView = new HeadView((ViewGroup) contentView);
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setHiddenRight();
		// Any non-empty self value gives the "my posts" title; otherwise the visited user's name
		// is put before the suffix.
		if (GeneralUtils.isNotNullOrZeroLenght(self)) {
			headView.setTitleText("我的动态");
		} else {
			headView.setTitleText(userName + "的动态");
		}
	}

	/**
	 * 初始化底部输入框
	 */
	private void initBottomInput() {
		inputMenu = (EaseZoneInputMenu) findViewById(R.id.input_menu);
		// The listener hides the keyboard around sending and emoji input and sends the typed text
		// as a comment on commentPosition.
		inputMenu.init(null);
		inputMenu.setChatInputMenuListener(new EaseZoneInputMenu.ChatInputMenuListener() {

			@Override
			public void onSendMessage(String content) {
				// peekDecorView can return null before the window is set up, so the keyboard is
				// hidden only when a view exists.
				View view = FriendZoneActy.this.getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				nowCommentContent = content;
				NetLoadingDialog.getInstance().loading(mContext);
				// The comment goes to the row chosen by the last leave-message event. The network
				// response dismisses the dialog and hides the menu.
				UserServiceImpl.instance().sentComment(adapter.getEstimates().get(commentPosition).getInfo_id(),
						content, CommentResponse.class.getName());
			}

			@Override
			public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed.
				return false;
			}

			@Override
			public void onBigExpressionClicked(EaseEmojicon emojicon) {

			}

			@Override
			public void onClickEmjicon(EditText editText) {
				// The keyboard is hidden when the emoji panel opens so the two do not overlap.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}

		});
	}

	private void initListViewAndRefresh() {
		// The header is added before setAdapter; older ListView versions reject addHeaderView
		// after an adapter is set.
		headerView = getLayoutInflater().inflate(R.layout.zone_lv_header, null);
		mListView = (ListView) findViewById(R.id.list);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.addHeaderView(headerView);
		// The adapter starts with the same datas list. Later loads pass in new lists through
		// setEstimates.
		adapter = new ZoneItemAdapter(mContext, datas);
		adapter.setIsZone(true);
		mListView.setAdapter(adapter);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		setRefreshLayoutListener();
		// Adds the footer that holds the progress view and the see-more button.
		loadMoreData();
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the list hides the input menu. Returning false lets the list still
				// scroll and handle clicks.
				inputMenu.setVisibility(View.GONE);
				return false;
			}
		});

	}

	private void loadMoreData() {
		loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test, null);
		llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);
		tvSeeMoreDate = (TextView) loadingView.findViewById(R.id.see_more_tv);
		llLoading.setVisibility(View.VISIBLE);
		mListView.addFooterView(loadingView);
		tvSeeMoreDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set before the request so the response adds one to current_page.
				// Hiding the button blocks repeat clicks until the response shows it again.
				isLoadingMoreData = true;
				mListView.setSelection(mListView.getBottom());
				initData();
				tvSeeMoreDate.setVisibility(View.GONE);
			}
		});
	}

	protected void setRefreshLayoutListener() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The check runs after 1600 ms on the main thread, so the spinner shows for at
				// least that long.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// While a load-more is pending (button hidden) or a load is running, the
						// pull only stops the spinner.
						if (tvSeeMoreDate.getVisibility() == View.GONE || isloading) {
							swipeRefreshLayout.setRefreshing(false);
						} else {
							// Page 1 reloads only when the list is scrolled to the top, that is,
							// with the header visible. Otherwise the pull ends with the
							// no-more-messages toast.
							if (mListView.getFirstVisiblePosition() == 0
									&& false == isloading) {
								current_page = 1;
								initData();
							} else {
								swipeRefreshLayout.setRefreshing(false);
								Toast.makeText(mContext, getResources().getString(R.string.no_more_messages),
										Toast.LENGTH_SHORT).show();
							}
						}

					}
				}, 1600);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both header images send clicks here, but no case does anything yet.
		switch (v.getId()) {
		case R.id.zone_top_background_iv:// 点击动态顶部背景
			break;
		case R.id.app_zone_iv:// 点击用户头像
			break;
		default:
			break;
		}
	}

	private void initTabColor() {
		// When isFriend is false, opens the news web page; its URL is built from host_url and the
		// current user name.
		if (isFriend) {
		} else {
			Intent intentExplain = new Intent(mContext, CommonWebViewActivity.class);
			intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, "新闻动态");
			intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, Global.host_url
					+ "/servplat/webAppPage/AppNews/index.php?ACCOUNT_NAME=" + Global.getUserName());
			intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, "");
			intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
			mContext.startActivity(intentExplain);
		}
	}

	private void initView() {
		
		activityRootView = findViewById(R.id.root_layout);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		
		// This must run first: it inflates headerView, which the lookups below search.
		initListViewAndRefresh();
		ivHead = (ImageView) headerView.findViewById(R.id.zone_top_background_iv);
		ivHead.setOnClickListener(this);
		ivHead.setBackgroundResource(R.drawable.zone_top_view_new);
		userHead = (ImageView) headerView.findViewById(R.id.app_zone_iv);
		userHead.setOnClickListener(this);
		tvName = (TextView) headerView.findViewById(R.id.app_zone_name);
		tvNum = (TextView) headerView.findViewById(R.id.zone_about_me_num_tv);

		ImageLoaderUtil.getInstance();
		// The head image URL is host_url + icon_url + "/" + userHeadImg; the last argument names
		// the fallback image.
		ImageLoaderUtil.initLittleRoundImg(mContext,
				Global.host_url + Global.icon_url + "/" + userHeadImg, userHead,
				"app_no_login_head");
		tvName.setText(Global.getUserName());
		tvNum.setVisibility(View.GONE);
		findViewById(R.id.about_me_tv).setVisibility(View.GONE);
		// This second setText replaces the current user's name set just above, so the header shows
		// the visited user's name.
		tvName.setText(userName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posts TAG_ZONE_CLOSE on the default EventBus so other subscribers learn this screen has
		// closed.
		EventBus.getDefault().post(new NoticeEvent("TAG_ZONE_CLOSE"));
	}
	
	@Override  
	public void onBackPressed() {   
		// The screen closes only when inputMenu.onBackPressed returns true. Otherwise the press
		// stops there, since super is not called.
		if(inputMenu.onBackPressed()){
			finish();
		}
	}
	
	
}
