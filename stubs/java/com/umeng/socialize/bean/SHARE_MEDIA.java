// Stand-in for Umeng's share SDK (not served by Maven Central): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博"),
    QQ("QQ"),
    WEIXIN("微信"),
    SMS("短信");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The name shown in the share chooser. */
    public String getShowWord() {
        return showWord;
    }
}
