/*
 * Turns three coefficient fields into a LinearFunction or Parabola and opens SolutionActivity with
 * it. A spinner picks the input form: 0 is y = mx + n, 1 is y = ax² + bx + c and 2 is y = a(x−m)²
 * + n. onItemSelected records the choice in static fields, rewrites the prompt and hints, and
 * hides the third field for the linear form. On click the fields are parsed to a number or NaN and
 * checked against hideLinear, and the built function and its toString text are sent as extras.
 * getSafeText and NULL are public static, so FunctionFinder parses its fields the same way.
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

public class FunctionAnalyzer extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_analayzer);

        final AppCompatSpinner ChangeInput = (AppCompatSpinner) findViewById(R.id.SwitchInput);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.switch_input_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ChangeInput.setAdapter(adapter);
        ChangeInput.setOnItemSelectedListener(this);

        // Created once and reused on every click; cases 0, 1 and 2 each overwrite the same
        // isLinear and function keys, so values from an earlier click are replaced.
        final Intent intent = new Intent(this, SolutionActivity.class);

        findViewById(R.id.function_solve_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int choice = ChangeInput.getSelectedItemPosition();
                String s = getSafeText((EditText) findViewById(R.id.edit1));
                // Empty fields and partial numbers such as a lone "-" or "." become NaN so the check
                // below can reject them.
                final Double m1 = s.equals(NULL) ? Double.NaN : Double.parseDouble(s);
                s = getSafeText((EditText) findViewById(R.id.edit2));
                final Double m2 = s.equals(NULL) ? Double.NaN : Double.parseDouble(s);
                s = getSafeText((EditText) findViewById(R.id.edit3));
                final Double m3 = s.equals(NULL) ? Double.NaN : Double.parseDouble(s);

                // The third value is required only when hideLinear is false; if any required value
                // is NaN, the click does nothing and shows no message.
                if (!Double.isNaN(m1) && !Double.isNaN(m2) && (!Double.isNaN(m3) || hideLinear)) {
                    String output = "";
                    switch (choice) {
                        case 0:
                            // Passing the object through putExtra requires LinearFunction and
                            // Parabola to be Parcelable or Serializable.
                            LinearFunction function = new LinearFunction(m1, m2);
                            output = function.toString();
                            intent.putExtra("isLinear", true);
                            intent.putExtra("function", function);
                            break;

                        case 1:
                            // With a = 0, y = 0x² + bx + c reduces to y = bx + c, so b and c
                            // become the line's m and n; for example, a=0, b=3, c=1 gives y = 3x +
                            // 1.
                            if (m1 == 0) {
                                LinearFunction function_b = new LinearFunction(m2, m3);
                                output = "the parameter a was 0 so the function is a linear function and not a parabola.\n" + function_b.toString();
                                intent.putExtra("isLinear", true);
                                intent.putExtra("function", function_b);
                            } else {
                                Parabola parabola = new Parabola(m1, m2, m3);
                                output = parabola.toString();
                                intent.putExtra("isLinear", false);
                                intent.putExtra("function", parabola);
                            }
                            break;
                        case 2:
                            // With a = 0, y = 0(x−m)² + n is the constant n, so the line gets
                            // slope 0 and intercept m3, and m2 is ignored.
                            if (m1 == 0) {
                                LinearFunction function_c = new LinearFunction(0, m3);
                                output = "the parameter a was 0 so the function is a linear function and not a parabola.\n" +  function_c.toString();
                                intent.putExtra("isLinear", true);
                                intent.putExtra("function", function_c);
                            } else {
                                // Parabola.vton takes a and the vertex (m, n), and its result
                                // feeds the Parabola constructor.
                                Parabola parabola = new Parabola(Parabola.vton(m1, new Point(m2, m3)));
                                output = parabola.toString();
                                intent.putExtra("isLinear", false);
                                intent.putExtra("function", parabola);
                            }
                            break;
                    }
                    intent.putExtra("Solution", output);
                    intent.putExtra("isFunction", true);

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Static, so the chosen form outlives this instance; it starts false, and onItemSelected sets
     * it to true only for the linear form.
     */
    static boolean hideLinear = false;
    /**
     * Prompt and hint texts for the current form, written by onItemSelected and applied on the UI
     * thread.
     */
    static String main = "Enter m and n as in y = mx + n";
    static String Edit1 = "Enter m here";
    static String Edit2 = "Enter n here";
    static String Edit3 = "";

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
                main = "Enter m and n as in y = mx + n";
                Edit1 = "Enter m here";
                Edit2 = "Enter n here";
                Edit3 = "";

                hideLinear = true;

                break;
            case 1:
                main = "Enter a,b,c as in y = ax² + bx + c";
                Edit1 = "Enter a here";
                Edit2 = "Enter b here";
                Edit3 = "Enter c here";

                hideLinear = false;

                break;
            case 2:
                main = "Enter a,m,n as in y = a(x-m)² + n";
                Edit1 = "Enter a here";
                Edit2 = "Enter m here";
                Edit3 = "Enter n here";

                hideLinear = false;

                break;
        }
        // runOnUiThread runs the block at once when it is already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            public void run() {
                ((TextView) findViewById(R.id.main_text)).setText(main);
                ((EditText) findViewById(R.id.edit1)).setHint(Edit1);
                ((EditText) findViewById(R.id.edit2)).setHint(Edit2);
                ((EditText) findViewById(R.id.edit3)).setHint(Edit3);

                // GONE hides the third field and also removes its space from the layout, which
                // matches the two-value linear form.
                findViewById(R.id.edit3).setVisibility(hideLinear ? View.GONE : View.VISIBLE);
            }
        });

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Sentinel that getSafeText returns for unusable input; callers compare against it before
     * parsing, both here and in FunctionFinder.
     */
    public final static String NULL = "i;ohWow%541^don'tReplicateThisLOL";

    /**
     * Public and static so FunctionFinder can share it; the text is checked as typed, with no
     * trimming first.
     */
    public static String getSafeText(EditText e) {
        String s = e.getText().toString();
        // A lone "-", "." or "-." counts as empty because parseDouble throws on it.
        if (s.length() == 0 || s.length() == 1 && s.contains("-") || s.matches("-?\\.")) {
            s = NULL;
        }
        return s;
    }
}
