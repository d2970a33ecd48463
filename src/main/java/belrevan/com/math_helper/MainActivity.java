/*
 * Home screen whose three buttons each open another screen: FindTrinom, MainFunctionActivity or
 * TriangleActivity.
 */
package belrevan.com.math_helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Stored so the click listeners can start activities from this activity.
        context = this;
        findViewById(R.id.btn_find_trinom).setOnClickListener(createListener(0));
        findViewById(R.id.btn_parabula_analayze).setOnClickListener(createListener(1));
        findViewById(R.id.btn_solve_triangles).setOnClickListener(createListener(2));
        // The view with id dbg is always hidden on this screen.
        findViewById(R.id.dbg).setVisibility(View.GONE);
    }
    /**
     * Id 0 maps to FindTrinom and 1 to MainFunctionActivity; every other id maps to
     * TriangleActivity.
     */
    private Intent createIntent(Context context, int id) {
        return new Intent(context,
                (id==0)?FindTrinom.class:
                        (id==1)?MainFunctionActivity.class:
                                TriangleActivity.class);
    }
    private View.OnClickListener createListener(final int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(createIntent(context, id
                ));
            }
        };
    }


}
