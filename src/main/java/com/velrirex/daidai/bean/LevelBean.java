/*
 * Groups several related objects for passing between Android components as one Parcel: an
 * AuthBean, priority lists, a user object, an activity list, a gold string and a list of AuthX
 * entries. writeToParcel stores single nested objects with writeParcelable, which records their
 * class. It stores lists with writeTypedList, which does not record the class, so the Parcel
 * constructor reads lists through each element's CREATOR. The nested classes follow the same
 * write, read and CREATOR pattern.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Parcel order is auth, auth_priority, user, the activity list, gold, then the authx list. Nested
 * beans may be null and read back as null.
 */
public class LevelBean implements Parcelable {
    public AuthBean auth;
    public AuthPriority auth_priority;
    public User user;
    public List<ActivityBean> activity;
    public String gold;
    public List<AuthX> authx;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.auth, flags);
        dest.writeParcelable(this.auth_priority, flags);
        dest.writeParcelable(this.user, flags);
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null rather than an empty list.
        dest.writeTypedList(this.activity);
        // gold is a string read with readString between the two lists, so its position cannot move
        // unless the reader changes with it.
        dest.writeString(this.gold);
        dest.writeTypedList(this.authx);
    }

    public LevelBean() {
    }

    protected LevelBean(Parcel in) {
        // Read order must match writeToParcel: auth, auth_priority, user, activity, gold, then
        // authx.
        this.auth = in.readParcelable(AuthBean.class.getClassLoader());
        this.auth_priority = in.readParcelable(AuthPriority.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.activity = in.createTypedArrayList(ActivityBean.CREATOR);
        this.gold = in.readString();
        this.authx = in.createTypedArrayList(AuthX.CREATOR);
    }

    public static final Parcelable.Creator<LevelBean> CREATOR = new Parcelable.Creator<LevelBean>() {
        @Override
        public LevelBean createFromParcel(Parcel source) {
            return new LevelBean(source);
        }

        @Override
        public LevelBean[] newArray(int size) {
            return new LevelBean[size];
        }
    };

    /**
     * Activity entry holding an image string, then an optional action object written with its
     * class name.
     */
    public static class ActivityBean implements Parcelable {

        public String image;
        public EventActionBean event_action;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.image);
            dest.writeParcelable(this.event_action, flags);
        }

        public ActivityBean() {
        }

        protected ActivityBean(Parcel in) {
            this.image = in.readString();
            this.event_action = in.readParcelable(EventActionBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<ActivityBean> CREATOR = new Parcelable.Creator<ActivityBean>() {
            @Override
            public ActivityBean createFromParcel(Parcel source) {
                return new ActivityBean(source);
            }

            @Override
            public ActivityBean[] newArray(int size) {
                return new ActivityBean[size];
            }
        };
    }

    /**
     * Holds two lists of strings and implements Serializable as well as Parcelable, so it can go
     * through either mechanism.
     */
    public static class AuthPriority implements Parcelable, Serializable {
        public List<String> priority_1;
        public List<String> priority_2;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeStringList stores a count and then the strings. createStringArrayList returns
            // null for a list written as null, and a new ArrayList otherwise.
            dest.writeStringList(this.priority_1);
            dest.writeStringList(this.priority_2);
        }

        public AuthPriority() {
        }

        protected AuthPriority(Parcel in) {
            this.priority_1 = in.createStringArrayList();
            this.priority_2 = in.createStringArrayList();
        }

        public static final Parcelable.Creator<AuthPriority> CREATOR = new Parcelable.Creator<AuthPriority>() {
            @Override
            public AuthPriority createFromParcel(Parcel source) {
                return new AuthPriority(source);
            }

            @Override
            public AuthPriority[] newArray(int size) {
                return new AuthPriority[size];
            }
        };
    }

    /**
     * Entry of four strings, an integer and an optional action, with the integer sitting between
     * desc and event_action in the Parcel.
     */
    public static class AuthX implements Parcelable {

        public String type;
        public String image;
        public String name;
        public String desc;
        public int auth;
        public EventActionBean event_action;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.image);
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeInt(this.auth);
            dest.writeParcelable(this.event_action, flags);
        }

        public AuthX() {
        }

        protected AuthX(Parcel in) {
            this.type = in.readString();
            this.image = in.readString();
            this.name = in.readString();
            this.desc = in.readString();
            this.auth = in.readInt();
            // The class loader lets readParcelable resolve the class name that writeParcelable
            // wrote for the action.
            this.event_action = in.readParcelable(EventActionBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<AuthX> CREATOR = new Parcelable.Creator<AuthX>() {
            @Override
            public AuthX createFromParcel(Parcel source) {
                return new AuthX(source);
            }

            @Override
            public AuthX[] newArray(int size) {
                return new AuthX[size];
            }
        };
    }
}
