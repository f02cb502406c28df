/*
 * Initializes the utility library with the Application so its helpers can run.
 */
package com.evdevio.ling;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class SdkInitializer {

    public static void init(Application app) {
        Utils.init(app);
    }
}
