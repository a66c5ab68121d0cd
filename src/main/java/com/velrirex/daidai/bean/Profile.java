/*
 * Holds a flat set of personal, contact, residence and employment strings and carries them across
 * Android Parcels. writeToParcel writes all twenty-four strings in one fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence. Fields are
 * public and mutable with no validation, and any of them may be null.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Profile implements Parcelable {

    public String avatar_url;
    public String companyAddress;
    public String province;
    public String timestamp;
    public String companyProvince;
    public String liveCity;
    public String kinShip;
    public String liveAddress;
    public String city;
    public String nickname;
    public String express_address;
    public String friendPhone;
    public String salary;
    public String company;
    public String qq;
    public String marriage;
    public String liveProvince;
    public String degree;
    public String companyCity;
    public String kinPhone;
    public String friend;
    public String birthday;
    public String friendName;
    public String sex;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public Profile() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is not the declaration order (friendName goes twelfth, friendPhone
        // eighteenth). What matters is that it matches the read sequence in the Parcel
        // constructor: adding, removing or moving a field on one side only shifts every later
        // string into the wrong field.
        dest.writeString(this.avatar_url);
        dest.writeString(this.companyAddress);
        dest.writeString(this.province);
        dest.writeString(this.timestamp);
        dest.writeString(this.companyProvince);
        dest.writeString(this.liveCity);
        dest.writeString(this.kinShip);
        dest.writeString(this.liveAddress);
        dest.writeString(this.city);
        dest.writeString(this.nickname);
        dest.writeString(this.express_address);
        dest.writeString(this.friendName);
        dest.writeString(this.salary);
        dest.writeString(this.company);
        dest.writeString(this.qq);
        dest.writeString(this.marriage);
        dest.writeString(this.liveProvince);
        dest.writeString(this.friendPhone);
        dest.writeString(this.companyCity);
        dest.writeString(this.degree);
        dest.writeString(this.kinPhone);
        dest.writeString(this.friend);
        dest.writeString(this.birthday);
        dest.writeString(this.sex);
    }

    /**
     * Reads strings by position, in exactly the sequence writeToParcel wrote them. A null field
     * comes back as null because writeString and readString both carry null.
     */
    protected Profile(Parcel in) {
        this.avatar_url = in.readString();
        this.companyAddress = in.readString();
        this.province = in.readString();
        this.timestamp = in.readString();
        this.companyProvince = in.readString();
        this.liveCity = in.readString();
        this.kinShip = in.readString();
        this.liveAddress = in.readString();
        this.city = in.readString();
        this.nickname = in.readString();
        this.express_address = in.readString();
        this.friendName = in.readString();
        this.salary = in.readString();
        this.company = in.readString();
        this.qq = in.readString();
        this.marriage = in.readString();
        this.liveProvince = in.readString();
        this.friendPhone = in.readString();
        this.companyCity = in.readString();
        this.degree = in.readString();
        this.kinPhone = in.readString();
        this.friend = in.readString();
        this.birthday = in.readString();
        this.sex = in.readString();

    }

    /**
     * The Parcelable contract requires a public static field named CREATOR. The platform looks it
     * up by that name to rebuild single instances and typed arrays.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
