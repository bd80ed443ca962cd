/* Hand-on to Kotlin's roundToInt: a float rounded to the nearest int. */
package unnamed;

public class Rounding {
    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
