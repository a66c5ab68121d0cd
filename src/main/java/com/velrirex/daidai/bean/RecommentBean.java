/*
 * Models a recommendation result made of one AccurateRecommendBean and a list of DataBean items
 * nested in PdHomeBean, and moves the whole tree through an Android Parcel. Each type writes its
 * fields and reads them back in the same order. The outer writeToParcel calls into the nested
 * ones: writeParcelable for single children and writeTypedList for lists. On the read side, single
 * children are rebuilt through readParcelable with a class loader and lists through the element
 * type's CREATOR, so every nested type must keep a public static CREATOR.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommentBean implements Parcelable {

    public AccurateRecommendBean accurate_recommend;
    /**
     * writeTypedList stores no class name per element, and createTypedArrayList rebuilds each
     * element with DataBean.CREATOR. Every element must therefore be written and read as that one
     * type.
     */
    public List<PdHomeBean.DataBeanX.DataBean> data;

    public RecommentBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the fields, and readParcelable uses it to
        // find the matching CREATOR. A null child is written as null and read back as null.
        dest.writeParcelable(this.accurate_recommend, flags);
        // A null list comes back as null, and an empty list as an empty ArrayList.
        dest.writeTypedList(this.data);
    }

    protected RecommentBean(Parcel in) {
        // The class loader of AccurateRecommendBean resolves the class name written by
        // writeParcelable. The read order, child first and list second, must follow the write
        // order above.
        this.accurate_recommend = in.readParcelable(AccurateRecommendBean.class.getClassLoader());
        this.data = in.createTypedArrayList(PdHomeBean.DataBeanX.DataBean.CREATOR);
    }

    public static final Creator<RecommentBean> CREATOR = new Creator<RecommentBean>() {
        @Override
        public RecommentBean createFromParcel(Parcel source) {
            return new RecommentBean(source);
        }

        @Override
        public RecommentBean[] newArray(int size) {
            return new RecommentBean[size];
        }
    };

    /**
     * Holds one JobBean followed by two lists, AmountBean and then ChoiceListBean. They are
     * parcelled in that order, and the Parcel constructor reads them back in the same order.
     */
    public static class AccurateRecommendBean implements Parcelable {

        public JobBean job;
        public List<AmountBean> amount;
        public List<ChoiceListBean> choice_list;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same pattern as the outer class: the single child carries its class name, while the
            // two typed lists rely on the element CREATOR named in the constructor.
            dest.writeParcelable(this.job, flags);
            dest.writeTypedList(this.amount);
            dest.writeTypedList(this.choice_list);
        }

        public AccurateRecommendBean() {
        }

        protected AccurateRecommendBean(Parcel in) {
            this.job = in.readParcelable(JobBean.class.getClassLoader());
            this.amount = in.createTypedArrayList(AmountBean.CREATOR);
            this.choice_list = in.createTypedArrayList(ChoiceListBean.CREATOR);
        }

        public static final Creator<AccurateRecommendBean> CREATOR = new Creator<AccurateRecommendBean>() {
            @Override
            public AccurateRecommendBean createFromParcel(Parcel source) {
                return new AccurateRecommendBean(source);
            }

            @Override
            public AccurateRecommendBean[] newArray(int size) {
                return new AccurateRecommendBean[size];
            }
        };

        public static class JobBean implements Parcelable {

            public String param;
            /**
             * Written with writeStringList and rebuilt with createStringArrayList, which returns
             * null if the list was written as null.
             */
            public List<String> choice;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.param);
                dest.writeStringList(this.choice);
            }

            public JobBean() {
            }

            protected JobBean(Parcel in) {
                this.param = in.readString();
                this.choice = in.createStringArrayList();
            }

            public static final Creator<JobBean> CREATOR = new Creator<JobBean>() {
                @Override
                public JobBean createFromParcel(Parcel source) {
                    return new JobBean(source);
                }

                @Override
                public JobBean[] newArray(int size) {
                    return new JobBean[size];
                }
            };
        }

        public static class AmountBean implements Parcelable {

            /**
             * Both bounds are primitive ints, so an unset bound is 0 rather than null. The max is
             * written and read before the min, and swapping one side alone would swap the two
             * values.
             */
            public int amount_max;
            public int amount_min;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.amount_max);
                dest.writeInt(this.amount_min);
            }

            public AmountBean() {
            }

            protected AmountBean(Parcel in) {
                this.amount_max = in.readInt();
                this.amount_min = in.readInt();
            }

            public static final Creator<AmountBean> CREATOR = new Creator<AmountBean>() {
                @Override
                public AmountBean createFromParcel(Parcel source) {
                    return new AmountBean(source);
                }

                @Override
                public AmountBean[] newArray(int size) {
                    return new AmountBean[size];
                }
            };
        }

        public static class ChoiceListBean implements Parcelable {

            /**
             * Same layout as JobBean with a leading name string: name, param, then the choice
             * list, in that order on both sides.
             */
            public String name;
            public String param;
            public List<String> choice;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.param);
                dest.writeStringList(this.choice);
            }

            public ChoiceListBean() {
            }

            protected ChoiceListBean(Parcel in) {
                this.name = in.readString();
                this.param = in.readString();
                this.choice = in.createStringArrayList();
            }

            public static final Creator<ChoiceListBean> CREATOR = new Creator<ChoiceListBean>() {
                @Override
                public ChoiceListBean createFromParcel(Parcel source) {
                    return new ChoiceListBean(source);
                }

                @Override
                public ChoiceListBean[] newArray(int size) {
                    return new ChoiceListBean[size];
                }
            };
        }
    }


}
