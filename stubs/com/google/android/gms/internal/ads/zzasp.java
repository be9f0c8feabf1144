// Stand-in for a Google Mobile Ads internal: a parcelable streaming ad request.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class zzasp implements Parcelable {
    public static final Parcelable.Creator<zzasp> CREATOR = new Parcelable.Creator<zzasp>() {
        @Override
        public zzasp createFromParcel(Parcel source) {
            return new zzasp();
        }

        @Override
        public zzasp[] newArray(int size) {
            return new zzasp[size];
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
