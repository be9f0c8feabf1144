// Stand-in for a Google Mobile Ads internal: an ad request holding its ad unit id.
package com.google.android.gms.internal.ads;

public class zzbbg {
    public String a;
}
