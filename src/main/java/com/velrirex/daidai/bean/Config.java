/*
 * Bundles a settings payload: an update notice, a user object, two boolean flags, several small
 * option groups and a task list, all parcelable so the whole tree can be passed between Android
 * components. The outer writeToParcel writes each nested object with writeParcelable, the flags as
 * bytes and the tasks as a typed list. The Parcel constructor reads them back in the same
 * sequence. Each nested class follows the same pattern: a write method, a Parcel constructor
 * reading in matching order, and a CREATOR the platform calls to rebuild it.
 */
package com.velrirex.daidai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Config implements Parcelable {

    public UpdateBean update;
    public User user;
    public boolean new_in;
    public boolean new_register;
    public NativeConfigBean native_conf;
    public ConfBean conf;
    public ShareUrlBean share_url;
    public BatchDownload batch_download;
    public List<TaskBean> task_list;

    public Config() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.update, flags);
        dest.writeParcelable(this.user, flags);
        // Booleans are stored as one byte each, 1 for true and 0 for false, and are read back with
        // != 0.
        dest.writeByte(this.new_in ? (byte) 1 : (byte) 0);
        dest.writeByte(this.new_register ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.native_conf, flags);
        dest.writeParcelable(this.conf, flags);
        dest.writeParcelable(this.share_url, flags);
        dest.writeParcelable(this.batch_download, flags);
        // The tasks are written without per-element class names, so they can only be read back
        // with TaskBean.CREATOR. A null list comes back as null.
        dest.writeTypedList(this.task_list);
    }

    protected Config(Parcel in) {
        // readParcelable uses the given class loader to find the class named in the Parcel, and
        // nested objects written as null are read back as null.
        this.update = in.readParcelable(UpdateBean.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.new_in = in.readByte() != 0;
        this.new_register = in.readByte() != 0;
        this.native_conf = in.readParcelable(NativeConfigBean.class.getClassLoader());
        this.conf = in.readParcelable(ConfBean.class.getClassLoader());
        this.share_url = in.readParcelable(ShareUrlBean.class.getClassLoader());
        this.batch_download = in.readParcelable(BatchDownload.class.getClassLoader());
        this.task_list = in.createTypedArrayList(TaskBean.CREATOR);
    }

    /**
     * Called by the platform with a Parcel positioned at this object's data. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    /**
     * Update notice holding a version, an info text, a link and a force flag.
     */
    public static class UpdateBean implements Parcelable {

        public boolean force;
        public String info;
        public String link;
        public String version;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order version, info, link, force, which differs from the declaration
            // order. The Parcel constructor follows this write order, not the field list.
            dest.writeString(this.version);
            dest.writeString(this.info);
            dest.writeString(this.link);
            dest.writeByte(this.force ? (byte) 1 : (byte) 0);
        }

        public UpdateBean() {
        }

        /**
         * Reads in write order, so force is taken from the last byte even though it is declared
         * first.
         */
        protected UpdateBean(Parcel in) {
            this.version = in.readString();
            this.info = in.readString();
            this.link = in.readString();
            this.force = in.readByte() != 0;
        }

        public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
            @Override
            public UpdateBean createFromParcel(Parcel source) {
                return new UpdateBean(source);
            }

            @Override
            public UpdateBean[] newArray(int size) {
                return new UpdateBean[size];
            }
        };
    }


    /**
     * Pairs a flag with a link: the flag is written first as a byte, then the link.
     */
    public static class NativeConfigBean implements Parcelable {

        public boolean conf;
        public String link;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.conf ? (byte) 1 : (byte) 0);
            dest.writeString(this.link);
        }

        public NativeConfigBean() {
        }

        protected NativeConfigBean(Parcel in) {
            this.conf = in.readByte() != 0;
            this.link = in.readString();
        }

        public static final Parcelable.Creator<NativeConfigBean> CREATOR = new Parcelable.Creator<NativeConfigBean>() {
            @Override
            public NativeConfigBean createFromParcel(Parcel source) {
                return new NativeConfigBean(source);
            }

            @Override
            public NativeConfigBean[] newArray(int size) {
                return new NativeConfigBean[size];
            }
        };
    }
    /**
     * Share settings in which the show flag sits between link and image in the Parcel, so reads
     * must keep that position.
     */
    public static class ShareUrlBean implements Parcelable {

        public String link;
        public boolean show;
        public String image;
        public String content;

        public ShareUrlBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.link);
            dest.writeByte(this.show ? (byte) 1 : (byte) 0);
            dest.writeString(this.image);
            dest.writeString(this.content);
        }

        protected ShareUrlBean(Parcel in) {
            this.link = in.readString();
            this.show = in.readByte() != 0;
            this.image = in.readString();
            this.content = in.readString();
        }

        public static final Creator<ShareUrlBean> CREATOR = new Creator<ShareUrlBean>() {
            @Override
            public ShareUrlBean createFromParcel(Parcel source) {
                return new ShareUrlBean(source);
            }

            @Override
            public ShareUrlBean[] newArray(int size) {
                return new ShareUrlBean[size];
            }
        };
    }
    /**
     * Holds only a show flag, parceled as a single byte.
     */
    public static class BatchDownload implements Parcelable {

        public boolean show;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        }

        public BatchDownload() {
        }

        protected BatchDownload(Parcel in) {
            this.show = in.readByte() != 0;
        }

        public static final Parcelable.Creator<BatchDownload> CREATOR = new Parcelable.Creator<BatchDownload>() {
            @Override
            public BatchDownload createFromParcel(Parcel source) {
                return new BatchDownload(source);
            }

            @Override
            public BatchDownload[] newArray(int size) {
                return new BatchDownload[size];
            }
        };
    }
    /**
     * Task entry of four strings followed by a finished flag, written and read in that order.
     */
    public static class TaskBean implements Parcelable {

        public String task_icon;
        public String task_title;
        public String task_desc;
        public String task_type;
        public boolean is_finish;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.task_icon);
            dest.writeString(this.task_title);
            dest.writeString(this.task_desc);
            dest.writeString(this.task_type);
            dest.writeByte(this.is_finish ? (byte) 1 : (byte) 0);
        }

        public TaskBean() {
        }

        protected TaskBean(Parcel in) {
            this.task_icon = in.readString();
            this.task_title = in.readString();
            this.task_desc = in.readString();
            this.task_type = in.readString();
            this.is_finish = in.readByte() != 0;
        }

        public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
            @Override
            public TaskBean createFromParcel(Parcel source) {
                return new TaskBean(source);
            }

            @Override
            public TaskBean[] newArray(int size) {
                return new TaskBean[size];
            }
        };
    }
}
