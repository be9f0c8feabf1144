// Stand-in for a Google Mobile Ads internal: a parcelable ad request.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class zzarw implements Parcelable {
    public static final Parcelable.Creator<zzarw> CREATOR = new Parcelable.Creator<zzarw>() {
        @Override
        public zzarw createFromParcel(Parcel source) {
            return new zzarw();
        }

        @Override
        public zzarw[] newArray(int size) {
            return new zzarw[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
