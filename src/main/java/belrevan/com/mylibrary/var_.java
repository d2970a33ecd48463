/*
 * Wraps one Comparable value and converts it on request to int, double, float, String, char or
 * boolean by checking its runtime type. Each numeric conversion handles Integer, Double, Float,
 * numeric String, digit Character and Boolean, and throws an Exception for anything else; the char
 * and boolean results are derived from the int conversion.
 */
package belrevan.com.mylibrary;

import java.util.Locale;

/**
 * var_ makes it easy to convert different types of data to each other
 * <p>
 * - double y = x.doubleValue();
 **/

public class var_<V extends Comparable<V>> {

    private V value;

    private String type;

    var_(V value) {
        super();
        setValue(value);
    }

    private void setValue(V value) {
        this.value = value;
        // The value must not be null, since getClass is called on it.
        this.type = value.getClass().getSimpleName();
    }

    Integer intValue() throws Exception {
        Integer newValue;
        // Doubles and floats are rounded half up by the %.0f format, so 2.5 becomes 3 and -2.5
        // becomes -3; a value outside the int range makes Integer.valueOf throw
        // NumberFormatException.
        if (value instanceof Integer) newValue = (Integer) value;
        else if (value instanceof Double || value instanceof Float)
            newValue = Integer.valueOf(String.format(Locale.CANADA, "%.0f", value));
        else if (value instanceof String)
        {
            // isStringNumber lets through digits and dots only, so "-3" is rejected, while "1.5"
            // and the empty string pass the check and then fail inside Integer.parseInt with
            // NumberFormatException.
            if (isStringNumber((String) value)) return Integer.parseInt((String) value);
            else if (value.equals("true")) return 1;
            else if (value.equals("false")) return 0;
            else {
                throwTypeException("intValue", 32);
                // throwTypeException always throws; this assignment only keeps newValue definitely
                // assigned for the compiler.
                newValue = Integer.MAX_VALUE;
            }
        } else if (value instanceof Character && Character.isDigit((Character) value))
            newValue = Integer.parseInt(value + "");
        else if (value instanceof Boolean) newValue = (Boolean) value ? 1 : 0;
        else {
            throwTypeException("intValue", 37);
            newValue = Integer.MAX_VALUE;
        }

        return newValue;
    }

    double doubleValue() throws Exception {
        double newValue;
        // Integer and Double go through their string form, so 3 becomes 3.0.
        if (value instanceof Integer || value instanceof Double) newValue = Double.parseDouble(value + "");
        else if (value instanceof Float) newValue = (Float) value;
        else if (value instanceof String)
        {
            if (isStringNumber((String) value)) return Double.parseDouble((String) value);
            else {
                throwTypeException("doubleValue", 50);
                newValue = Double.NaN;
            }
        } else if (value instanceof Character && Character.isDigit((Character) value))
            newValue = Double.parseDouble(value + "");
        else if (value instanceof Boolean) newValue = (Boolean) value ? 1 : 0;
        else {
            throwTypeException("doubleValue", 58);
            newValue = Double.NaN;
        }

        return newValue;
    }

    float floatValue() throws Exception {
        float newValue;
        if (value instanceof Integer || value instanceof Double) newValue = Float.parseFloat(value + "");
        else if (value instanceof Float) newValue = (Float) value;
        else if (value instanceof String)
        {
            if (isStringNumber((String) value)) return Float.parseFloat((String) value);
            else {
                throwTypeException("doubleValue", 50);
                newValue = Float.NaN;
            }
        } else if (value instanceof Character && Character.isDigit((Character) value))
            newValue = Float.parseFloat(value + "");
        else if (value instanceof Boolean) newValue = (Boolean) value ? 1 : 0;
        else {
            throwTypeException("doubleValue", 58);
            newValue = Float.NaN;
        }

        return newValue;
    }

    String stringValue() {
        return "" + value;
    }

    char asciiValue() throws Exception {
        Integer ascii = intValue();
        if (ascii == null) return ' ';
        // The int is cast straight to a char, so 65 gives 'A'.
        return Character.toString((char) ascii.intValue()).toCharArray()[0];
    }

    boolean booleanValue() throws Exception {
        // True only for an int value of exactly 1: the string "2" gives false, and a type intValue
        // rejects throws.
        return intValue() == 1;
    }

    private void throwTypeException(String causingFunction, int line) throws Exception {
        // The thrown Exception's stack trace is replaced by one synthetic frame built from the
        // given method name and number, and its message names the wrapped value's class.
        StackTraceElement[] stackTrace = new StackTraceElement[]{
                new StackTraceElement("var", causingFunction, "var.java", line)
        };
        Exception exception = new Exception("Unknown Type Exception: tried to convert " + value.getClass().getSimpleName() + " with " + causingFunction);
        exception.setStackTrace(stackTrace);
        throw exception;
    }

    private boolean isStringNumber(String value) {
        for (int i = 0; i < value.length(); i++) {
            // Dots may appear any number of times, so "1.2.3" counts as a number here.
            if (!Character.isDigit(value.charAt(i)) && value.charAt(i) != '.') return false;
        }
        return true;
    }
}
