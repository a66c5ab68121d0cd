/*
 * Holds an account record: identity and contact strings, identity-document image fields, bank and
 * card strings, two nullable Boolean flags, nested credit-level, auth, profile and bank objects, a
 * registration string list, and numeric credit values. writeToParcel and the Parcel constructor
 * carry it across Android Parcels and must walk the fields in one identical sequence. Nested
 * objects go through writeParcelable and readParcelable, each with its own class loader. toString
 * joins every field into one line by concatenation. BankBean and ProfileBean are also
 * Serializable, so they can travel through Java serialization as well as Parcels.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class User implements Parcelable {

    public String id;
    public String number;
    public String nickname;
    public String avatar_url;
    public String province;
    public String city;
    public String express_address;
    public String address;
    public String name;
    public String identification;
    public String birthday;
    public String gender;
    public String qq;

    public String job;
    public String credit_card;
    public String id_image_url;
    public String id_image;
    public String id_image_back_url;
    public String id_image_back;
    public String number_service_password;
    public String bank_card;
    public String bank_name;
    /**
     * These are Boolean objects rather than primitives, so null is a legal value. That is why they
     * are parcelled with writeValue, which tags the type and also carries null.
     */
    public Boolean new_in;
    public Boolean new_register;
    /**
     * A nested Parcelable child that may be null. In the parcel it comes before auth, and profile
     * and bank come only after registered_list and share_content.
     */
    public CreditLevelDataBean credit_level_data;
    public AuthBean auth;
    public List<String> registered_list;
    public String share_content;
    public ProfileBean profile;
    public BankBean bank;

    /**
     * Numeric fields are 0 when never set. credit_coin is a long parcelled with writeLong, and the
     * two ints use writeInt, so changing a field's type also needs the matching read call changed.
     */
    public long credit_coin;
    public int credit_score;
    public int credit_amount;
    public String  invite_code;

    public User() {
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so null string fields print as 'null' and nested
        // objects print through their own toString.
        return "User{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", express_address='" + express_address + '\'' +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", identification='" + identification + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", qq='" + qq + '\'' +
                ", job='" + job + '\'' +
                ", credit_card='" + credit_card + '\'' +
                ", id_image_url='" + id_image_url + '\'' +
                ", id_image='" + id_image + '\'' +
                ", id_image_back_url='" + id_image_back_url + '\'' +
                ", id_image_back='" + id_image_back + '\'' +
                ", number_service_password='" + number_service_password + '\'' +
                ", bank_card='" + bank_card + '\'' +
                ", bank_name='" + bank_name + '\'' +
                ", new_in=" + new_in +
                ", new_register=" + new_register +
                ", credit_level_data=" + credit_level_data +
                ", auth=" + auth +
                ", registered_list=" + registered_list +
                ", share_content='" + share_content + '\'' +
                ", profile=" + profile +
                ", bank=" + bank +
                "credit_coins="+credit_coin +
                "credit_score="+credit_score +
                "credit_amount="+credit_amount +
             "invite_code="+invite_code +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 22 plain strings first, then the two Boolean flags, the nested objects and
        // list, and the numeric fields, ending with invite_code. The Parcel constructor reads them
        // back at the same positions, so any new field must be inserted at the same position on
        // both sides.
        dest.writeString(this.id);
        dest.writeString(this.number);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar_url);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.express_address);
        dest.writeString(this.address);
        dest.writeString(this.name);
        dest.writeString(this.identification);
        dest.writeString(this.birthday);
        dest.writeString(this.gender);
        dest.writeString(this.qq);
        dest.writeString(this.job);
        dest.writeString(this.credit_card);
        dest.writeString(this.id_image_url);
        dest.writeString(this.id_image);
        dest.writeString(this.id_image_back_url);
        dest.writeString(this.id_image_back);
        dest.writeString(this.number_service_password);
        dest.writeString(this.bank_card);
        dest.writeString(this.bank_name);
        // writeValue writes a type tag before the value, so a null Boolean survives the round trip
        // where writeInt could not carry it.
        dest.writeValue(this.new_in);
        dest.writeValue(this.new_register);
        // writeParcelable prefixes each child with its class name. A null child is written as a
        // null name and read back as null.
        dest.writeParcelable(this.credit_level_data, flags);
        dest.writeParcelable(this.auth, flags);
        // A null list is written as a -1 length and comes back null from createStringArrayList.
        dest.writeStringList(this.registered_list);
        dest.writeString(this.share_content);
        dest.writeParcelable(this.profile, flags);
        dest.writeParcelable(this.bank, flags);
        dest.writeLong(this.credit_coin);
        dest.writeInt(this.credit_score);
        dest.writeInt(this.credit_amount);
        dest.writeString(this.invite_code);
    }

    /**
     * Reads each field in the order writeToParcel wrote it. Reading a long where an int was
     * written, or skipping a field, misaligns every value that follows.
     */
    protected User(Parcel in) {
        this.id = in.readString();
        this.number = in.readString();
        this.nickname = in.readString();
        this.avatar_url = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.express_address = in.readString();
        this.address = in.readString();
        this.name = in.readString();
        this.identification = in.readString();
        this.birthday = in.readString();
        this.gender = in.readString();
        this.qq = in.readString();
        this.job = in.readString();
        this.credit_card = in.readString();
        this.id_image_url = in.readString();
        this.id_image = in.readString();
        this.id_image_back_url = in.readString();
        this.id_image_back = in.readString();
        this.number_service_password = in.readString();
        this.bank_card = in.readString();
        this.bank_name = in.readString();
        // readValue returns the value boxed as Boolean, or null when null was written, so the cast
        // matches what writeValue stored.
        this.new_in = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.new_register = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each readParcelable gets the class loader of the expected nested type so that the class
        // name written by writeParcelable can be resolved.
        this.credit_level_data = in.readParcelable(CreditLevelDataBean.class.getClassLoader());
        this.auth = in.readParcelable(AuthBean.class.getClassLoader());
        this.registered_list = in.createStringArrayList();
        this.share_content = in.readString();
        this.profile = in.readParcelable(ProfileBean.class.getClassLoader());
        this.bank = in.readParcelable(BankBean.class.getClassLoader());
        this.credit_coin = in.readLong();
        this.credit_score = in.readInt();
        this.credit_amount = in.readInt();
        this.invite_code = in.readString();
    }

    /**
     * Looked up by name by the platform when a User is read from a Parcel or a User array is
     * needed.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };


    /**
     * Holds three strings and an int rank. The int sits third in the parcel, between limit and
     * level, and must keep that position in both methods. With no toString of its own, it appears
     * in User.toString as the default object text.
     */
    public static class CreditLevelDataBean implements Parcelable {

        public String desc;
        public String limit;
        public int rank;
        public String level;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.desc);
            dest.writeString(this.limit);
            dest.writeInt(this.rank);
            dest.writeString(this.level);
        }

        public CreditLevelDataBean() {
        }

        protected CreditLevelDataBean(Parcel in) {
            this.desc = in.readString();
            this.limit = in.readString();
            this.rank = in.readInt();
            this.level = in.readString();
        }

        public static final Creator<CreditLevelDataBean> CREATOR = new Creator<CreditLevelDataBean>() {
            @Override
            public CreditLevelDataBean createFromParcel(Parcel source) {
                return new CreditLevelDataBean(source);
            }

            @Override
            public CreditLevelDataBean[] newArray(int size) {
                return new CreditLevelDataBean[size];
            }
        };
    }

    /**
     * Six strings parcelled in declaration order. Because it is also Serializable and has only
     * String fields, default Java serialization covers it without further code.
     */
    public static class BankBean implements Parcelable ,Serializable{

        public String province;
        public String bank;
        public String phone;
        public String city;
        public String card;
        public String _id;

        @Override
        public String toString() {
            // Prints every field as name='value'; a null field prints as 'null' inside the quotes.
            return "BankBean{" +
                    "province='" + province + '\'' +
                    ", bank='" + bank + '\'' +
                    ", phone='" + phone + '\'' +
                    ", city='" + city + '\'' +
                    ", card='" + card + '\'' +
                    ", _id='" + _id + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.province);
            dest.writeString(this.bank);
            dest.writeString(this.phone);
            dest.writeString(this.city);
            dest.writeString(this.card);
            dest.writeString(this._id);
        }

        public BankBean() {
        }

        protected BankBean(Parcel in) {
            this.province = in.readString();
            this.bank = in.readString();
            this.phone = in.readString();
            this.city = in.readString();
            this.card = in.readString();
            this._id = in.readString();
        }

        public static final Parcelable.Creator<BankBean> CREATOR = new Parcelable.Creator<BankBean>() {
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
     * Twenty string fields, parcelled in declaration order and also Serializable. It shares many
     * field names with the top-level Profile class but has its own layout: it adds companyPhone,
     * operationType, kinShipname and _id, and lacks the avatar, city, birthday and sex fields. The
     * two types are therefore not interchangeable in a parcel.
     */
    public static class ProfileBean implements Parcelable, Serializable {

        public String companyProvince;
        public String salary;
        public String liveAddress;
        public String companyPhone;
        public String operationType;
        public String degree;
        public String friendPhone;
        public String marriage;
        public String friendName;
        public String kinPhone;
        public String companyAddress;
        public String kinShipname;
        public String company;
        public String qq;
        public String friend;
        public String companyCity;
        public String kinShip;
        public String _id;
        public String liveCity;
        public String liveProvince;

        @Override
        public String toString() {
            return "ProfileBean{" +
                    "companyProvince='" + companyProvince + '\'' +
                    ", salary='" + salary + '\'' +
                    ", liveAddress='" + liveAddress + '\'' +
                    ", companyPhone='" + companyPhone + '\'' +
                    ", operationType='" + operationType + '\'' +
                    ", degree='" + degree + '\'' +
                    ", friendPhone='" + friendPhone + '\'' +
                    ", marriage='" + marriage + '\'' +
                    ", friendName='" + friendName + '\'' +
                    ", kinPhone='" + kinPhone + '\'' +
                    ", companyAddress='" + companyAddress + '\'' +
                    ", kinShipname='" + kinShipname + '\'' +
                    ", company='" + company + '\'' +
                    ", qq='" + qq + '\'' +
                    ", friend='" + friend + '\'' +
                    ", companyCity='" + companyCity + '\'' +
                    ", kinShip='" + kinShip + '\'' +
                    ", _id='" + _id + '\'' +
                    ", liveCity='" + liveCity + '\'' +
                    ", liveProvince='" + liveProvince + '\'' +
                    '}';
        }

        public ProfileBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the twenty strings in declaration order; the Parcel constructor below mirrors
            // it one to one.
            dest.writeString(this.companyProvince);
            dest.writeString(this.salary);
            dest.writeString(this.liveAddress);
            dest.writeString(this.companyPhone);
            dest.writeString(this.operationType);
            dest.writeString(this.degree);
            dest.writeString(this.friendPhone);
            dest.writeString(this.marriage);
            dest.writeString(this.friendName);
            dest.writeString(this.kinPhone);
            dest.writeString(this.companyAddress);
            dest.writeString(this.kinShipname);
            dest.writeString(this.company);
            dest.writeString(this.qq);
            dest.writeString(this.friend);
            dest.writeString(this.companyCity);
            dest.writeString(this.kinShip);
            dest.writeString(this._id);
            dest.writeString(this.liveCity);
            dest.writeString(this.liveProvince);
        }

        protected ProfileBean(Parcel in) {
            this.companyProvince = in.readString();
            this.salary = in.readString();
            this.liveAddress = in.readString();
            this.companyPhone = in.readString();
            this.operationType = in.readString();
            this.degree = in.readString();
            this.friendPhone = in.readString();
            this.marriage = in.readString();
            this.friendName = in.readString();
            this.kinPhone = in.readString();
            this.companyAddress = in.readString();
            this.kinShipname = in.readString();
            this.company = in.readString();
            this.qq = in.readString();
            this.friend = in.readString();
            this.companyCity = in.readString();
            this.kinShip = in.readString();
            this._id = in.readString();
            this.liveCity = in.readString();
            this.liveProvince = in.readString();
        }

        /**
         * Rebuilds a ProfileBean from a Parcel by reading the twenty strings in write order.
         */
        public static final Parcelable.Creator<ProfileBean> CREATOR = new Parcelable.Creator<ProfileBean>() {
            @Override
            public ProfileBean createFromParcel(Parcel source) {
                return new ProfileBean(source);
            }

            @Override
            public ProfileBean[] newArray(int size) {
                return new ProfileBean[size];
            }
        };
    }
}
