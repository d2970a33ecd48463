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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 8: TriangleActivity solves the typed triangle and TriangleDrawView draws it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class TriangleActivityTest {
    static final int AAS = 0, ASA = 1, SAS = 2, SSA = 3, SSS = 4;
    static final int[] EDITS = {R.id.triangle_edit_1, R.id.triangle_edit_2, R.id.triangle_edit_3};

    /* a canvas of the view's size that keeps the labels and counts the lines drawn on it */
    static class Drawing extends Canvas {
        List<String> labels = new ArrayList<>();
        int lines;

        Drawing(View view) {
            super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            labels.add(text);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
        }
    }

    static TriangleActivity open() {
        MainActivity home = Screens.launch(MainActivity.class);
        Screens.click(home, R.id.btn_solve_triangles);
        return Screens.follow(home, TriangleActivity.class);
    }

    static void pick(TriangleActivity triangle, int mode) {
        ((Spinner) triangle.findViewById(R.id.triangle_spinner_mode)).setSelection(mode);
        ShadowLooper.idleMainLooper();
    }

    /* draws a frame of the triangle view: 4 border lines, then the triangle's */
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
            drawing = frame(triangle);
        }
        return drawing;
    }

    static String info(TriangleActivity triangle) {
        Screens.click(triangle, R.id.triangle_info_button);
        SolutionActivity solution = Screens.follow(triangle, SolutionActivity.class);
        assertEquals(View.GONE, solution.findViewById(R.id.more_btn).getVisibility());
        return FindTrinomTest.shownText(solution);
    }

    static void rename(TriangleActivity triangle, String letters) {
        Screens.click(triangle, R.id.triangle_change_name_btn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(letters);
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
        Drawing drawing = solve(triangle, "30", "60", "5");
        assertEquals(4 + 3, drawing.lines);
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
        pick(triangle, SSA);
        String[] hints = {"side #1", "side #2", "angle #1"};
        for (int i = 0; i < 3; i++) {
            EditText edit = triangle.findViewById(EDITS[i]);
            assertEquals("", edit.getText().toString());
            assertEquals(hints[i], edit.getHint().toString());
        }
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
        assertEquals(4 + 3, solve(triangle, "3", "4", "5").lines);
        String info = info(triangle);
        assertTrue(info, info.contains("A = 36.87$$$$ \\sphericalangle B = 53.13$$$$ \\sphericalangle C = 90$$"));
    }

    @Test
    public void solvesSasWithTheIncludedAngle() {
        TriangleActivity triangle = open();
        pick(triangle, SAS);
        solve(triangle, "3", "90", "4");
        String info = info(triangle);
        assertTrue(info, info.contains("A = 37$$$$ \\sphericalangle B = 53$$$$ \\sphericalangle C = 90$$"));
        assertTrue(info, info.contains("side } a = 3$$$$ \\text{side } b = 4$$$$ \\text{side } c = 5$$"));
    }

    @Test
    public void anglesOver180DrawNothing() {
        TriangleActivity triangle = open();
        assertEquals(4, solve(triangle, "100", "90", "5").lines);
        assertButtons(triangle, View.GONE);
    }

    @Test
    public void ssaWithTwoSolutionsDrawsBothSideBySideOrOverlaid() {
        TriangleActivity triangle = open();
        pick(triangle, SSA);
        assertEquals(4 + 6, solve(triangle, "6", "10", "30").lines);
        String info = info(triangle);
        assertTrue(info, info.contains("A = 30$$$$ \\sphericalangle B = 56$$$$ \\sphericalangle C = 94$$"));
        triangle.findViewById(R.id.triangles_draw_center_checkbox).performClick();
        Drawing overlaid = frame(triangle);
        assertEquals(4 + 4 + 3, overlaid.lines);
        assertEquals(List.of(), overlaid.labels);
    }

    @Test
    public void renameAcceptsThreeDifferentLettersOnly() {
        TriangleActivity triangle = open();
        solve(triangle, "30", "60", "5");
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
        assertEquals(List.of("x", "y", "z"), solve(triangle, "30", "60", "6").labels);
        pick(triangle, SSS);
        assertEquals(List.of("x", "y", "z"), solve(triangle, "3", "4", "5").labels);
        assertTrue(info(triangle).startsWith("info about \\(\\triangle XYZ\\)"));
    }
}
