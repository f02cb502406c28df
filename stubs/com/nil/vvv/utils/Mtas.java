// Stand-in for the analytics SDK (not rebuilt): records nothing.
package com.nil.vvv.utils;

import android.content.Context;

public class Mtas {
    public static void init(Context context) {
    }
}
