/*
 * Carries four login strings and moves them between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, so a new
 * field has to be added to both at the same position.
 */
package com.example.aspdemo.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginBean implements Parcelable{
    private String access_token;
    private String nickname;

    private String email;     //用户邮箱

    private String wy_id;
    /**
     * Reads fields in the exact order writeToParcel writes them; a mismatch would put values into
     * the wrong fields.
     */
    protected LoginBean(Parcel in) {
        access_token = in.readString();
        nickname = in.readString();
        email = in.readString();
        wy_id = in.readString();
    }
    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel in) {
            return new LoginBean(in);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };
    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWy_id() {
        return wy_id == null ? "" : wy_id;
    }

    public void setWy_id(String wy_id) {
        this.wy_id = wy_id;
    }


    @Override
    public int describeContents() {
        // Returning 0 states that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(nickname);
        dest.writeString(email);
        dest.writeString(wy_id);
    }
}
