/*
 * Holds the coefficients of ax² + bx + c and, from construction, the pair Trinom.find gives in
 * bSplit: either the two parts b splits into or, when Trinom fell back to the formula, the roots
 * themselves. The static formula returns the real roots or null.
 */
package belrevan.com.mylibrary;

import java.io.Serializable;

public class QuadraticFunction implements Serializable {

    public double a, b, c;
    public double[] bSplit;

    public QuadraticFunction() {
        super();
        a = 1;
        b = 2;
        c = 1;
        bSplit = Trinom.find(this);
    }

    public QuadraticFunction(double a, double b, double c) {
        super();
        this.a = a;
        this.b = b;
        this.c = c;
        bSplit = Trinom.find(this);
        if (bSplit == null) QuadraticFormula();
    }

    public QuadraticFunction(QuadraticFunction f) {
        super();
        this.a = f.a;
        this.b = f.b;
        this.c = f.c;
        bSplit = Trinom.find(f);
        if (bSplit == null) QuadraticFormula();
    }

    /**
     * Returns null for a negative discriminant; for x² - 3x + 2, delta is 1 and the result is {2,
     * 1}.
     */
    public static double[] QuadraticFormula(double a, double b, double c) {
        double delta = b * b - 4 * a * c;
        if (delta < 0) return null;
        double squared = Math.sqrt(delta);
        double x1 = (-b + squared) / (2 * a);
        double x2 = -(b + squared) / (2 * a);
        return new double[]{x1, x2};
    }

    public static double[] QuadraticFormula(QuadraticFunction f) {
        return QuadraticFormula(f.a, f.b, f.c);
    }

    private double[] QuadraticFormula() {
        return bSplit = QuadraticFormula(a, b, c);
    }
}
