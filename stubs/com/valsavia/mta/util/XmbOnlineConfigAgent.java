// Stand-in for the maker's online-config SDK (not served): there is no config server, so the
// app keeps its defaults.
package com.valsavia.mta.util;

public class XmbOnlineConfigAgent {
    public static void updateOnlineConfig() {
    }
}
