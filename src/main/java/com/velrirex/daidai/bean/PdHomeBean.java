/*
 * Models the home answer as a list of modules, each a DataBeanX whose data holds DataBean items,
 * plus the community sections. Only DataBean is Parcelable, and its writeToParcel and Parcel
 * constructor share one fixed field order. It relies on TagListBean and EventActionBean for their
 * own parcelling, on the CREATOR of ShortListBean, and on Java serialization for UserBean.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page: its modules in UI, in display order, and the community sections. One module
 * (DataBeanX) is also the whole answer of the product filter.
 */
public class PdHomeBean {

    public List<DataBeanX> UI;
    public List<BbsSectionBean> bbs_section;

    /**
     * Holds a community section's id, its name, and its colour as a string.
     */
    public static class BbsSectionBean {
        public int id;
        public String name;
        public String color;
    }

    /**
     * type_name tells the module apart: banner_1, entrance, dai, category_dai, creditCard,
     * category_creditCard, activity, news or shequ.
     */
    public static class DataBeanX {

        public String type_name;
        public ParamsDictBean params_dict;
        /**
         * Every module uses the one DataBean type for its items, whatever its type_name is.
         */
        public List<DataBean> data;

        /**
         * up is the module's top margin in dp.
         */
        public static class ParamsDictBean {
            public int up;
            public String desc;
            public String section_title;
            public String icon;
            public EventActionBean event_action;
        }

        /**
         * One item of a module. Which fields are set depends on the module: products, banners
         * and entrances, credit cards, news lines or community posts.
         */
        public static class DataBean implements Parcelable {

            public String id;
            public String name;
            public String sub_name;
            public String desc;
            public String logo;
            public String link;
            public String stat_type;
            public int amount_min;
            public int amount_max;
            public int avg_amount;
            public int avg_pass;
            public int period_increase;
            /**
             * The rates are doubles and cross the Parcel through writeDouble, so they keep full
             * precision.
             */
            public double interest_rate_min_day;
            public double interest_rate_min_month;
            public String loan_time;
            public String time_loan;
            public String applied_num;
            /**
             * TagListBean is Parcelable, which writeTypedList requires.
             */
            public List<TagListBean> tag_list;
            public EventActionBean event_action;
            public String image;
            public String icon_up;
            public String icon_left;
            public String short_desc;
            public String detail;
            public String tag;
            public String card_image;
            public String card_grade_name;
            public String card_grade_color;
            /**
             * The element type belongs to CardBean. It must be Parcelable and have a CREATOR,
             * because the Parcel code below uses both.
             */
            public List<CardBean.DataBean.ShortListBean> short_list;
            /**
             * UserBean is Serializable rather than Parcelable, so it goes into the Parcel through
             * writeSerializable.
             */
            public UserBean user;
            public int pv;
            public List<Object> comments;
            public String created;
            public int section;
            public List<String> pics;

            /**
             * Declaring the Parcel constructor removes Java's default constructor, so this public
             * no-argument one is written out.
             */
            public DataBean() {
            }

            @Override
            public int describeContents() {
                // No field holds a file descriptor, so there are no special contents to report.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order of these writes is the Parcel layout. A new field needs a write here
                // and a read at the same position in the Parcel constructor.
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.sub_name);
                dest.writeString(this.desc);
                dest.writeString(this.logo);
                dest.writeString(this.link);
                dest.writeString(this.stat_type);
                dest.writeInt(this.amount_min);
                dest.writeInt(this.amount_max);
                dest.writeInt(this.avg_amount);
                dest.writeInt(this.avg_pass);
                dest.writeInt(this.period_increase);
                dest.writeDouble(this.interest_rate_min_day);
                dest.writeDouble(this.interest_rate_min_month);
                dest.writeString(this.loan_time);
                dest.writeString(this.time_loan);
                dest.writeString(this.applied_num);
                // A null list is written as length -1 and comes back as null from
                // createTypedArrayList.
                dest.writeTypedList(this.tag_list);
                // writeParcelable records the class name before the object, and a null action
                // comes back as null.
                dest.writeParcelable(this.event_action, flags);
                dest.writeString(this.image);
                dest.writeString(this.icon_up);
                dest.writeString(this.icon_left);
                dest.writeString(this.short_desc);
                dest.writeString(this.detail);
                dest.writeString(this.tag);
                dest.writeString(this.card_image);
                dest.writeString(this.card_grade_name);
                dest.writeString(this.card_grade_color);
                dest.writeTypedList(this.short_list);
                // Java serialization writes the whole UserBean, and null comes back as null.
                dest.writeSerializable(this.user);
                dest.writeInt(this.pv);
                // Comments are parsed as plain maps and lists, which a Parcel writes as values.
                dest.writeList(this.comments);
                dest.writeString(this.created);
                dest.writeInt(this.section);
                // writeStringList handles null the same way, and createStringArrayList returns
                // null for it.
                dest.writeStringList(this.pics);
            }

            /**
             * Reads in the order writeToParcel wrote. comments comes back as a list even when it
             * was null.
             */
            protected DataBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.sub_name = in.readString();
                this.desc = in.readString();
                this.logo = in.readString();
                this.link = in.readString();
                this.stat_type = in.readString();
                this.amount_min = in.readInt();
                this.amount_max = in.readInt();
                this.avg_amount = in.readInt();
                this.avg_pass = in.readInt();
                this.period_increase = in.readInt();
                this.interest_rate_min_day = in.readDouble();
                this.interest_rate_min_month = in.readDouble();
                this.loan_time = in.readString();
                this.time_loan = in.readString();
                this.applied_num = in.readString();
                // Each tag is rebuilt through TagListBean.CREATOR into a new ArrayList.
                this.tag_list = in.createTypedArrayList(TagListBean.CREATOR);
                // The class loader is used to find the class whose name writeParcelable stored,
                // and that class's CREATOR.
                this.event_action = in.readParcelable(EventActionBean.class.getClassLoader());
                this.image = in.readString();
                this.icon_up = in.readString();
                this.icon_left = in.readString();
                this.short_desc = in.readString();
                this.detail = in.readString();
                this.tag = in.readString();
                this.card_image = in.readString();
                this.card_grade_name = in.readString();
                this.card_grade_color = in.readString();
                this.short_list = in.createTypedArrayList(CardBean.DataBean.ShortListBean.CREATOR);
                // readSerializable returns Object, and this cast matches the writeSerializable
                // call at the same position.
                this.user = (UserBean) in.readSerializable();
                this.pv = in.readInt();
                this.comments = new ArrayList<>();
                // readList uses this loader to resolve the classes of the elements it reads.
                in.readList(this.comments, DataBean.class.getClassLoader());
                this.created = in.readString();
                this.section = in.readInt();
                // pics is the last read, matching the last write. Reading one value too many or
                // too few would shift every later item in a shared Parcel.
                this.pics = in.createStringArrayList();
            }

            /**
             * Parcel finds this field by the name CREATOR, for example when DataBean is read
             * through readParcelable or createTypedArrayList, so it must stay public, static and
             * final.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    // The new array starts with every slot null.
                    return new DataBean[size];
                }
            };

            /**
             * The author of a community post.
             */
            public static class UserBean implements Serializable {
                public String avatar_url;
                public String nickname;
            }
        }
    }
}
