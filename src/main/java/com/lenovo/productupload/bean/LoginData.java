/*
 * Carries the logged-in user's phone, name, sale place, token, address and two app keys as a
 * Parcelable, so it can travel in an Intent or Bundle. The constructor that reads a Parcel and
 * writeToParcel must handle the fields in the same order.
 */
package com.lenovo.productupload.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginData implements Parcelable {
    private String phone;
    private String name;
    private String saleplaceno;
    private String saleplacename;
    private String token;
    private String address;
    private String MSP_AppKey;
    private String MSP_AuthKey;

    /**
     * Leaves every field null. Parcel handles null strings, so an empty object still survives a
     * round trip.
     */
    public LoginData() {
    }

    /**
     * Reads fields strictly in the order writeToParcel writes them. Adding or moving a field means
     * changing both methods together, or the values land in the wrong fields.
     */
    protected LoginData(Parcel in) {
        phone = in.readString();
        name = in.readString();
        saleplaceno = in.readString();
        saleplacename = in.readString();
        token = in.readString();
        address = in.readString();
        MSP_AppKey = in.readString();
        MSP_AuthKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(saleplaceno);
        dest.writeString(saleplacename);
        dest.writeString(token);
        dest.writeString(address);
        dest.writeString(MSP_AppKey);
        dest.writeString(MSP_AuthKey);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this factory by reflection, so it must stay public, static, final and named
     * CREATOR.
     */
    public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel in) {
            return new LoginData(in);
        }

        @Override
        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSaleplaceno() { return saleplaceno; }
    public void setSaleplaceno(String saleplaceno) { this.saleplaceno = saleplaceno; }
    public String getSaleplacename() { return saleplacename; }
    public void setSaleplacename(String saleplacename) { this.saleplacename = saleplacename; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    /**
     * address has no setter, so a value only arrives through a Parcel.
     */
    public String getAddress() { return address; }
    public String getMSP_AppKey() { return MSP_AppKey; }
    public void setMSP_AppKey(String MSP_AppKey) { this.MSP_AppKey = MSP_AppKey; }
    public String getMSP_AuthKey() { return MSP_AuthKey; }
    public void setMSP_AuthKey(String MSP_AuthKey) { this.MSP_AuthKey = MSP_AuthKey; }
}
