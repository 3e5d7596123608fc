// Stand-in for the Kuaishou ad-monitor SDK: supplier of the OAID.
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
