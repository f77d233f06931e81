/*
 * Carries a bank card's name, number and image between components as a Parcelable. The three
 * strings are written in declaration order and read back by the Parcel constructor in the same
 * order.
 */
package com.telrinia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bank card for withdrawals.
 */
public class BankInfo implements Parcelable {

    private String bank_name;
    /**
     * Kept as a string, so leading zeros and digit groups are preserved as received.
     */
    private String bank_no;
    private String bankimage;

    public BankInfo() {
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getBankimage() {
        return bankimage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings; BankInfo(Parcel) must read them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bank_name);
        dest.writeString(this.bank_no);
        dest.writeString(this.bankimage);
    }

    /**
     * All three fields are strings, so a reordered read does not fail; it silently swaps values,
     * e.g. the number into the name.
     */
    protected BankInfo(Parcel in) {
        this.bank_name = in.readString();
        this.bank_no = in.readString();
        this.bankimage = in.readString();
    }

    /**
     * Parcelable requires this exact public static name to rebuild a BankInfo.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel source) {
            return new BankInfo(source);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
