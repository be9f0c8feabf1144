// Stand-in for the Tapjoy SDK: the user consent given is kept.
package com.tapjoy;

public class Tapjoy {
    public static String userConsent;

    public static void setUserConsent(String consent) {
        userConsent = consent;
    }
}
