/*
 * Checks the navigation screens: the home screen starts with its debug view hidden and starts
 * nothing by itself, its three buttons open the trinomial screen, the functions menu and the
 * triangle solver, the functions menu opens the finder and the analyzer, and the equation solver
 * shows its layout.
 */
package belrevan.com.math_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1, 3 and 9: the home screen, the functions menu and the equation solver screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeScreenWithDebugViewHidden() {
        MainActivity home = Screens.launch(MainActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.dbg).getVisibility());
        // Launching alone must not start another screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = Screens.launch(MainActivity.class);
        Screens.click(home, R.id.btn_find_trinom);
        // Each follow takes the started intent off the queue, so the next click's intent is
        // checked on its own.
        Screens.follow(home, FindTrinom.class);
        Screens.click(home, R.id.btn_parabula_analayze);
        Screens.follow(home, MainFunctionActivity.class);
        Screens.click(home, R.id.btn_solve_triangles);
        Screens.follow(home, TriangleActivity.class);
    }

    @Test
    public void functionsMenuOpensFinderAndAnalyzer() {
        MainFunctionActivity menu = Screens.functionsMenu();
        Screens.click(menu, R.id.f_find_btn);
        Screens.follow(menu, FunctionFinder.class);
        Screens.click(menu, R.id.f_analyze_btn);
        Screens.follow(menu, FunctionAnalyzer.class);
    }

    @Test
    public void equationSolverShowsItsLayout() {
        EquationSolver solver = Screens.launch(EquationSolver.class);
        ViewGroup content = solver.findViewById(android.R.id.content);
        // The content frame holds exactly one child, the layout set by the screen.
        assertEquals(1, content.getChildCount());
    }
}
