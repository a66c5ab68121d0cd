/*
 * Carries a record of mostly integer fields plus an id, a name and an image string between Android
 * components as a Parcel, and it also supports Java serialization. writeToParcel and the Parcel
 * constructor are a matched pair: the constructor reads values back in the exact order they were
 * written. CREATOR is what the platform calls to rebuild single instances or arrays.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AuthBean implements Parcelable, Serializable {
    public int bank;
    public String _id;
    public int number;
    public int live;
    public int profile;
    public String name;
    public int identification;
    public String id_image;
    public int zhima;
    public int id_image_in_hand;
    public int lock;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel holds no field names, so this order is the format. Here profile goes before
        // live, and the Parcel constructor reads them in that same order.
        dest.writeInt(this.bank);
        dest.writeString(this._id);
        dest.writeInt(this.number);
        dest.writeInt(this.profile);
        dest.writeInt(this.live);
        dest.writeString(this.name);
        dest.writeInt(this.identification);
        dest.writeString(this.id_image);
        dest.writeInt(this.zhima);
        dest.writeInt(this.id_image_in_hand);
        dest.writeInt(this.lock);
    }

    public AuthBean() {
    }

    /**
     * Must mirror writeToParcel step for step, because a swapped pair of ints would land in the
     * wrong fields without any error.
     */
    protected AuthBean(Parcel in) {
        this.bank = in.readInt();
        this._id = in.readString();
        this.number = in.readInt();
        this.profile = in.readInt();
        this.live = in.readInt();
        this.name = in.readString();
        this.identification = in.readInt();
        this.id_image = in.readString();
        this.zhima = in.readInt();
        this.id_image_in_hand = in.readInt();
        this.lock = in.readInt();
    }

    public static final Parcelable.Creator<AuthBean> CREATOR = new Parcelable.Creator<AuthBean>() {
        @Override
        public AuthBean createFromParcel(Parcel source) {
            return new AuthBean(source);
        }

        @Override
        public AuthBean[] newArray(int size) {
            return new AuthBean[size];
        }
    };
}
