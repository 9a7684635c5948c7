package com.obrara.benben;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * InetAddresses.isNumericAddress as a device answers it: true for an IPv4 or IPv6 literal only. Robolectric's
 * answer resolves the name, so "localhost" counts as numeric there, and the served OSS SDK then takes an IP
 * endpoint's path and sends a null Host header. Tests that upload through the OSS SDK use this shadow.
 */
@Implements(InetAddresses.class)
public class NumericAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}|\\[?[0-9a-fA-F:.]*:[0-9a-fA-F:.]*]?");
    }
}
