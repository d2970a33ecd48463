/*
 * Drives the trinomial screen through its UI and checks the text that the solution screen loads
 * into its WebView. Each test goes from the home screen to FindTrinom, types a, b and c, taps
 * solve and follows the SolutionActivity that was started. shownText reads back the HTML handed to
 * loadDataWithBaseURL through Robolectric's shadow. The cases cover splitting the middle term,
 * perfect squares, falling back to the quadratic formula, a negative discriminant and how blank or
 * partial fields are read.
 */
package belrevan.com.math_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: FindTrinom factors a quadratic and SolutionActivity shows the steps.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTrinomTest {

    /* types a, b and c, solves, and returns what the solution screen shows */
    static String solve(FindTrinom trinom, String a, String b, String c) {
        Screens.type(trinom, R.id.edit_a, a);
        Screens.type(trinom, R.id.edit_b, b);
        Screens.type(trinom, R.id.edit_c, c);
        Screens.click(trinom, R.id.trinom_solve_btn);
        SolutionActivity solution = Screens.follow(trinom, SolutionActivity.class);
        // A trinomial solution offers no graph, so its more button must be hidden; the function
        // tests assert the opposite.
        assertEquals(View.GONE, solution.findViewById(R.id.more_btn).getVisibility());
        return shownText(solution);
    }

    static String shownText(SolutionActivity solution) {
        WebView view = solution.findViewById(R.id.solution_mv);
        // The shadow records only the most recent loadDataWithBaseURL call, so this is the text of
        // the last load, not a rendering of the page.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    static FindTrinom open() {
        MainActivity home = Screens.launch(MainActivity.class);
        Screens.click(home, R.id.btn_find_trinom);
        return Screens.follow(home, FindTrinom.class);
    }

    @Test
    public void splitsTheMiddleTerm() {
        String text = solve(open(), "1", "5", "6");
        // For x² + 5x + 6, 2 and 3 multiply to a·c = 6 and add to b = 5, giving roots -2 and -3;
        // the doubled backslashes are Java escapes, so the page holds \( and \).
        assertTrue(text, text.contains("Split b into \\(2\\) and \\(3\\)"));
        assertTrue(text, text.contains("x_1 = -2, x_2 = -3"));
    }

    @Test
    public void perfectSquareRootIsDividedByAAndWrittenClean() {
        // 9x² - 30x + 25 = (3x - 5)², so the single root is 5/3, shown to four decimals as 1.6667.
        String text = solve(open(), "9", "-30", "25");
        assertTrue(text, text.contains("(3x-5)^2 = 0"));
        assertTrue(text, text.endsWith("so \\(x = 1.6667\\)"));
    }

    @Test
    public void negativePerfectSquareIsANegatedSquare() {
        String text = solve(open(), "-1", "2", "-1");
        assertTrue(text, text.contains("$$-(x-1)^2 = -1x^2 + 2x - 1"));
        assertTrue(text, text.endsWith("so \\(x = 1\\)"));
    }

    @Test
    public void fallsBackToTheQuadraticFormula() {
        // Δ = 1 + 4 = 5 is not a perfect square, so no whole split exists; the roots (-1 ± √5)/2
        // appear rounded as -1.618 and 0.618.
        String text = solve(open(), "1", "1", "-1");
        assertTrue(text, text.contains("Quadratic formula"));
        assertTrue(text, text.contains("so finally:\n$$x_1 = -1.618$$$$x_2 = 0.618$$"));
    }

    @Test
    public void negativeDiscriminantGivesNote() {
        // Δ = 2² - 4·1·5 = 4 - 20 = -16, so the text reports that no real roots exist instead of
        // solving.
        String text = solve(open(), "1", "2", "5");
        assertTrue(text, text.contains("\\Delta < 0"));
        assertTrue(text, text.contains("= -16)"));
    }

    @Test
    public void emptyFieldKeepsPreviousValue() {
        FindTrinom trinom = open();
        String first = solve(trinom, "1", "5", "6");
        // The same activity is solved again, so blank a and c must fall back to 1 and 6 from the
        // first solve and give identical text.
        assertEquals(first, solve(trinom, "", "5", ""));
        // A partial number counts as empty too.
        assertEquals(first, solve(trinom, "-", ".", "-."));
        // Before the first solve an empty field counts as 0: x² - 4 = 0 splits b = 0 into 2 and -2.
        String fresh = solve(open(), "1", "", "-4");
        assertTrue(fresh, fresh.contains("x_1 = -2, x_2 = 2"));
    }
}
