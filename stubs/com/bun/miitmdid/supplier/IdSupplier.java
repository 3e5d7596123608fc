// Stand-in for the MSA OAID SDK (com.bun.miitmdid): supplier of the OAID.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}
