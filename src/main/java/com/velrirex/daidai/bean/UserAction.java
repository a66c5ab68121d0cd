/*
 * Records one timestamped action with a string value and carries it through an Android Parcel as a
 * long followed by two strings. toString prints all three fields.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAction  implements Parcelable  {

    public long timestamp;
    public String value;
    public String action;

    @Override
    public String toString() {
        return "UserAction{" +
                "timestamp=" + timestamp +
                ", value='" + value + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // timestamp is a primitive long written with writeLong, so it is never null and defaults
        // to 0. The Parcel constructor must read it first, with readLong, before the two strings.
        dest.writeLong(this.timestamp);
        dest.writeString(this.value);
        dest.writeString(this.action);
    }

    public UserAction() {
    }

    protected UserAction(Parcel in) {
        this.timestamp = in.readLong();
        this.value = in.readString();
        this.action = in.readString();
    }

    public static final Creator<UserAction> CREATOR = new Creator<UserAction>() {
        @Override
        public UserAction createFromParcel(Parcel source) {
            return new UserAction(source);
        }

        @Override
        public UserAction[] newArray(int size) {
            return new UserAction[size];
        }
    };
}
