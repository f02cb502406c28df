// Stand-in for the ad SDK's online switches (not rebuilt): no switch server, so every switch
// keeps the value the app's code falls back to.
package com.nil.vvv.utils;

public class AdSwitchUtils {
    public enum Vs {
        kf_qq;
        public String value;
    }

    public enum Sws {
        C1;
        public boolean flag;
    }
}
