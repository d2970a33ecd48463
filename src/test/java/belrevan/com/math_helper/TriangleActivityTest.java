/*
 * Tests the triangle solver: typing into its three fields solves and redraws the triangle, and the
 * info button opens a solution text. Drawing records each drawn text with its position and the
 * start of each drawn line, so a frame can be inspected without pixels. solve types values in
 * order and draws a frame after each, and angle recovers a drawn angle from vertex coordinates to
 * compare with the solved one. Spinner modes are AAS, ASA, SAS, SSA and SSS, and rename changes
 * the vertex letters through a dialog.
 */
package belrevan.com.math_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 8: TriangleActivity solves the typed triangle and TriangleDrawView draws it.
 */
@RunWith(RobolectricTestRunner.class)
public class TriangleActivityTest {
    /**
     * Spinner positions of the five modes, in order.
     */
    static final int AAS = 0, ASA = 1, SAS = 2, SSA = 3, SSS = 4;
    /**
     * Field ids in the order values are typed.
     */
    static final int[] EDITS = {R.id.triangle_edit_1, R.id.triangle_edit_2, R.id.triangle_edit_3};

    /* a canvas of the view's size that keeps the labels and the start of each line drawn on it */
    static class Drawing extends Canvas {
        List<String> labels = new ArrayList<>();
        List<float[]> labelPoints = new ArrayList<>();
        /**
         * Only each line's start is kept, so three consecutive triangle lines give its three
         * vertices in order.
         */
        List<float[]> lines = new ArrayList<>();

        Drawing(View view) {
            super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            labels.add(text);
            labelPoints.add(new float[]{x, y});
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Overridden to record only, so nothing is drawn on the bitmap.
            lines.add(new float[]{startX, startY});
        }

        /* the triangle drawn from line 'first' on; each vertex must be 50 px inside the view */
        float[][] triangle(int first) {
            // Takes the three lines starting at first as one triangle's edges.
            float[][] vertices = {lines.get(first), lines.get(first + 1), lines.get(first + 2)};
            for (float[] v : vertices) {
                String at = v[0] + ", " + v[1] + " in " + getWidth() + " x " + getHeight();
                // On failure the message gives the vertex and the canvas size.
                assertTrue(at, v[0] >= 50 && v[1] >= 50 && v[0] <= getWidth() - 50 && v[1] <= getHeight() - 50);
            }
            return vertices;
        }
    }

    /* the drawn angle at vertex k, in degrees */
    static double angle(float[][] t, int k) {
        float[] v = t[k], p = t[(k + 1) % 3], q = t[(k + 2) % 3];
        // The difference of the directions to the other two vertices; cos then acos folds it into
        // 0 to 180, so a turn of 270° or -90° both give 90.
        double turn = Math.atan2(p[1] - v[1], p[0] - v[0]) - Math.atan2(q[1] - v[1], q[0] - v[0]);
        return Math.toDegrees(Math.acos(Math.cos(turn)));
    }

    /* the solver keeps whole degrees where it sums angles to 180, so 1 degree is allowed */
    static void assertAngles(float[][] t, double... solved) {
        for (int k = 0; k < 3; k++) {
            // Each drawn angle may differ from the solved one by 1 degree.
            assertEquals(solved[k], angle(t, k), 1);
        }
    }

    static TriangleActivity open() {
        MainActivity home = Screens.launch(MainActivity.class);
        Screens.click(home, R.id.btn_solve_triangles);
        return Screens.follow(home, TriangleActivity.class);
    }

    static void pick(TriangleActivity triangle, int mode) {
        ((Spinner) triangle.findViewById(R.id.triangle_spinner_mode)).setSelection(mode);
        // Idling delivers the spinner's selection callback.
        ShadowLooper.idleMainLooper();
    }

    /* draws a frame of the triangle view: the triangle's lines, then 4 border lines */
    static Drawing frame(TriangleActivity triangle) {
        View view = triangle.findViewById(R.id.draw_view);
        Drawing drawing = new Drawing(view);
        view.draw(drawing);
        return drawing;
    }

    /* types the values, with a frame drawn after each, and returns the last frame */
    static Drawing solve(TriangleActivity triangle, String... values) {
        Drawing drawing = null;
        for (int i = 0; i < values.length; i++) {
            Screens.type(triangle, EDITS[i], values[i]);
            // A frame after each value means partial input must draw without failing; only the
            // last frame is returned.
            drawing = frame(triangle);
        }
        return drawing;
    }

    static String info(TriangleActivity triangle) {
        Screens.click(triangle, R.id.triangle_info_button);
        SolutionActivity solution = Screens.follow(triangle, SolutionActivity.class);
        // Triangle info offers no graph, so the more button is hidden.
        assertEquals(View.GONE, solution.findViewById(R.id.more_btn).getVisibility());
        return FindTrinomTest.shownText(solution);
    }

    static void rename(TriangleActivity triangle, String letters) {
        Screens.click(triangle, R.id.triangle_change_name_btn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(letters);
        // The positive button applies the typed letters.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void assertButtons(TriangleActivity triangle, int visibility) {
        assertEquals(visibility, triangle.findViewById(R.id.triangle_info_button).getVisibility());
        assertEquals(visibility, triangle.findViewById(R.id.triangle_change_name_btn).getVisibility());
    }

    @Test
    public void solvesAndDrawsAasThenShowsInfo() {
        TriangleActivity triangle = open();
        assertButtons(triangle, View.GONE);
        // A lone point is typed first and then replaced; it must not lead to a solve or a failure.
        Screens.type(triangle, EDITS[0], ".");
        // Angles 30 and 60 give C = 90; with a = 5 opposite 30, c = 10 and b = 10·sin 60 ≈ 8.6603.
        Drawing drawing = solve(triangle, "30", "60", "5");
        // Four more lines than in an empty frame: exactly one triangle.
        assertEquals(4 + 3, drawing.lines.size());
        // Sides are labelled with the lowercase vertex letters.
        assertEquals(List.of("a", "b", "c"), drawing.labels);
        assertButtons(triangle, View.VISIBLE);
        String info = info(triangle);
        assertTrue(info, info.startsWith("info about \\(\\triangle ABC\\)"));
        assertTrue(info, info.contains("\\sphericalangle A = 30$$$$ \\sphericalangle B = 60$$$$ \\sphericalangle C = 90$$"));
        assertTrue(info, info.contains("side } a = 5$$$$ \\text{side } b = 8.6603$$$$ \\text{side } c = 10$$"));
    }

    @Test
    public void spinnerResetsFieldsAndSetsHints() {
        TriangleActivity triangle = open();
        Screens.type(triangle, EDITS[0], "30");
        // Changing mode clears every field, including the 30 typed above.
        pick(triangle, SSA);
        String[] hints = {"side #1", "side #2", "angle #1"};
        for (int i = 0; i < 3; i++) {
            EditText edit = triangle.findViewById(EDITS[i]);
            assertEquals("", edit.getText().toString());
            assertEquals(hints[i], edit.getHint().toString());
        }
        // SSA shows the draw-center checkbox and ASA hides it.
        assertEquals(View.VISIBLE, triangle.findViewById(R.id.triangles_draw_center_checkbox).getVisibility());
        pick(triangle, ASA);
        hints = new String[]{"angle #1", "side #1", "angle #2"};
        for (int i = 0; i < 3; i++) {
            assertEquals(hints[i], ((EditText) triangle.findViewById(EDITS[i])).getHint().toString());
        }
        assertEquals(View.GONE, triangle.findViewById(R.id.triangles_draw_center_checkbox).getVisibility());
    }

    @Test
    public void solvesSss() {
        TriangleActivity triangle = open();
        pick(triangle, SSS);
        // 3² + 4² = 5², so C = 90 and A and B are 36.87 and 53.13.
        assertEquals(4 + 3, solve(triangle, "3", "4", "5").lines.size());
        String info = info(triangle);
        assertTrue(info, info.contains("A = 36.87$$$$ \\sphericalangle B = 53.13$$$$ \\sphericalangle C = 90$$"));
    }

    @Test
    public void drawsTheSolvedAngleAtEachLabelInsideTheView() {
        for (String screen : new String[]{"", "w360dp-xxhdpi"}) {
            // The second pass runs on a narrow high-density screen so the drawing must still fit;
            // the qualifiers stay set for the rest of the test.
            if (!screen.isEmpty()) RuntimeEnvironment.setQualifiers(screen);
            TriangleActivity triangle = open();
            pick(triangle, SSS);
            // For 5, 12, 13 the angle opposite 5 is atan(5/12) ≈ 22.62, opposite 12 ≈ 67.38, and
            // opposite 13 is 90.
            Drawing drawing = solve(triangle, "5", "12", "13");
            // triangle also asserts the 50 px margin at each vertex.
            float[][] t = drawing.triangle(0);
            double[] solved = {22.62, 67.38, 90};
            for (int l = 0; l < 3; l++) {
                // each label belongs to the vertex nearest to it
                float[] at = drawing.labelPoints.get(l);
                int k = 0;
                for (int j = 1; j < 3; j++) {
                    // Keeps the vertex closest to the label.
                    if (Math.hypot(t[j][0] - at[0], t[j][1] - at[1]) < Math.hypot(t[k][0] - at[0], t[k][1] - at[1])) k = j;
                }
                // The label's letter indexes the solved angles: a is 0, b is 1, c is 2.
                assertEquals(screen + " " + drawing.labels.get(l), solved["abc".indexOf(drawing.labels.get(l))], angle(t, k), 1);
            }
        }
    }

    @Test
    public void solvesSasWithTheIncludedAngle() {
        TriangleActivity triangle = open();
        pick(triangle, SAS);
        // The 90 lies between sides 3 and 4, so the third side is 5; A and B print in whole
        // degrees as 37 and 53.
        solve(triangle, "3", "90", "4");
        String info = info(triangle);
        assertTrue(info, info.contains("A = 37$$$$ \\sphericalangle B = 53$$$$ \\sphericalangle C = 90$$"));
        assertTrue(info, info.contains("side } a = 3$$$$ \\text{side } b = 4$$$$ \\text{side } c = 5$$"));
    }

    @Test
    public void anglesOver180DrawNothing() {
        TriangleActivity triangle = open();
        // 100 + 90 exceeds 180, so no triangle is drawn, only the four lines of an empty frame,
        // and the buttons stay hidden.
        assertEquals(4, solve(triangle, "100", "90", "5").lines.size());
        assertButtons(triangle, View.GONE);
    }

    @Test
    public void ssaWithTwoSolutionsDrawsBothSideBySideOrOverlaid() {
        TriangleActivity triangle = open();
        pick(triangle, SSA);
        // sin B = 10·sin 30 / 6 = 5/6, so B ≈ 56.4 or 123.6 and C ≈ 93.6 or 26.4; both triangles
        // are drawn.
        Drawing apart = solve(triangle, "6", "10", "30");
        assertEquals(4 + 6, apart.lines.size());
        // The obtuse solution is drawn first, the acute one second.
        assertAngles(apart.triangle(0), 30, 124, 26);
        assertAngles(apart.triangle(3), 30, 56, 94);
        String info = info(triangle);
        // The info text describes the acute solution.
        assertTrue(info, info.contains("A = 30$$$$ \\sphericalangle B = 56$$$$ \\sphericalangle C = 94$$"));
        // Ticking the checkbox overlays the two solutions: 11 lines and no labels.
        triangle.findViewById(R.id.triangles_draw_center_checkbox).performClick();
        Drawing overlaid = frame(triangle);
        assertEquals(4 + 4 + 3, overlaid.lines.size());
        assertEquals(List.of(), overlaid.labels);
    }

    @Test
    public void renameAcceptsThreeDifferentLettersOnly() {
        TriangleActivity triangle = open();
        solve(triangle, "30", "60", "5");
        // Too few letters, a repeated letter and a digit are each refused, leaving the labels
        // unchanged.
        for (String wrong : new String[]{"XY", "XYX", "XY1"}) {
            rename(triangle, wrong);
            assertEquals(List.of("a", "b", "c"), frame(triangle).labels);
        }
        rename(triangle, "XYZ");
        assertEquals(List.of("X", "Y", "Z"), frame(triangle).labels);
    }

    @Test
    public void nextTriangleAfterRenameUsesTheNewLetters() {
        TriangleActivity triangle = open();
        solve(triangle, "30", "60", "5");
        rename(triangle, "XYZ");
        // The new letters stay for later triangles, also after a mode change, as lowercase side
        // labels.
        assertEquals(List.of("x", "y", "z"), solve(triangle, "30", "60", "6").labels);
        pick(triangle, SSS);
        assertEquals(List.of("x", "y", "z"), solve(triangle, "3", "4", "5").labels);
        // The info title uses the uppercase vertex letters.
        assertTrue(info(triangle).startsWith("info about \\(\\triangle XYZ\\)"));
    }
}
