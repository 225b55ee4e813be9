// Stand-in for the eSewa SDK's ESewaConfiguration: the merchant's client id, secret key and
// environment, Parcelable so it can travel to ESewaPaymentActivity in an Intent.
package com.esewa.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class ESewaConfiguration implements Parcelable {

    public static final Parcelable.Creator<ESewaConfiguration> CREATOR = new ParcelCreator();

    private String clientId;
    private String secretKey;
    private String environment;

    public ESewaConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public ESewaConfiguration secretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public ESewaConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(clientId);
        out.writeString(secretKey);
        out.writeString(environment);
    }

    private static final class ParcelCreator implements Parcelable.Creator<ESewaConfiguration> {

        @Override
        public ESewaConfiguration createFromParcel(Parcel in) {
            return new ESewaConfiguration()
                    .clientId(in.readString())
                    .secretKey(in.readString())
                    .environment(in.readString());
        }

        @Override
        public ESewaConfiguration[] newArray(int size) {
            return new ESewaConfiguration[size];
        }
    }
}
