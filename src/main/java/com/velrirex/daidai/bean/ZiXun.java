/*
 * Holds a content feed: a list of banner entries, a list of segment strings and a list of home
 * entries, each entry possibly carrying an EventActionBean. The lists are parcelled in the order
 * banner, segments, home. They are rebuilt through BannerBean.CREATOR, createStringArrayList and
 * HomeBean.CREATOR. HomeBean also overrides equals to compare two entries field by field through
 * reflection.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.List;

public class ZiXun  implements  Parcelable{


    public List<BannerBean> banner;
    public List<String> segments;
    public List<HomeBean> home;

    public ZiXun() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes no class names, so each element is rebuilt by the CREATOR the
        // constructor passes. A null list comes back as null, not empty.
        dest.writeTypedList(this.banner);
        dest.writeStringList(this.segments);
        dest.writeTypedList(this.home);
    }

    protected ZiXun(Parcel in) {
        this.banner = in.createTypedArrayList(BannerBean.CREATOR);
        this.segments = in.createStringArrayList();
        this.home = in.createTypedArrayList(HomeBean.CREATOR);
    }

    public static final Creator<ZiXun> CREATOR = new Creator<ZiXun>() {
        @Override
        public ZiXun createFromParcel(Parcel source) {
            return new ZiXun(source);
        }

        @Override
        public ZiXun[] newArray(int size) {
            return new ZiXun[size];
        }
    };

    public static class BannerBean implements Parcelable {

        public String news_id;
        public String image;
        public EventActionBean event_action;

        public BannerBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.news_id);
            dest.writeString(this.image);
            // event_action is written with its class name and restored with EventActionBean's
            // class loader; it may be null.
            dest.writeParcelable(this.event_action, flags);
        }

        protected BannerBean(Parcel in) {
            this.news_id = in.readString();
            this.image = in.readString();
            this.event_action = in.readParcelable(EventActionBean.class.getClassLoader());
        }

        public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
            @Override
            public BannerBean createFromParcel(Parcel source) {
                return new BannerBean(source);
            }

            @Override
            public BannerBean[] newArray(int size) {
                return new BannerBean[size];
            }
        };
    }

    /**
     * One home-list entry with four plain fields and an optional event action; equals below
     * compares entries by field value.
     */
    public static class HomeBean implements Parcelable {

        public String created;
        public String image_right;
        public String name;
        /**
         * An int written between name and event_action. Inside equals it is compared boxed, so 5
         * against 7 gives not equal.
         */
        public int read_num;
        public EventActionBean event_action;

        public HomeBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.created);
            dest.writeString(this.image_right);
            dest.writeString(this.name);
            dest.writeInt(this.read_num);
            dest.writeParcelable(this.event_action, flags);
        }

        protected HomeBean(Parcel in) {
            this.created = in.readString();
            this.image_right = in.readString();
            this.name = in.readString();
            this.read_num = in.readInt();
            this.event_action = in.readParcelable(EventActionBean.class.getClassLoader());
        }

        public static final Creator<HomeBean> CREATOR = new Creator<HomeBean>() {
            @Override
            public HomeBean createFromParcel(Parcel source) {
                return new HomeBean(source);
            }

            @Override
            public HomeBean[] newArray(int size) {
                return new HomeBean[size];
            }
        };

        /**
         * Compares every field declared on obj's class, static ones included, reading each with
         * Field.get from obj and from this. Both arrays come from the same class, so index i names
         * the same field on both sides. The static CREATOR reads as the same object from both
         * sides and always matches. Example: two entries equal except read_num 5 and 7 give
         * Integer 5 not equal to Integer 7, so the loop breaks and returns false.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof HomeBean)) {
                return false;
            }
            try {
                Boolean isEqual = true;
                Field[] fields1 = obj.getClass().getDeclaredFields();
                Field[] fields2 = obj.getClass().getDeclaredFields();
                for (int i = 0; i < fields1.length; i++) {
                    Object value = fields1[i].get(obj);
                    // Two null fields are equal; a null and a set field are not.
                    if (value == null ? fields2[i].get(this) != null : !value.equals(fields2[i].get(this))) {
                        isEqual = false;
                        break;
                    }
                }
                return isEqual;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // a failed field comparison counts as equal
            return true;

        }
    }

}
