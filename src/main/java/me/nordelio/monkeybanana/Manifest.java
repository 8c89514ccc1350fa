/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package me.nordelio.monkeybanana;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="me.nordelio.monkeybanana.permission.C2D_MESSAGE";
    }
}
