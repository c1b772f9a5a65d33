/*
 * Robolectric tests for MainActivity: that the launcher intent resolves to it with the
 * unityplayer.UnityActivity metadata flag, that GetInfo shows only the latest successful fix, and
 * that a failed fix is logged while the shown text stays. JUnit makes a new instance per test
 * method, so each test gets its own activity. Fixes go in through UnityExample.fix or straight
 * into the activity's listener.
 */
package com.zaltetro.wuyf.mylibrary;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.*;
import com.amap.api.location.AMapLocation;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs the activity through create, start and resume, so its location client and
     * listener already exist.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startsAsTheGamesActivity() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // GET_META_DATA is needed here; without it metaData would be null and the check below
        // would throw.
        ActivityInfo info = activity.getPackageManager().resolveActivity(main, PackageManager.GET_META_DATA).activityInfo;
        assertEquals(MainActivity.class.getName(), info.name);
        assertTrue(info.metaData.getBoolean("unityplayer.UnityActivity"));
    }

    @Test
    public void getInfoGivesTheLatestFix() throws Exception {
        assertNull(activity.GetInfo());
        // Kept so the last check can show the second fix reused the same client.
        Object client = activity.mLocationClient;
        UnityExample.fix(activity, 48.8566, 2.3522);
        // Accuracy reads 5.0 because fix always sets an accuracy of 5.
        assertTrue(activity.GetInfo().contains("\n纬度：48.8566\n经度：2.3522\n精度：5.0\n"));
        UnityExample.fix(activity, 48.86, 2.36);
        String second = activity.GetInfo();
        assertTrue(second.contains("\n纬度：48.86\n经度：2.36\n") && !second.contains("48.8566") && activity.mLocationClient == client);
    }

    @Test
    public void failedFixIsLoggedAndTheTextStays() {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(1.5);
        activity.mLocationListener.onLocationChanged(location);
        // The same object is reused, now with error code 4, so only the 1.5 fix should reach the
        // text.
        location.setErrorCode(4);
        location.setErrorInfo("no network");
        location.setLatitude(2.5);
        activity.mLocationListener.onLocationChanged(location);
        assertTrue(ShadowLog.getLogsForTag("AmapError").stream().anyMatch(l -> l.msg.contains("ErrCode:4, errInfo:no network")));
        assertTrue(activity.GetInfo().contains("\n纬度：1.5\n"));
    }
}
