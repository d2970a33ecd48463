/*
 * Tests the screen that finds a function through typed points. open picks a mode on the FindInput
 * spinner and idles the looper so that mode's fields and labels are applied. find types
 * coordinates into finder_edit1 to finder_edit6 as x1, y1, x2, y2, x3, y3, taps solve and follows
 * the SolutionActivity; text also requires the graph button. From the cases, mode 0 is a line
 * through two points, mode 1 a parabola from its vertex and one more point, and mode 2 a parabola
 * through three points.
 */
package belrevan.com.math_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 5: FunctionFinder finds a line or a parabola through the given points.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionFinderTest {

    static FunctionFinder open(int mode) {
        MainFunctionActivity menu = Screens.functionsMenu();
        Screens.click(menu, R.id.f_find_btn);
        FunctionFinder finder = Screens.follow(menu, FunctionFinder.class);
        ((Spinner) finder.findViewById(R.id.FindInput)).setSelection(mode);
        ShadowLooper.idleMainLooper();
        return finder;
    }

    /**
     * Coordinates fill fields in pairs, so an odd count leaves the last point's y blank.
     */
    static SolutionActivity find(int mode, String... coordinates) {
        FunctionFinder finder = open(mode);
        int[] edits = {R.id.finder_edit1, R.id.finder_edit2, R.id.finder_edit3, R.id.finder_edit4,
                R.id.finder_edit5, R.id.finder_edit6};
        for (int i = 0; i < coordinates.length; i++) {
            Screens.type(finder, edits[i], coordinates[i]);
        }
        Screens.click(finder, R.id.function_solve_btn);
        // Unlike text, this does not check the graph button, so equalPointsGiveErrorAndNoGraph can
        // assert it hidden.
        return Screens.follow(finder, SolutionActivity.class);
    }

    static String text(int mode, String... coordinates) {
        SolutionActivity solution = find(mode, coordinates);
        assertEquals(View.VISIBLE, solution.findViewById(R.id.more_btn).getVisibility());
        return FindTrinomTest.shownText(solution);
    }

    @Test
    public void lineThroughTwoPoints() {
        String text = text(0, "0", "1", "2", "5");
        // Through (0, 1) and (2, 5) the slope is (5 - 1)/(2 - 0) = 2 and the intercept is 1; the
        // double space before + is part of the expected text.
        assertTrue(text, text.contains("$$y = 2x  + 1$$"));
    }

    @Test
    public void parabolaFromVertexAndPoint() {
        String text = text(1, "1", "2", "3", "10");
        // Vertex (1, 2) gives y = a(x - 1)² + 2, and (3, 10) gives 4a + 2 = 10, so a = 2, which
        // expands to 2x² - 4x + 4.
        assertTrue(text, text.contains("$$y = 2x^2 - 4x + 4$$"));
    }

    @Test
    public void parabolaThroughThreePoints() {
        String text = text(2, "0", "0", "1", "1", "2", "4");
        // (0, 0), (1, 1) and (2, 4) lie on y = x²; the space before $$ stays where the zero terms
        // are left out.
        assertTrue(text, text.contains("$$y = x^2 $$"));
    }

    @Test
    public void spinnerShowsThirdPointOnlyForThreePoints() {
        FunctionFinder finder = open(1);
        assertEquals(View.GONE, finder.findViewById(R.id.finder_edit5).getVisibility());
        // In vertex mode the first point is labelled Vertex and the third point's fields stay
        // hidden.
        assertEquals("Vertex", ((TextView) finder.findViewById(R.id.p1_text)).getText().toString());
        ((Spinner) finder.findViewById(R.id.FindInput)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, finder.findViewById(R.id.finder_edit5).getVisibility());
        assertEquals(View.VISIBLE, finder.findViewById(R.id.p3_text).getVisibility());
    }

    @Test
    public void missingOrPartialCoordinateOpensNothing() {
        FunctionFinder finder = open(0);
        Screens.type(finder, R.id.finder_edit1, "0");
        Screens.type(finder, R.id.finder_edit2, "1");
        Screens.type(finder, R.id.finder_edit3, "2");
        Screens.click(finder, R.id.function_solve_btn);
        // Only three of the four coordinates are typed, so no screen may start.
        assertNull(shadowOf(finder).getNextStartedActivity());
        // A lone point in the last field still counts as missing.
        Screens.type(finder, R.id.finder_edit4, ".");
        Screens.click(finder, R.id.function_solve_btn);
        assertNull(shadowOf(finder).getNextStartedActivity());
    }

    @Test
    public void equalPointsGiveErrorAndNoGraph() {
        // Two equal points define no line, so an error text replaces the solution and no graph is
        // offered.
        SolutionActivity solution = find(0, "1", "1", "1", "1");
        assertEquals(View.GONE, solution.findViewById(R.id.more_btn).getVisibility());
        assertTrue(FindTrinomTest.shownText(solution).startsWith("error: point #1 is equal to point #2"));
    }
}
