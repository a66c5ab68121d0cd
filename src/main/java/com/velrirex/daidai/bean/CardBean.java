/*
 * Models a card listing made of detail entries and bank entries, each parcelable so the whole tree
 * can be passed between Android components. The outer CardBean writes its two typed lists, and
 * each element writes its own fields. DataBean in turn nests an action object and a list of short
 * entries, and each short entry carries its own action. Every Creator rebuilds an object by
 * calling the matching Parcel constructor, which must read in the same order its writeToParcel
 * wrote.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CardBean implements Parcelable {

    public List<DataBean> data;

    public List<BankBean> banks;

    public CardBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a count and then each element's fields without class names. The
        // constructor must therefore read with the matching CREATOR in the same order: data first,
        // then banks. A null list is written as a count of -1 and comes back as null.
        dest.writeTypedList(this.data);
        dest.writeTypedList(this.banks);
    }

    protected CardBean(Parcel in) {
        this.data = in.createTypedArrayList(DataBean.CREATOR);
        this.banks = in.createTypedArrayList(BankBean.CREATOR);
    }

    public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel source) {
            return new CardBean(source);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };

    /**
     * Bank entry with two strings, written and read in the order logo, card_company.
     */
    public static class BankBean implements Parcelable {
        public String logo;
        public String card_company;

        public BankBean() {
        }

        protected BankBean(Parcel in) {
            this.logo = in.readString();
            this.card_company = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.logo);
            dest.writeString(this.card_company);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BankBean> CREATOR = new Creator<BankBean>() {
            @Override
            public BankBean createFromParcel(Parcel source) {
                return new BankBean(source);
            }

            @Override
            public BankBean[] newArray(int size) {
                return new BankBean[size];
            }
        };
    }

    /**
     * Card entry whose booleans go into the Parcel as single bytes and whose nested objects go in
     * as tagged parcelables. The read order in the Parcel constructor matches writeToParcel field
     * for field.
     */
    public static class DataBean implements Parcelable {

        public boolean is_hot;
        public boolean is_new;
        public String card_grade_name;
        public String card_grade_color;
        public String card_image;
        public boolean link_detail;
        public String link;
        public String logo;
        public String desc;
        public String sub_name;
        public String name;
        public EventActionBean event_action;
        public int id;
        public List<ShortListBean> short_list;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean becomes 1 or 0 here and is restored with != 0, so true round-trips as
            // byte 1 and false as byte 0.
            dest.writeByte(this.is_hot ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_new ? (byte) 1 : (byte) 0);
            dest.writeString(this.card_grade_name);
            dest.writeString(this.card_grade_color);
            dest.writeString(this.card_image);
            dest.writeByte(this.link_detail ? (byte) 1 : (byte) 0);
            dest.writeString(this.link);
            dest.writeString(this.logo);
            dest.writeString(this.desc);
            dest.writeString(this.sub_name);
            dest.writeString(this.name);
            // writeParcelable records the object's class name before its contents, which is why
            // the reader passes a class loader rather than a CREATOR. A null action is written as
            // a null marker and reads back as null.
            dest.writeParcelable(this.event_action, flags);
            dest.writeInt(this.id);
            // Unlike the outer lists, short_list goes through writeList, which tags each element
            // with its type. This lets readList rebuild the elements using the ShortListBean class
            // loader.
            dest.writeList(this.short_list);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.is_hot = in.readByte() != 0;
            this.is_new = in.readByte() != 0;
            this.card_grade_name = in.readString();
            this.card_grade_color = in.readString();
            this.card_image = in.readString();
            this.link_detail = in.readByte() != 0;
            this.link = in.readString();
            this.logo = in.readString();
            this.desc = in.readString();
            this.sub_name = in.readString();
            this.name = in.readString();
            this.event_action = in.readParcelable(EventActionBean.class.getClassLoader());
            this.id = in.readInt();
            // readList fills an existing list, so one is created first. A list written as null
            // leaves this one empty rather than null.
            this.short_list = new ArrayList<>();
            in.readList(this.short_list, ShortListBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Short tag entry holding a color, a text and an optional action, parceled in that order.
         */
        public static class ShortListBean implements Parcelable {

            public String color;
            public String desc;
            public EventActionBean event_action;

            public ShortListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.color);
                dest.writeString(this.desc);
                dest.writeParcelable(this.event_action, flags);
            }

            protected ShortListBean(Parcel in) {
                this.color = in.readString();
                this.desc = in.readString();
                this.event_action = in.readParcelable(EventActionBean.class.getClassLoader());
            }

            public static final Creator<ShortListBean> CREATOR = new Creator<ShortListBean>() {
                @Override
                public ShortListBean createFromParcel(Parcel source) {
                    return new ShortListBean(source);
                }

                @Override
                public ShortListBean[] newArray(int size) {
                    return new ShortListBean[size];
                }
            };
        }
    }
}
