/*
 * Tests the graph screen reached from a solution's more button. openParabola analyzes y = x² - 2x
 * - 3 and follows to GraphActivity; menu idles the looper so the toolbar menu has been built
 * before it is read. The cases check how the parabola is sampled and fitted into the viewport, the
 * menu item that adds and removes the axis of symmetry, that a line gets no menu, that a tap
 * writes the nearest point into the legend, and sharing with storage granted, with the image
 * refused, and with storage denied.
 */
package belrevan.com.math_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;

import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import belrevan.com.mylibrary.Formatter;
import belrevan.com.mylibrary.MyGraphView;

/**
 * Job 7: GraphActivity plots the function, toggles the axis of symmetry and shares the graph.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphActivityTest {

    static GraphActivity openParabola() {
        SolutionActivity solution = FunctionAnalyzerTest.solve(FunctionAnalyzerTest.open(1), "1", "-2", "-3");
        Screens.click(solution, R.id.more_btn);
        return Screens.follow(solution, GraphActivity.class);
    }

    static Menu menu(GraphActivity graph) {
        ShadowLooper.idleMainLooper();
        return ((Toolbar) graph.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void plotsParabolaFittedToItsSamples() {
        MyGraphView view = openParabola().findViewById(R.id.graph_view);
        // The parabola alone is one series; showing the axis adds a second.
        assertEquals(1, view.getSeries().size());
        Series<?> series = view.getSeries().get(0);
        int samples = 0;
        // Iterating getValues over a range wider than the plotted one counts every sample; the
        // loop body is empty because only the count matters.
        for (Iterator<?> values = series.getValues(-100, 100); values.hasNext(); values.next()) {
            samples++;
        }
        assertEquals(400, samples);
        // The samples start at x = -19 and the viewport spans -19 to 21, which is 20 units either
        // side of the vertex at x = 1.
        assertEquals(-19, series.getLowestValueX(), 1e-9);
        assertEquals(-19, view.getViewport().getMinX(false), 1e-9);
        assertEquals(21, view.getViewport().getMaxX(false), 1e-9);
        // The bottom of the viewport is the vertex value -4 and the top is the highest sample, so
        // the curve fills the view vertically.
        assertEquals(-4, view.getViewport().getMinY(false), 1e-9);
        assertEquals(series.getHighestValueY(), view.getViewport().getMaxY(false), 1e-9);
    }

    @Test
    public void menuTogglesAxisOfSymmetry() {
        GraphActivity graph = openParabola();
        MyGraphView view = graph.findViewById(R.id.graph_view);
        Menu menu = menu(graph);
        assertEquals(graph.getString(R.string.action_show_line), menu.findItem(R.id.action_show_line).getTitle());

        // performIdentifierAction runs the item as a tap would: it adds a vertical series at x = 1
        // titled X=1 and swaps the item's title to the hide text.
        menu.performIdentifierAction(R.id.action_show_line, 0);
        assertEquals(2, view.getSeries().size());
        Series<?> axis = view.getSeries().get(1);
        assertEquals(1, axis.getLowestValueX(), 1e-9);
        assertEquals(1, axis.getHighestValueX(), 1e-9);
        assertEquals("X=1", axis.getTitle());
        assertEquals(graph.getString(R.string.action_hide_line), menu.findItem(R.id.action_show_line).getTitle());

        // A second tap removes the axis series and restores the show title.
        menu.performIdentifierAction(R.id.action_show_line, 0);
        assertEquals(1, view.getSeries().size());
        assertEquals(graph.getString(R.string.action_show_line), menu.findItem(R.id.action_show_line).getTitle());
    }

    @Test
    public void lineHasNoMenu() {
        SolutionActivity solution = FunctionAnalyzerTest.solve(FunctionAnalyzerTest.open(0), "2", "-4");
        Screens.click(solution, R.id.more_btn);
        GraphActivity graph = Screens.follow(solution, GraphActivity.class);
        // A line has no axis of symmetry, so no menu item is visible.
        assertFalse(menu(graph).hasVisibleItems());
        MyGraphView view = graph.findViewById(R.id.graph_view);
        // The viewport starts at x = -20, and its lowest y is the line at that x: 2·(-20) - 4 =
        // -44.
        assertEquals(-20, view.getViewport().getMinX(false), 1e-9);
        assertEquals(-44, view.getViewport().getMinY(false), 1e-9);
    }

    @Test
    public void tapPutsPointInLegend() {
        MyGraphView view = openParabola().findViewById(R.id.graph_view);
        // The view is drawn once on a bitmap before the tap so that the content bounds read below
        // come from a drawn frame.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // The vertex (1, -4) is drawn at the bottom of the content, 20 of the 40 units from its left;
        // the nearest drawn sample is tapped.
        float x = view.getGraphContentLeft() + view.getGraphContentWidth() * 20 / 40f;
        // The bottom edge of the content is the lowest y, -4, which is the vertex.
        float y = view.getGraphContentTop() + view.getGraphContentHeight();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The first series' title becomes x=<value> y=<value>, split here on the space.
        String[] legend = view.getSeries().get(0).getTitle().split(" ");
        double tappedX = Double.parseDouble(legend[0].substring("x=".length()));
        // The tapped sample must be within 0.5 of the vertex, and its y must be the parabola at
        // that x, formatted as Formatter.writeClean formats it.
        assertEquals(1, tappedX, 0.5);
        assertEquals("y=" + Formatter.writeClean(tappedX * tappedX - 2 * tappedX - 3), legend[1]);
    }

    @Test
    public void shareSavesGraphAndOpensChooser() throws InterruptedException {
        SolutionActivityTest.grantStorage();
        GraphActivity graph = openParabola();
        Screens.click(graph, R.id.graph_share);
        // The graph image must be saved under math_shr/graphs before the chooser starts.
        SolutionActivityTest.assertShared(graph, "graphs");
    }

    @Test
    public void shareSavesOffTheUiThreadAndSurvivesARefusedImage() throws InterruptedException {
        SolutionActivityTest.grantStorage();
        // Registers RefusingMediaStore under the MediaStore authority, so every insert returns
        // null and records its calling thread.
        Robolectric.setupContentProvider(SolutionActivityTest.RefusingMediaStore.class, MediaStore.AUTHORITY);
        GraphActivity graph = openParabola();
        Screens.click(graph, R.id.graph_share);
        // A chooser must still start although the store refused the image.
        assertEquals(Intent.ACTION_CHOOSER, SolutionActivityTest.nextStarted(graph).getAction());
        // The insert must have run on a thread other than the main looper's.
        assertNotSame(Looper.getMainLooper().getThread(), SolutionActivityTest.RefusingMediaStore.insertedOn);
    }

    @Test
    public void shareWithoutPermissionShowsToast() {
        GraphActivity graph = openParabola();
        // denyStorage answers with a refusal the permission request that the screen made when it
        // opened.
        SolutionActivityTest.denyStorage(graph);
        Screens.click(graph, R.id.graph_share);
        assertEquals("I need storage permission for this one..", ShadowToast.getTextOfLatestToast());
    }
}
