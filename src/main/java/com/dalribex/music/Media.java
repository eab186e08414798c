package com.dalribex.music;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ordered by key, then name. compareTo casts its argument, so comparing with a non-Media throws
 * ClassCastException.
 */
public class Media implements Parcelable,Comparable{
private String name;
private String id;
private String uri;
private int duration;
private String singer;
private int albumId;
private String key;

/**
 * @return the key
 */
public String getKey() {
    return key;
}


/**
 * The argument order is name, id, while the parcel order starts id, name. Keep the two apart when
 * editing.
 */
public Media(String name, String id, String uri, int duration,
        String singer, int album_id, String key) {
    super();
    this.name = name;
    this.id = id;
    this.uri = uri;
    this.duration = duration;
    this.singer = singer;
    this.albumId = album_id;
    this.key = key;
}



/**
 * @param albumId the albumId to set
 */
public void setAlbumId(int albumId) {
    this.albumId = albumId;
}


/**
 * @param singer the singer to set
 */
public void setSinger(String singer) {
    this.singer = singer;
}


/**
 * @return the albumId
 */
public int getAlbumId() {
    return albumId;
}


/**
 * @param duration the duration to set
 */
public void setDuration(int duration) {
    this.duration = duration;
}


/**
 * @param name the name to set
 */
public void setName(String name) {
    this.name = name;
}


/**
 * @return the singer
 */
public String getSinger() {
    return singer;
}


/**
 * @param id the id to set
 */
public void setId(String id) {
    this.id = id;
}


/**
 * @return the name
 */
public String getName() {
    return name;
}


/**
 * @param uri the uri to set
 */
public void setUri(String uri) {
    this.uri = uri;
}


public Media(){
    
}
/**
 * Reads in exactly the order writeToParcel writes: id, name, uri, duration, singer, albumId, key.
 * Changing only one side shifts every field after the change.
 */
public Media(Parcel in){
    this.id = in.readString();
    this.name = in.readString();
    this.uri = in.readString();
    this.duration = in.readInt();
    this.singer = in.readString();
    this.albumId = in.readInt();
    this.key = in.readString();
}

/**
 * @return the id
 */
public String getId() {
    return id;
}
/**
 * @return the uri
 */
public String getUri() {
    return uri;
}
/**
 * @return the duration
 */
public int getDuration() {
    return duration;
}
@Override
public int describeContents() {
    return 0;
}
@Override
public void writeToParcel(Parcel dest, int flags) {
    // Must stay in step with the Parcel constructor's read order.
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.uri);
    dest.writeInt(this.duration);
    dest.writeString(this.singer);
    dest.writeInt(this.albumId);
    dest.writeString(key);
}
/**
 * Android looks up this field by the exact name CREATOR, so it must stay public static final.
 */
public static final Parcelable.Creator CREATOR = new MediaCreator();
@Override
public String toString() {
    return "Media [name=" + name + ", id=" + id + ", uri=" + uri
            + ", duration=" + duration + ", singer=" + singer
            + ", album_id=" + albumId + ", key=" + key + "]";
}

/**
 * key and name must be non-null on both objects, or this throws NullPointerException. Equal keys
 * fall back to comparing names.
 */
public int compareByKeyAndName(Media another) {
    int i = this.key.compareTo(another.key);
    if (i == 0) {
        return this.name.compareTo(another.name);
    } else {
        return i;
    }
}

@Override
public int compareTo(Object o) {
    return compareByKeyAndName((Media) o);
}
}
