/*
 * Supplies the reader's platform services: settings options, screen and resource lookups through
 * the application context, files as AssetFile paths, and access to the running reader activities.
 * Display metrics are fetched lazily on the first screen query and then reused. Brightness reads
 * and writes go to the night or day option depending on NightMode. The reader activities are held
 * only through weak references, so getCurrentView, getFBReader, getLiteReader, getWidget and
 * closeReader all have to cope with them being gone.
 */
package app.reader.asset;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.example.novelaarmerge.R;

import reader.library.core.base.filesystem.PlatformFile;
import reader.library.core.base.options.BooleanOption;
import reader.library.core.base.options.IntegerRangeOption;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import novel.shell.host.bridge.ReaderActivity;
import novel.shell.host.bridge.ReaderManager;
import novel.shell.host.bridge.holder.PlatformHolder;
import novel.shell.host.bridge.state.ReaderState;
import novel.shell.host.bridge.theme.NightMode;

import platform.core.library.base.api.Platform;

public final class ReaderContext extends Platform {

    public final Context appContext;
    public final IntegerRangeOption brightnessSetting;
    public final IntegerRangeOption nightBrightnessSetting;
    /**
     * Null until ensureMetrics runs, which the density and screen size getters call first.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Weak so the activity can be collected; readers of it then get null from get().
     */
    public WeakReference<ReaderActivity> readerRef;
    public WeakReference<ReaderActivity> lightReaderRef;

    public final BooleanOption statusBarSetting;

    public final BooleanOption disableButtonLightsSetting;

    /**
     * Null means the model check has not run yet; isKindleFire fills it on first call.
     */
    public Boolean kindleFireCache;

    public ReaderContext(Context context) {
        // The default depends on the device's Build.DISPLAY and Build.MODEL strings.
        this.statusBarSetting = new BooleanOption("LookNFeel", "ShowStatusBar", (Build.DISPLAY != null && Build.DISPLAY.contains("janedoe")) || "PD_Novel".equals(Build.MODEL));
        new IntegerRangeOption("LookNFeel", "BatteryLevelToTurnScreenOff", 0, 100, 50);
        new BooleanOption("LookNFeel", "DontTurnScreenOffDuringCharging", true);
        this.brightnessSetting = new IntegerRangeOption("LookNFeel", "ScreenBrightnessLevel", 0, 100, 100);
        this.nightBrightnessSetting = new IntegerRangeOption("LookNFeel", "ScreenBrightnessLevelOptionNight", 0, 100, 50);
        // Defaults to true on every model except the single one compared here.
        this.disableButtonLightsSetting = new BooleanOption("LookNFeel", "DisableButtonLights", !"GT-S5830".equals(Build.MODEL));
        this.kindleFireCache = null;
        // The application context, null when context is null. The resource and display methods below
        // use it without a null check.
        this.appContext = context != null ? context.getApplicationContext() : null;
    }


    /**
     * Builds a ReaderContext only while PlatformHolder.instance is null, so once that is set
     * repeated calls create nothing; the new object is not kept by this method.
     */
    public static void init(final Context context) {
        if (PlatformHolder.instance == null) {
            new ReaderContext(context);
        }
    }

    /**
     * With no FBReader alive it only clears ReaderState.active.
     */
    @Override
    public final void closeReader() {
        final FBReader fbReader = this.getFBReader();
        if (fbReader != null) {
            // Portrait is set before the activity finishes.
            fbReader.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The ReaderManager is marked as closing before finish() is called.
            ReaderManager.getInstance(fbReader.getApplicationContext()).closing = true;
            fbReader.finish();
            try {
                // Failures of the transition call are caught, so ReaderState.active is still
                // cleared below.
                fbReader.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        ReaderState.active = false;
    }

    /**
     * Dereferences readerContext, so the argument must not be null.
     */
    public static Context getAppContext(final ReaderContext readerContext) {
        return readerContext.appContext;
    }

    @Override
    public final int getBrightness() {
        // Reads the night option when night mode is on, the day option otherwise, so each mode
        // keeps its own level.
        return (NightMode.isEnabled() ? this.nightBrightnessSetting : this.brightnessSetting).getValue();
    }

    @Override
    public final PlatformFile createFile(String path) {
        return new AssetFile(this, path);
    }

    /**
     * Any exception from the locale time format falls back to Date.toString() of the current time.
     */
    @Override
    public final String formatTime() {
        String time;
        try {
            time = DateFormat.getTimeFormat(this.appContext).format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            time = new Date().toString();
        }
        return time;
    }

    @Override
    public final int getDimensionPixels(final int id) {
        return this.appContext.getResources().getDimensionPixelSize(id);
    }

    @Override
    public final int getDensityDpi() {
        this.ensureMetrics();
        // Density times the 160 dpi baseline, truncated: density 2.0 gives 320, density 2.625
        // gives 420.
        return (int) (this.displayMetrics.density * DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public final int getScreenHeight() {
        this.ensureMetrics();
        return this.displayMetrics.heightPixels;
    }

    @Override
    public final int getScreenWidth() {
        this.ensureMetrics();
        return this.displayMetrics.widthPixels;
    }


    @Override
    public final String getStringResource(final int id) {
        return this.appContext.getResources().getString(id);
    }

    public final ReaderActivity getCurrentView() {
        return ((this.readerRef == null) ? null : this.readerRef.get());
    }

    /**
     * Writes to whichever option getBrightness would read in the current mode.
     */
    public final void setBrightness(int level) {
        (NightMode.isEnabled() ? this.nightBrightnessSetting : this.brightnessSetting).setValue(level);
    }

    public final void setLightReader(ReaderActivity lightReader) {
        this.lightReaderRef = new WeakReference<ReaderActivity>(lightReader);
    }

    /**
     * Null when no reference is set, when the activity has been collected, or when it is not an
     * FBReader.
     */
    public final FBReader getFBReader() {
        FBReader result;
        if (this.readerRef != null && this.readerRef.get() instanceof FBReader) {
            result = (FBReader) this.readerRef.get();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Same checks as getFBReader, applied to the light reader reference set by setLightReader.
     */
    public final LiteReaderActivity getLiteReader() {
        LiteReaderActivity result;
        if (this.lightReaderRef != null && this.lightReaderRef.get() instanceof LiteReaderActivity) {
            result = (LiteReaderActivity) this.lightReaderRef.get();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Null whenever getFBReader yields null.
     */
    public final ZLAndroidWidget getWidget() {
        FBReader reader = this.getFBReader();
        return reader != null ? reader.getMainWidget() : null;
    }

    public final void ensureMetrics() {
        if (this.displayMetrics == null) {
            this.displayMetrics = this.appContext.getResources().getDisplayMetrics();
        }
    }

    /**
     * The model check runs once: Build.MODEL is lowercased and must contain the two words with at
     * least one whitespace character between them; a null model caches false.
     */
    public final boolean isKindleFire() {
        if (this.kindleFireCache == null) {
            String model = Build.MODEL;
            this.kindleFireCache = model != null && model.toLowerCase().matches(".*kindle(\\s+)fire.*");
        }
        return this.kindleFireCache;
    }

    /**
     * "landscape" maps to 1 and "portrait" to 2; any other option value leaves the orientation
     * unchanged.
     */
    public final void updateOrientation() {
        String orientation = getOrientationOption().getValue();
        if ("landscape".equals(orientation)) {
            ReaderManager.getInstance(this.getCurrentView()).setScreenOrientation(1);
        } else if ("portrait".equals(orientation)) {
            ReaderManager.getInstance(this.getCurrentView()).setScreenOrientation(2);
        }
    }

    public final Drawable getDrawable(int id) {
        return this.appContext.getResources().getDrawable(id);
    }
}
