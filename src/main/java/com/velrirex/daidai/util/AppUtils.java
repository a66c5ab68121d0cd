/*
 * Static helpers shared across the app: device and install identifiers (utdid, market channel,
 * telephony device id, Wi‑Fi MAC address, signing certificate), dp-to-pixel conversion, phone
 * masking, version comparison, bank-card checks against the banks.txt asset, and starting the
 * screen an EventActionBean describes. Most helpers read from a passed Context or from
 * MyApp.getInstance(). The only mutable static state is the three activity lists and DEBUG_FLAG.
 * getMacAddress first tries WifiInfo, then the wlan0 NetworkInterface, then a sysfs file read
 * while Wi‑Fi is switched on. isBankMatched and getBankNames both parse banks.txt as one JSON
 * object whose values are bank names, and isBankMatched finishes with hasCommonSubstring.
 */
package com.velrirex.daidai.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.EventActionBean;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.mcxiaoke.packer.helper.PackerNg;
import com.ta.utdid2.device.UTDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppUtils {

    /**
     * JUMP_PARAMS_KEY, PRODUCT_BEAN_KEY and JUMP_TITLE_KEY are the Bundle keys handleEventJump
     * writes, so the started activity must read these same keys.
     */
    public static final String JUMP_PARAMS_KEY = "jump_params";
    public static final String PRODUCT_BEAN_KEY = "product_bean";
    public static final String JUMP_TITLE_KEY = "jump_title";
    public static final String DOWNLOAD_HISTORY_KEY = "download_history";
    public static final String APP_CODE = "1004202";


    public static final String LONGITUDE_KEY = "longitude";
    public static final String LATITUDE_KEY = "latitude";
    public static final String IS_FIRST_KEY = "isFirst";
    public static final String IS_REAL_NAME_KEY = "isrealname";
    public static final boolean ENABLED_FLAG = true;
    public static final String UPDATE_KEY = "update";
    public static final String INIT_SUCCESS_KEY = "initsuccess";
    public static final String BANK_LIST_KEY = "banklist";
    public static final String BANK_NAME_KEY = "bank_name";
    public static final String CREDIT_SCORE_KEY = "credit_score";
    public static final String CREDIT_LEVEL_KEY = "credit_level";
    public static boolean DEBUG_FLAG = false;
    public static final String USER_KEY = "user";
    public static final String PROFILE_KEY = "profile";
    public static final String LOCATION_SUCCESS_KEY = "location_success";
    public static final String IDCARD_IMG_UPLOAD_STATUS_KEY = "idcard_img_upload_status";
    public static final String NEED_BANK_IMAGE_KEY = "need_bank_image";
    public static final String AREA_KEY = "area";
    public static final String LOCAL_CITY_KEY = "localcity";
    public static final String CITIES_KEY = "cities";
    public static final String PRODUCT_KEY = "product";
    public static final String PRODUCTS_KEY = "products";
    public static final String LOCATION_KEY = "location";
    /**
     * PRODUCT_ID_KEY, PRODUCT_NAME_KEY, PRODUCT_URL_KEY and STAT_TYPE_KEY are the extras
     * handleEventJump puts on the WebViewActivity intent.
     */
    public static final String PRODUCT_ID_KEY = "productid";
    public static final String PRODUCT_URL_KEY = "producturl";
    public static final String STAT_TYPE_KEY = "stattype";
    public static final String PRODUCT_NAME_KEY = "productname";
    public static final String NATIVE_CONFIG_KEY = "nativeconfig";
    public static final String RECOMMEND_KEY = "recommen";
    public static final String PRODUCT_CONDITION_KEY = "product_condition";
    public static final String PRODUCT_CATEGORY_BEAN_KEY = "product_categorybean";
    public static final String PRODUCTS_TYPE_KEY = "productstype";
    public static final String NEW_REGISTER_KEY = "new_register";
    public static final String NEW_IN_KEY = "new_in";
    public static final String IS_FIRST_IN_KEY = "is_first_in";
    public static final String AMOUNT_CHECKED_ID_KEY = "amount_checked_id";
    public static final String JOB_CHECKED_ID_KEY = "job_checked_id";
    public static final String PARAMS_KEY = "params";
    /**
     * The static block creates all three lists empty once, so they are never null.
     */
    public static ArrayList<Activity> ACTIVE_ACTIVITIES;
    public static ArrayList<Activity> FINISHED_ACTIVITIES;
    public static ArrayList<Activity> PENDING_ACTIVITIES;
    private static final String BANKS_FILE_NAME = "banks.txt";
    /**
     * getMacAddress treats this value from WifiInfo as "no real address" and moves on to other
     * sources. It is also what getMacAddress returns when those sources throw.
     */
    private static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";
    /**
     * getMacAddressByWifiToggle reads this sysfs file while Wi‑Fi is switched on.
     */
    private static final String WLAN_MAC_ADDRESS_PATH = "/sys/class/net/wlan0/address";

    static {
        ACTIVE_ACTIVITIES = new ArrayList();
        FINISHED_ACTIVITIES = new ArrayList();
        PENDING_ACTIVITIES = new ArrayList<>();
    }

    public static String getUtdid(Context context) {
        String utdid = UTDevice.getUtdid(context);
        LogUtil.logDebug("utdid is:" + utdid);
        return utdid;
    }


    /**
     * PackerNg.getMarket is called twice, once for the log line and once for the returned value.
     */
    public static final String getMarketChannel(Context context) {
        LogUtil.logError("market     " + PackerNg.getMarket(context));
        return PackerNg.getMarket(context);
    }

    /**
     * TelephonyManager.getDeviceId needs the phone-state permission. Its null result is mapped to
     * "", so callers never get null.
     */
    public static final String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * 获取App包名
     */
    public static String getAppPackageName() {
        LogUtil.logDebug("x-x-x-x-x-x-x-x" + MyApp.getInstance().getPackageName());
        return MyApp.getInstance().getPackageName();
    }

    /**
     * The result is "" when the package lookup fails. Because of the string concatenation, a null
     * versionName comes back as the text "null".
     */
    public static String getAppVersionName() {
        PackageManager pm = MyApp.getInstance().getPackageManager();
        String version = "";
        try {
            version += pm.getPackageInfo(MyApp.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    /**
     * 对于屏幕的适配
     */

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 9dp at
        // density 2.75 gives 24.75 + 0.5 = 25.25, which becomes 25.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * If WifiInfo has a real address, that address is returned. If it reports the placeholder, the
     * wlan0 interface address is used, or failing that the sysfs file text. The result is "" when
     * WifiInfo is null or reports a null address. It stays the placeholder when a fallback throws.
     */
    public static String getMacAddress(Context context) {

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        String strMacAddr = DEFAULT_MAC_ADDRESS;
        // Only the exact placeholder string triggers the fallbacks. Any other non-null address is
        // returned as it is.
        if (wi != null && DEFAULT_MAC_ADDRESS.equals(wi.getMacAddress())) {
            try {

                String wlanMacAddress = getWlanMacAddress();
                // getWlanMacAddress returns null when no wlan0 interface was listed or the
                // enumeration threw, and only then is Wi‑Fi toggled. An "" for an interface
                // without a hardware address is returned directly.
                if (wlanMacAddress == null) {
                    strMacAddr = getMacAddressByWifiToggle(wm);
                } else {
                    strMacAddr = wlanMacAddress;
                }

            } catch (IOException e) {

                // An IOException from the sysfs read lands here and leaves strMacAddr at the
                // placeholder.
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");

            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
        } else {
            // A null WifiInfo also reaches this branch and yields "".
            if (wi != null && wi.getMacAddress() != null) {
                strMacAddr = wi.getMacAddress();
            } else {
                strMacAddr = "";
            }
        }
        return strMacAddr;
    }


    /**
     * Scans every network interface, uses only the first one named wlan0 (case-insensitive) and
     * formats its hardware address.
     */
    private static String getWlanMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // With %02X a negative byte prints as its unsigned value, e.g. -1 becomes
                    // "FF", so each byte is always two hex digits followed by a colon.
                    res1.append(String.format("%02X:", b));
                }

                // Drops the trailing colon. The length check keeps a zero-length address from
                // throwing, which then returns "".
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        // Reached when no interface is named wlan0 or when enumeration throws.
        return null;
    }

    /**
     * Saves the current Wi‑Fi state, switches Wi‑Fi on and returns the whole text of the sysfs
     * address file, including any trailing newline. The finally block then switches Wi‑Fi on or
     * off to match the saved state. A missing file throws to getMacAddress, which catches it.
     */
    private static String getMacAddressByWifiToggle(WifiManager wm) throws Exception {
        int wifiState = wm.getWifiState();
        wm.setWifiEnabled(true);
        try {
            File fl = new File(WLAN_MAC_ADDRESS_PATH);
            FileInputStream fin = new FileInputStream(fl);
            String ret = readStreamToString(fin);
            fin.close();
            return ret;
        } finally {
            // Wifi goes back to its former state even when the address file cannot be read.
            boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
            wm.setWifiEnabled(enabled);
        }
    }

    /**
     * Decodes the stream as UTF-8 in 2048-char chunks and closes it even when reading throws. "No
     * Contents" is returned only for a null stream; an empty stream gives "".
     */
    private static String readStreamToString(InputStream in) throws IOException {
        String content = "No Contents";

        // If Stream has content
        if (in != null) {

            Writer writer = new StringWriter(); // Build the string
            char[] buffer = new char[2048];

            try {
                // Get reader
                Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                // Copy chars until the end of the stream
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, read);
                }
            } finally {
                in.close(); // Close the stream
            }
            content = writer.toString(); // Hold content in string
        }
        return content; // Return the content
    }


    /**
     * Base64 of the first signing certificate of this package. Base64.DEFAULT inserts line breaks,
     * which the replace calls strip so the value is one line. The result is null if the package
     * lookup throws.
     */
    public static String getAppSignature() {
        String signature = null;
        try {
            signature = Base64.encodeToString(MyApp.getInstance().getPackageManager().getPackageInfo(MyApp.getInstance().getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray(), Base64.DEFAULT).replace("\n", "").replace("\t", "").replace("\\s", "").replace("\r", "");

        } catch (Exception e) {

        }
        return signature;
    }


    /**
     * Only an 11-character input is masked, with indexes 3 to 6 replaced, e.g. "12345678901"
     * becomes "123****8901". Null and every other length give "?".
     */
    public static String maskPhoneNumber(String phoneNumber) {
        String maskPhoneNumber;
        if (phoneNumber == null || phoneNumber.length() != 11) {
            maskPhoneNumber = "?";
        } else {
            char[] phoneNumberChars = phoneNumber.toCharArray();
            phoneNumberChars[3] = '*';
            phoneNumberChars[4] = '*';
            phoneNumberChars[5] = '*';
            phoneNumberChars[6] = '*';
            maskPhoneNumber = String.valueOf(phoneNumberChars);
        }

        return maskPhoneNumber;
    }


    /**
     * A null bean does nothing. If link_detail is true, or link is empty, the activity named by
     * android.class_name is loaded by reflection and started. Otherwise WebViewActivity opens the
     * link along with the stat fields. Any exception in the reflective path, such as an unknown
     * class, a null android member or a failed start, is shown as a toast rather than thrown.
     */
    public static void handleEventJump(Context context, EventActionBean eventActionBean, PdHomeBean.DataBeanX.DataBean dataBean) {
        if (eventActionBean != null) {

            if (eventActionBean.link_detail) {
                try {
                    Class<?> clazz = Class.forName(eventActionBean.android.class_name);
                    // The Bundle with params, dataBean and title is attached only when params has
                    // entries. With null or empty params the target starts with no extras, not
                    // even dataBean.
                    if (eventActionBean.android.params != null && eventActionBean.android.params.size() > 0) {
                        Intent intent = new Intent(context, clazz);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(JUMP_PARAMS_KEY, eventActionBean.android.params);
                        bundle.putParcelable(PRODUCT_BEAN_KEY, dataBean);
                        bundle.putString(JUMP_TITLE_KEY, eventActionBean.android.name);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, clazz);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    UiUtils.showToast(e.toString());
                }
            } else {
                // The link is used only when link_detail is false.
                if (!TextUtils.isEmpty(eventActionBean.link)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra(PRODUCT_ID_KEY, eventActionBean.stat_id);
                    intent.putExtra(PRODUCT_NAME_KEY, eventActionBean.name);
                    intent.putExtra(PRODUCT_URL_KEY, eventActionBean.link);
                    intent.putExtra(STAT_TYPE_KEY, eventActionBean.stat_type);
                    context.startActivity(intent);
                } else {
                    try {
                        Class<?> clazz = Class.forName(eventActionBean.android.class_name);
                        if (eventActionBean.android.params != null && eventActionBean.android.params.size() > 0) {
                            Intent intent = new Intent(context, clazz);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(JUMP_PARAMS_KEY, eventActionBean.android.params);
                            bundle.putParcelable(PRODUCT_BEAN_KEY, dataBean);
                            bundle.putString(JUMP_TITLE_KEY, eventActionBean.android.name);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, clazz);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        UiUtils.showToast(e.toString());
                    }
                }
            }
        }
    }


    /**
     * Returns 1, -1 or 0 by comparing dot-separated parts as integers, e.g. "1.10" against "1.9"
     * gives 1 because 10 - 9 > 0. Every part must parse as an int, otherwise NumberFormatException
     * is thrown.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int indexlen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        int index = 0;
        // The loop stops at the first part that differs, leaving that difference in diff, or after
        // the parts both versions have.
        while (index < indexlen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // All shared parts are equal, so a longer version is greater only if one of its extra
        // parts is positive: "1.2" against "1.2.0" gives 0, and "1.2" against "1.2.1" gives -1.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }

            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }

            }
            return 0;

        } else {
            return diff > 0 ? 1 : -1;
        }
    }


    /**
     * Reads the banks.txt asset as one JSON object and looks up key firstSixDigits, then key
     * firstEightDigits. The bank matches when the value found shares a run of at least four
     * characters with bankName.
     */
    public static  boolean isBankMatched(Context context, String bankName, String firstSixDigits, String firstEightDigits) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager am = context.getAssets();
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(am.open(BANKS_FILE_NAME)));
            String json;
            while ((json = bufferedReader.readLine()) != null) {
                stringBuilder.append(json);
            }
            bufferedReader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read error the partial text is discarded, so the parse below sees an empty
            // string.
            stringBuilder.delete(0, stringBuilder.length());
        }

        JSONObject jsonObject = JSON.parseObject(stringBuilder.toString().trim());
        String targetBankName;
        // The six-digit key is checked before the eight-digit one. A card found under neither key
        // counts as matched (true). A key whose name is empty gives false.
        if (jsonObject.getString(firstSixDigits) != null) {
            targetBankName = jsonObject.getString(firstSixDigits);
        } else if (jsonObject.getString(firstEightDigits) != null) {
            targetBankName = jsonObject.getString(firstEightDigits);
        } else {
            return true;
        }

        if (TextUtils.isEmpty(targetBankName)) {
            return false;
        }


        return hasCommonSubstring(targetBankName, bankName);
    }

    /**
     * The bank names of banks.txt, each once, in the file's order: the banks the bank card
     * screen's picker offers (cached under BANK_LIST_KEY).
     */
    public static ArrayList<String> getBankNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(BANKS_FILE_NAME)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // If the asset cannot be read, the list is returned empty.
            return names;
        }
        // Feature.OrderedField keeps the file's key order, so names appear in first-occurrence
        // order. The contains check drops repeated names, and each value must be a String or the
        // cast throws.
        for (Object name : JSON.parseObject(text.toString(), Feature.OrderedField).values()) {
            if (!names.contains(name)) {
                names.add((String) name);
            }
        }
        return names;
    }
    /**
     * Finds the longest run shared by both strings and reports whether it has at least four
     * characters. After a swap str1 is the shorter one; on equal length the two are swapped
     * anyway. Windows over str1 are tried from longest to shortest, each size left to right, so
     * the first hit is the longest common substring. Example: "ABCDE" and "xxBCDEyy" try ABCDE,
     * then ABCD, then BCDE, which is found, so the result is true.
     */
    static boolean hasCommonSubstring(String str1, String str2) {
        if (str1.length() >= str2.length()) {
            String tempStr = str1;
            str1 = str2;
            str2 = tempStr;
        }

        // Despite its name, length is the window's end index. count is one more than how many
        // characters the current window size is short of str1.
        int length = str1.length();
        int count = 1;
        String targetStr = str1;
        int beginIndex = 0;

        // Shrink the window over the shorter string until a substring is found in the longer one
        for (;;) {
            if (!str2.contains(targetStr)) {
                // An end index back at full length means every window of the current size has been
                // tried, so the next smaller size starts again at index 0. The window shrinks at
                // most to "", which every string contains, so the loop ends.
                if (length == str1.length()) {
                    beginIndex = 0;
                    length = str1.length() - count;
                    count++;
                } else {
                    beginIndex++;
                    length++;
                }
                targetStr = str1.substring(beginIndex, length);
            } else {
                break;
            }
        }

        LogUtil.logError(targetStr);
        return targetStr.length() >= 4;
    }
}
