/*
 * Shows the signed-in user's feed of posts in a list, with a header for the background picture,
 * avatar, name and unread badge, and a footer that loads the next page. Each request goes through
 * UserServiceImpl with a response class name as its tag, and onEventMainThread matches answers by
 * that tag and acts only while BaseApplication.currentActivity names this class. Row actions
 * (like, delete, comment, report) arrive as NoticeWithInfoEvent, and the row index is stored in a
 * field so the matching response can find the row again. Paging state is shared by the
 * pull-to-refresh listener, the footer click and the feed response branch. Changing the background
 * runs from the popup, through the camera or gallery and onActivityResult, to an upload.
 */
package com.car.driver.acty.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.car.driver.util.bean.main.ViewsBean;
import com.car.driver.util.bean.main.ZanResponse;
import com.car.driver.util.bean.main.ZoneResponse;
import com.car.driver.util.bean.user.ReportResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.BitmapUtil;
import com.car.driver.util.tool.FileSystemManager;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.util.view.ZoneHeadView;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.EaseZoneInputMenu;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZoneActy extends BaseActivity implements OnClickListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: PHOTOZOOM is the
     * gallery pick and PHOTOTAKE is the camera capture.
     */
    public static final int PHOTOZOOM = 0;
    public static final int PHOTOTAKE = 1;
    public static final int IMAGE_COMPLETE = 2;
    public static final int CROPREQCODE = 3;
    private View headerView;
    private TextView tvTopFriend, tvTopNews, tvName, tvNum;
    private RelativeLayout rlAboutMe;
    private ImageView ivHead, userHead, rlBack;
    /**
     * Next feed page to request. The value 1 means reload from the start, and the feed response
     * moves it forward.
     */
    private int current_page = 1;
    private boolean isFriend = true;
    /**
     * allPage holds the server's page count. The four positions hold row indexes between sending a
     * request and handling its response, so each must be set before the matching request goes out.
     */
    private int allPage = 1, deletePosition, zanPosition, reportPosition, commentPosition;
    private TextView tvSeeMoreDate;
    private LinearLayout llLoading;
    /**
     * Set only by the footer click, so that a successful feed response advances current_page by
     * one.
     */
    private boolean isLoadingMoreData = false;
    protected SwipeRefreshLayout swipeRefreshLayout;// 下拉刷新
    /**
     * True while a feed request is outstanding. The refresh listener reads it and will not start a
     * second load.
     */
    protected boolean isloading;
    /**
     * Rows the adapter shows. A page-1 response replaces this list, and later pages are appended
     * to it.
     */
    private ArrayList<ViewsBean> datas = new ArrayList<ViewsBean>();
    private Handler handler = new Handler();
    private ZoneItemAdapter adapter;
    private ArrayList<ViewsBean> datasMore;
    private ListView mListView;
    private View loadingView;
    private String reportReason, zoneId;
    /**
     * Text of the comment being sent. It is kept so the comment can be added to the row locally
     * once the server confirms it.
     */
    private String nowCommentContent;
    private ViewsBean nowCommentBean;
    protected InputMethodManager inputManager;
    protected ClipboardManager clipboard;
    /**
     * Set in initView to one third of the screen height.
     */
    private int keyHeight;
    private View activityRootView;
    private EaseZoneInputMenu inputMenu;

    private int mfirstVisibileItem;
    private int lastVisibileItem;
    private Button comfirmBn;
    private ScrollView scrollview;
    private Dialog dialog;
    private EditText psdEt, psdAgainEt;
    /**
     * path is the file path of the picked or captured picture. The camera fills it before
     * launching, and onActivityResult reads it back.
     */
    private String path, photoSaveName, photoSavePath;
    private View headTopView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list, adapter and footer are built in initView before initData sends the first
        // request, because the feed response writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_zone);
        // The camera's output path outlives a recreation of the screen while the camera is open.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
        }
        // Keeps the keyboard closed when the screen opens, so the comment box does not take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initTitle();
        initView();
        initData();
        initBottomInput();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    /**
     * Requests page current_page as a string. isloading stays true until the feed response branch
     * clears it.
     */
    private void initData() {
        isloading = true;
        UserServiceImpl.instance().zoneInfo(current_page + "", ZoneResponse.class.getName());
    }

    @Override
    public void onEventMainThread(BaseResponse event) {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // The currentActivity check means a broadcast tag only acts on this screen while it is
            // in front, so other screens receiving the same tag stay unaffected.
            if ("close_activity".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            } else if ("do_right".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                // Stores "1" through Global.savePublic, then opens PublicActy with
                // APP_START_PUBLIC set to true.
                Global.savePublic("1");
                Intent publicIntent = new Intent(mContext, PublicActy.class);
                publicIntent.putExtra(IntentCode.APP_START_PUBLIC, true);
                startActivity(publicIntent);
            } else if ("TAG_SEND_ZONE_SUCCESS_INFO".equals(tag)) {
                // After a new post is sent, the feed shows the spinner and reloads from page 1.
                // This branch has no foreground check.
                swipeRefreshLayout.setRefreshing(true);
                current_page = 1;
                initData();
            } else if ("SET_MY_INFO_ZERO".equals(tag)) {
                // Refreshes the unread badge. It is hidden when the stored count is "0" or empty,
                // using the same rule as initView.
                tvNum.setText(Global.getNotReadTrend());
                if (Global.getNotReadTrend().trim().equals("0") || GeneralUtils.isNullOrZeroLenght(Global.getNotReadTrend())) {
                    tvNum.setVisibility(View.GONE);
                } else {
                    tvNum.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (event instanceof NoticeWithInfoEvent) {
            String tag = ((NoticeWithInfoEvent) event).getTag();
            if ("TAG_SEND_ZONE_ZAN".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                // Toggles the like for this row. If my_attitude is anything but "1", it sends "1"
                // to like; if it is "1", it sends "0" to unlike. zanPosition is kept so the
                // response updates the same row.
                zanPosition = ((NoticeWithInfoEvent) event).getposition();
                ViewsBean bean = adapter.getEstimates().get(zanPosition);
                NetLoadingDialog.getInstance().loading(mContext);
                if (bean == null || bean.getMy_attitude() == null || !bean.getMy_attitude().trim().equals("1")) {
                    UserServiceImpl.instance().sentZan(bean.getInfo_id().trim(), "1", ZanResponse.class.getName());
                } else {
                    UserServiceImpl.instance().sentZan(bean.getInfo_id().trim(), "0", ZanResponse.class.getName());
                }

            } else if ("TAG_SEND_ZONE_DELETE".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                deletePosition = ((NoticeWithInfoEvent) event).getposition();
                String infoId = ((NoticeWithInfoEvent) event).getInfo();
                // A blank id at position 0 sends no request and only resets the adapter's delete
                // flag.
                if (infoId.trim().equals("") && deletePosition == 0) {
                    adapter.backDeleteFlag();
                    return;
                } else {
                    NetLoadingDialog.getInstance().loading(mContext);
                    UserServiceImpl.instance().deleteZone(infoId, DeleteZoneResponse.class.getName());
                }
            } else if ("TAG_SEND_ZONE_LEAVE_MESSAGE".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                // Only remembers the row and shows the comment box. The comment itself is sent
                // from onSendMessage in initBottomInput.
                commentPosition = ((NoticeWithInfoEvent) event).getposition();
                inputMenu.setVisibility(View.VISIBLE);
            } else if ("TAG_SEND_ZONE_REPORT".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                reportPosition = ((NoticeWithInfoEvent) event).getposition();
                reportReason = ((NoticeWithInfoEvent) event).getInfo();
                zoneId = ((NoticeWithInfoEvent) event).getPositionStr();
                // The report goes out without the loading dialog. The reason comes from the
                // event's info and the post id from its position string.
                UserServiceImpl.instance().reportZone(reportReason, zoneId, ReportResponse.class.getName());
            }
            return;
        }
        if (event instanceof NetResponseEvent) {
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();

            // Every server answer first clears the loading dialog, the refresh spinner and the
            // comment box, before any tag check. This happens even for answers meant for other
            // screens.
            NetLoadingDialog.getInstance().dismissDialog();
            swipeRefreshLayout.setRefreshing(false);
            NetLoadingDialog.getInstance().dismissDialog();
            inputMenu.setVisibility(View.GONE);

            if (tag.equals(ZoneResponse.class.getName())
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                // The footer's load-more text was hidden by the click, and it is shown again once
                // any feed answer arrives.
                tvSeeMoreDate.setVisibility(View.VISIBLE);
                isloading = false;
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    ZoneResponse mZoneResponse = GsonHelper.toType(result, ZoneResponse.class);
                    if ("1".equals(mZoneResponse.getStatus())) {
                        if (GeneralUtils.isNotNullOrZeroLenght(mZoneResponse.getBack_img())) {
                            // The background URL is host_url + back_img_url + "/" + file name. It
                            // is cached in Global and loaded into the header right away.
                            Global.saveZoneTopPic(Global.host_url + Global.back_img_url + "/" + mZoneResponse.getBack_img());
                            ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.back_img_url + "/" + mZoneResponse.getBack_img(), ivHead, "zone_top_view");
                        }
                        allPage = mZoneResponse.getViewpages();
                        // Page 1 starts a fresh list, so rows from earlier loads are dropped and
                        // the adapter's like flag is reset.
                        if (current_page == 1) {
                            adapter.backZanFlag();
                            datas = new ArrayList<ViewsBean>();
                            datasMore = new ArrayList<ViewsBean>();
                        }
                        datasMore.clear();
                        datasMore = mZoneResponse.getViews();
                        // A response with no views adds nothing instead of failing in addAll.
                        if (datasMore == null) {
                            datasMore = new ArrayList<ViewsBean>();
                        }
                        datas.addAll(datasMore);
                        if (datas != null) {
                            adapter.setEstimates(datas);
                            adapter.notifyDataSetChanged();
                            // Advances paging. For example, a first load of page 1 with 10 rows
                            // sets current_page to 2. A footer load then requests page 2 and, on
                            // success, sets it to 3. A page 1 with no rows leaves it at 1.
                            if (isLoadingMoreData) {
                                current_page++;
                                isLoadingMoreData = false;
                            } else if (current_page == 1 && datasMore.size() > 0) {
                                current_page = 2;
                            }
                        } else {
                            datas.clear();
                            adapter.setEstimates(datas);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a non-"1" status, the spinner is stopped again after 300 ms, and
                        // ErrorCode.doCode handles the status and message.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 300);
                        ErrorCode.doCode(this, mZoneResponse.getStatus(), mZoneResponse.getMessage());
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 300);
                    // An empty body shows the generic error toast.
                    ToastUtil.showError(this);
                }
            } else if (tag.equals(CommentResponse.class.getName()) && BaseApplication.currentActivity.equals(getClass().getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    CommentResponse mCommentResponse = GsonHelper.toType(result, CommentResponse.class);
                    if ("1".equals(mCommentResponse.getStatus())) {
                        // The toast reads "comment succeeded".
                        ToastUtil.makeText(mContext, "评论成功");
                        List<String> partner = new ArrayList<String>();
                        partner.add(Global.getUserId());
                        partner.add(Global.getUserName());
                        partner.add(Global.getUser_type());
                        // Echoes the sent comment locally with the partner list [user id, user
                        // name, user type] instead of reloading the feed.
                        CommentsBean commentsBean = new CommentsBean(nowCommentContent, "", partner);
                        ArrayList<ViewsBean> beans = adapter.getEstimates();

                        // commentPosition indexes the adapter's current list, as set when the
                        // comment box was opened.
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
            } else if (tag.equals(ZanResponse.class.getName()) && BaseApplication.currentActivity.equals(getClass().getName())) {
                // The like flag is reset first, so the row can send again whatever the outcome.
                adapter.backZanFlag();
                NetLoadingDialog.getInstance().dismissDialog();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    ZanResponse mZanResponse = GsonHelper.toType(result, ZanResponse.class);
                    if ("1".equals(mZanResponse.getStatus())) {
                        ViewsBean bean = adapter.getEstimates().get(zanPosition);
                        List<AttitudesBean> attitudes = bean.getAttitudes();
                        // my_attitude still holds the state from before the request, so "1" here
                        // means an unlike succeeded. The loop removes the first attitude whose
                        // partner name (index 1) equals the current user name, redraws and
                        // returns.
                        if (bean.getMy_attitude() != null && bean.getMy_attitude().equals("1")) {
                            bean.setMy_attitude("0");
                            String userName = Global.getUserName();
                            for (int i = 0; i < attitudes.size(); i++) {
                                String name = attitudes.get(i).getPartner().get(1).trim();
                                if (name.equals(userName)) {
                                    attitudes.remove(i);
                                    bean.setAttitudes(attitudes);
                                    adapter.getEstimates().set(zanPosition, bean);
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                            return;
                        } else {
                            // Otherwise a like succeeded, so the row is marked "1" and the user's
                            // own attitude is appended.
                            bean.setMy_attitude("1");
                            // Like: appends a local attitude with partner [user id, user name,
                            // user type] so the row updates without a reload.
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
            } else if (tag.equals(DeleteZoneResponse.class.getName()) && BaseApplication.currentActivity.equals(getClass().getName())) {
                adapter.backDeleteFlag();
                NetLoadingDialog.getInstance().dismissDialog();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    DeleteZoneResponse mDeleteZoneResponse = GsonHelper.toType(result, DeleteZoneResponse.class);
                    if ("1".equals(mDeleteZoneResponse.getStatus())) {
                        // Removes the row stored in deletePosition when the delete request was
                        // sent.
                        adapter.getEstimates().remove(deletePosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        ErrorCode.doCode(this, mDeleteZoneResponse.getStatus(), mDeleteZoneResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            } else if (tag.equals(ReportResponse.class.getName()) && BaseApplication.currentActivity.equals(getClass().getName())) {
                adapter.backDeleteFlag();
                NetLoadingDialog.getInstance().dismissDialog();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    ReportResponse mReportResponse = GsonHelper.toType(result, ReportResponse.class);
                    if ("1".equals(mReportResponse.getStatus())) {
                        // The toast reads "report succeeded!".
                        ToastUtil.makeText(mContext, "举报成功！");
                    } else {
                        ErrorCode.doCode(this, mReportResponse.getStatus(), mReportResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            } else if (tag.equals(ChangeZoneBackground.class.getName()) && BaseApplication.currentActivity.equals(getClass().getName())) {
                NetLoadingDialog.getInstance().dismissDialog();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    ChangeZoneBackground mChangeZoneBackground = GsonHelper.toType(result, ChangeZoneBackground.class);
                    if ("1".equals(mChangeZoneBackground.getStatus())) {
                        // Only the cached URL is updated here, because onActivityResult already
                        // showed the new picture locally. initView loads this cached URL the next
                        // time the screen opens.
                        Global.saveZoneTopPic(Global.host_url + Global.back_img_url + "/" + mChangeZoneBackground.getUrl());
                    } else {
                        ErrorCode.doCode(this, mChangeZoneBackground.getStatus(), mChangeZoneBackground.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            }

        }
    }

    private void initTitle() {
        // Builds the title bar on the common_back view: it sets the back image and then hides the
        // left side, and puts the add icon on the right.
        View view = findViewById(R.id.common_back);
        ZoneHeadView headView = new ZoneHeadView((ViewGroup) view);
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenLeft();
        headView.setRightImage(R.mipmap.zone_add);
    }

    /**
     * initialize bottom input menu
     */
    private void initBottomInput() {
        inputMenu = (EaseZoneInputMenu) findViewById(R.id.input_menu);
        // Sets up the comment input and its listener. The menu is shown only by the leave-message
        // event and hidden by list touches and server answers.
        inputMenu.init(null);
        inputMenu.setChatInputMenuListener(new EaseZoneInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // A non-empty comment closes the keyboard, using the decor view's window token,
                // and keeps the text for the local echo. It then sends the comment for the row at
                // commentPosition, and the CommentResponse branch handles the answer.
                if (GeneralUtils.isNotNullOrZeroLenght(content)) {
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) ZoneActy.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    nowCommentContent = content;
                    NetLoadingDialog.getInstance().loading(mContext);
                    UserServiceImpl.instance().sentComment(adapter.getEstimates().get(commentPosition).getInfo_id(), content, CommentResponse.class.getName());
                } else {
                    // Empty input sends nothing.
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return false;
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
            }

            @Override
            public void onClickEmjicon(EditText editText) {
                // Opening the emoji panel closes the soft keyboard so the two do not overlap.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 隐藏键盘
            }
        });
    }

    private void initListViewAndRefresh() {
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers. initView looks up the header's children only after this method has run.
        headerView = getLayoutInflater().inflate(R.layout.zone_lv_header, null);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        mListView.addHeaderView(headerView);
        adapter = new ZoneItemAdapter(mContext, datas);
        adapter.setIsZone(true);
        mListView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        // 设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        setRefreshLayoutListener();
        loadMoreData();

        // Any touch on the list hides the comment box. Returning false lets the list still scroll
        // and take clicks.
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMenu.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Adds the footer holding the loading area and the load-more text. A click marks
     * isLoadingMoreData, jumps to the last item and requests current_page. It hides the text until
     * the feed response shows it again.
     */
    private void loadMoreData() {
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test, null);
        llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);// LinearLayout
        tvSeeMoreDate = (TextView) loadingView.findViewById(R.id.see_more_tv);// 点击加载更多
        llLoading.setVisibility(View.VISIBLE);
        mListView.addFooterView(loadingView);

        tvSeeMoreDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingMoreData = true;
                mListView.setSelection(mListView.getCount() - 1);
                initData();
                tvSeeMoreDate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置刷新控件监听
     */
    protected void setRefreshLayoutListener() {
        // Each pull waits 1600 ms before deciding. If the load-more text is hidden or a load is
        // pending, it only stops the spinner. If the list is at the top, it resets to page 1 and
        // reloads. Otherwise it stops and shows the no_more_messages toast.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (tvSeeMoreDate.getVisibility() == View.GONE || isloading) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else if (mListView.getFirstVisiblePosition() == 0 && !isloading) {
                            current_page = 1;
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
        // Tab taps, header taps and the about-me row are all routed here by view id.
        switch (v.getId()) {
            case R.id.app_zone_friend_tv:
                // The friend tab only resets isFriend.
                if (!isFriend) {
                    isFriend = true;
                    initTabColor();
                }
                break;
            case R.id.app_zone_news_tv:
                isFriend = false;
                initTabColor();
                break;
            case R.id.zone_top_background_iv:
                // The background picker and the about-me screen open only while the comment box is
                // hidden, so a tap meant to dismiss the box does not also navigate.
                if (inputMenu.getVisibility() != View.VISIBLE) {
                    new PopupWindows(mContext, ivHead);
                }
                break;
            case R.id.about_me_rl:
            case R.id.zone_about_me_num_tv:

                if (inputMenu.getVisibility() != View.VISIBLE) {
                    startActivity(new Intent(mContext, AboutMeActy.class));
                }
                break;
            case R.id.app_zone_name:
            case R.id.app_zone_iv:
                // The avatar and the name open the user's own zone, passing their id, name, head
                // image and the self flag "1".
                Intent userZoneIntent = new Intent(mContext, FriendZoneActy.class);
                userZoneIntent.putExtra(IntentCode.JUMP_USER_ID, Global.getUserId());
                userZoneIntent.putExtra(IntentCode.JUMP_USER_NAME, Global.getUserName());
                userZoneIntent.putExtra(IntentCode.JUMP_USER_IMG, Global.getPartUserHeadImg());
                userZoneIntent.putExtra(IntentCode.JUMP_USER_SELF, "1");
                startActivity(userZoneIntent);
                break;
        }
    }

    private void initTabColor() {
        // Opens the news feed in CommonWebViewActivity, with the current user name as the account
        // parameter in the URL. With the friend tab selected, it does nothing.
        if (!isFriend) {
            Intent intentExplain = new Intent(mContext, CommonWebViewActivity.class);
            intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, "新闻动态");
            intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, Global.host_url + "/servplat/webAppPage/AppNews/index.php?ACCOUNT_NAME=" + Global.getUserName());
            intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, "");
            intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
            mContext.startActivity(intentExplain);
        }
    }

    private void initView() {
        // keyHeight is one third of the screen height. The input and clipboard services are
        // fetched once for later use.
        final int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        activityRootView = findViewById(R.id.root_layout);
        inputManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        tvTopFriend = (TextView) this.findViewById(R.id.app_zone_friend_tv);
        tvTopNews = (TextView) this.findViewById(R.id.app_zone_news_tv);
        tvTopFriend.setOnClickListener(this);
        tvTopNews.setOnClickListener(this);
        // Must run before the lookups below, because headerView is inflated inside it.
        initListViewAndRefresh();
        ivHead = (ImageView) headerView.findViewById(R.id.zone_top_background_iv);
        // Shows the cached background URL at once, before the server's feed answer supplies a
        // fresh one.
        if (GeneralUtils.isNotNullOrZeroLenght(Global.getZoneTopPic())) {
            ImageLoaderUtil.getInstance().initImage(mContext, Global.getZoneTopPic(), ivHead, "zone_top_view_new");
        }

        ivHead.setOnClickListener(this);

        userHead = (ImageView) headerView.findViewById(R.id.app_zone_iv);
        userHead.setOnClickListener(this);
        tvName = (TextView) headerView.findViewById(R.id.app_zone_name);
        tvNum = (TextView) headerView.findViewById(R.id.zone_about_me_num_tv);
        tvNum.setText(Global.getNotReadTrend());
        if (Global.getNotReadTrend().trim().equals("0") || GeneralUtils.isNullOrZeroLenght(Global.getNotReadTrend())) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
        }
        rlAboutMe = (RelativeLayout) findViewById(R.id.about_me_rl);
        tvNum.setOnClickListener(this);
        rlAboutMe.setOnClickListener(this);
        tvName.setOnClickListener(this);
        ImageLoaderUtil.getInstance().initImage(mContext, Global.getUserHeadImg(), userHead, "app_no_login_head");
        tvName.setText(Global.getUserName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells other listeners that this screen closed by posting TAG_ZONE_CLOSE.
        EventBus.getDefault().post(new NoticeEvent("TAG_ZONE_CLOSE"));
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen only when the input menu's onBackPressed returns true.
        // Otherwise the press stays with the menu.
        if (inputMenu.onBackPressed()) {
            finish();
        }
    }

    protected void hideKeyboard() {
        // Hides the keyboard only when the soft input mode is not the hidden state and some view
        // holds focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * A full-screen chooser for the background picture. Creating it animates it in and shows it at
     * the bottom of the parent. It offers three buttons: camera, gallery and cancel, and each one
     * dismisses it first.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(final Context mContext, View parent) {


            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt3.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

            bt2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    // Asks for any image through ACTION_GET_CONTENT, and onActivityResult handles
                    // the result as PHOTOZOOM.
                    Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(openAlbumIntent, PHOTOZOOM);
                }
            });
            bt1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Each capture gets a new cache file named by the current milliseconds plus
                    // ".jpg". Missing parent folders are created, and a leftover file with that
                    // name is deleted.
                    File vFile = new File(FileSystemManager.getCacheFilePath(mContext), String.valueOf(System.currentTimeMillis()) + ".jpg");
                    if (!vFile.exists()) {
                        File vDirPath = vFile.getParentFile();
                        vDirPath.mkdirs();
                    } else {
                        if (vFile.exists()) {
                            vFile.delete();
                        }
                    }
                    // The outer path field is set before launch, so onActivityResult and
                    // onSaveInstanceState can reach the file after the camera returns.
                    path = vFile.getPath();
                    Uri cameraUri = Uri.fromFile(vFile);
                    // EXTRA_OUTPUT makes the camera write the full picture to this file. The
                    // PHOTOTAKE branch therefore reads path rather than the result intent.
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(openCameraIntent, PHOTOTAKE);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or capture changes nothing, and super is
        // called only on that path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTOZOOM: // 直接调用相册
                    if (data != null) {
                        Uri uri = data.getData();
                        // Resolves the gallery Uri to a file path and shows it in the header at
                        // once. It then decodes the bitmap, turns it into a string with
                        // getFromPathString and uploads it. The ChangeZoneBackground branch
                        // handles the answer.
                        path = BitmapUtil.getPath(mContext, uri);
                        ImageLoaderUtil.getInstance().displayFromSDCard(path, ivHead);
                        NetLoadingDialog.getInstance().loading(mContext);
                        Bitmap headBit = GeneralUtils.getLoacalBigBitmap(path);
                        UserServiceImpl.instance().changeZoneBackground(
                                GeneralUtils.getFromPathString(headBit), ChangeZoneBackground.class.getName());
                    } else {
                        return;
                    }
                    break;
                case PHOTOTAKE:

                    // Reads the capture back from the path stored before the camera launched, then
                    // shows and uploads it the same way as a gallery pick.
                    ImageLoaderUtil.getInstance().displayFromSDCard(path, ivHead);
                    NetLoadingDialog.getInstance().loading(mContext);
                    Bitmap headBit = GeneralUtils.getLoacalBigBitmap(path);
                    UserServiceImpl.instance().changeZoneBackground(
                            GeneralUtils.getFromPathString(headBit), ChangeZoneBackground.class.getName());
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
