// Stand-in for the MSA OAID SDK, which no package registry serves: receives the identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
