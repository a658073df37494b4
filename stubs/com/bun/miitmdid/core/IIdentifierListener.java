/* Stand-in for the MSA OAID SDK: told which ids the device supports. */
package com.bun.miitmdid.core;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
