/*
 * Flat record of fifteen String fields describing one resource item, with plain getters and
 * setters, a toString that lists every field, and Parcelable support. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in the same order. CREATOR
 * is the field Android uses to rebuild single instances and arrays.
 */
package com.valsavia.callshow.entity.ringtone;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class ResItemSimpleEntity implements Parcelable {

    // Every field is a String, so duration and listencount are kept as text, and no numeric check
    // or parsing happens in this class.
    private String id;
    private String title;
    private String audiourl;
    private String singer;
    private String duration;
    private String listencount;
    private String aword;
    private String aacurl;
    private String icon;
    private String mp3sz;
    private String aacsz;
    private String imgurl;
    private String tfns;
    private String charge;
    private String lrc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getListencount() {
        return listencount;
    }

    public void setListencount(String listencount) {
        this.listencount = listencount;
    }

    public String getAword() {
        return aword;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public String getAacurl() {
        return aacurl;
    }

    public void setAacurl(String aacurl) {
        this.aacurl = aacurl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMp3sz() {
        return mp3sz;
    }

    public void setMp3sz(String mp3sz) {
        this.mp3sz = mp3sz;
    }

    public String getAacsz() {
        return aacsz;
    }

    public void setAacsz(String aacsz) {
        this.aacsz = aacsz;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTfns() {
        return tfns;
    }

    public void setTfns(String tfns) {
        this.tfns = tfns;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    // Each field is wrapped in quotes. A null field appears as 'null', so the output cannot tell a
    // null field from the text "null".
    @Override
    public String toString() {
        return "ResItemSimpleEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", audiourl='" + audiourl + '\'' +
                ", singer='" + singer + '\'' +
                ", duration='" + duration + '\'' +
                ", listencount='" + listencount + '\'' +
                ", aword='" + aword + '\'' +
                ", aacurl='" + aacurl + '\'' +
                ", icon='" + icon + '\'' +
                ", mp3sz='" + mp3sz + '\'' +
                ", aacsz='" + aacsz + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", tfns='" + tfns + '\'' +
                ", charge='" + charge + '\'' +
                ", lrc='" + lrc + '\'' +
                '}';
    }


    // Returns 0 because no field holds a file descriptor, which is the only special content
    // describeContents reports.
    @Override
    public int describeContents() {
        return 0;
    }

    // flags is not used. writeString accepts null and readString returns null for it, so null
    // fields survive the round trip.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the i-th write must match the i-th read in the Parcel
        // constructor, with id first and lrc fifteenth. A new field must go at the same position
        // in both places; otherwise every later field is read into the wrong variable.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.audiourl);
        dest.writeString(this.singer);
        dest.writeString(this.duration);
        dest.writeString(this.listencount);
        dest.writeString(this.aword);
        dest.writeString(this.aacurl);
        dest.writeString(this.icon);
        dest.writeString(this.mp3sz);
        dest.writeString(this.aacsz);
        dest.writeString(this.imgurl);
        dest.writeString(this.tfns);
        dest.writeString(this.charge);
        dest.writeString(this.lrc);
    }

    // Reached through CREATOR, and reads strings strictly in write order. If the orders differ,
    // values shift; for example, title would land in id.
    protected ResItemSimpleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.audiourl = in.readString();
        this.singer = in.readString();
        this.duration = in.readString();
        this.listencount = in.readString();
        this.aword = in.readString();
        this.aacurl = in.readString();
        this.icon = in.readString();
        this.mp3sz = in.readString();
        this.aacsz = in.readString();
        this.imgurl = in.readString();
        this.tfns = in.readString();
        this.charge = in.readString();
        this.lrc = in.readString();
    }

    // Android finds this public static final field by name when unparcelling. newArray returns an
    // array of the given size whose entries are all null.
    public static final Creator<ResItemSimpleEntity> CREATOR = new Creator<ResItemSimpleEntity>() {
        @Override
        public ResItemSimpleEntity createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads fifteen strings starting at the
            // current position of source.
            return new ResItemSimpleEntity(source);
        }

        @Override
        public ResItemSimpleEntity[] newArray(int size) {
            return new ResItemSimpleEntity[size];
        }
    };
}
