/*
 * Builds a function from points the user enters and opens SolutionActivity with it. A spinner
 * picks the mode: 0 fits a LinearFunction through two points, 1 builds a Parabola from its vertex
 * and one point, and 2 builds a Parabola through three points. onItemSelected relabels the point
 * rows and sets the static hidePoint3 flag, which updateView uses to show or hide the third row.
 * On click the six fields are parsed with FunctionAnalyzer's getSafeText, the required values are
 * checked for NaN, coincident points are rejected, and the result is sent as extras.
 */
package belrevan.com.math_helper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import belrevan.com.mylibrary.LinearFunction;
import belrevan.com.mylibrary.Parabola;
import belrevan.com.mylibrary.Point;

public class FunctionFinder extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_finder);

        ((TextView) findViewById(R.id.finder_text)).setText("Enter two points the function goes through:");
        ((TextView) findViewById(R.id.p1_text)).setText("Point #1");
        ((TextView) findViewById(R.id.p2_text)).setText("Point #2");
        ((TextView) findViewById(R.id.p3_text)).setText("Point #3");

        final AppCompatSpinner FindInput = (AppCompatSpinner) findViewById(R.id.FindInput);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.find_input_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        FindInput.setAdapter(adapter);
        FindInput.setOnItemSelectedListener(this);

        // Reused across clicks, so the extras set on each click replace those of the previous
        // click under the same keys.
        final Intent intent = new Intent(this, SolutionActivity.class);

        findViewById(R.id.function_solve_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // run() is called rather than start(), so no new thread is created and the body
                // executes synchronously on the UI thread before onClick returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int choice = FindInput.getSelectedItemPosition();
                        double X1, Y1, X2, Y2, X3, Y3;

                        // Capture Doubles
                        String s = FunctionAnalyzer.getSafeText((EditText) findViewById(R.id.finder_edit1));
                        // Empty or partial input becomes NaN, which the check below treats as a
                        // missing value.
                        X1 = s.equals(FunctionAnalyzer.NULL) ? Double.NaN : Double.parseDouble(s);
                        s = FunctionAnalyzer.getSafeText((EditText) findViewById(R.id.finder_edit2));
                        Y1 = s.equals(FunctionAnalyzer.NULL) ? Double.NaN : Double.parseDouble(s);
                        s = FunctionAnalyzer.getSafeText((EditText) findViewById(R.id.finder_edit3));
                        X2 = s.equals(FunctionAnalyzer.NULL) ? Double.NaN : Double.parseDouble(s);
                        s = FunctionAnalyzer.getSafeText((EditText) findViewById(R.id.finder_edit4));
                        Y2 = s.equals(FunctionAnalyzer.NULL) ? Double.NaN : Double.parseDouble(s);
                        s = FunctionAnalyzer.getSafeText((EditText) findViewById(R.id.finder_edit5));
                        X3 = s.equals(FunctionAnalyzer.NULL) ? Double.NaN : Double.parseDouble(s);
                        s = FunctionAnalyzer.getSafeText((EditText) findViewById(R.id.finder_edit6));
                        Y3 = s.equals(FunctionAnalyzer.NULL) ? Double.NaN : Double.parseDouble(s);

                        // Both coordinates of the first two points are always required; the third
                        // point's coordinates are required only when hidePoint3 is false. If the
                        // check fails, the click has no effect.
                        if (!Double.isNaN(X1) && !Double.isNaN(X2) && !Double.isNaN(Y1) && !Double.isNaN(Y2) && (hidePoint3 || !Double.isNaN(X3) && !Double.isNaN(Y3))) {
                            Point p1 = new Point(X1, Y1);
                            Point p2 = new Point(X2, Y2);
                            // The third point stays null unless mode 2 is selected, and in the
                            // other modes it is passed as null to anyPointsEqual.
                            Point p3 = null;
                            if (choice == 2) {
                                p3 = new Point(X3, Y3);
                            }

                            String output = "";
                            if (!anyPointsEqual(p1,p2,p3)) {
                                switch (choice) {
                                    case 0:
                                        LinearFunction function = new LinearFunction(p1, p2);
                                        output = function.toString();
                                        intent.putExtra("isLinear", true);
                                        intent.putExtra("function",function);
                                        break;
                                    case 1:
                                        // In mode 1 the first row is labelled Vertex, so p1 is the
                                        // vertex and p2 is the point on the curve.
                                        Parabola parabola = new Parabola(p1, p2);
                                        output = parabola.toString();
                                        intent.putExtra("isLinear", false);
                                        intent.putExtra("function",parabola);
                                        break;
                                    case 2:
                                        Parabola parabola2 = Parabola.findParabolaFrom3Points(p1,p2,p3);
                                        output = parabola2.toString();
                                        intent.putExtra("isLinear", false);
                                        intent.putExtra("function",parabola2);
                                        break;
                                }

                                intent.putExtra("Solution", output);
                                intent.putExtra("isFunction", true);
                            } else {
                                // Coincident points can't determine a function, so the error text
                                // is sent with isFunction false.
                                intent.putExtra("Solution", "error: point #1 is equal to point #2. can't find a function.");
                                intent.putExtra("isFunction", false);
                            }
                            startActivity(intent);
                        }
                    }
                }).run();
            }
        });
    }

    /**
     * Compares all three pairs with Point.equals; for example, (1,2), (3,4), (1,2) returns true
     * through the first-versus-third check.
     */
    public boolean anyPointsEqual(Point point1, Point point2, Point point3) {
        return point1.equals(point2) || point2.equals(point3) || point1.equals(point3);
    }
    /**
     * Static and starts true to match mode 0; onItemSelected sets it to false only for mode 2.
     */
    public static boolean hidePoint3 = true;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String main, p1, p2;
        if (i == 0) {
            main = "Enter two points the function goes through.";
        } else if (i == 1) {
            main = "Enter the vertex and a point the parabola goes through";
        } else {
            main = "Enter 3 points the parabola goes through";
        }

        // Mode 1 relabels the rows as Vertex and Point #1, so the second row holds the ordinary
        // point.
        if (i == 1) {
            p1 = "Vertex";
        } else {
            p1 = "Point #1";
        }

        if (i == 1) {
            p2 = "Point #1";
        } else {
            p2 = "Point #2";
        }

        // True for modes 0 and 1, which take two points; only mode 2 uses the third.
        hidePoint3 = i == 2 ? false : true;

        final String s1 = main;
        final String s2 = p1;
        final String s3 = p2;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.finder_text)).setText(s1);
                ((TextView) findViewById(R.id.p1_text)).setText(s2);
                ((TextView) findViewById(R.id.p2_text)).setText(s3);

                // updateView reads hidePoint3, so it must run after the assignment above.
                updateView();
            }
        });
    }

    public void updateView() {
        // The visibility is fixed here from hidePoint3 at call time; GONE also removes the row's
        // space from the layout.
        final int mode = hidePoint3 ? View.GONE : View.VISIBLE;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.p3_text).setVisibility(mode);
                findViewById(R.id.finder_edit5).setVisibility(mode);
                findViewById(R.id.finder_edit6).setVisibility(mode);
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
