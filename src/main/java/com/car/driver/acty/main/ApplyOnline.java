/*
 * Collects an online enrolment form into the static ApplyBean: personal details, sex, licence type
 * and three photos (the front and back of an identity card, and a health check). It opens
 * ComboActivity once the required text fields are filled. A click on one of the three upload areas
 * stores that view's id in tag and opens a popup that offers the camera or the gallery. Either
 * route returns to onActivityResult with request code TAKE_PICTURE, which reads the shared path,
 * shows a preview and stores the encoded file in the bean field that tag selects. Because tag and
 * path must survive between the click and the result, the instance-state methods keep them,
 * together with the camera file, when the activity is recreated.
 */
package com.car.driver.acty.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.main.publicmsg.model.ImageItem;
import com.car.driver.acty.main.publicmsg.view.ImageBucketChooseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.ApplyBean;
import com.car.driver.util.tool.BitmapUtil;
import com.car.driver.util.tool.FileSystemManager;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.view.HeadView;

import java.io.File;
import java.util.List;

/**
 * Acts as its own listener for clicks, radio changes and spinner selection, so each handler
 * branches on the view that called it.
 */
public class ApplyOnline extends BaseActivity implements View.OnClickListener, RadioButton.OnCheckedChangeListener
        , AdapterView.OnItemSelectedListener {

    private ImageView obverse_side_identity;
    private ImageView reverse_side_identity;
    private ImageView check_up;
    /**
     * Holds the path of the picture being handled. takePhoto sets it before the camera starts, or
     * it comes from the chosen gallery item, and onActivityResult reads it to decode and encode
     * the image.
     */
    private String path = "";
    private LinearLayout select_car_kind;
    private LinearLayout check_up_upload;
    private LinearLayout obverse_side_upload;
    private LinearLayout reverse_side_upload;
    private EditText name;
    private EditText id_card;
    private EditText home_address;
    private EditText phone;
    private EditText recommend_name;
    private EditText recommend_phone;
    private RadioButton man;
    private RadioButton men;
    private Spinner sp_car_kind;

    private String obverse_side_identity64;// 正面身份证
    private String reverse_side_identity64;// 反面身份证
    private String check_up64;// 体检
    public static final int TAKE_PICTURE = 0; // 报名 图像 类型
    /**
     * Holds the id of the last view clicked through onClick. An upload area's id here tells
     * onActivityResult which preview and bean field the returned picture belongs to, so any later
     * click through onClick, such as the title's right-hand text, changes where a pending result
     * lands.
     */
    private int tag;
    /**
     * Replaced by a new instance on every onCreate, so values from an earlier form do not carry
     * over; every handler in this class writes into it.
     */
    public static ApplyBean applyBean;
    /**
     * Bundle key under which the pending camera file is saved.
     */
    String EXTRA_RESTORE_PHOTO = "restore_photo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyonline);
        applyBean = new ApplyBean();
        Intent intent = getIntent();
        // The optional jx_id extra becomes the bean's dept_id; without it, dept_id is left unset.
        if (intent != null) {
            if (intent.hasExtra("jx_id")) {
                String jx_id = intent.getStringExtra("jx_id");
                applyBean.setDept_id(jx_id);
            }
        }
        obverse_side_identity = (ImageView) findViewById(R.id.obverse_side_identity);
        reverse_side_identity = (ImageView) findViewById(R.id.reverse_side_identity);
        check_up = (ImageView) findViewById(R.id.check_up);
        check_up_upload = (LinearLayout) findViewById(R.id.check_up_upload);
        select_car_kind = (LinearLayout) findViewById(R.id.select_car_kind);
        obverse_side_upload = (LinearLayout) findViewById(R.id.obverse_side_upload);
        reverse_side_upload = (LinearLayout) findViewById(R.id.reverse_side_upload);
        name = (EditText) findViewById(R.id.name);
        id_card = (EditText) findViewById(R.id.id_card);
        home_address = (EditText) findViewById(R.id.home_address);
        phone = (EditText) findViewById(R.id.phone);
        recommend_name = (EditText) findViewById(R.id.recommend_name);
        recommend_phone = (EditText) findViewById(R.id.recommend_phone);
        man = (RadioButton) findViewById(R.id.man);
        men = (RadioButton) findViewById(R.id.men);
        sp_car_kind = (Spinner) findViewById(R.id.sp_car_kind);

        // Listeners are attached before the defaults below are applied, so when those defaults
        // change the widgets they reach applyBean through the same callbacks a user choice would.
        man.setOnCheckedChangeListener(this);
        men.setOnCheckedChangeListener(this);
        sp_car_kind.setOnItemSelectedListener(this);
        check_up_upload.setOnClickListener(this);
        select_car_kind.setOnClickListener(this);
        obverse_side_upload.setOnClickListener(this);
        reverse_side_upload.setOnClickListener(this);

        // Position 5 is the sixth spinner entry, which onItemSelected turns into study type "6".
        sp_car_kind.setSelection(5);
        // Makes sex "0" the default through onCheckedChanged.
        man.setChecked(true);
        initTitle();
    }

    /**
     * Builds the title bar on the included common_back layout; its right-hand text is the submit
     * control that onClick handles as top_view_right_tv.
     */
    private void initTitle() {
        final View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("在线报名");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setRightText("完成");
        headView.getRightTextView().setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(BaseResponse event)
            throws Exception {
        // Only a NoticeEvent tagged close_activity finishes this screen, and only when
        // BaseApplication.currentActivity holds this class's name, so the event does not close it
        // while another screen is recorded as current.
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if ("close_activity".equals(tag)) {
                if (BaseApplication.currentActivity.equals(this.getClass().getName())) {
                    finish();
                }
            }
        }
    }

    /**
     * The popup shows itself from its constructor, anchored to the root view of mContent's window;
     * the returned picture is routed by the tag field that onClick sets before this call.
     */
    public void choosePicture(Activity mContent, View v, String tag) {
        // 实例化PopupWindows
        ApplyOnline.PopupWindows menuWindow = new ApplyOnline.PopupWindows(mContent, mContent.getWindow().getDecorView().getRootView(), tag);


    }

    /**
     * @ClassName:PopupWindows
     * @Description: 相册 弹出 控件 ，两种选择 ，拍照 或者选择相册 图像
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Builds a full-screen, focusable popup and shows it at once from the bottom of parent. It
         * also wires the three buttons, each of which dismisses the popup after acting.
         */
        public PopupWindows(final Context mContext, View parent, String tag) {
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
            // Because showAtLocation runs inside the constructor, creating the object is enough to
            // display it.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 直接调用摄像头 并用 TAKE_PICTURE 做为标识
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 打开本地图片 并用 TAKE_PICTURE 做为标识
                    Intent intent = new Intent(mContext, ImageBucketChooseActivity.class);
                    // Limits the gallery picker to a single image; onActivityResult reads only the
                    // first item of the returned list.
                    intent.putExtra("can_add_image_size", 1);
                    // Started from the outer activity with TAKE_PICTURE, the same request code the
                    // camera uses; onActivityResult tells the two apart by result code.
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

    @Override
    public void onClick(View v) {
        // Stored before the switch so the id is still available when onActivityResult runs.
        tag = v.getId();
        switch (tag) {
            case R.id.top_view_right_tv:
                // Required fields are checked in this order: name, identity card, address, phone.
                // The first empty one shows a toast and returns, while fields already checked stay
                // written into applyBean. For example, a filled name and an empty id_card sets the
                // name, shows the toast and does not open ComboActivity.
                if (StringUtil.isEmpty(name.getText().toString())) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    applyBean.setName(name.getText().toString());
                }
                if (StringUtil.isEmpty(id_card.getText().toString())) {
                    Toast.makeText(this, "身份证不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    applyBean.setIdent_id(id_card.getText().toString());
                }
                if (StringUtil.isEmpty(home_address.getText().toString())) {
                    Toast.makeText(this, "家庭地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    applyBean.setAddress(home_address.getText().toString());
                }
                if (StringUtil.isEmpty(phone.getText().toString())) {
                    Toast.makeText(this, "本人电话不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    applyBean.setPhone(phone.getText().toString());
                }
                // The recommender name and phone are optional and are written only when non-empty,
                // so clearing one after a submit leaves the earlier value in applyBean.
                if (!StringUtil.isEmpty(recommend_name.getText().toString())) {
                    applyBean.setLinkman(recommend_name.getText().toString());
                }
                if (!StringUtil.isEmpty(recommend_phone.getText().toString())) {
                    applyBean.setLinkman_phone(recommend_phone.getText().toString());
                }
                // Reached only when all four required fields are non-empty.
                Intent intent = new Intent(this, ComboActivity.class);
                startActivity(intent);
                break;
            case R.id.obverse_side_upload:
                // 选择正面 身份证
                choosePicture(ApplyOnline.this, v, tag + "");
                break;
            case R.id.reverse_side_upload:
                // 选择反面 身份证
                choosePicture(ApplyOnline.this, v, tag + "");
                break;
            case R.id.check_up_upload:
                // 选择体检 医学
                choosePicture(ApplyOnline.this, v, tag + "");
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The radio that becomes unchecked also calls back, with isChecked false, and that call is
        // ignored. So one switch writes sex once: man gives "0" and men gives "1".
        if (buttonView.equals(man) && isChecked) {
            applyBean.setSex("0");
        } else if (buttonView.equals(men) && isChecked) {
            applyBean.setSex("1");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        sp_car_kind.getAdapter().getItem(position).toString();// 驾照类型
        // Study type is the one-based spinner position as a string: position 0 gives "1" and
        // position 5 gives "6".
        applyBean.setStudy_type((position + 1) + "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                Bitmap bitmap = null;
                // The gallery picker sends the chosen ImageItem list under image_list; the first
                // item's source path replaces path.
                if (resultCode == 1001) {// 返回相册
                    List<ImageItem> incomingDataList = (List<ImageItem>) data.getSerializableExtra("image_list");
                    if (incomingDataList != null) {
                        ImageItem item = incomingDataList.get(0);
                        if (item != null) {
                            path = item.getSourcePath();
                            // The decoded bitmap serves only as the preview; the bean gets
                            // GeneralUtils.encode of the file at path itself.
                            bitmap = BitmapUtil.bitmapFromFile(path, 100, 100);
                        }
                    }
                } else if (resultCode == RESULT_OK) {// 返回相机
                    if (!TextUtils.isEmpty(path)) {
                        bitmap = BitmapUtil.bitmapFromFile(path, 100, 100);
                    }
                }
                // With no bitmap (camera cancelled, empty path or null item), nothing is shown or
                // stored. Otherwise tag picks which preview and bean field receive the picture.
                if (bitmap != null) {
                    switch (tag) {
                        case R.id.obverse_side_upload:
                            obverse_side_identity.setImageBitmap(bitmap);
                            obverse_side_identity64 = GeneralUtils.encode(path);
                            applyBean.setId_card_front(obverse_side_identity64);
                            break;
                        case R.id.reverse_side_upload:
                            reverse_side_identity.setImageBitmap(bitmap);
                            reverse_side_identity64 = GeneralUtils.encode(path);
                            applyBean.setId_card_back(reverse_side_identity64);
                            break;
                        case R.id.check_up_upload:
                            check_up.setImageBitmap(bitmap);
                            check_up64 = GeneralUtils.encode(path);
                            applyBean.setHealth_check(check_up64);
                            break;

                        default:
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 拍照
     */
    File vFile;

    /**
     * Creates a .jpg in the app cache directory, named by the current time in milliseconds, and
     * sets path to it before launching the camera. onActivityResult gets no path from the camera
     * and reads this field instead.
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        vFile = new File(FileSystemManager.getCacheFilePath(mContext),
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        // A new file only needs its parent directories created; an existing file with the same
        // name is deleted so the camera writes a fresh one.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        path = vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        // EXTRA_OUTPUT makes the camera write the full image to vFile instead of returning it in
        // the result intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        ApplyOnline.this
                .startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * 保存拍照文件
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pending camera file, its path and the slot it is for are saved so they survive the
        // activity being recreated while the camera is open.
        mRestorePhotoFile = vFile;
        // The file is stored only after a photo has been started; path and tag are stored every
        // time.
        if (mRestorePhotoFile != null) {
            outState.putSerializable(EXTRA_RESTORE_PHOTO, mRestorePhotoFile);
        }
        outState.putString("path", path);
        outState.putInt("tag", tag);
    }

    /**
     * Holds the camera file between save and restore; on restore it is copied back into vFile.
     */
    File mRestorePhotoFile;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera file, path and slot saved in onSaveInstanceState.
        mRestorePhotoFile = (File) savedInstanceState.getSerializable(EXTRA_RESTORE_PHOTO);
        vFile = mRestorePhotoFile;
        path = savedInstanceState.getString("path");
        // Restoring tag lets a result that arrives after recreation still reach the upload slot
        // that was clicked.
        tag = savedInstanceState.getInt("tag");
    }
}
