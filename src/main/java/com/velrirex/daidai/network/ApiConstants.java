/*
 * Holds the relative paths of the server API, a helper that joins a path to the host string
 * resource, and four numeric error codes with a lookup that turns each into a localized message.
 * Paths carry no leading slash and buildUrl joins by plain concatenation, so the host resource
 * needs a trailing slash for the result to be a valid URL. One entry is a full URL to an outside
 * geocoding service and is used as it stands. Several names share the same path text.
 */
package com.velrirex.daidai.network;

import com.velrirex.daidai.MyApp;
import com.velrirex.daidaia.R;

public class ApiConstants {

    // Prefixes the configured host to the given API path.
    public static String buildUrl(String path) {
        // Reads the resource on every call instead of caching it. This needs MyApp.getInstance()
        // to return a live application, so it cannot run before that is set up.
        return MyApp.getInstance().getResources().getString(R.string.host) + path;
    }

    /**
     * Each path here goes through buildUrl; for example buildUrl(smsPath) yields the host text
     * followed by "api/users/sms".
     */
    public static final String smsPath = "api/users/sms";
    public static final String registerPath = "api/users/register";
    public static final String loginPath = "api/users/login";
    public static final String codeLoginPath = "api/users/codelogin";
    public static final String discoverNewsPath = "api/discover/news";
    public static final String adPath = "api/pds/ad";
    public static final String recommendPath = "api/pds/recommend";
    public static final String passwordPath = "api/users/password";
    public static final String pdsFilterPath = "api/pds/filter";
    public static final String detailPath = "api/pds/detail";
    public static final String fprofilePath = "api/users/fprofile";
    public static final String ossSignPath = "api/conf/oss/sign";
    public static final String confInitPath = "api/conf/init";
    public static final String productPath = "api/users/product";
    public static final String productHistoryPath = "api/users/product_history";
    public static final String eventPath = "api/users/event";
    public static final String homePath = "api/pds/home";
    public static final String creditLevelPath = "api/users/credit_level";
    public static final String feedbackPath = "api/users/feedback";

    /**
     * The codes run 10002 to 10005, one per case in getErrorMessage. A new code needs a case there
     * too, or its message is empty.
     */
    public static final int ERROR_NETWORK_UNAVAILABLE = 10002;
    public static final int ERROR_NETWORK_TIMEOUT = 10003;
    public static final int ERROR_SYSTEM = 10004;
    public static final int ERROR_NETWORK = 10005;

    public static String getErrorMessage(int code) {
        // Any code without a case, such as 10001, falls through the switch and returns this empty
        // string rather than null.
        String str = "";
        // The case labels work only because these codes are static final int constants.
        switch (code) {
            case ERROR_NETWORK:
                str = MyApp.getInstance().getString(R.string.str_status_network_error);
                break;
            case ERROR_NETWORK_TIMEOUT:
                str = MyApp.getInstance().getString(R.string.str_status_network_timeout);
                break;
            case ERROR_SYSTEM:
                str = MyApp.getInstance().getString(R.string.str_status_system_error);
                break;
            case ERROR_NETWORK_UNAVAILABLE:
                str = MyApp.getInstance().getString(R.string.str_status_network_not_available);
                break;
        }
        return str;
    }

    /**
     * redbagsPath and REDBAGS_PATH hold the same text, so callers using either name reach the same
     * endpoint.
     */
    public static final String redbagsPath = "api/users/redbags";
    public static final String redbagUsePath = "api/redbag/use";
    public static final String profilePath = "api/users/profile";
    public static final String cprofilePath = "api/users/cprofile";
    public static final String newsHomePath = "api/news/home";
    public static final String creditScorePath = "api/users/credit_score";
    public static final String accessPath = "api/users/access";
    public static final String PWD_PATH = "api/users/pwd";
    public static final String SHARED_PATH = "api/users/shared";
    public static final String COUPON_EARN_PATH = "api/coupons/earn";
    /**
     * An absolute URL: passing it to buildUrl would put the host in front and break it.
     */
    public static final String GEOCODE_REGEO_URL = "http://restapi.amap.com/v3/geocode/regeo";
    /**
     * Same text as pdsFilterPath, so changing only one of the two would split callers between two
     * endpoints.
     */
    public static final String PDS_FILTER_PATH = "api/pds/filter";
    public static final String LOAN_PRODUCT_PATH = "api/loan/product";
    public static final String LIVE_PATH = "api/users/live";
    public static final String IDNAME_PATH = "api/users/idname";
    public static final String AUTH_PATH = "api/users/auth";
    public static final String ZHIMA_CALLBACK_PATH = "api/users/zhima/callback";
    public static final String TASKS_PATH = "api/tasks";
    public static final String ZHIMA_ENCODE_PATH = "api/users/zhima/encode";
    /**
     * Starts with "data/" rather than "api/", so it differs from eventPath even though both
     * concern events.
     */
    public static final String DATA_EVENT_PATH = "data/event";
    public static final String COUPON_COINS_PATH = "api/coupons/coins";
    public static final String REDBAGS_PATH = "api/users/redbags";
    public static final String BBS_SHEQU_PATH = "api/bbs/shequ";
    public static final String USER_ACTION_PATH = "api/users/user_action";
    public static final String BANK_INFO_PATH = "api/users/bank";
    /**
     * Same text as BANK_INFO_PATH, so both names address one endpoint.
     */
    public static final String BANK_PATH = "api/users/bank";

}
