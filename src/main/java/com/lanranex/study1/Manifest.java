/*
 * Declares one permission-name constant, C2D_MESSAGE, as a string.
 */
package com.lanranex.study1;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "kr.mint.testgcm.permission.C2D_MESSAGE";
    }
}
