/*
 * Runs the launch screen: it first gets privacy consent, then starts analytics, crash reporting
 * and the app SDKs, fetches remote config, shows a splash ad, and finally logs in with saved
 * credentials and opens MainActivity. Ad callbacks, a 10-second fallback timer, a disabled-splash
 * path and returning from a clicked ad can all call login(). The isToMain flag lets only the first
 * of these proceed. The disposable field holds the timer so that an ad appearing or the activity
 * being destroyed can cancel it.
 */
package com.dralenor.xcflkjdf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.laojiukeji.ditu.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralenor.ftnet.BaseDto;
import com.dralenor.ftnet.CacheUtils;
import com.dralenor.ftnet.DataResponse;
import com.dralenor.ftnet.common.dto.RegisterUserDto;
import com.dralenor.ftnet.common.vo.LoginVO;
import com.dralenor.ftnet.util.PublicUtil;
import com.dralenor.ftnet.util.SharePreferenceUtils;
import com.dralenor.xcflkjdf.dialog.PrivacyDialog;
import com.dralenor.xcflkjdf.base.BaseActivity;
import com.dralenor.xcflkjdf.base.MyApplication;
import com.dralenor.xcflkjdf.util.http.ApiCallback;
import com.dralenor.xcflkjdf.util.http.ApiClient;
import com.dralenor.xcflkjdf.databinding.ActivityLaunchBinding;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yingyongduoduo.ad.config.AdConfig;
import com.yingyongduoduo.ad.interfaces.AdListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LaunchActivity extends BaseActivity<ActivityLaunchBinding>
        implements View.OnClickListener {

    /**
     * Handle of the pending fallback timer; null when no timer is running or it has been
     * cancelled.
     */
    private Disposable disposable;
    /**
     * Set by the first login() call, so later triggers from ads, the timer or onResume do nothing.
     */
    private boolean isToMain;
    /**
     * Number of splash ad failures so far, used to limit retries.
     */
    private int failCount;
    /**
     * Set when the user taps the ad, so dismissal does not navigate and onResume continues
     * instead.
     */
    private boolean isClickAd = false;

    /*
     * ================================================================================
     * 广告
     * ================================================================================
     */
    AdListener listener = new AdListener() {
        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
            // The ad usually leaves the app here; login() waits until onResume brings the user
            // back.
            isClickAd = true;
        }

        @Override
        public void onAdDismissed() {
            //广告关闭
            if (!isClickAd) {
                login();
            }
        }

        @Override
        public void onAdTick(long millis) {

        }

        @Override
        public void onAdFailed(String msg) {
            //获取广告失败
            failCount = failCount + 1;
            // Failures 1 to 3 retry the splash ad; the fourth failure (failCount 4) gives up and
            // continues to login.
            if (failCount > 3) {
                login();
            } else {
                adControl.showSplashAd(LaunchActivity.this, viewBinding.splashContainer, null, listener);
            }

        }

        @Override
        public void onAdPresent() {
            // A visible ad stops the 10-second fallback, so the ad is not cut short by the timer.
            cancelCountDown();
        }
    };

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvAppName)).setText(PublicUtil.getAppName(context));
        ((ImageView) findViewById(R.id.ivIcon)).setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);

        // The flag defaults to false, so on a first run the privacy dialog must be accepted before
        // any SDK starts.
        Boolean readPrivacy = (Boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false);
        if (!readPrivacy) {
            showPrivacyDialog();
        } else {
            initAll();
        }

    }

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(context);
        dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                // Stores consent so later launches skip the dialog and go straight to initAll().
                SharePreferenceUtils.put("IS_READ_PRIVACY", true);
                initAll();
            }

            @Override
            public void onDisagree() {
                // Declining closes the launch screen without starting any SDK.
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        cancelCountDown();
        super.onDestroy();
    }

    private void cancelCountDown() {
        if (disposable != null) {
            disposable.dispose();
            // Clearing the field makes repeated calls harmless, for example from the timeout
            // handler and then onDestroy.
            disposable = null;
        }
    }

    // Fallback: go on after 10 seconds if no ad callback arrives
    private void countDownInMain() {
        // The timer emits once after 10 seconds, and observeOn delivers it on the main thread,
        // where login() and activity navigation run.
        disposable = Observable.timer(
                10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::onCountDownTimeout);
    }

    private void onCountDownTimeout(Long aLong) {
        // login() runs first; if navigation already happened, isToMain makes it a no-op and only
        // the disposal has any effect.
        login();
        cancelCountDown();
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // The first line of /proc/<pid>/cmdline holds the process name; trim() strips
            // characters at or below a space, including NUL padding, at both ends.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Any failure to open or read the file yields null, which initBugly treats as the main
        // process.
        return null;
    }

    private void login() {

        if (isToMain) {
            return;
        }
        isToMain = true;
        String userName = CacheUtils.getUserPassword().getUserName();
        String pwd = CacheUtils.getUserPassword().getPassword();
        // With no stored user name or password, the app goes straight to the main screen without
        // contacting the server.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            jump();
        } else {
            ApiClient.request(context, true, ApiClient.getApi()
                    .login(new RegisterUserDto(userName, pwd)), new ApiCallback<DataResponse<LoginVO>>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Navigation happens in onFinish, while onSuccess only refreshes the cached
                    // login data and credentials.
                    jump();
                }

                @Override
                public void onSuccess(DataResponse<LoginVO> response) {
                    CacheUtils.setLoginData(response.getData());
                    CacheUtils.setUserNamePassword(userName, pwd);
                }
            });
        }
    }

    private void initAll() {

        // The fallback timer starts before any SDK or network work, so a slow config fetch or ad
        // load still ends after 10 seconds.
        countDownInMain();
        // The Umeng channel is returned so Bugly reports under the same channel name.
        String channel = initUmeng();
        initBugly(getApplicationContext(), channel);
        MyApplication.getContext().initSdk();
        initAds();
    }

    private void showSplashOrLogin() {

        if (AdConfig.isSplashEnabled()) {
            // Ad outcomes reach login() through the listener callbacks.
            adControl.showSplashAd(LaunchActivity.this, viewBinding.splashContainer, null, listener);
        } else {
            login();
        }
    }

    private void loadSplashAd() {
        // Runs on the background thread started by showAd(); only the follow-up view work is
        // posted back to the UI thread.
        AdConfig.initConfig( LaunchActivity.this, "daohang");
        runOnUiThread(this::showSplashOrLogin);
    }

    private void showAd() {
        new Thread(this::loadSplashAd).start();
    }

    private void initAds() {
        // 获取广告开关
        ApiClient.request(context, true,
                ApiClient.getApi().configs(new BaseDto()),
                new ApiCallback<DataResponse<Map<String, String>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The splash step is triggered from onFinish, so it runs after the config
                        // request whether or not onSuccess cached new configs.
                        showAd();
                    }

                    @Override
                    public void onSuccess(DataResponse<Map<String, String>> result) {
                        CacheUtils.setConfigs(result.getData());
                    }
                });
    }

    private void initBugly(Context context, String channel) {
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channel);
        strategy.setAppPackageName(context.getPackageName());
        // Only the main process, whose name equals the package name, uploads reports; for example
        // "pkg:push" gives false, and an unreadable name (null) gives true.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private String initUmeng() {
        String umengChannel = PublicUtil.metadata(LaunchActivity.this, "UMENG_CHANNEL");
        // The manifest channel value "360" is reported as "c360"; every other value is passed
        // through unchanged.
        if ("360".equals(umengChannel)) {
            umengChannel = "c360";
        }
        UMConfigure.init(LaunchActivity.this,
                PublicUtil.metadata(LaunchActivity.this, "UMENG_APPKEY"),
                umengChannel,
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        return umengChannel;
    }

    private void jump() {
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
        // Finishing removes the launch screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a tapped ad resumes the flow; any other resume does nothing because
        // isClickAd stays false.
        if (isClickAd) {
            login();
        }
    }
}
