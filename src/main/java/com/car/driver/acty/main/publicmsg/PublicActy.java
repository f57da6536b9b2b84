/*
 * Implements the screen for writing and publishing a post made of text, up to a fixed number of
 * images, a location and a visibility choice. Images are kept in the static mDataList, shown by
 * ImagePublishAdapter, and added from the camera or from an album picker, whose results both come
 * back under one request code. Sending uploads the images one at a time, each as a base64 request
 * whose reply arrives in onEventMainThread. When the last reply arrives, the post text is
 * published together with the joined image URLs. The draft (images, location, visibility and text)
 * is written to SharePref on pause and read back on the next non-fresh open, so initData must run
 * before initView.
 */
package com.car.driver.acty.main.publicmsg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.main.publicmsg.adapter.ImagePublishAdapter;
import com.car.driver.acty.main.publicmsg.model.ImageItem;
import com.car.driver.acty.main.publicmsg.view.ImageBucketChooseActivity;
import com.car.driver.acty.main.publicmsg.view.ImageZoomActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.hxchat.widget.NoScroolGridView;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.UploadImageResponse;
import com.car.driver.util.bean.user.PublicMessageResponse;
import com.car.driver.util.bean.user.PublicZoneResponse;
import com.car.driver.util.constant.Constants;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.FileSystemManager;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.DefineNetLoadingDialog;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EasePublicInputMenu;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布 界面
 */
public class PublicActy extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so one list is shared by every instance of this screen and outlives it. The adapter,
     * the zoom screen intent, the upload chain and the saved draft all read this same list.
     */
    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
    /**
     * Sent as strings with both publish requests; this class itself never changes them from "0".
     */
    public static String longitude = "0";
    public static String latitude = "0";
    protected static final int REQUEST_CODE_MAP = 111;
    protected static final int REQUEST_PRIVATE = 222;

    private ImageView bnEmjion;
    private boolean showEmjion;
    private NoScroolGridView gvPhotos;
    private EditText nameET;
    private EditText psdET;
    private Button commitBn;
    private EditText etInfo;
    private LinearLayout llPrivate;
    private RelativeLayout llLocation, llLocate;
    private TextView tvLocation, tvLocate, tvAuthority, tvTitleRight;
    private RelativeLayout rlPublic;
    private static final int TAKE_PICTURE = 0;
    private ImagePublishAdapter mAdapter;
    /**
     * Bundle key under which the pending camera output file is kept across recreation of the
     * screen.
     */
    String EXTRA_RESTORE_PHOTO = "restore_photo";
    private String imgBase64 = "";
    private Gson gson;

    private String from = "";
    private EasePublicInputMenu inputMenu;
    /**
     * 是否是首次
     */
    private boolean openFrom;
    protected InputMethodManager inputMethodManager;
    private boolean publicOk;
    /**
     * Index of the next image to upload. It only increases, so a retry after a failed upload
     * resumes at the failed image instead of starting over.
     */
    private int upLoadPosition = 0;
    /**
     * Accumulates uploaded image URLs separated by "*"; sent as the image field of the publish
     * request.
     */
    private String backImageUrl = "";
    /**
     * File path of the last camera capture; onActivityResult reads it to add the photo.
     */
    private String path = "";
    File vFile;
    File mRestorePhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_public_acty);
        gson = new Gson();
        // initData must run before initView, because the adapter built there keeps a reference to
        // mDataList, and getTempFromPref may replace that list with a new instance.
        // A screen recreated by the system is no fresh open: it keeps the draft saved before.
        if (savedInstanceState != null) getIntent().removeExtra(IntentCode.APP_START_PUBLIC);
        initData();
        initView();
        initBottomInput();
    }

    @Override
    public void onEventMainThread(BaseResponse event) {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // Both checks must hold, so close and send act only when this class is the one
            // recorded as the current activity.
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            } else if ("do_right".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) { // 点击右按钮
                // Sending needs either some text or at least one image; with neither, only a toast
                // is shown.
                if (GeneralUtils.isNotNullOrZeroLenght(etInfo.getText().toString()) || (mDataList != null && mDataList.size() > 0)) { // 判断是否有信息需要发布

                    NetLoadingDialog.getInstance().loading(mContext);

                    // Example: with 3 images and upLoadPosition 1 after a failure, upload restarts
                    // at index 1. When every image is uploaded (position equals size), the text is
                    // published directly.
                    if (mDataList.size() > upLoadPosition) { // 正在上传图片
                        DefineNetLoadingDialog.getInstance().loading(mContext);
                        upLoadImgs(upLoadPosition);
                    } else {
                        // 发布
                        publicMsgMethod();
                    }
                } else {
                    ToastUtil.makeText(mContext, "请输入发布信息");
                }
            }
        }

        if(event instanceof NetResponseEvent){
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();

            // Reply tags are the response class names passed with each request, so this chain of
            // checks decides which request the result belongs to.
            if (tag.equals(PublicMessageResponse.class.getName())){
                NetLoadingDialog.getInstance().dismissDialog();
                DefineNetLoadingDialog.getInstance().dismissDialog();

                if (GeneralUtils.isNotNullOrZeroLenght(result)){
                    PublicMessageResponse mPublicMessageResponse = GsonHelper.toType(result, PublicMessageResponse.class);

                    // Status "1" means success. Any other status shows the server's message and
                    // keeps the screen open so the user can retry.
                    if ("1".equals(mPublicMessageResponse.getStatus())){
                        ToastUtil.makeText(this, "发布成功");
                        finish();
                    } else {
                        ToastUtil.makeText(this, mPublicMessageResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            }else if (tag.equals(PublicZoneResponse.class.getName())){

                if (GeneralUtils.isNotNullOrZeroLenght(result)){
                    PublicZoneResponse mPublicZoneResponse = GsonHelper.toType(result, PublicZoneResponse.class);

                    if ("1".equals(mPublicZoneResponse.getStatus())){

                        // Recorded so that onDestroy can announce the successful zone post after
                        // finish().
                        publicOk = true;
                        ToastUtil.makeText(this, "发布成功");
                        NetLoadingDialog.getInstance().dismissDialog();
                        DefineNetLoadingDialog.getInstance().dismissDialog();
                        finish();

                    } else {
                        NetLoadingDialog.getInstance().dismissDialog();
                        publicOk = false;
                        DefineNetLoadingDialog.getInstance().dismissDialog();
                        ToastUtil.makeText(this,  mPublicZoneResponse.getMessage());
                    }
                } else {
                    DefineNetLoadingDialog.getInstance().dismissDialog();
                    NetLoadingDialog.getInstance().dismissDialog();
                    publicOk = false;
                    ToastUtil.showError(this);
                }
            } else if (tag.equals(UploadImageResponse.class.getName())){

                if (GeneralUtils.isNotNullOrZeroLenght(result)){
                    UploadImageResponse mUploadImageResponse = GsonHelper.toType(result, UploadImageResponse.class);

                    if ("1".equals(mUploadImageResponse.getStatus())){

                        // Each returned URL is appended with a trailing "*". For URLs a and b this
                        // gives "a*b*", and the trim below turns it into "a*b". A list trimmed for
                        // an earlier post that failed gets its separator back first.
                        if (backImageUrl.length() > 0 && !backImageUrl.endsWith("*")){
                            backImageUrl = backImageUrl + "*";
                        }
                        backImageUrl = backImageUrl + mUploadImageResponse.getImage_url() + "*";

                        // Each successful upload triggers the next, forming a chain; only after
                        // the last image's reply is publicMsgMethod called. Example: 2 images
                        // produce two upload round trips, then one publish.
                        upLoadPosition = upLoadPosition + 1;
                        if (upLoadPosition < mDataList.size()){ // 还有图片需要传
                            upLoadImgs(upLoadPosition);
                        } else { // 上传完毕,开始上传内容

                            if (backImageUrl.contains("*")){
                                backImageUrl = backImageUrl.substring(0,backImageUrl.lastIndexOf("*"));
                            }
                            // 发布
                            publicMsgMethod();
                        }
                    } else {
                        // A failed upload stops the chain and dismisses both dialogs. backImageUrl
                        // and upLoadPosition are kept for the next attempt.
                        publicOk = false;
                        NetLoadingDialog.getInstance().dismissDialog();
                        DefineNetLoadingDialog.getInstance().dismissDialog();
                        ToastUtil.makeText(this,  mUploadImageResponse.getMessage());
                    }
                } else {
                    publicOk = false;
                    NetLoadingDialog.getInstance().dismissDialog();
                    DefineNetLoadingDialog.getInstance().dismissDialog();
                    ToastUtil.showError(this);
                }
            }
        }
    }

    private void upLoadImgs(int position) {
        // Reads and encodes the image file at its source path, then sends it; the reply returns
        // through the UploadImageResponse tag.
        String base64Imgs = GeneralUtils.encode(mDataList.get(position).getSourcePath());
        UserServiceImpl.instance().upLoadImg(base64Imgs, UploadImageResponse.class.getName());
    }

    /**
     * 发布
     */
    private void publicMsgMethod() {
        // Global.getPublic() selects the endpoint: "0" publishes through publicAddStudentInfo, any
        // other value through publicZoneInfo, and each uses its own reply tag.
        if (Global.getPublic().equals("0")){
            UserServiceImpl.instance().publicAddStudentInfo(backImageUrl,etInfo.getText().toString().trim(),longitude,latitude, PublicMessageResponse.class.getName());
        }else {
            UserServiceImpl.instance().publicZoneInfo( backImageUrl,etInfo.getText().toString().trim(),longitude,latitude, PublicZoneResponse.class.getName());
        }
    }

    private void initView() {
        bnEmjion = (ImageView) findViewById(R.id.app_emjion_bn);
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        etInfo = (EditText) findViewById(R.id.app_public_info_et);
        initTitle();
        tvLocation = (TextView) findViewById(R.id.app_public_location_tv);
        gvPhotos = (NoScroolGridView) findViewById(R.id.app_public_photo_gv);
        tvLocate = (TextView) findViewById(R.id.app_public_locate_tv);
        tvAuthority = (TextView) findViewById(R.id.app_public_authority_tv);
        llLocation = (RelativeLayout) findViewById(R.id.app_public_location_ll);
        llPrivate = (LinearLayout) findViewById(R.id.app_public_private_ll);
        llLocate = (RelativeLayout) findViewById(R.id.app_public_locate_ll);
        rlPublic = (RelativeLayout) findViewById(R.id.app_public_rl);


        llLocation.setOnClickListener(this);
        llPrivate.setOnClickListener(this);
        bnEmjion.setOnClickListener(this);

        // The watcher is attached before the saved text is restored below, so that setText call
        // also sets the send button color.
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label turns gray only when images exist but the text is empty. Example:
                // 2 images and no text give gray; any text, or no images, gives white.
                if (mDataList != null && mDataList.size() > 0 && GeneralUtils.isNullOrZeroLenght(etInfo.getText().toString()) ) { // 判断是否有信息需要发布
                    tvTitleRight.setTextColor(getResources().getColor(R.color.gray_normal));
                } else {
                    tvTitleRight.setTextColor(getResources().getColor(R.color.white_color));
                }
            }
        });

        gvPhotos.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter holds the current mDataList instance, so the list must not be replaced after
        // this point.
        mAdapter = new ImagePublishAdapter(mContext, mDataList );
        gvPhotos.setAdapter(mAdapter);
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, final int index, long id) {
                // Index equal to the list size is the cell just past the last image. Example: with
                // 3 images, a tap on index 3 opens the source popup; taps on 0 to 2 open the zoom
                // viewer at that image.
                if (index == getDataSize()) {
                    // The popup shows itself from its constructor, so the reference is not needed.
                    @SuppressWarnings("unused") PopupWindows pop = new PopupWindows(mContext, gvPhotos);
                } else {
                    Intent intent = new Intent(mContext, ImageZoomActivity.class);
                    intent.putExtra("image_list", (Serializable) mDataList);
                    intent.putExtra("current_img_position",index);
                    startActivity(intent);
                }
            }
        });

        // Location and visibility are restored here only when the restored draft has images.
        if (mDataList != null && mDataList.size() > 0){ // 回来的时候显示值
            tvLocate.setText(SharePref.getString("PUBLIC_LOCATION","")); // 地址
            if (GeneralUtils.isNotNullOrZeroLenght(tvLocate.getText().toString())){
                llLocate.setVisibility(View.VISIBLE);
            }
            tvAuthority.setText(SharePref.getString("PUBLIC_AUTHORITY",getResources().getString(R.string.app_public))); // 权限
        }

        // Saved text is converted back into emoji spans before display.
        etInfo.setText(EaseSmileUtils.getSmiledText(mContext, SharePref.getString("PUBLIC_MESSAGE",""))); // 内容

        // Applied whether or not there are images; a non-empty saved location ends with the
        // location row hidden.
        if (SharePref.getString("PUBLIC_LOCATION","").length()>0){
            tvLocate.setText(SharePref.getString("PUBLIC_LOCATION",""));
            llLocate.setVisibility(View.GONE);
        }

        if (SharePref.getString("PUBLIC_AUTHORITY","").length()>0){
            tvAuthority.setText(SharePref.getString("PUBLIC_AUTHORITY",""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 保存图片
        saveTempToPref();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTempToPref();
        // Keeps the camera output file in the bundle, so the capture path survives recreation
        // while the camera app is open.
        mRestorePhotoFile = vFile;
        if (null != mRestorePhotoFile) {
            outState.putSerializable(EXTRA_RESTORE_PHOTO, mRestorePhotoFile);
        }
    }

    private void saveTempToPref() {
        // The whole list is stored as JSON; getTempFromPref reads it back on the next non-fresh
        // open.
        String prefStr = gson.toJson(mDataList);
        SharePref.saveString("pref_temp_images", prefStr);

        SharePref.saveString("PUBLIC_LOCATION",tvLocate.getText().toString()); // 地址
        SharePref.saveString("PUBLIC_AUTHORITY",tvAuthority.getText().toString()); // 权限
        SharePref.saveString("PUBLIC_MESSAGE",etInfo.getText().toString()); // 内容
    }

    private void getTempFromPref() {
        String prefStr = SharePref.getString("pref_temp_images", null);
        if (!TextUtils.isEmpty(prefStr)) {
            // The TypeToken keeps the ImageItem element type for Gson. This replaces the list
            // instance instead of filling it, and an empty or missing value leaves the current
            // list as it is.
            mDataList = gson.fromJson(prefStr, new TypeToken<List<ImageItem>>() {}.getType());
        }
    }

    private void removeTempFromPref() {
        SharePref.saveString("pref_temp_images", "");
    }

    @Override
    protected void onDestroy() {
        // The success notice is posted only for zone posts ("1") that got a status-"1" reply.
        if (Global.getPublic().equals("1") && publicOk){
            EventBus.getDefault().post(new NoticeEvent("TAG_SEND_ZONE_SUCCESS_INFO"));
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera file and path before onActivityResult runs, so a photo taken while
        // the screen was recreated is still added.
        mRestorePhotoFile = (File) savedInstanceState.getSerializable(EXTRA_RESTORE_PHOTO);
        vFile = mRestorePhotoFile;
        if (null != vFile) {
            path = vFile.getPath();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Absent extra counts as false, meaning the draft is restored.
        openFrom = getIntent().getBooleanExtra(IntentCode.APP_START_PUBLIC, false);
        if (!openFrom){
            // Draft images are loaded first, then images passed in through the intent are appended
            // after them.
            getTempFromPref();
            List<ImageItem> incomingDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
            if (incomingDataList != null) {
                mDataList.addAll(incomingDataList);
            }
        } else {
            // A fresh open empties the shared list and blanks the saved text fields, so nothing
            // from an earlier draft appears.
            mDataList.clear();

            SharePref.saveString("PUBLIC_LOCATION",""); // 地址
            SharePref.saveString("PUBLIC_AUTHORITY",""); // 权限
            SharePref.saveString("PUBLIC_MESSAGE",""); // 内容

            // 第一次正常打开 发布界面
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Images added in onActivityResult, which runs before onResume, become visible through
        // this refresh.
        notifyDataChanged();
    }

    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_public_location_ll: // 位置
                // The current location text is passed in; the chosen address returns under
                // REQUEST_CODE_MAP.
                Intent intent = new Intent(mContext, LocationListActivity.class);
                intent.putExtra(IntentCode.CHOOSE_LOCATION,tvLocate.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_MAP);
                break;
            case R.id.app_public_private_ll: // 谁可以看
                Intent authorityIntent = new Intent(mContext, PublicAthorityActy.class);
                startActivityForResult(authorityIntent, REQUEST_PRIVATE);
                break;
            case R.id.app_emjion_bn:
                // With the panel open, a tap closes it and brings back the keyboard. Otherwise
                // showEmjion is set before the keyboard is hidden, so the next layout pass shows
                // the panel instead of hiding the button.
                if ( inputMenu.getVisibility() == View.VISIBLE){
                    inputMenu.setVisibility(View.GONE);
                    etInfo.setFocusableInTouchMode(true);
                    etInfo.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) etInfo.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etInfo, 0);
                } else {
                    showEmjion = true;
                    inputMenu.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 还可以添加的图片数量(最多9张)
     */
    private int getAvailableSize() {
        // Clamped at zero. Example: with a limit of 9 and 7 images this gives 2; with 10 images it
        // gives 0, not -1.
        int availSize = Constants.MAX_IMAGE_SIZE - mDataList.size();
        if (availSize < 0) {
            availSize = 0;
        }
        return availSize;
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Named by the current time in milliseconds so each capture gets a new file in the cache
        // directory.
        vFile = new File(FileSystemManager.getCacheFilePath(mContext),
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        // A new file gets its parent directories created; an existing file of the same name is
        // deleted so the camera writes it fresh.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else if (vFile.exists()) {
            vFile.delete();
        }
        path = vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        // With EXTRA_OUTPUT the camera saves the full image to this file, and path is later used
        // as the item's source path.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // The album picker is started with this same request code; result code 1001 marks
                // album results, while camera results come back as RESULT_OK.
                if (resultCode == 1001) { // 从相册选择的图片
                    List<ImageItem> incomingDataList = (List<ImageItem>) data.getSerializableExtra("image_list");
                    if (incomingDataList != null) {
                        mDataList.addAll(incomingDataList);
                    }
                    break;
                }
                // 拍照返回
                if (mDataList.size() < Constants.MAX_IMAGE_SIZE && resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
                    ImageItem item = new ImageItem();
                    item.sourcePath = path;
                    mDataList.add(item);
                }
                break;
            case REQUEST_CODE_MAP: // 位置
                if (resultCode == RESULT_OK) {
                    String locationAddress = data.getStringExtra(IntentCode.CHOOSE_LOCATION);
                    // A non-empty address is shown and the row hidden; an empty one clears the
                    // text and shows the row again.
                    if (locationAddress != null && !locationAddress.equals("")) {
                        tvLocate.setText(locationAddress);
                        llLocate.setVisibility(View.GONE);
                        break;
                    }
                    llLocate.setVisibility(View.VISIBLE);
                    tvLocate.setText("");
                }
                break;
            case REQUEST_PRIVATE: // 谁可以看
                if (resultCode == RESULT_OK) {
                    String athority = data.getStringExtra(IntentCode.PUBLIC_AUTHORITY);
                    // "0" shows the public label and "1" the private label; any other value leaves
                    // the label as it is.
                    if (athority.trim().equals("0")) {
                        tvAuthority.setText(getResources().getString(R.string.app_public));
                        break;
                    }
                    if (athority.trim().equals("1")) {
                        tvAuthority.setText(getResources().getString(R.string.app_private));
                    }
                }
                break;
            default:
                break;
        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }

    private void notifyDataChanged() {
        // The adapter reads mDataList directly, so this repaints the grid after the list has
        // changed.
        mAdapter.notifyDataSetChanged();
    }


    /**
     *
     * @Title: initTitle
     * @Description: 初始化标题栏
     */
    private  void  initTitle(){
        // 头布局
        View view = findViewById(R.id.common_back);
        // 沉浸式布局
        setImmerseLayout(view);
        // 标题栏
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText(getResources().getString(R.string.app_main_publish));//居中的标题
        headView.setLeftText(getResources().getString(R.string.app_cancel));
        headView.setRightText(getResources().getString(R.string.button_send));//右面的标题

        // Same color rule as the text watcher. This runs before the saved text is restored, so the
        // watcher sets the final color.
        tvTitleRight = headView.getRightTextView();
        if (mDataList != null && mDataList.size() > 0 && GeneralUtils.isNullOrZeroLenght(etInfo.getText().toString()) ) { // 判断是否有信息需要发布
            tvTitleRight.setTextColor(getResources().getColor(R.color.gray_normal));
        } else {
            tvTitleRight.setTextColor(getResources().getColor(R.color.white_color));
        }
    }

    public String getImageString(){
        // Joins the encoded images with "*" and no trailing separator. Example: two images give
        // "e1*e2", one gives "e1", and an empty list gives "".
        String back = "";
        int n = mDataList.size();
        for (int i = 0; i < n; i++){
            if (i == n - 1){
                back = back + GeneralUtils.encode(mDataList.get(i).getSourcePath());
            }else {
                back = back + GeneralUtils.encode(mDataList.get(i).getSourcePath()) + "*";
            }
        }
        return back;
    }

    private void initBottomInput(){
        inputMenu = (EasePublicInputMenu) findViewById(R.id.input_menu);
        // The listener below handles send by only hiding the keyboard; the post itself is sent
        // from the title button.
        inputMenu.init(null);

        inputMenu.setChatInputMenuListener(new EasePublicInputMenu.ChatInputMenuListener(){
            @Override
            public void onSendMessage(String content) {
                hideKeyboard();
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return false;
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
            }
        });
        // Touching the page background closes the emoji panel, the emoji button and the keyboard.
        // Returning false leaves the touch unconsumed.
        rlPublic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMenu.setVisibility(View.GONE);
                bnEmjion.setVisibility(View.GONE);
                hideKeyboard();
                return false;
            }
        });

        inputMenu.setEmojiconInput(new EasePublicInputMenu.EmojiconInput() {
            @Override
            public void sendEmojicon(CharSequence content) {
                // Chosen emoji are appended at the end of the text, not at the cursor.
                etInfo.append(content);
            }

            @Override
            public void deleteEmojicon() {
                if (!TextUtils.isEmpty(etInfo.getText())) {
                    // Deletion is done by sending a DEL key event to the field, so it is removed
                    // the same way as a keyboard backspace.
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.KEYCODE_ENDCALL);
                    etInfo.dispatchKeyEvent(event);
                }
            }
        });

        etInfo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // Focus shows the emoji toggle; the layout listener below may hide it again.
                    bnEmjion.setVisibility(View.VISIBLE);
                }
            }
        });



        // 显示或隐藏表情控件
        rlPublic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // A gap of over 200 pixels between the root view and this layout is taken as an
                // open keyboard. The panel is then hidden so it does not stack with the keyboard.
                // The showEmjion flag is used once, so later layout passes with the keyboard
                // closed hide the toggle.
                if (rlPublic.getRootView().getHeight() - rlPublic.getHeight() > 200) {// 大于200判断为键盘弹起
                    bnEmjion.setVisibility(View.VISIBLE);
                    inputMenu.setVisibility(View.GONE);
                } else if(showEmjion) {// 显示表情直接 display layout
                    showEmjion = false;
                    inputMenu.setVisibility(View.VISIBLE);
                    bnEmjion.setVisibility(View.VISIBLE);
                } else {
                    bnEmjion.setVisibility(View.GONE);
                }
            }
        });
   }

    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists; in that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 选择图片来源的弹窗:拍照 / 相册 / 取消
     */
    public class PopupWindows extends PopupWindow {
        /**
         * Builds a full-screen popup anchored at the bottom and shows it at once. Its three
         * buttons are wired after it is shown.
         */
        public PopupWindows(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageBucketChooseActivity.class);
                    // The picker gets the remaining slot count. Its result comes back under
                    // TAKE_PICTURE with result code 1001.
                    intent.putExtra("can_add_image_size", getAvailableSize());
                    startActivityForResult(intent, TAKE_PICTURE);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
