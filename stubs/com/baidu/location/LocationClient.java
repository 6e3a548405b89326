// Stand-in for the Baidu location SDK's LocationClient: refuses to be made before the user's privacy consent;
// once started it delivers Android's last known GPS fix at once and every scan span.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean agreed;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Runnable tick = this::deliver;

    public static void setAgreePrivacy(boolean agree) {
        agreed = agree;
    }

    public LocationClient(Context context) throws Exception {
        if (!agreed) throw new Exception("the user has not agreed to the privacy policy");
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void deliver() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only Android's cached GPS fix is read and no new fix is requested, whereas the Baidu SDK
        // works out the device's position itself.
        Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        BDLocation location = new BDLocation();
        if (fix != null) {
            // Coordinates stay as Android gives them, whereas the Baidu SDK converts them to the
            // coordinate type set on the option.
            location.latitude = fix.getLatitude();
            location.longitude = fix.getLongitude();
            location.radius = fix.getAccuracy();
            if (option.needAddress) geocode(location);
        }
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        if (option.scanSpan >= 1000) handler.postDelayed(tick, option.scanSpan);
    }

    private void geocode(BDLocation location) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
            if (found != null && !found.isEmpty()) {
                location.city = found.get(0).getLocality();
                location.address.address = found.get(0).getAddressLine(0);
            }
        } catch (Exception ignored) {
            // no address: the fix still counts
        }
    }
}
