/*
 * Serves as a Unity player activity that exposes the device location as formatted text. The first
 * call to GetInfo creates and starts an AMap location client in high-accuracy mode. Each
 * successful fix from the listener then rebuilds the LocationInfo string. GetInfo returns whatever
 * text the most recent fix left there. The client is released when the activity is destroyed.
 */
package com.zaltetro.wuyf.mylibrary;

import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Stays null until the first successful fix arrives. After that it holds the latest fix's
     * multi-line text, and each new fix replaces it.
     */
    private String LocationInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Results arrive asynchronously through the listener. So the very first call starts location
     * and usually returns null, while later calls return the last stored fix.
     */
    public String GetInfo()
    {
        startLocation();
        return LocationInfo;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The client exists only if GetInfo was called at least once, hence the null check.
        if (mLocationClient != null) mLocationClient.onDestroy();
        super.onDestroy();
    }

    private void startLocation()
    {
        // Only the first call creates a client, so repeated GetInfo calls don't start extra
        // clients.
        if (mLocationClient != null) return;
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);

        //声明mLocationOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Asks for a fix every 2000 ms, and each fix rewrites LocationInfo via the listener.
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation)
        {
            if (amapLocation != null) {
                // Error code 0 means success. Any other code is only logged, so the previous
                // LocationInfo is kept.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("时间: " + amapLocation.getTime());//定位时间
                    sb.append("\n纬度：" + amapLocation.getLatitude());//获取纬度
                    sb.append("\n经度：" + amapLocation.getLongitude());//获取经度
                    sb.append("\n精度：" + amapLocation.getAccuracy());//获取精度信息
                    sb.append("\n地址：" + amapLocation.getAddress());//地址

                    sb.append("\n国家信息：" + amapLocation.getCountry());
                    sb.append("\n省信息：" + amapLocation.getProvince());
                    sb.append("\n城市信息：" + amapLocation.getCity());
                    sb.append("\n城区信息：" + amapLocation.getDistrict());
                    sb.append("\n街道信息：" + amapLocation.getStreet());//街道信息
                    sb.append("\n街道门牌号信息：" + amapLocation.getStreetNum());//街道门牌号信息
                    sb.append("\n城市编码：" + amapLocation.getCityCode());//城市编码
                    sb.append("\n地区编码：" + amapLocation.getAdCode());//地区编码
                    sb.append("\n定位点AOI信息：" + amapLocation.getAoiName());//获取当前定位点的AOI信息

                    LocationInfo = sb.toString();
                } else {
                    //定位失败
                    Log.e("AmapError","location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());

                }
            }
        }
    };
}
