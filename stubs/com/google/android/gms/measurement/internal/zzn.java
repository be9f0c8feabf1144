// Stand-in for a Firebase measurement internal: an app's info, with its app id.
package com.google.android.gms.measurement.internal;

public class zzn {
    public String a;
}
