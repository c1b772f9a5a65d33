package com.zaltetro.wuyf.mylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.location.*;
import android.os.*;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

// Does Unity's part; Robolectric's LocationManager shadow stands in for the GPS.
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    // Feeds a fix until the client reports it: the SDK drops the first ones.
    static void fix(MainActivity activity, double latitude, double longitude) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        AtomicBoolean reported = new AtomicBoolean();
        activity.mLocationClient.setLocationListener(l -> reported.set(Math.abs(l.getLongitude() - longitude) < 0.1));
        for (int i = 0; i < 20 && !reported.get(); i++) {
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(300);
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        System.out.println(activity.GetInfo());
        for (String fix : System.getProperty("fixes", "").split(" ")) {
            if (fix.isEmpty()) continue;
            String[] latLon = fix.split(",");
            fix(activity, Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
            System.out.println(activity.GetInfo());
        }
    }
}
