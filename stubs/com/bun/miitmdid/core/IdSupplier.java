/* Stand-in for the MSA OAID SDK: the device's ids. */
package com.bun.miitmdid.core;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
