/*
 * Drives the study home screen: a swipeable ad banner, five entry points to other screens and
 * pull-to-refresh. A pull waits briefly and then asks for server URLs. When that reply arrives
 * through onEventMainThread, the URLs are stored in Global and initData requests study data. The
 * study reply caches its JSON and rebuilds the banner from its ads through initBanner. Each
 * network reply is matched to its request by a tag equal to the response class name. init must run
 * after onCreateView has set mView, and the banner only turns between onResume and onPause.
 */
package com.car.driver.acty.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseFragment;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.acty.user.LoginActy;
import com.car.driver.acty.user.TeacherSignActy;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.GetServerURLResponse;
import com.car.driver.util.bean.main.StudyAdBean;
import com.car.driver.util.bean.main.StudyResponse;
import com.car.driver.util.bean.main.TeacherSignOrNotResponse;
import com.car.driver.util.constant.Constants;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.CityUtil;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.util.view.banner.ConvenientBanner;
import com.car.driver.util.view.banner.LocalImageHolderView;
import com.car.driver.util.view.banner.NetworkImageHolderView;
import com.car.driver.util.view.banner.holder.CBViewHolderCreator;
import com.car.driver.util.view.banner.listener.OnItemClickListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/**
 * 学知主页fragment
 * @ClassName: StudyFragment
 */
public class StudyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; set in onCreateView and read by init and onResume to find child
     * views.
     */
    private View mView;

    private ImageView ivStart;
    private RelativeLayout rlOrdered, rlCenter, rlRecruit, rlHistory;
    private ConvenientBanner convenientBanner;
    /**
     * Drawable ids shown by the banner before any ads arrive; init adds the single default image.
     */
    private ArrayList<Integer> localImages = new ArrayList<Integer>();

    private ArrayAdapter transformerArrayAdapter;
    private ArrayList<String> transformerList = new ArrayList<String>();
    /**
     * Full image URLs for the current ad pages, cleared and refilled on each initBanner call; it
     * stays index-aligned with the ad list passed there.
     */
    private List<String> networkImages = new ArrayList<>();

    /**
     * Assigned in init; its refreshing state is cleared by whichever reply ends the refresh chain.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;


    /**
     * 初始化Universal ImageLoader相关
     */
    private void initImageLoader() {
        // Any banner item with an empty URI shows the default drawable, and loaded images are
        // cached both in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.app_main_lb_default)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        // LIFO processing loads the most recently requested images first, and disk cache files are
        // named by an MD5 of the URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity().getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Configures the library-wide ImageLoader singleton, not just this fragment.
        ImageLoader.getInstance().init(config);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the container is not used for layout params
        // here.
        mView = inflater.inflate(R.layout.app_fragment_study, null);
        return mView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up only now, once the host activity exists and mView is already
        // inflated.
        init();
    }

    /**
     * Receives both local notices and network replies on the main thread and routes each by its
     * tag; every NetResponseEvent first dismisses the shared loading dialog.
     */
    @Override
    public void onEventMainThread(BaseResponse event) {
        String tag;
        if (event instanceof NoticeEvent) {
            tag = ((NoticeEvent) event).getTag();
            // Taken together, this test passes only for "TAG_LOCATION_OK" or "TAG_USER_EXIT",
            // since either of those tags already makes the first two clauses true; any other tag,
            // including "TAG_HOME_BANNER", triggers no reload.
            if ((!"close_activity".equals(tag) || !BaseApplication.currentActivity.equals(this.getClass().getName()))
                    && !"TAG_HOME_BANNER".equals(tag)
                    && ("TAG_LOCATION_OK".equals(tag) || "TAG_USER_EXIT".equals(tag))) {
                initData();
            }
        }

        if (event instanceof NetResponseEvent) {
            NetLoadingDialog.getInstance().dismissDialog();
            tag = ((NetResponseEvent) event).getTag();
            String result =
                    ((NetResponseEvent) event).getResult();
            // The study reply ends the pull-to-refresh chain, so the spinner is cleared here
            // whatever the outcome.
            if (tag.equals(StudyResponse.class.getName())) {
                swipeRefreshLayout.setRefreshing(false);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    StudyResponse studyResponse = GsonHelper.toType(result, StudyResponse.class);
                    if ("1".equals(studyResponse.getStatus())) {
                        // Keeps the raw JSON so a failed or empty later reply can still rebuild
                        // the banner from it.
                        Global.saveStudyData(result);
                        // Login data and banner are handled in separate try blocks, so an
                        // exception while saving login data still lets the banner be built.
                        try {
                            Global.saveLoginData(studyResponse.getMy_info());
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            initBanner(studyResponse.getAd());
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        ErrorCode.doCode(getActivity(), studyResponse.getStatus(), studyResponse.getMessage());
                        // On a status other than "1", the banner is rebuilt from the cached study
                        // data; with nothing cached yet the current pages stay.
                        String data = Global.getStudyData();
                        StudyResponse cachedResponse = GsonHelper.toType(data, StudyResponse.class);
                        initBanner(cachedResponse == null ? null : cachedResponse.getAd());
                    }
                } else {
                    // An empty reply falls back to the cached study data for the banner and also
                    // shows a generic error toast.
                    String data = Global.getStudyData();
                    StudyResponse cachedResponse = GsonHelper.toType(data, StudyResponse.class);

                    initBanner(cachedResponse == null ? null : cachedResponse.getAd());
                    ToastUtil.showError(getActivity());
                }
            }else if (tag.equals(GetServerURLResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    // A status of "1" replaces the URL prefixes in Global; initBanner builds every
                    // image URL from host_url and ad_url, so these must be set before the study
                    // request goes out.
                    GetServerURLResponse mGetServerURLResponse = GsonHelper.toType(result, GetServerURLResponse.class);
                    if ("1".equals(mGetServerURLResponse.getStatus())) {
                        Global.host_url = mGetServerURLResponse.getHost_url();
                        Global.image_url = mGetServerURLResponse.getImages_url();
                        Global.ad_url = mGetServerURLResponse.getAd_url();
                        Global.icon_url = mGetServerURLResponse.getIcon_url();
                        Global.icon_url = mGetServerURLResponse.getIcon_url();
                        Global.back_img_url = mGetServerURLResponse.getBack_img_url();
                        Global.dept_imgs_url = mGetServerURLResponse.getDept_imgs_url();
                        Global.recruit_img_url = mGetServerURLResponse.getRecruit_img_url();
                        // Only host_url and icon_url are persisted; the other prefixes live only
                        // in Global for this run.
                        SharePref.saveString(Constants.host_url, mGetServerURLResponse.getHost_url());
                        SharePref.saveString(Constants.icon_url, Global.icon_url);
                        // The spinner stays on here because the study request still follows; its
                        // reply turns the spinner off.
                        initData();
                    } else {
                        // No study request follows a failed URL reply, so the spinner must be
                        // stopped here.
                        swipeRefreshLayout.setRefreshing(false);
                        ErrorCode.doCode(getActivity(), mGetServerURLResponse.getStatus(), mGetServerURLResponse.getMessage());
                    }


                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showError(getActivity());
                }
            }
            else if (tag.equals(TeacherSignOrNotResponse.class.getName())) {
                // Reply to the sign-status request sent from onClick for user type "102".
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    TeacherSignOrNotResponse mTeacherSignOrNotResponse = GsonHelper.toType(result, TeacherSignOrNotResponse.class);
                    if ("1".equals(mTeacherSignOrNotResponse.getStatus())) {

                        // A date of "0" opens the sign screen; any other date is saved as the last
                        // sign time and the ordered-students screen opens instead.
                        if(mTeacherSignOrNotResponse.getDate().trim().equals("0")){
                           Intent signIntent = new Intent(getActivity(), TeacherSignActy.class);
                         startActivity(signIntent);
                        }else {
                            Global.saveLastSignTime(mTeacherSignOrNotResponse.getDate());
                            startActivity(new Intent(getActivity(), OrderedStudentActy.class));
                        }



                    } else {
                        // Any status other than "1" also sends the user to the sign screen.
                        Intent signIntent = new Intent(getActivity(), TeacherSignActy.class);
                        startActivity(signIntent);
                    }
                } else {
                    ToastUtil.showError(getActivity());
                }
            }
        }
    }

    /**
     * 刷新最新 数据
     */
    private void initData() {
        // Sends the study request with the city name taken from the saved "LOCATION" preference,
        // or from a default string when none is saved. Both branches send the same request, so the
        // token does not change what is sent.
        if (GeneralUtils.isNotNullOrZeroLenght(Global.getUserToken())) {
            UserServiceImpl.instance().study(CityUtil.getCityName(SharePref.getString("LOCATION", getString(R.string.app_teacher_no_define_location))), StudyResponse.class.getName());
        } else {
            UserServiceImpl.instance().study(CityUtil.getCityName(SharePref.getString("LOCATION", getString(R.string.app_teacher_no_define_location))), StudyResponse.class.getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        // The ImageLoader is configured before any banner page is created.
        initImageLoader();

        // Seeds the banner with one local default page, which stays until initBanner gets a
        // non-empty ad list.
        localImages.add(R.drawable.app_main_lb_default);

        convenientBanner = (ConvenientBanner) mView.findViewById(R.id.convenientBanner);

        // While the banner is being dragged, pull-to-refresh is disabled so a horizontal swipe is
        // not read as a pull, and it is re-enabled on release or cancel. Returning false leaves
        // the event for the pager itself. The swipeRefreshLayout field is read only at touch time,
        // after init has assigned it.
        convenientBanner.getViewPager()
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                swipeRefreshLayout.setEnabled(true);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                swipeRefreshLayout.setEnabled(false);
                                break;
                        }
                        return false;
                    }
                });


        //本地图片例子
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});


        // The five entry views all route through onClick, which switches on the view id.
        ivStart = (ImageView) mView.findViewById(R.id.study_start_iv);
        rlOrdered = (RelativeLayout) mView.findViewById(R.id.study_ordered_rl);
        rlCenter = (RelativeLayout) mView.findViewById(R.id.study_center_rl);
        rlRecruit = (RelativeLayout) mView.findViewById(R.id.study_recruit_rl);
        rlHistory = (RelativeLayout) mView.findViewById(R.id.study_history_rl);

        ivStart.setOnClickListener(this);
        rlOrdered.setOnClickListener(this);
        rlCenter.setOnClickListener(this);
        rlRecruit.setOnClickListener(this);
        rlHistory.setOnClickListener(this);
        ivStart.setOnClickListener(this);
        // The layout id is the refresh container that wraps this screen; setRefreshLayoutListener
        // needs it assigned first.
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        setRefreshLayoutListener();

    }

    /**
     * 下拉刷新
     */
    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread inside the refresh callback, so the
                // request runs there after 1600 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserServiceImpl.instance().getServerURL(SharePref.getString("LOCATION", getString(R.string.app_teacher_no_define_location)), GetServerURLResponse.class.getName());
                        // Keeps the spinner showing while the URL request, and the study request
                        // it leads to, are in flight.
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }, 1600);
            }
        });
    }

    /**
     * A null or empty list leaves the current pages, such as the local default image, in place.
     * URLs are host_url + ad_url + "/" + ad_img; a duplicate is dropped with its ad, so a tapped page
     * opens the ad at the same position. For example, "h" + "/ad"
     * + "/" + "a.jpg" gives "h/ad/a.jpg".
     */
    private synchronized void initBanner(final List<StudyAdBean> ad) {
        if (ad != null && ad.size() >= 1) {
            networkImages.clear();
            for (int i = 0; i < ad.size(); i++) {
                // The same URL is built twice; only its first occurrence is kept.
                if (!networkImages.contains(Global.host_url + Global.ad_url + "/" + ad.get(i).getAd_img())) {
                    networkImages.add(Global.host_url + Global.ad_url + "/" + ad.get(i).getAd_img());
                } else {
                    // Removing at i and stepping i back keeps the next item from being skipped.
                    // For example, with images [a.jpg, b.jpg, a.jpg], i=2 removes the third ad, i
                    // becomes 1, then 2, which equals the new size, so the loop ends. The caller's
                    // list itself is changed.
                    ad.remove(i--);
                }
            }

            // Auto-turning is stopped before the page set is swapped.
            convenientBanner.stopTurning();
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, networkImages).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the de-duplicated ad list, which has the same order as
                    // networkImages; an ad with an empty ad_url opens nothing.
                    if (ad.get(position) != null && ad.get(position).getAd_url().length() > 0) {
                        Intent intentExplain = new Intent(StudyFragment.this.getActivity(), CommonWebViewActivity.class);
                        intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, ad.get(position).getAd_title());
                        intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL, ad.get(position).getAd_url());
                        intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, ad.get(position).getAd_title());
                        // The ad title is sent both as the page title and as the instruction text,
                        // and the web view is tagged "HOME".
                        intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
                        StudyFragment.this.getActivity().startActivity(intentExplain);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Every entry except the start image requires a non-blank user token and otherwise opens
        // the login screen.
        switch (view.getId()) {
            case R.id.study_ordered_rl:
                if (!Global.getUserToken().trim().equals("")) {
                  // With no study type saved, the user is sent to pick a driving school.
                  if(StringUtil.isEmpty(Global.getStudy_type())){
                      startActivity(new Intent(getActivity(), SearchDrivingSchool.class));
                  }else{
                      String study_type = Global.getStudy_type();
                     // 取报名信息
                      try{
                          // Used only as a check: a numeric study type such as "2" passes, while
                          // "abc" throws. Any exception in this block, including that one, falls
                          // to the driving-school screen below.
                          Integer.parseInt(study_type);
                              // 取到了 判断是 学员还是 教员

                          if(Global.getUser_type().equals("101")){
                              startActivity(new Intent(getActivity(), ListChargesActivity.class));
                          }else  if(Global.getUser_type().equals("100")){
                              startActivity(new Intent(getActivity(), SearchDrivingSchool.class));
                          }else  if(Global.getUser_type().equals("102")){
                              // For user type "102" no screen opens here; the sign-status reply in
                              // onEventMainThread picks the screen. User types other than "100",
                              // "101" and "102" open nothing.
                              UserServiceImpl.instance().teacherSingOrNot(TeacherSignOrNotResponse.class.getName());
                          }
                      }catch(Exception e){
                          // Reached when the study type is not numeric or any other call in the
                          // try block throws.
                          startActivity(new Intent(getActivity(), SearchDrivingSchool.class));
                      }
                  }
                } else {
                    startActivity(new Intent(getActivity(), LoginActy.class));
                }
                break;
            case R.id.study_center_rl:
                if (!Global.getUserToken().trim().equals("")) {
                    startActivity(new Intent(getActivity(), SubjectOne.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActy.class));
                }
                break;
            case R.id.study_recruit_rl:
                if (!Global.getUserToken().trim().equals("")) {
                    startActivity(new Intent(getActivity(), SubjectTwo.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActy.class));
                }
                break;
            case R.id.study_history_rl:
                if (!Global.getUserToken().trim().equals("")) {
                    // Reuses the SubjectTwo screen for the third subject by passing its name and
                    // code "3" as extras; the recruit entry opens SubjectTwo without these extras.
                    Intent intent = new Intent(getActivity(),SubjectTwo.class);
                    intent.putExtra("subject_name","科目三实操");
                    intent.putExtra("subject_code","3");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActy.class));
                }
                break;
            case R.id.study_start_iv:
                // The start image needs no login.
                startActivity(new Intent(getActivity(), StudyHall.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns the banner page every 5000 ms while the fragment is visible.
        convenientBanner.startTurning(5000);
        TextView study_ordered_tv =(TextView)mView.findViewById(R.id.study_ordered_tv);
        ImageView imageView =(ImageView) mView.findViewById(R.id.sign_up_ico);
        // The label and icon change only when a numeric study type is saved; user type "101" gets
        // the exam entry and "100" gets the sign-up entry, while other types keep the layout
        // defaults.
        if( !StringUtil.isEmpty(Global.getStudy_type())){
            String study_type = Global.getStudy_type();
            // 取报名信息
            try{
                // A non-numeric study type throws here and the empty catch leaves the entry
                // unchanged.
                Integer.parseInt(study_type);
                // 取到了 判断是 学员还是 教员
             if(Global.getUser_type().equals("101")){
                 imageView.setImageResource(R.mipmap.gototest);
                 study_ordered_tv.setText("进入考试");
             }else  if(Global.getUser_type().equals("100")){
                 imageView.setImageResource(R.mipmap.sign_up);
                 study_ordered_tv.setText("报名学车");
             }
            }catch(Exception e){

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-turning while the fragment is hidden; onResume starts it again.
        convenientBanner.stopTurning();
    }


}
