package belrevan.com.mylibrary;

import android.util.Log;

/**
 * Static maths and conversion helpers. The trigonometric helpers work in degrees, as the Triangle
 * classes store their angles.
 */
public class Utils {
    private Utils() {
        // Not to be instantiated
    }

    public static double power2(double x) {
        return x * x;
    }

    /* sine of an angle given in degrees */
    public static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    /* cosine of an angle given in degrees */
    public static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    /* angle in degrees whose sine is x */
    public static double asin(double x) {
        return Math.toDegrees(Math.asin(x));
    }

    /* angle in degrees whose cosine is x; sides 3, 4, 5 give acos(0.8) = about 36.87 */
    public static double acos(double x) {
        return Math.toDegrees(Math.acos(x));
    }

    /**
     * Greatest common divisor of three whole numbers. For example, 6, 8 and 10 give 2.
     */
    public static int gcd(int a, int b, int c) {
        return gcd(gcd(a, b), c);
    }

    private static int gcd(int a, int b) {
        return b == 0 ? Math.abs(a) : gcd(b, a % b);
    }

    /* rounds a double to the nearest int */
    public static int dtoi(double d) {
        return (int) Math.round(d);
    }

    public static float dtof(double d) {
        return (float) d;
    }

    public static void log(String tag, String text) {
        Log.i(tag, text);
    }
}
