/*
 * Describes a tap action and lets it travel inside a Parcel, as PdHomeBean.DataBean does through
 * writeParcelable. The nested AndroidBean is not Parcelable, so it goes in as one Serializable
 * value, its params map included.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a tap on a server-configured item does: open link in the web page, or, with link_detail
 * set or no link, open the activity android.class_name with android.params as jump_params.
 */
public class EventActionBean implements Parcelable {

    public boolean link_detail;
    public AndroidBean android;
    public String link;
    public int stat_id;
    public String name;
    public String stat_type;

    public EventActionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes in as a single byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.link_detail ? (byte) 1 : (byte) 0);
        // The write order here is the Parcel layout. The Parcel constructor reads the same six
        // values in the same order.
        dest.writeSerializable(this.android);
        dest.writeString(this.link);
        dest.writeInt(this.stat_id);
        dest.writeString(this.name);
        dest.writeString(this.stat_type);
    }

    protected EventActionBean(Parcel in) {
        this.link_detail = in.readByte() != 0;
        this.android = (AndroidBean) in.readSerializable();
        this.link = in.readString();
        this.stat_id = in.readInt();
        this.name = in.readString();
        this.stat_type = in.readString();
    }

    /**
     * Found by name when a Parcel rebuilds this bean, for example through readParcelable in
     * PdHomeBean.DataBean.
     */
    public static final Creator<EventActionBean> CREATOR = new Creator<EventActionBean>() {
        @Override
        public EventActionBean createFromParcel(Parcel source) {
            return new EventActionBean(source);
        }

        @Override
        public EventActionBean[] newArray(int size) {
            return new EventActionBean[size];
        }
    };

    /**
     * params values are kept as strings, so a number in the JSON such as 20 is sent on as "20".
     */
    public static class AndroidBean implements Serializable {
        public String class_name;
        public HashMap<String, String> params;
        public String name;
    }
}
