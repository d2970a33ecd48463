/*
 * Reads the coefficients a, b and c, passes them to Trinom.find and opens SolutionActivity with
 * either the LaTeX text from Trinom.text_output_LaTex or a message that the discriminant b² − 4ac
 * is negative. The coefficients are kept in fields, so each click reuses whatever the last
 * successful parse left in them.
 */
package belrevan.com.math_helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import belrevan.com.mylibrary.Formatter;
import belrevan.com.mylibrary.Trinom;

public class FindTrinom extends AppCompatActivity {

    /**
     * The log tag is MainActivity's simple name, so entries from this screen appear under that
     * class's tag.
     */
    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Sentinel that getSafeText returns for unusable input; onClick skips parsing a field when it
     * sees it.
     */
    final static String NULL = "NULL";

    EditText edit_a, edit_b, edit_c;
    double a, b, c;
    Button solve_btn;
    /**
     * Replaced on every click by Trinom.find's result; null selects the negative-discriminant
     * message.
     */
    double[] bSplit = new double[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_trinom);

        edit_a = (EditText) findViewById(R.id.edit_a);
        edit_b = (EditText) findViewById(R.id.edit_b);
        edit_c = (EditText) findViewById(R.id.edit_c);

        solve_btn = (Button) findViewById(R.id.trinom_solve_btn);
        // Captured because inside the anonymous listener, this refers to the listener and not to
        // the activity the Intent needs.
        final Context trinom = this;

        solve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field, or a partial number such as a lone "-", leaves a, b or c at its
                // previous value (0 before the first solve).
                if (!getSafeText(edit_a).equals(NULL)) a = Double.parseDouble(edit_a.getText().toString().trim());
                if (!getSafeText(edit_b).equals(NULL)) b = Double.parseDouble(edit_b.getText().toString().trim());
                if (!getSafeText(edit_c).equals(NULL)) c = Double.parseDouble(edit_c.getText().toString().trim());

                Log.i(TAG, "onClick: a=" + a + " b=" + b + " c=" + c);

                Intent intent = new Intent(trinom, SolutionActivity.class);

                bSplit = Trinom.find(a, b, c);

                // If find returns null for a=1, b=2, c=5, the message shows Δ = 4 − 20 = −16
                // through Formatter.writeClean, wrapped in \( \) inline math delimiters.
                if (bSplit == null) {
                    intent.putExtra("Solution","\nTrinom not found because \\(\\Delta < 0 ( \\Delta = b^2 -4ac = " + Formatter.writeClean(b*b-4*a*c) + ")\\)");
                } else {
                    intent.putExtra("Solution",Trinom.text_output_LaTex(a, b, c, bSplit));
                }

                intent.putExtra("isFunction",false);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the field text, or NULL when the field is empty or holds only "-", "." or "-.",
     * which parseDouble can't read.
     */
    String getSafeText(EditText e) {
        String s = e.getText().toString();
        if (s.length() == 0 || s.matches("-?\\.?")) {
            s = NULL;
        }
        return s;
    }
}
