/*
 * Serializable contract for a real function: y from x, the x values for a y, text describing sign
 * and direction, and a linearity flag.
 */
package belrevan.com.mylibrary;

import java.io.Serializable;

public interface Function extends Serializable {
    double function(double x);

    double[] functionReverse(double y);

    String functionNegativity();

    String FunctionPositivity();

    String functionGoesDown();

    String functionGoesUp();

    boolean isLinear();
}
