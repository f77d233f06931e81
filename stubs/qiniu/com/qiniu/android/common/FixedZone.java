// Stands in for the Qiniu SDK's FixedZone: a zone with given up domains (host[:port]); uploads go to
// the first over HTTP.
package com.qiniu.android.common;

public final class FixedZone extends Zone {
    private final String[] upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = upDomains;
    }

    @Override
    public String upHost() {
        return "http://" + upDomains[0] + "/";
    }
}
