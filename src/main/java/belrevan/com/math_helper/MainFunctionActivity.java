/*
 * Menu screen with two buttons: one starts FunctionFinder and the other starts FunctionAnalyzer.
 */
package belrevan.com.math_helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainFunctionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_function);
        Button f_analyze_btn = (Button) findViewById(R.id.f_analyze_btn);
        Button f_find_btn = (Button) findViewById(R.id.f_find_btn);
        // Captured as a final local so the anonymous listeners below can start activities from
        // this activity.
        final Context activity = this;
        f_find_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, FunctionFinder.class));
            }
        });
        f_analyze_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, FunctionAnalyzer.class));
            }
        });
    }


}
