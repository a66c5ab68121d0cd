/*
 * Carries the server settings from one answer and lets them cross a Parcel, for example as an
 * Intent extra. Only the top object is Parcelable. writeToParcel puts cities through writeList and
 * each segment through writeSerializable, so every nested bean is Java-serialized, and the Parcel
 * constructor reads the four values back in the same order.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's server-side settings: the city list, the bottom tabs, and the filter tabs of the loan
 * and credit-card lists. The nested beans are Serializable and go into the Parcel as values; a
 * null list reads back as an empty one.
 */
public class ConfBean implements Parcelable {

    /**
     * Each CitiesBean goes into the Parcel as a Serializable list element, so a city survives the
     * trip only while its class stays Serializable.
     */
    public List<CitiesBean> cities;
    public TabbarBean tabbar;
    public ProductSegment product_segment;
    public CreditCardSegmentBean creditCard_segment;

    public ConfBean() {
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there is nothing special to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four writes fix the Parcel layout. The Parcel constructor must read the same four
        // values in the same order, or every value after the first mismatch is misread.
        dest.writeList(this.cities);
        // writeSerializable writes the whole nested tree, so every bean beneath tabbar, and the
        // list objects holding them, must be serializable or the write fails.
        dest.writeSerializable(this.tabbar);
        dest.writeSerializable(this.product_segment);
        dest.writeSerializable(this.creditCard_segment);
    }

    protected ConfBean(Parcel in) {
        // The list is created first because readList fills a list passed to it rather than
        // returning one.
        this.cities = new ArrayList<>();
        in.readList(this.cities, CitiesBean.class.getClassLoader());
        // Each cast matches the type written at that position in writeToParcel; a segment written
        // as null reads back as null.
        this.tabbar = (TabbarBean) in.readSerializable();
        this.product_segment = (ProductSegment) in.readSerializable();
        this.creditCard_segment = (CreditCardSegmentBean) in.readSerializable();
    }

    /**
     * Parcel looks this field up by the name CREATOR to rebuild a ConfBean, so it must stay
     * public, static and final.
     */
    public static final Creator<ConfBean> CREATOR = new Creator<ConfBean>() {
        @Override
        public ConfBean createFromParcel(Parcel source) {
            return new ConfBean(source);
        }

        @Override
        public ConfBean[] newArray(int size) {
            return new ConfBean[size];
        }
    };

    public static class CitiesBean implements Serializable {
        public int id;
        public String province;
        public String city;
        public String pinyin;
    }

    /**
     * Android lists the bottom tabs in order; key is home, loan, news, bbs, me or web.
     */
    public static class TabbarBean implements Serializable {

        public List<AndroidBean> Android;

        public static class AndroidBean implements Serializable {
            public String key;
            public String name;
            public String icon_select;
            public String icon_unselect;
            public String url;
        }
    }

    /**
     * The filter tabs of the loan list.
     */
    public static class ProductSegment implements Serializable {

        public List<ProductBean> product;

        /**
         * A tab of type_name choice offers data.choice; any other tab sorts by data.rank.
         */
        public static class ProductBean implements Serializable {

            public String name;
            public String type_name;
            public DataBean data;

            public static class DataBean implements Serializable {
                public List<ChoiceBean> choice;
                public List<RankBean> rank;
            }

            /**
             * key is the product field the list is sorted by.
             */
            public static class RankBean implements Serializable {
                public String key;
                public String name;
            }
        }
    }

    /**
     * The filter tabs of the credit-card list.
     */
    public static class CreditCardSegmentBean implements Serializable {
        public List<CreditCardBean> creditCard;
    }

    /**
     * max_num is how many choices a tab takes: 0 counts as 1, and -1 allows several.
     */
    public static class CreditCardBean implements Serializable {

        public String name;
        public int max_num;
        public DataBean data;

        public static class DataBean implements Serializable {
            public List<ChoiceBean> choice;
        }
    }

    /**
     * One choice: the text shown, and the request params it sets.
     */
    public static class ChoiceBean implements Serializable {
        public String show;
        /**
         * The map is Java-serialized along with its segment, and both keys and values are strings.
         */
        public HashMap<String, String> param;
    }
}
