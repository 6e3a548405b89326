/*
 * Shows a satellite map with a right-side drawer of account and info links, and keeps the device's
 * location on the map. Every tap on the map buttons or drawer rows goes through onClick. Depending
 * on the view, it opens a screen, zooms, toggles the drawer, or runs the GPS-then-permission flow
 * in getLocation before location updates start. startLocation builds at most one location client
 * per view. Each fix goes through applyLocation, which stores it in MyApplication.currentPoi and
 * CacheConfig, moves the location marker and recentres the map once. A map status listener pulls
 * the zoom back when it passes 18 and the VR feature is not usable, and the map view receives the
 * fragment's lifecycle calls.
 */
package com.dralenor.xcflkjdf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.lbsapi.BMapManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.laojiukeji.ditu.R;
import com.dralenor.ftnet.CacheUtils;
import com.dralenor.ftnet.constants.FeatureEnum;
import com.dralenor.ftnet.util.PublicUtil;
import com.dralenor.xcflkjdf.dialog.ConfirmDialog;
import com.dralenor.xcflkjdf.dialog.DeleteAccountDialog;
import com.dralenor.xcflkjdf.dialog.LoadingDialog;
import com.dralenor.xcflkjdf.activity.AboutMeActivity;
import com.dralenor.xcflkjdf.activity.GywmActivity;
import com.dralenor.xcflkjdf.activity.LoginActivity;
import com.dralenor.xcflkjdf.activity.ProtocolActivity;
import com.dralenor.xcflkjdf.activity.SearchActivity;
import com.dralenor.xcflkjdf.activity.ShareActivity;
import com.dralenor.xcflkjdf.activity.VistaActivity;
import com.dralenor.xcflkjdf.base.BaseFragment;
import com.dralenor.xcflkjdf.base.MyApplication;
import com.dralenor.xcflkjdf.bean.CacheConfig;
import com.dralenor.xcflkjdf.util.CornerHelper;
import com.dralenor.xcflkjdf.util.PermissionUtil;
import com.dralenor.xcflkjdf.util.ToastUtil;
import com.dralenor.xcflkjdf.databinding.FragmentHomeBinding;
import com.dralenor.xcflkjdf.event.LoginSucceedEvent;
import com.yingyongduoduo.ad.utils.VersionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One click listener serves both the binding's map buttons and the drawer rows wired in initViews;
 * a view id without a case in onClick is ignored.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements View.OnClickListener {

    /**
     * Created lazily by loading() and reused for the life of the view.
     */
    private LoadingDialog loadingDialog;
    /**
     * Assigned in initData; startLocation, the zoom methods, applyLocation and onDestroyView all
     * read it, so they rely on initData having run first.
     */
    private BaiduMap map;
    // 百度定位客户端
    private LocationClient locationClient;
    /**
     * Drawer views are looked up through rootView in initViews rather than through the binding,
     * and refreshUserInfo writes to them.
     */
    private TextView userNameView, userTypeView;
    private View deleteAccountView;

    @Override
    protected void initListeners() {
        super.initListeners();
        // Map-screen buttons are registered first, then initViews wires the drawer rows and fills
        // in the user info.
        binding.scenic.setOnClickListener(this);
        binding.vr.setOnClickListener(this);
        binding.vista.setOnClickListener(this);
        binding.search.setOnClickListener(this);
        binding.me.setOnClickListener(this);
        binding.ivZoomIn.setOnClickListener(this);
        binding.ivZoomOut.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        initViews();
        initMapSdk();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // 设置版本号
        binding.tvVersion.setText(VersionUtil.getVersionName(context));
        // The map must be taken from the view before startLocation runs, because startLocation
        // attaches its status listener to it.
        map = binding.map.getMap();
        map.setMyLocationEnabled(true);
        map.setIndoorEnable(false);
        map.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        hideZoomControls();
        initMapSdk();
        // The stored flag is cleared before the prompt, so only the very first entry runs the full
        // GPS and permission prompt, with a callback that does nothing extra. Later entries never
        // prompt and start location only when every permission in PermissionUtil.PERMISSIONS is
        // already granted.
        boolean first = SPUtils.getInstance().getBoolean("IS_FIRST_IN_MAIN", true);
        if (first) {
            SPUtils.getInstance().put("IS_FIRST_IN_MAIN", false);
            getLocation(new PermissionUtil.PermissionCallbackAdapter());
        } else if (PermissionUtil.hasPermissions(context, PermissionUtil.PERMISSIONS)) {
            this.startLocation();
        }
    }

    /**
     * Runs on the main thread because refreshUserInfo sets text on views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucceed(LoginSucceedEvent event) {
        refreshUserInfo();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2002 matches the settings request sent from getLocation. For PermissionUtil's request,
        // permissions are checked again, and location starts only if all of them are granted.
        if (requestCode == 2002) {
            if (isGpsEnabled(context)) {
                requestLocationPermission(this.pendingCallback);
            }
        } else if (requestCode == PermissionUtil.REQUEST_CODE) {
            if (PermissionUtil.hasPermissions(context, PermissionUtil.PERMISSIONS)) {
                this.startLocation();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scenic: {
                VistaActivity.startActivity(context, 2);
            }
            break;
            case R.id.tvUserName: {
                if (!CacheUtils.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
            break;
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.btnLocation: {
                // requestLocationPermission starts location before this callback, but the first
                // fix arrives later. Until then moveToMyLocation returns early on a zero latitude,
                // and the first fix recentres the map itself through firstLocate.
                getLocation(new PermissionUtil.PermissionCallbackAdapter() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        moveToMyLocation();
                    }
                });

            }
            break;
            case R.id.search:
                // Search opens only after GPS is on and permissions are granted; cancelling the
                // GPS prompt or denying a permission leaves the user on this screen.
                getLocation(new PermissionUtil.PermissionCallbackAdapter() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        startActivity(new Intent(context, SearchActivity.class));
                    }
                });
                break;
            case R.id.vr: {
                VistaActivity.startActivity(context, 0);
            }
            break;
            case R.id.vista: {
                VistaActivity.startActivity(context, 1);
            }
            break;
            case R.id.me:
            case R.id.ivReturn:
                // 切换抽屉状态
                toggleDrawer();
                break;
            case R.id.llFeedback:
                // 跳转到反馈页面
                startActivity(new Intent(rootView.getContext(), GywmActivity.class));
                break;
            case R.id.llDeleteAccount:
                if (!CacheUtils.isLogin()) {
                    ToastUtil.show("请先登录");
                    return;
                }
                // 弹出删除确认弹窗
                DeleteAccountDialog deleteDialog = new DeleteAccountDialog(rootView.getContext());
                // 删除确认后，重置用户信息为初始状态
                deleteDialog.setOnConfirmListener(() -> refreshUserInfo());
                deleteDialog.show();
                break;
            case R.id.llAbout:
                openActivity(AboutMeActivity.class);
                break;
            case R.id.llExit: {
                if (!CacheUtils.isLogin()) {
                    ToastUtil.show("请先登录");
                    return;
                }
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(
                        context,
                        "退出提示",
                        "是否退出登录？",
                        "退出");
                builder.setCancelText("取消");
                builder.setCallback(new ConfirmDialog.ConfirmAction() {
                    @Override
                    public void onConfirm() {
                        // Login data is cleared before refreshUserInfo reads it, so the drawer
                        // switches to the logged-out text.
                        CacheUtils.exitLogin();
                        refreshUserInfo();
                    }
                });
                builder.show(false);
                break;
            }
            case R.id.llPrivacy: {
                ProtocolActivity.startIntent(getContext(), 2);
                break;
            }
            case R.id.llUserAgreement: {
                ProtocolActivity.startIntent(getContext(), 1);
                break;
            }
            case R.id.llShare:
                openActivity(ShareActivity.class);
                break;
        }
    }


    @Override
    public void onDestroyView() {// 取消定位监听与销毁资源
        // The location client stops and is let go before the map view is destroyed, so no further
        // fixes are written to the map and a new view starts a new client. A dialog still showing
        // is dismissed so it does not outlive the view's window.
        if (locationClient != null) locationClient.stop();
        locationClient = null;
        map.setMyLocationEnabled(false);
        binding.map.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();

        super.onDestroyView();
    }


    @Override
    public void onPause() {// 生命周期反馈
        // Forwarded so the map view follows the fragment's pause and resume.
        binding.map.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.map.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle after the fragment's state.
        binding.map.onSaveInstanceState(outState);
    }

    /**
     * 初始化并开启百度定位，监听定位结果并存储结果
     */
    public void startLocation() {
        // With a client already present, nothing happens, so the calls from initData,
        // onActivityResult and requestLocationPermission share one client per view.
        if (locationClient != null) {
            return;
        }
        // 1) 监听地图缩放
        map.setOnMapStatusChangeListener(mapStatusListener);

        // 2) 初始化定位客户端
        try {
            // If the client cannot be built, the method returns with locationClient still null, so
            // a later call tries again.
            locationClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位:GPS & Wi-Fi结合
        option.setCoorType("bd09ll");                                             // 百度经纬度坐标
        option.setOpenGps(true);
        option.setScanSpan(60 * 1000);                                           // 1分钟定位一次
        option.setIsNeedAltitude(true);                                           // 海拔
        option.setIsNeedAddress(true);                                            // 地址信息（逆地址解析）
        option.setLocationNotify(true);                                           // GPS 有效时按 1 秒回调
        option.setNeedDeviceDirect(true);                                         // 设备方向
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                LogUtils.d("HomeFragment", "" + location.getAddress().address);
                // Each fix, the first one and then about every 60 seconds from the scan span, goes
                // through applyLocation.
                applyLocation(location);
            }
        });
        locationClient.start();
    }


    public void moveToMyLocation() {
        // A latitude of exactly 0 is read as no fix yet, matching the value applyLocation refuses
        // to store.
        if (MyApplication.currentPoi == null || MyApplication.currentPoi.getLatitude() == 0) return;
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(MyApplication.currentPoi.getLatitude(), MyApplication.currentPoi.getLongitude()));
        // Zoom 14 matches the level applyLocation uses when it centres on the first fix.
        builder.zoom(14.0F);
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    public void zoomIn() {
        float maxZoomLevel = map.getMaxZoomLevel();//最大比例尺
        float nowZoom = map.getMapStatus().zoom;
        // Animates one step in only while below the maximum; for example, if the maximum were 21
        // and the map were already at 21, the tap would do nothing.
        if (maxZoomLevel > nowZoom){
            map.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        float minZoomLevel = map.getMinZoomLevel();//最小比例尺
        float nowZoom = map.getMapStatus().zoom;
        // Mirrors zoomIn: it steps out only while the current zoom is above the minimum level.
        if (minZoomLevel < nowZoom){
            map.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }


    /**
     * 百度地图监听放大缩放回调
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // 监听地图放大与缩放大值是否满足VR放大条件
            if (mapStatus.zoom > 18) {
                // 如果不能使用vr功能,则关闭放大效果
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        // 如果不能放大，则自动缩小
                        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                        showLoadingDialog();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }
    };

    /**
     * Turned false after the first accepted fix, so later fixes only move the location marker.
     * onDestroyView does not reset it, so a recreated view of the same fragment instance does not
     * recentre on its first fix.
     */
    private boolean firstLocate = true;
    /**
     * Holds the callback from the latest getLocation call, so onActivityResult can resume the
     * permission request when the user comes back from location settings with GPS on.
     */
    private PermissionUtil.PermissionCallback pendingCallback;

    /**
     * 处理定位结果，更新并缓存当前定位点
     */
    private void applyLocation(BDLocation location) {
        if (location == null) return;
        // A latitude or longitude of 0 or Double.MIN_VALUE counts as a failed fix: a toast is
        // shown and nothing is stored or drawn.
        if (location.getLatitude() == 0 || location.getLongitude() == 0 || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
            Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
            return;
        }

        // 保存当前定位点
        MyApplication.currentPoi.setLongitude(location.getLongitude());
        MyApplication.currentPoi.setLatitude(location.getLatitude());
        MyApplication.currentPoi.setName("我的位置");
        MyApplication.currentPoi.setCity(location.getCity());
        // CacheConfig gets the same city and coordinates as currentPoi; moveToMyLocation reads
        // currentPoi.
        CacheConfig.setCity(location.getCity());
        CacheConfig.setLatitude(location.getLatitude());
        CacheConfig.setLongitude(location.getLongitude());

        // 将地图中心移动到当前经纬度，并放大至14级
        MapStatus.Builder builder = new MapStatus.Builder();
        // The target is built for every fix but used only in the firstLocate branch below.
        builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
        builder.zoom(14);

        // 设置定位图层：经纬度 + 精度范围
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .accuracy(location.getRadius())
                .build();
        map.setMyLocationData(locData);//显示当前位置

        // 首次定位时移动地图到当前位置
        if (firstLocate) {
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            firstLocate = false;
        }
    }


    /**
     * 初始化百度地图SDK
     */
    private void initMapSdk() {
        try {
            // Any exception from creating or initializing the manager is printed, so initListeners
            // and initData carry on with the rest of their setup.
            BMapManager manager = new BMapManager(context);
            // 百度地图SDK初始化
            manager.init(status -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isGpsEnabled(Context context) {
        // Only the GPS provider is checked, so a device with network location alone counts as off
        // and getLocation shows the GPS prompt.
        LocationManager locationManager  = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 隐藏地图自带的缩放控件（放大与缩小按钮）
     */
    private void hideZoomControls() {
        // 隐藏“放大”按钮
        View first = binding.map.getChildAt(1);
        // Only the map view's second child is checked, and it is hidden only when it is an
        // ImageView or a ZoomControls; any other view there is left alone.
        if (first != null && (first instanceof ImageView || first instanceof ZoomControls)) {
            first.setVisibility(View.INVISIBLE);
        }
        // 若底部还有整个 ZoomControls，也一并隐藏
        binding.map.showZoomControls(false);
    }

    /**
     * 初始化视图：侧边布局与用户信息
     */
    private void initViews() {
        binding.drawerLayout.setScrimColor(Color.parseColor("#4c000000"));
        userNameView = rootView.findViewById(R.id.tvUserName);
        userTypeView = rootView.findViewById(R.id.tvUserType);
        new CornerHelper(context, PublicUtil.dip2Px(context, 5)).applyCorners(true, true, false, false);
        deleteAccountView = rootView.findViewById(R.id.llDeleteAccount);
        rootView.findViewById(R.id.ivReturn).setOnClickListener(this);
        rootView.findViewById(R.id.llFeedback).setOnClickListener(this);
        deleteAccountView.setOnClickListener(this);
        rootView.findViewById(R.id.llExit).setOnClickListener(this);
        rootView.findViewById(R.id.llPrivacy).setOnClickListener(this);
        rootView.findViewById(R.id.llUserAgreement).setOnClickListener(this);
        rootView.findViewById(R.id.llShare).setOnClickListener(this);
        rootView.findViewById(R.id.llAbout).setOnClickListener(this);
        userNameView.setOnClickListener(this);
        // Runs last because it writes to userNameView and userTypeView, which are found above.
        refreshUserInfo();
    }

    /**
     * 切换侧边抽屉状态（展开/收起）
     */
    private void toggleDrawer() {
        int mode = binding.drawerLayout.getDrawerLockMode(Gravity.END);
        boolean isRightDrawerOpen = binding.drawerLayout.isDrawerVisible(Gravity.END);
        // 若右侧已展开，则关闭。
        // 执行展开操作，已收缩，且未锁定
        if (isRightDrawerOpen && mode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            binding.drawerLayout.closeDrawer(Gravity.END);
        } else if (mode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            binding.drawerLayout.openDrawer(Gravity.END);
        }
    }

    private LoadingDialog loading() {
        if (loadingDialog == null) {
            // Built with the map view's context and kept, so every later call returns the same
            // dialog.
            loadingDialog = new LoadingDialog(binding.map.getContext());
        }
        return loadingDialog;
    }

    private void showLoadingDialog() {
        // Guarded so that repeated zoom corrections while the dialog is up do not call show again.
        if (loading().isShowing()) return;
        loading().show();
    }

    private void requestLocationPermission(PermissionUtil.PermissionCallback callback) {
        PermissionUtil.requestPermissions(this, PermissionUtil.REQUEST_CODE, PermissionUtil.PERMISSIONS, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                // Location starts before the caller's callback, so actions gated here run with a
                // client already started; a denial goes straight to the caller's onDenied.
                startLocation();
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    private void getLocation(PermissionUtil.PermissionCallback callback) {
        //检查是否打开了定位服务
        this.pendingCallback = callback;
        // On API 23 and above with GPS off, the permission request waits on the user. "打开" opens
        // system location settings with request code 2002, and the flow resumes in
        // onActivityResult. "取消" ends the flow without calling the callback. Below API 23 the GPS
        // check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnabled(context)) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(
                    context,
                    "提示",
                    "您的GPS未打开，某些功能不能使用，请打开GPS"
                    , "打开");

            builder.setCancelText("取消");
            builder.setCallback(new ConfirmDialog.Callback() {
                @Override
                public void onConfirm() {
                    HomeFragment.this.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2002);
                }

                @Override
                public void onCancel() {
                }
            });
            builder.show(false);
        } else {
            requestLocationPermission(callback);
        }
    }


    /**
     * 刷新侧边栏用户信息
     */
    private void refreshUserInfo() {
        // The username is read even when logged out but shown only when logged in. The VIP label
        // depends only on MAP_VR access, not on login state.
        String username = CacheUtils.getUserPassword().getUserName();
        boolean userLogin = CacheUtils.isLogin();
        boolean hasVR = CacheUtils.canUse(FeatureEnum.MAP_VR);
        // 更新UI显示
        userNameView.setText(userLogin ? username : "未登录");
        userTypeView.setText(hasVR ? "VIP用户" : "普通用户");
        userTypeView.setTextColor(Color.parseColor(hasVR ? "#FCAF7E" : "#B2B2B2"));
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout holds the drawer, the map and the drawer rows that initViews looks up.
        return R.layout.fragment_home;
    }

}
