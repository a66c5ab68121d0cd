/*
 * Turns a longitude/latitude pair into province and city names through the AMap reverse-geocode
 * endpoint, then saves both in SpHelper and posts a LocationEvent on the default EventBus. The
 * static city and province fields hold the last successful result and are overwritten on each
 * response.
 */
package com.velrirex.daidai.util;

import android.text.TextUtils;

import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.LocationBean;
import com.velrirex.daidai.event.LocationEvent;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.LocationCallback;
import com.velrirex.daidaia.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LocationResolver {
    static String city = "";
    static String province = "";


    public static void requestCityByLocation(double longitude, double latitude) {

        // The location parameter is longitude first, then latitude, joined by a comma.
        HttpClient.get().url(MyApp.getInstance().getString(R.string.amap_host) + "v3/geocode/regeo")
                .addParam("key", "YOUR_AMAP_KEY")
                .addParam("location",longitude+ ","+latitude).build()
                .execute(new LocationCallback() {
                    @Override
                    public void onError(Call call, String errorMsg, int errorCode) {
                        // On failure nothing is stored or posted, so values saved earlier stay in
                        // place.
                        UiUtils.showToast("无法获取位置!请手动设置地址");
                    }

                    @Override
                    public void onSuccess(LocationBean response, int code) {

                        LocationBean.RegeocodeBean.AddressComponentBean data = response.regeocode.addressComponent;
                        province = data.province;
                        SpHelper.getInstance(MyApp.getInstance()).putString("province", province.replace("市", ""));
                        // For these four province values the province name is used as the city
                        // too. Example: 北京市 gives city 北京市, saved and posted as 北京 once 市 is
                        // stripped.
                        if(TextUtils.equals(province, "上海市") || TextUtils.equals(province,"北京市")
                                || TextUtils.equals(province,"重庆市") ||TextUtils.equals(province,"天津市")){
                            city = province;
                        }else{
                            // A missing or empty city list also falls back to the province;
                            // otherwise the first entry is taken.
                            if (data.city == null || data.city.size() == 0) {
                                city = province;
                            } else {
                                city = response.regeocode.addressComponent.city.get(0);
                            }
                        }
                        SpHelper.getInstance(MyApp.getInstance()).putString("location_city", city.replace("市", ""));
                        EventBus.getDefault().post(new LocationEvent(response, city.replace("市", ""),province.replace("市", "")));
                    }
                });
    }

}
