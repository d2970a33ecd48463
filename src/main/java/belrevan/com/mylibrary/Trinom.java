/*
 * Factors ax² + bx + c by searching for two numbers that add to b and multiply to ac, falls back
 * to the quadratic formula when the search gives up, and writes step-by-step solutions as plain
 * text or LaTeX. find returns either the split parts or the roots and records which in the static
 * quadused flag; findX and both text builders read that flag, so they describe the most recent
 * find call, and a bSplit passed to a text builder must come from find on the same coefficients.
 */
package belrevan.com.mylibrary;

import java.io.Serializable;

public class Trinom implements Serializable {

    /**
     * Set true only when the last find call returned formula roots instead of split parts; being
     * static, it is shared by every caller.
     */
    public static boolean quadused = false;
    private Trinom() {
        super();
    }

    /**
     * Perfect squares are caught first: with a, c > 0 and b exactly ±2√a√c, both parts are ±√a√c,
     * so x² + 2x + 1 gives {1, 1}. Otherwise i climbs from 0 in steps of 0.5, trying b1 = i and
     * then b1 = -i with b2 = ac / b1, and stops at the first exact match of b1 + b2 = b.
     */
    public static double[] find(double a, double b, double c) //find the number of the 2 numbers to split b into
    {
        double b1 = 0;
        double b2 = 0;
        double multiple = a * c;
        double i = 0;
        boolean condition = false;
        // Cleared up front so a flag from an earlier call never carries into this one.
        quadused = false;
        if (a > 0 && c > 0) //zero not allowed
        {
            double A = Math.sqrt(a);
            double C = Math.sqrt(c);
            double twoAC = 2 * A * C;
            double AC = A * C;
            if (b == twoAC) return new double[]{AC, AC};
            else if (b == -twoAC) return new double[]{-AC, -AC};
        }
        // Trace for x² + 5x + 6: ac = 6; i = 0 fails, 0.5 gives 12.5, 1 gives 7, 1.5 gives 5.5,
        // and i = 2 gives 2 + 3 = 5, so the result is {2, 3}. With c = 0, b2 is 0, so x² + 3x
        // stops at {3, 0}.
        while (!condition) {
            b1 = i;
            // At i = 0 this is ac / 0, an infinity or NaN, which never equals a finite b.
            b2 = multiple / b1;
            if (b == b1 + b2) condition = true;
            else {
                b1 = -i;
                b2 = multiple / b1;
                if (b == b1 + b2) condition = true;
                else i = i + 0.5;
            }
            // Only splits that are multiples of 0.5 within ±100000 can be found; once i passes
            // 100000 the formula result is returned as is, which is null for a negative
            // discriminant.
            if (i > 100000) {
                quadused = true;
                return QuadraticFunction.QuadraticFormula(a, b, c);
            }
        }
        quadused = false;
        return new double[]{b1, b2};
    }

    public static double[] find(QuadraticFunction f) {
        return find(f.a, f.b, f.c);
    }

    /**
     * Returns the roots. A split b1, b2 factors ax² + bx + c into (ax + b1)(x + b2/a), so the roots
     * are -b1/a and -b2/a: x²+5x+6 splits into {2, 3}, giving {-2, -3}. When find fell back to the
     * formula, its result already holds the roots.
     */
    public static double[] findX(double a, double b, double c) {
        double[] bSplit = find(a, b, c);
        if (bSplit == null || quadused) return bSplit;
        return new double[]{-bSplit[0] / a, -bSplit[1] / a};
    }

    public static double[] findX(QuadraticFunction f) {
        return findX(f.a, f.b, f.c);
    }

    /**
     * Builds a plain-text explanation: the polynomial line, then formula steps when quadused is
     * set, the square identity when both parts are equal, or the split and grouping otherwise. A
     * null array, or one whose length is not 2, returns an error message instead.
     */
    @Deprecated
    public static String text_output(double a, double b, double c, double[] bSplit) {
        if (bSplit == null) {
            return "an error occurred.";
        }
        if (bSplit.length != 2) {
            return "an error occurred.";
        }
        // The coefficient is dropped only for a = 1, so a = -1 still prints one; b and c terms are
        // left out when zero.
        String A = (a == 1 ? "" : ("" + Formatter.writeClean(a))) + "x² ";
        String bx = b == 0 ? "" : ((b < 0 ? "- " + Formatter.writeClean(-b) + "x " : "+ " + Formatter.writeClean(b) + "x "));
        String C = c == 0 ? "" : ((c < 0 ? "- " + Formatter.writeClean(-c) + " " : "+ " + Formatter.writeClean(c)));
        String text = A + bx + C + "\n";
        if (quadused) {
            String delta = Formatter.writeClean(b) + "² - 4 * ";
            String twoA = "2 * ";
            twoA += a < 0 ? "(" + Formatter.writeClean(a) + ")" : Formatter.writeClean(a);
            delta += a < 0 ? ("(" + Formatter.writeClean(a) + ")") : Formatter.writeClean(a);
            delta += " * ";
            delta += c < 0 ? "(" + Formatter.writeClean(c) + ")" : Formatter.writeClean(c);

            text += "we will use the Quadratic function for solving this one.\n" +
                    "x₁,₂ = -b ± squared(b² -4ac) / 2a \n" +
                    "x₁,₂ = " + Formatter.writeClean(-b) + " ± squared(" + delta + ") / " + twoA + "\n" +
                    "x₁,₂ = " + Formatter.writeClean(-b) + " ± " + Formatter.writeClean(Math.sqrt(b * b - 4 * a * c)) + " / " + twoA + "\n";

            twoA = a < 0 ? ("(" + Formatter.writeClean(2 * a) + ")") : Formatter.writeClean(2 * a);

            text += "x₁,₂ = " + Formatter.writeClean(-b) + " ± " + Formatter.writeClean(Math.sqrt(b * b - 4 * a * c)) + " / " + twoA + "\n" +
                    "x₁ = " + Formatter.writeClean(-b) + " + " + Formatter.writeClean(Math.sqrt(b * b - 4 * a * c))
                    + " / " + twoA + " \n" +
                    " x₁ = " + Formatter.writeClean((-b + Math.sqrt(b * b - 4 * a * c)) / (2 * a)) + "\n" +
                    "x₂ = " + Formatter.writeClean(-b) + " - " + Formatter.writeClean(Math.sqrt(b * b - 4 * a * c))
                    + " / " + twoA + "\n" +
                    " x₂ = " + Formatter.writeClean((-b - Math.sqrt(b * b - 4 * a * c)) / (2 * a));
        } else {
            // Equal parts mean a perfect square; the binomial is built from sqrt(|a|) and sqrt(|c|),
            // and with a < 0 the square is negated: -x² + 2x - 1 = -(x - 1)².
            if (bSplit[0] == bSplit[1]) //easy formula case
            {
                text += "we can use the formula: \n";
                String sqA = Math.sqrt(Math.abs(a)) == 1 ? "" : ("" + Formatter.writeClean(Math.sqrt(Math.abs(a))));
                sqA += "x";
                String sqC = Formatter.writeClean(Math.sqrt(Math.abs(c)));
                if (bSplit[0] / a > 0) {
                    text += "(a + b)² = a² + 2ab + b² \n";
                    text += (a < 0 ? "-" : "") + "(" + sqA + " + " + sqC + ")²" + " = " + A + bx + C;
                } else {
                    text += "(a - b)² = a² - 2ab + b² \n";
                    text += (a < 0 ? "-" : "") + "(" + sqA + " - " + sqC + ")²" + " = " + A + bx + C;
                }
                text += "\nso x = " + Formatter.writeClean(-bSplit[0] / a);
            } else {
                String bS0 = writeCleaner(bSplit[0]);
                String bS1 = writeCleaner(bSplit[1]);
                String bS0X = bS0 + "x";
                String bS1X = bS1 + "x";
                text += "Split b into " + bS0 + " and " + bS1 + " .\n" +
                        "that turns to " + A + bS0X + bS1X + C
                        + " .\n" +
                        "now you can turn it into:\n";
                // For a ≠ 1 the terms are grouped: 2x² + 7x + 3 splits into {1, 6} and is written
                // 2x(x + 0.5) + 6(x + 0.5), since b1/a = 1/2 and c/b2 = 3/6, then combined as (x +
                // 0.5)(2x + 6).
                text += a == 1 ? ("(x " + bS0 + ")(x " + bS1 + ")\n because a = 1.")
                        : (Formatter.writeClean(a) + "x(x " + writeCleaner(bSplit[0] / a) + ") " + bS1 + "(x " + writeCleaner(c / bSplit[1]) + ")\n") +
                        "combine them: \n" +
                        "(x " + writeCleaner(bSplit[0] / a) + ")(" + Formatter.writeClean(a) + "x " + writeCleaner(bSplit[1]) + ")\n";
            }
        }
        return text;
    }

    /**
     * Builds the same explanation in LaTeX, with display math between $$ and inline math between
     * \( and \), and carries each case down to x. Equal parts are tested before quadused here.
     */
    public static String text_output_LaTex(double a, double b, double c, double[] bSplit) {
        if (bSplit == null) {
            return "an error occurred.";
        }
        if (bSplit.length != 2) {
            return "an error occurred.";
        }
        String A = (a == 1 ? "" : ("" + Formatter.writeClean(a))) + "x^2 ";
        String bx = b == 0 ? "" : ((b < 0 ? "- " + Formatter.writeClean(-b) + "x " : "+ " + Formatter.writeClean(b) + "x "));
        String C = c == 0 ? "" : ((c < 0 ? "- " + Formatter.writeClean(-c) + " " : "+ " + Formatter.writeClean(c)));
        String text = "$$" + A + bx + C + " = 0$$";
        if (bSplit[0] == bSplit[1]) //easy formula case
        {
            text += "we can use the formula:\n";
            // With a < 0 the square of sqrt(|a|)x and sqrt(|c|) is negated, as in text_output.
            char sign = bSplit[0] / a > 0 ? '+' : '-';
            text += "$$(a" + sign + "b)^2 = a^2 " + sign + " 2ab + b^2$$";
            String sqA = Math.sqrt(Math.abs(a)) == 1 ? "" : ("" + Formatter.writeClean(Math.sqrt(Math.abs(a))));
            sqA += "x";
            String sqC = Formatter.writeClean(Math.sqrt(Math.abs(c)));
            text += "\n$$" + (a < 0 ? "-" : "") + "(" + sqA + sign + sqC + ")^2 = " + A + bx + C + "$$";
            // The square and then its base are set to zero, leaving the single root -b1/a.
            text += "\n$$(" + sqA + sign + sqC + ")^2 = 0$$";
            text += "\n$$" + sqA + sign + sqC + " = 0$$";

            text += "\nso \\(x = " + Formatter.writeClean(-bSplit[0] / a) + "\\)";
        } else if (quadused) {
            String minusB = Formatter.writeClean(-b);
            text += "We will use the Quadratic formula for solving this one:";
            String X12 = "x_{1,2}";
            String aNum = a < 0 ? ("(" + Formatter.writeClean(a) + ")") : Formatter.writeClean(a);
            String bNum = b < 0 ? ("(" + Formatter.writeClean(b) + ")") : Formatter.writeClean(b);
            String cNum = c < 0 ? ("(" + Formatter.writeClean(c) + ")") : Formatter.writeClean(c);
            // -4ac is kept as one signed number so its sign prints as an operator: for x² + x - 1,
            // -4ac = 4 gets a plus sign and delta is 1 + 4 = 5.
            double M4AC = -4 * a * c;
            String m4ac = M4AC < 0 ? (" - " + Formatter.writeClean(-M4AC))
                    : (" + " + Formatter.writeClean(M4AC));
            double delta = b * b + M4AC;
            double sqDelta = Math.sqrt(delta);
            String sqDeltaText = sqDelta < 0 ? ("(" + Formatter.writeClean(sqDelta) + ")") : Formatter.writeClean(sqDelta);
            String a2 = Formatter.writeClean(2 * a);
            text += "\\begin{align*}\n" + X12 + " & = \\frac{-b\\pm\\sqrt{b^2-4ac}}{2a} \\\\\\\\& = " +
                    "\\frac{" + minusB + "\\pm\\sqrt{" + bNum + "^2-4*" + aNum + "*" + cNum +
                    "}}{2*" + aNum + "}" + "\\\\\\\\& = " +
                    "\\frac{" + minusB + "\\pm\\sqrt{" + Formatter.writeClean(b * b) + m4ac +
                    "}}{" + a2 + "}" + "\\\\\\\\& = " +
                    "\\frac{" + minusB + "\\pm\\sqrt{" + Formatter.writeClean(delta) +
                    "}}{" + a2 + "}" + "\\\\\\\\& = " +
                    "\\frac{" + minusB + "\\pm" + sqDeltaText + "}{" + a2 + "}" +
                    "\\\\\\\\\\end{align*}";
            // x_1 takes the minus sign here, while QuadraticFormula's first root takes the plus
            // sign, so these labels are swapped relative to that array.
            text += "\nwith \\(x_1\\) we will subtract:\n";
            text += "$$x_1 = \\frac{" + minusB + "-" + sqDeltaText + "}{" + a2 + "}$$";
            text += "$$x_1 = \\frac{" + Formatter.writeClean(-b - sqDelta) + "}{" + a2 + "}$$";
            text += "$$x_1 = " + Formatter.writeClean((-b - sqDelta) / (2 * a)) + "$$";


            text += "\nwith \\(x_2\\) we will add:\n";
            text += "$$x_2 = \\frac{" + minusB + "+" + sqDeltaText + "}{" + a2 + "}$$";
            text += "$$x_2 = \\frac{" + Formatter.writeClean(-b + sqDelta) + "}{" + a2 + "}$$";
            text += "$$x_2 = " + Formatter.writeClean((-b + sqDelta) / (2 * a)) + "$$";
            text += "\nso finally:\n";
            text += "$$x_1 = " + Formatter.writeClean((-b - sqDelta) / (2 * a)) + "$$";
            text += "$$x_2 = " + Formatter.writeClean((-b + sqDelta) / (2 * a)) + "$$";
        } else {
            // Parts go through writeCleaner so each carries its own sign: {-2, -3} gives the
            // middle terms - 2x - 3x.
            String bS0 = writeCleaner(bSplit[0]);
            String bS1 = writeCleaner(bSplit[1]);
            String bS0X = bS0 + "x";
            String bS1X = bS1 + "x";
            text += "Split b into \\(" + Formatter.writeClean(bSplit[0]) + "\\) and \\("
                    + Formatter.writeClean(bSplit[1]) + "\\) .\n" +
                    "that turns to " + "$$" + A + bS0X + bS1X + C + " = 0$$"
                    + "\n" +
                    "now you can turn it into:\n";
            // The grouping uses b1/a and c/b2 as in text_output, and the roots are -b1/a and
            // -b2/a; for x² - 5x + 6 the parts {-2, -3} give x_1 = 2 and x_2 = 3.
            text += "$$" + (a == 1 ? "" : Formatter.writeClean(a)) + "x(x " + writeCleaner(bSplit[0] / a) + ") " + bS1 + "(x " + writeCleaner(c / bSplit[1]) + ") = 0" + "$$\n" +
                    "combine them: \n" +
                    "$$(x " + writeCleaner(bSplit[0] / a) + ")(" + Formatter.writeClean(a) + "x " + writeCleaner(bSplit[1])
                    + ") = 0$$"
                    + "so \\(x_1 = " + Formatter.writeClean(-bSplit[0] / a)
                    + ", x_2 = " + Formatter.writeClean(-bSplit[1] / a) + "\\) \n";

        }

        return text;
    }

    /**
     * Formats a value as a signed term to join into an expression: zero becomes empty, and a
     * negative d becomes "- " plus writeClean of its magnitude, so signs never double up.
     */
    static String writeCleaner(double d) {
        return d == 0 ? "" : (d < 0 ? "- " + Formatter.writeClean(-d) : "+ " + Formatter.writeClean(d));
    }
}
