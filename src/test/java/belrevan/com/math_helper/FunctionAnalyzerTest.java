/*
 * Tests the function analyzer screen reached from the functions menu. open picks a form on the
 * spinner and idles the main looper so its selection callback has run before anything is read.
 * solve types up to three values into edit1 to edit3 in order, taps solve and follows the
 * SolutionActivity, which for a function must show its more button for the graph. From the values
 * typed, form 0 is y = mx + n, form 1 is y = ax² + bx + c and form 2 is y = a(x-m)² + n.
 */
package belrevan.com.math_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 4: FunctionAnalyzer builds the function picked on its spinner and SolutionActivity shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionAnalyzerTest {

    static FunctionAnalyzer open(int form) {
        MainFunctionActivity menu = Screens.functionsMenu();
        Screens.click(menu, R.id.f_analyze_btn);
        FunctionAnalyzer analyzer = Screens.follow(menu, FunctionAnalyzer.class);
        ((Spinner) analyzer.findViewById(R.id.SwitchInput)).setSelection(form);
        ShadowLooper.idleMainLooper();
        return analyzer;
    }

    static SolutionActivity solve(FunctionAnalyzer analyzer, String... values) {
        // Only three fields exist, so at most three values may be passed; a shorter list leaves
        // the later fields untouched.
        int[] edits = {R.id.edit1, R.id.edit2, R.id.edit3};
        for (int i = 0; i < values.length; i++) {
            Screens.type(analyzer, edits[i], values[i]);
        }
        Screens.click(analyzer, R.id.function_solve_btn);
        SolutionActivity solution = Screens.follow(analyzer, SolutionActivity.class);
        // A visible more button means the solution offers a graph of the function.
        assertEquals(View.VISIBLE, solution.findViewById(R.id.more_btn).getVisibility());
        return solution;
    }

    static String text(FunctionAnalyzer analyzer, String... values) {
        return FindTrinomTest.shownText(solve(analyzer, values));
    }

    @Test
    public void spinnerSetsPromptHintsAndThirdField() {
        FunctionAnalyzer analyzer = open(0);
        assertEquals("Enter m and n as in y = mx + n", ((TextView) analyzer.findViewById(R.id.main_text)).getText().toString());
        assertEquals("Enter m here", ((EditText) analyzer.findViewById(R.id.edit1)).getHint().toString());
        // The line form needs only m and n, so the third field is hidden.
        assertEquals(View.GONE, analyzer.findViewById(R.id.edit3).getVisibility());

        ((Spinner) analyzer.findViewById(R.id.SwitchInput)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("Enter a,m,n as in y = a(x-m)² + n", ((TextView) analyzer.findViewById(R.id.main_text)).getText().toString());
        // In vertex form a comes first, so m moves to the second field and its hint moves with it.
        assertEquals("Enter m here", ((EditText) analyzer.findViewById(R.id.edit2)).getHint().toString());
        assertEquals(View.VISIBLE, analyzer.findViewById(R.id.edit3).getVisibility());
    }

    @Test
    public void analyzesALine() {
        String text = text(open(0), "2", "-4");
        // y = 2x - 4 has slope 2 > 0, so it increases, and 2x - 4 = 0 at x = 2.
        assertTrue(text, text.contains("increasing function with a slope of 2"));
        assertTrue(text, text.contains("cross point with the X axis at \\((2, 0)\\)"));
    }

    @Test
    public void analyzesAParabola() {
        String text = text(open(1), "1", "-2", "-3");
        // For x² - 2x - 3 the vertex is at x = -b/2a = 1 with y = 1 - 2 - 3 = -4, and the roots
        // are -1 and 3.
        assertTrue(text, text.contains("vertex of the parabola is at:<br>\\((1, -4)\\)"));
        assertTrue(text, text.contains("\\((-1, 0)\\), \\((3, 0)\\)"));
        // The interval between the two roots is listed in display maths.
        assertTrue(text, text.contains("$$-1 < x < 3$$"));
    }

    @Test
    public void crossingsAreTheRootsForAnyA() {
        // 2x² - 4x - 6 = 2(x² - 2x - 3), so scaling by a must leave the crossings at -1 and 3.
        String text = text(open(1), "2", "-4", "-6");
        assertTrue(text, text.contains("\\((-1, 0)\\), \\((3, 0)\\)"));
        // -x² + 4 = 0 at x = ±2; the interval between the roots is shown the same way when a is
        // negative.
        text = text(open(1), "-1", "0", "4");
        assertTrue(text, text.contains("\\((-2, 0)\\), \\((2, 0)\\)"));
        assertTrue(text, text.contains("$$-2 < x < 2$$"));
        // Δ = 5 gives roots (-1 ± √5)/2, shown rounded to three decimals.
        text = text(open(1), "1", "1", "-1");
        assertTrue(text, text.contains("\\((-1.618, 0)\\), \\((0.618, 0)\\)"));
    }

    @Test
    public void zeroAFallsBackToALine() {
        // With a = 0 the input reduces to y = 2x - 4, which is then analyzed as a line; solve
        // still requires the graph button.
        SolutionActivity solution = solve(open(1), "0", "2", "-4");
        String text = FindTrinomTest.shownText(solution);
        assertTrue(text, text.startsWith("the parameter a was 0 so the function is a linear function"));
        assertTrue(text, text.contains("slope of 2"));
    }

    @Test
    public void vertexFormGivesNormalForm() {
        String text = text(open(2), "1", "2", "3");
        // The values are a, m and n: (x - 2)² + 3 = x² - 4x + 4 + 3 = x² - 4x + 7.
        assertTrue(text, text.contains("$$y = x^2 - 4x + 7$$"));
    }

    @Test
    public void missingFieldOpensNothing() {
        FunctionAnalyzer analyzer = open(1);
        Screens.type(analyzer, R.id.edit1, "1");
        // A lone minus sign is not a number, so solving must start no screen.
        Screens.type(analyzer, R.id.edit2, "-");
        Screens.type(analyzer, R.id.edit3, "2");
        Screens.click(analyzer, R.id.function_solve_btn);
        assertNull(shadowOf(analyzer).getNextStartedActivity());
        // A lone point is refused the same way.
        Screens.type(analyzer, R.id.edit2, ".");
        Screens.click(analyzer, R.id.function_solve_btn);
        assertNull(shadowOf(analyzer).getNextStartedActivity());
    }
}
