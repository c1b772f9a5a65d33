/*
 * Robolectric helper that pushes fake GPS fixes into MainActivity, plus a runner that prints
 * GetInfo before and after each fix. fix stamps a location and sends it through the shadow
 * LocationManager. It then advances the main looper until the activity's client reports a fix with
 * that same time. MainActivityTest uses fix.
 */
package com.zaltetro.wuyf.mylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.location.*;
import android.os.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    // Feeds a fix until the client reports it; the SDK drops some.
    static void fix(MainActivity activity, double latitude, double longitude) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        // A one-element array lets the lambda set the flag.
        boolean[] reported = {false};
        activity.mLocationClient.setLocationListener(l -> reported[0] = l.getTime() == location.getTime());
        // Gives up after 20 tries without throwing, so the caller's assertion is what fails.
        for (int i = 0; i < 20 && !reported[0]; i++) {
            // A new time on each try lets the listener tell this try's fix apart.
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
            // Runs main-looper tasks due within two seconds of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(300);
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.GetInfo());
        // For example, -Dfixes="48.8566,2.3522 48.86,2.36" gives two fixes. With no property, the
        // split yields one empty string, which is skipped.
        for (String fix : System.getProperty("fixes", "").split(" ")) {
            if (fix.isEmpty()) continue;
            String[] latLon = fix.split(",");
            fix(activity, Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
            System.out.println(activity.GetInfo());
        }
    }
}
