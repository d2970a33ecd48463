/*
 * Screen that only inflates the activity_equation_solver layout and adds no behavior beyond the
 * base activity.
 */
package belrevan.com.math_helper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class EquationSolver extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equation_solver);
    }

}
