/*
 * Shows a paged list of posts related to the signed-in user and handles the like, delete and
 * comment actions on them. Each action sends a request through UserServiceImpl and updates the
 * adapter's rows locally when the reply arrives. Requests and replies travel over EventBus: each
 * request carries a response class name as its tag, and onEventMainThread dispatches on that tag
 * and on the notice tags posted from the list rows or from other screens. Most branches act only
 * when BaseApplication.currentActivity names this class, so events meant for another open screen
 * are ignored. The position fields carry the row from the notice that starts an action to the
 * reply that finishes it, and a popup with onActivityResult uploads a picked or captured picture
 * as the head image.
 */
package com.car.driver.acty.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.car.driver.util.bean.main.AboutMyInfoResponse;
import com.car.driver.util.bean.main.AttitudesBean;
import com.car.driver.util.bean.main.CommentResponse;
import com.car.driver.util.bean.main.CommentsBean;
import com.car.driver.util.bean.main.DeleteZoneResponse;
import com.car.driver.util.bean.main.SetAboutMyInfoZeroResponse;
import com.car.driver.util.bean.main.ViewsBean;
import com.car.driver.util.bean.main.ZanResponse;
import com.car.driver.util.bean.user.EditUserHeadResponse;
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
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.EaseZoneInputMenu;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list state between calls: current_page says which page initData asks for next,
 * isloading and the footer's visibility decide whether a pull-to-refresh may start a load, and
 * datas holds every row received since the last page-1 load.
 */
public class AboutMeActy extends BaseActivity implements
        View.OnClickListener {

    private View headTopView;
    /**
     * True from initData until a list reply arrives; the refresh runnable checks it so that a
     * second page load never overlaps one in flight.
     */
    protected boolean isloading;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ClipboardManager clipboard;
    protected InputMethodManager inputManager;
    /**
     * Text of the comment last sent, kept so the comment reply can add it to the row without
     * reloading the list.
     */
    private String nowCommentContent;
    private ZoneItemAdapter adapter;
    private View loadingView;
    private LinearLayout llLoading;
    private TextView tvSeeMoreDate;
    private EaseZoneInputMenu inputMenu;
    private ListView mListView;
    /**
     * Row index of the like being toggled, set from the notice and read again when ZanResponse
     * arrives.
     */
    private int zanPosition;
    /**
     * Row index of the post being deleted; the adapter removes this row once the delete reply
     * succeeds.
     */
    private int deletePosition;
    /**
     * Row index the input menu comments on; the send callback reads it for the post id and the
     * reply handler adds the comment to the same row.
     */
    private int commentPosition;
    private ImageView ivHead;
    private ImageView rlBack;
    private ViewsBean nowCommentBean;
    private EditText psdEt;
    private EditText psdAgainEt;
    private Button comfirmBn;

    /**
     * 头像
     */
    private String photoSavePath; // 保存图片路径
    private String photoSaveName; // 图片名
    /**
     * Request code for the camera; onActivityResult rebuilds the file path from photoSavePath and
     * photoSaveName.
     */
    public static final int PHOTOTAKE = 1;
    /**
     * Request code for the gallery picker; onActivityResult reads the chosen picture's Uri from
     * the result intent.
     */
    public static final int PHOTOZOOM = 0;
    public static final int IMAGE_COMPLETE = 2;
    public final static int CROPREQCODE = 3;
    private String path;
    private TextView tvName;
    private TextView tvNum;

    /**
     * Next page to request. It starts at 1, becomes 2 after the first reply and grows by one after
     * each load-more reply.
     */
    private int current_page = 1;
    private boolean isFriend = true;
    /**
     * Page count reported by the last successful list reply.
     */
    private int allPage = 1;
    /**
     * Set by the footer click so the next list reply appends its rows and advances current_page.
     */
    private boolean isLoadingMoreData = false;
    /**
     * All rows shown so far; a page-1 reply replaces it and a later page appends to it.
     */
    private ArrayList<ViewsBean> datas = new ArrayList<>();
    /**
     * Rows of the latest list reply only; they are appended to datas.
     */
    private ArrayList<ViewsBean> datasMore;
    private int mfirstVisibileItem, lastVisibileItem;
    private View activityRootView;
    private int keyHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the list, adapter and footer before the first request, then sets up the comment
        // input; the loading dialog stays up until a network reply dismisses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_about);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initTitle();
        initView();
        initData();
        initBottomInput();
        NetLoadingDialog.getInstance().loading(mContext);
    }

    private void initData() {
        isloading = true;
        // The page number goes as a string, and the response class name is the tag the reply comes
        // back with, which selects the AboutMyInfoResponse branch.
        UserServiceImpl.instance().aboutMyInfo( current_page + "",
                AboutMyInfoResponse.class.getName());
    }

    @Override
    public void onEventMainThread(BaseResponse event) {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if ("close_activity".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                // A close notice finishes this screen only while it is the current one.
                finish();
            } else if("do_right".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())){
                // The header's right-hand action opens the publish screen with the
                // APP_START_PUBLIC flag set.
                Intent publicIntent = new Intent(mContext, PublicActy.class);
                publicIntent.putExtra(IntentCode.APP_START_PUBLIC, true);
                startActivity(publicIntent);
            }else if ("TAG_SEND_ZONE_SUCCESS_INFO".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                // After a new post is sent, the list reloads from page 1 with the refresh spinner
                // shown.
                swipeRefreshLayout.setRefreshing(true);
                current_page=1;
                initData();
            }
        }else if (event instanceof NoticeWithInfoEvent) {
            String tag = ((NoticeWithInfoEvent) event).getTag();
            if ("TAG_SEND_ZONE_ZAN".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                // Reads the row's current like state: a my_attitude of "1" sends "0" (unlike) and
                // anything else sends "1". For example, a row showing "1" leads to sentZan(id,
                // "0").
                zanPosition = ((NoticeWithInfoEvent) event).getposition();
                ViewsBean bean = adapter.getEstimates().get(zanPosition);
                NetLoadingDialog.getInstance().loading(mContext);
                if(bean != null && bean.getMy_attitude() != null && bean.getMy_attitude().trim().equals("1")){
                    UserServiceImpl.instance().sentZan(bean.getInfo_id().trim(), 0 + "", ZanResponse.class.getName());
                }else{
                    UserServiceImpl.instance().sentZan(bean.getInfo_id().trim(), 1 + "", ZanResponse.class.getName());
                }
            }
            else if("TAG_SEND_ZONE_DELETE".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())){
                deletePosition = ((NoticeWithInfoEvent) event).getposition();
                String infoId = ((NoticeWithInfoEvent) event).getInfo();
                // An empty info id at position 0 only resets the adapter's delete flag, and no
                // request is sent.
                if(infoId.trim().equals("") && deletePosition == 0){
                    adapter.backDeleteFlag();
                    return;
                }
                NetLoadingDialog.getInstance().loading(mContext);
                UserServiceImpl.instance().deleteZone(infoId, DeleteZoneResponse.class.getName());
            }
            else if("TAG_SEND_ZONE_LEAVE_MESSAGE".equals(tag)
                    && BaseApplication.currentActivity.equals(getClass().getName())){
                // Shows the input menu for this row; the comment is sent later from onSendMessage
                // using commentPosition.
                commentPosition = ((NoticeWithInfoEvent) event).getposition();
                inputMenu.setVisibility(View.VISIBLE);
                hideKeyboard();
            }

        } else if (event instanceof NetResponseEvent) {
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            // Every network reply, whatever its tag, dismisses the loading dialog, stops the
            // spinner and hides the input menu.
            NetLoadingDialog.getInstance().dismissDialog();
            swipeRefreshLayout.setRefreshing(false);
            inputMenu.setVisibility(View.GONE);
            // The list reply branch does not check the current activity, so it runs even when
            // another screen is in front.
            if (tag.equals(AboutMyInfoResponse.class.getName())) {
                // Shows the footer and its "see more" text again; the refresh runnable needs this
                // text visible before it reloads.
                llLoading.setVisibility(View.VISIBLE);
                tvSeeMoreDate.setVisibility(View.VISIBLE);
                isloading = false;
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    AboutMyInfoResponse mZoneResponse = GsonHelper.toType(result,
                            AboutMyInfoResponse.class);
                    // A status of "1" means success; any other status goes to ErrorCode.doCode
                    // with the server message.
                    if ("1".equals(mZoneResponse.getStatus())) {
                        allPage = mZoneResponse.getViewpages();
                        // On page 1 the lists are rebuilt and the like flag reset, so a refresh
                        // replaces the rows instead of appending to them.
                        if(current_page==1){
                            adapter.backZanFlag();
                            datas = new ArrayList<>();
                            datasMore = new ArrayList<>();
                        }
                        datasMore.clear();
                        // The reply's list replaces datasMore; a null list becomes empty so that
                        // addAll still works.
                        datasMore = mZoneResponse.getViews();
                        if(datasMore ==null){
                            datasMore =new ArrayList<>();
                        }
                        datas.addAll(datasMore);
                        if (datas != null) {
                            adapter.setEstimates(datas);
                            adapter.notifyDataSetChanged();
                            // Advances the page: the first reply moves it from 1 to 2, a footer
                            // click then requests page 2 and its reply moves it to 3, and a
                            // refresh sets 1 again, whose reply brings it back to 2.
                            if (isLoadingMoreData) {
                                current_page++;
                                isLoadingMoreData = false;
                            } else if (current_page == 1) {
                                current_page = 2;
                            }
                        } else {
                            datas.clear();
                            adapter.setEstimates(datas);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ErrorCode.doCode(this, mZoneResponse.getStatus(),
                                mZoneResponse.getMessage());
                    }
                    // Once a list reply has been parsed, successful or not, a request is sent to
                    // reset the unread count.
                    UserServiceImpl.instance()
                            .setAboutMyInfoZero(SetAboutMyInfoZeroResponse.class.getName());
                } else {
                    ToastUtil.showError(this);
                }
            }
            else if (tag.equals(CommentResponse.class.getName()) && BaseApplication.currentActivity.equals(getClass().getName())) {
                inputMenu.setVisibility(View.GONE);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    CommentResponse mCommentResponse =
                            GsonHelper.toType(result, CommentResponse.class);
                    if ("1".equals(mCommentResponse.getStatus())) {
                        ToastUtil.makeText(mContext, "评论成功");
                        // The new comment is added locally at commentPosition as [user id, user
                        // name, user type] with the sent text, so the list is not reloaded.
                        List<String> partner = new ArrayList<String>();
                        partner.add(Global.getUserId());
                        partner.add(Global.getUserName());
                        partner.add(Global.getUser_type());
                        CommentsBean commentsBean = new CommentsBean(nowCommentContent, "", partner);
                        ArrayList<ViewsBean> beans = adapter.getEstimates();
                        // Appends to the row's existing comment list, so commentPosition must
                        // still point at the row that was commented on.
                        List<CommentsBean> commentsBeans = beans.get(commentPosition).getComments();
                        commentsBeans.add(commentsBean);
                        beans.get(commentPosition).setComments(commentsBeans);
                        adapter.setEstimates(beans);
                        adapter.notifyDataSetChanged();
                    } else {
                        ErrorCode.doCode(this, mCommentResponse.getStatus(),
                                mCommentResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            }
            else if (tag.equals(ZanResponse.class.getName()) && BaseApplication.currentActivity.equals(getClass().getName())) {
                // The like flag is reset before parsing, so the adapter accepts new taps even when
                // the request failed.
                adapter.backZanFlag();
                NetLoadingDialog.getInstance().dismissDialog();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    ZanResponse mZanResponse = GsonHelper.toType(result,
                            ZanResponse.class);
                    if ("1".equals(mZanResponse.getStatus())) {
                        ViewsBean bean = adapter.getEstimates().get(zanPosition);
                        List<AttitudesBean> attitudes = bean.getAttitudes();

                        // The bean still holds the state from before the request, so "1" here
                        // means the request just sent was an unlike.
                        if(bean.getMy_attitude() != null && bean.getMy_attitude().equals("1")){
                            bean.setMy_attitude("0");
                            String userName = Global.getUserName();
                            for(int i = 0;i < attitudes.size();i++){
                                // Index 1 of partner is the user name; the first entry whose name
                                // equals the current user's is removed, and the method returns.
                                String name = attitudes.get(i).getPartner().get(1).trim();
                                if(name.equals(userName)){
                                    attitudes.remove(i);
                                    bean.setAttitudes(attitudes);
                                    adapter.getEstimates().set(zanPosition, bean);
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                            return;
                        }else{
                            bean.setMy_attitude("1");
                            // A new like is stored locally as [user id, user name, user type],
                            // matching the entries the removal above compares by name.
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
                        ErrorCode.doCode(this, mZanResponse.getStatus(),
                                mZanResponse.getMessage());
                    }
                } else {
                    adapter.backZanFlag();
                    ToastUtil.showError(this);
                }
            }
            else if (tag.equals(DeleteZoneResponse.class.getName()) && BaseApplication.currentActivity.equals(getClass().getName())) {
                // The delete flag is reset first; on success the adapter removes the row at
                // deletePosition.
                adapter.backDeleteFlag();
                NetLoadingDialog.getInstance().dismissDialog();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    DeleteZoneResponse mDeleteZoneResponse = GsonHelper.toType(result,
                            DeleteZoneResponse.class);
                    if ("1".equals(mDeleteZoneResponse.getStatus())) {
                        adapter.deleteZone(deletePosition);
                    } else {
                        adapter.backZanFlag();
                        ErrorCode.doCode(this, mDeleteZoneResponse.getStatus(),
                                mDeleteZoneResponse.getMessage());
                    }
                } else {
                    adapter.backZanFlag();
                    ToastUtil.showError(this);
                }
            }
            else if (tag.equals(SetAboutMyInfoZeroResponse.class.getName()) && BaseApplication.currentActivity.equals(getClass().getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    SetAboutMyInfoZeroResponse mSetAboutMyInfoZeroResponse = GsonHelper.toType(result,
                            SetAboutMyInfoZeroResponse.class);
                    if ("1".equals(mSetAboutMyInfoZeroResponse.getStatus())) {
                        // The unread count is saved as "0" whether or not the server succeeded;
                        // only on success is SET_MY_INFO_ZERO posted to the bus.
                        Global.saveNoReadTrend("0");
                        EventBus.getDefault().post(new NoticeEvent("SET_MY_INFO_ZERO"));
                    } else {
                        Global.saveNoReadTrend("0");
                        ErrorCode.doCode(this, mSetAboutMyInfoZeroResponse.getStatus(),
                                mSetAboutMyInfoZeroResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            }
        }
    }

    /**
     * Builds the header from the common_back view with left back text and a title, and hides the
     * right button.
     */
    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup)view);
        headView.setLeftBackText("动态");
        headView.setHiddenRight();
        headView.setTitleText("与我相关");

    }

    /**
     * Connects the bottom input menu; only text sending and the emoji button do any work here.
     */
    private void initBottomInput() {

        inputMenu = (EaseZoneInputMenu) findViewById(R.id.input_menu);
        inputMenu.init(null);
        inputMenu.setChatInputMenuListener(new EaseZoneInputMenu.ChatInputMenuListener() {

            @Override
            public void onSendMessage(String content) {

                // The keyboard is hidden using the decor view's window token, and only when a
                // decor view exists.
                View view = AboutMeActy.this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager  inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                nowCommentContent = content;
                NetLoadingDialog.getInstance().loading(mContext);
                // Sends the comment for the post at commentPosition; the reply comes back with the
                // CommentResponse tag.
                UserServiceImpl.instance().sentComment(adapter.getEstimates().get(commentPosition).getInfo_id(),content, CommentResponse.class.getName());
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Returns false, so touches on the voice button are not consumed here.
                return false;
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {

            }

            @Override
            public void onClickEmjicon(EditText editText) {
                // Opening the emoji panel hides the soft keyboard of the given edit text.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }

        });
    }

    /**
     * The adapter starts with the datas list; later replies give it new lists through
     * setEstimates.
     */
    private void initListViewAndRefresh() {
        mListView = (ListView)findViewById(R.id.list);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        adapter = new ZoneItemAdapter(mContext, datas);
        mListView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        setRefreshLayoutListener();
        loadMoreData();
    }
    private void loadMoreData() {
        // The footer holds a loading row, hidden until the first list reply, and the "see more"
        // text that starts a load-more.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.app_loading_test, null);
        llLoading = (LinearLayout) loadingView.findViewById(R.id.loading_test_ll);
        tvSeeMoreDate = (TextView) loadingView.findViewById(R.id.see_more_tv);
        llLoading.setVisibility(View.GONE);
        mListView.addFooterView(loadingView);
        tvSeeMoreDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a load-more, scrolls to the last row, requests current_page and hides the
                // text until the reply shows it again, which also blocks refresh meanwhile.
                isLoadingMoreData = true;
                mListView.setSelection(mListView.getCount() - 1);
                initData();
                tvSeeMoreDate.setVisibility(View.GONE);
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the input menu; returning false lets the list still
                // scroll and handle clicks.
                inputMenu.setVisibility(View.GONE);
                return false;
            }
        });
    }


    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs 1600 ms after the pull. It reloads page 1 only when the footer text is
                // shown (no load-more pending), no request is in flight and the list is at the
                // top. Otherwise it just stops the spinner, and shows "no more messages" when the
                // list is not at the top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tvSeeMoreDate.getVisibility() == View.VISIBLE && !isloading) {
                            if (mListView.getFirstVisiblePosition() == 0 && !isloading) {
                                current_page=1;
                                initData();
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(
                                        mContext,
                                        getResources().getString(R.string.no_more_messages),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1600);
            }
        });
    }
    /**
     * Tapping the top background opens the photo popup anchored to rlBack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zone_top_background_iv:
                new PopupWindows(mContext, rlBack);
                break;
        }
    }


    /**
     * When isFriend is false, opens a web view with the news page for the current account name.
     */
    private void initTabColor() {
        if (!isFriend) {
            Intent intentExplain = new Intent(mContext, CommonWebViewActivity.class);
            intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, "新闻动态");
            intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, Global.host_url+"/servplat/webAppPage/AppNews/index.php?ACCOUNT_NAME=" + Global.getUserName());
            intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, "");
            intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
            mContext.startActivity(intentExplain);
        }
    }


    private void initView() {
        Display display = getWindowManager().getDefaultDisplay();
        // keyHeight is a third of the screen height, e.g. 640 for a 1920-pixel screen.
        int screenHeight = display.getHeight();
        keyHeight =  screenHeight / 3;
        activityRootView = findViewById(R.id.root_layout);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        initListViewAndRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts TAG_ZONE_CLOSE on the bus when this screen is destroyed.
        EventBus.getDefault().post(new NoticeEvent("TAG_ZONE_CLOSE"));
    }

    @Override
    public void onBackPressed() {
        // Finishes only if inputMenu.onBackPressed() returns true; otherwise the press ends there.
        if (inputMenu.onBackPressed()) {
            finish();
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        // Hides the keyboard only when the soft input mode differs from STATE_HIDDEN and a view
        // currently has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null){
                inputManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 返回处理
        // 结果码为成功时才处理
        if (resultCode != RESULT_OK) {
            return;
        }
        // 此处的用于判断接收的Activity是不是你想要的那个
        switch (requestCode) {
            // Resolves the picked Uri to a file path, shows the picture, then loads it as a bitmap
            // and uploads it as a string with the EditUserHeadResponse tag.
            case PHOTOZOOM: // 相册里选择返回照片
                if (data != null) {
                    Uri uri = data.getData();
                    path=BitmapUtil.getPath(mContext,uri);
                    ImageLoaderUtil.getInstance().displayFromSDCard(path,rlBack);
                    NetLoadingDialog.getInstance().loading(mContext);
                    Bitmap headBit=GeneralUtils.getLoacalBigBitmap(path);
                    UserServiceImpl.instance().doUpLoadHeadImg(GeneralUtils.getFromPathString(headBit), EditUserHeadResponse.class.getName());
                } else {
                    return;
                }
                break;
            case PHOTOTAKE://拍摄照片返回
                // The camera writes to the file chosen when it was launched, so the path is
                // rebuilt from the two saved fields rather than read from the result intent.
                path=photoSavePath + photoSaveName;
                ImageLoaderUtil.getInstance().displayFromSDCard(path,ivHead);
                NetLoadingDialog.getInstance().loading(mContext);
                Bitmap headBit=GeneralUtils.getLoacalBigBitmap(path);
                UserServiceImpl.instance().doUpLoadHeadImg(GeneralUtils.getFromPathString(headBit), EditUserHeadResponse.class.getName());
                break;
            default:
                break;
        }// end switch
        // Reached only for RESULT_OK, because other result codes return before the switch.
        super.onActivityResult(requestCode, resultCode, data);
    }// end onActivityResult

    /**
     * A full-screen popup with camera, gallery and cancel buttons, shown as soon as it is built.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.item_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // It is shown inside the constructor, so creating an instance is enough to display it.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Opens the gallery for any image type; the result returns under PHOTOZOOM.
                    openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(openAlbumIntent, PHOTOZOOM);
                }
            });
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    // The output file is named from the current time in milliseconds plus .png in
                    // the temporary directory, e.g. 1700000000000.png, and stored in fields that
                    // onActivityResult reads.
                    photoSavePath = FileSystemManager.getTemporaryPath(mContext);
                    photoSaveName = String.valueOf(System.currentTimeMillis())
                            + ".png";
                    Intent openCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri imageUri = Uri.fromFile(new File(photoSavePath,
                            photoSaveName));
                    openCameraIntent.putExtra("orientation", 0);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(openCameraIntent, PHOTOTAKE);
                }
            });
        }
    }

}
