/*
 * A static slot shared by any code that needs that flag.
 */
package com.qualatro.moequest.network;

public class RetrofitHelper {

    /**
     * The "isfirstlogin" flag as TaskFragment last read it; empty on the first run.
     */
    public static String isFirstLogin;
}
