/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package briroro.sendsms.easytyping;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "briroro.sendsms.easytyping.permission.C2D_MESSAGE";
    }
}
