/*
 * Carries one product tag and lets it cross a Parcel inside the tag_list of PdHomeBean.DataBean.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product tag. color must be a colour Color.parseColor accepts, such as #FF8400.
 */
public class TagListBean implements Parcelable {

    public String name;
    public String color;

    public TagListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing name and then color is the Parcel layout, and the Parcel constructor reads them
        // back in that order.
        dest.writeString(this.name);
        dest.writeString(this.color);
    }

    protected TagListBean(Parcel in) {
        this.name = in.readString();
        this.color = in.readString();
    }

    /**
     * createTypedArrayList in PdHomeBean.DataBean uses this CREATOR to rebuild each tag.
     */
    public static final Creator<TagListBean> CREATOR = new Creator<TagListBean>() {
        @Override
        public TagListBean createFromParcel(Parcel source) {
            return new TagListBean(source);
        }

        @Override
        public TagListBean[] newArray(int size) {
            return new TagListBean[size];
        }
    };
}
