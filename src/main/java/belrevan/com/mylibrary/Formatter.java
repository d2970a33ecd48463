package belrevan.com.mylibrary;

import java.util.Locale;

public class Formatter {
    private Formatter()
    {
        // Not to be instantiated
    }

    /* returns a string that represents a round number with decimal points */
    public static String roundXDecimalPoints(double number, int decimalPoints)
    {
        // Locale.CANADA keeps '.' as the decimal separator whatever the device locale.
        // decimalPoints must not be negative, or String.format throws.
        return String.format(Locale.CANADA, "%." + decimalPoints + "f", number);
    }

    /* returns a string that is used to display a number without redundant zeros */
    public static String writeClean(double num) {
        String answer;
        // The branches keep the fewest decimals (0 to 4) whose value equals the 4-decimal
        // rounding. For example, 2.5 gives "2.5" and 3.14159 gives "3.1416".
        if (Double.parseDouble(String.format(Locale.CANADA,"%.0f", num)) == Double.parseDouble(String.format(Locale.CANADA, "%.4f", num)))
            answer = Math.round(num) + "";

        else if (Double.parseDouble(String.format(Locale.CANADA, "%.4f", num)) == Double.parseDouble(String.format(Locale.CANADA, "%.1f", num)))
            answer = (String.format(Locale.CANADA, "%.1f", num));

        else if (Double.parseDouble(String.format(Locale.CANADA, "%.4f", num)) == Double.parseDouble(String.format(Locale.CANADA, "%.2f", num)))
            answer = (String.format(Locale.CANADA, "%.2f", num));


        else if (Double.parseDouble(String.format(Locale.CANADA, "%.4f", num)) == Double.parseDouble(String.format(Locale.CANADA, "%.3f", num)))
            answer = (String.format(Locale.CANADA, "%.3f", num));
        else
            answer = (String.format(Locale.CANADA, "%.4f", num));
        return answer;
    }
}
