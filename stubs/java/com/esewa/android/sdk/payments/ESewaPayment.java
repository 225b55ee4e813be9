// Stand-in for the eSewa SDK's ESewaPayment: one payment request (amount, product id, product
// name, callback URL, in the order CouponActivity passes them), Parcelable so it can travel to
// ESewaPaymentActivity in an Intent.
package com.esewa.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class ESewaPayment implements Parcelable {

    public static final Parcelable.Creator<ESewaPayment> CREATOR = new ParcelCreator();

    private final String amount;
    private final String productId;
    private final String productName;
    private final String callbackUrl;

    public ESewaPayment(String amount, String productId, String productName, String callbackUrl) {
        this.amount = amount;
        this.productId = productId;
        this.productName = productName;
        this.callbackUrl = callbackUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(amount);
        out.writeString(productId);
        out.writeString(productName);
        out.writeString(callbackUrl);
    }

    private static final class ParcelCreator implements Parcelable.Creator<ESewaPayment> {

        @Override
        public ESewaPayment createFromParcel(Parcel in) {
            return new ESewaPayment(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public ESewaPayment[] newArray(int size) {
            return new ESewaPayment[size];
        }
    }
}
