/*
 * Carries one message's id, title, content, send time and read flag, and implements Parcelable so
 * it can be passed in an Android Bundle or Intent. writeToParcel and the Parcel constructor form a
 * pair, and the constructor reads the strings back in exactly the order they were written. CREATOR
 * hands the parcel to that constructor when the platform rebuilds the object.
 */
package com.telrevo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageDetailBean implements Parcelable {

    private String message_id;
    private String title;
    private String content;
    private String send_time;
    private String is_read;

    public MessageDetailBean(String message_id, String title, String content, String send_time, String is_read) {
        this.message_id = message_id;
        this.title = title;
        this.content = content;
        this.send_time = send_time;
        this.is_read = is_read;
    }

    public String getContent() {
        return content;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message_id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.send_time);
        dest.writeString(this.is_read);
    }

    /**
     * Leaves every field null; writeString and readString carry null values through a parcel
     * unchanged.
     */
    public MessageDetailBean() {
    }

    protected MessageDetailBean(Parcel in) {
        this.message_id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.send_time = in.readString();
        this.is_read = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate instances, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<MessageDetailBean> CREATOR = new Parcelable.Creator<MessageDetailBean>() {
        @Override
        public MessageDetailBean createFromParcel(Parcel source) {
            return new MessageDetailBean(source);
        }

        @Override
        public MessageDetailBean[] newArray(int size) {
            return new MessageDetailBean[size];
        }
    };
}
