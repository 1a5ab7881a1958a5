/*
 * Holds the custom C2D_MESSAGE permission name as a constant.
 */
package com.elsano.xoomproject;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.elsano.xoomproject.permission.C2D_MESSAGE";
    }
}
