// Stand-in for a Firebase measurement internal: an event with its name and parameters.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class zzao {
    public String name;
    public Bundle params = new Bundle();
}
