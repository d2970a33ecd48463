/*
 * Plots a Function received under the Intent key "function" on a MyGraphView, and lets the user
 * share a JPEG of the graph. onCreate checks isLinear() on the extra, casts it to Parabola or
 * LinearFunction and passes it to initGraph. For a parabola it also builds a vertical points
 * series at the vertex x that spans the curve's Y range, and the options menu adds or removes that
 * series. Storage permission is checked at startup, or requested through
 * onRequestPermissionsResult. The static show_share flag that these steps set decides whether the
 * share button saves and sends the image or shows a toast.
 */
package belrevan.com.math_helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.PointsGraphSeries;
import com.jjoe64.graphview.series.Series;

import java.io.File;
import java.io.FileOutputStream;

import belrevan.com.mylibrary.Formatter;
import belrevan.com.mylibrary.Function;
import belrevan.com.mylibrary.LinearFunction;
import belrevan.com.mylibrary.MyGraphView;
import belrevan.com.mylibrary.Parabola;

public class GraphActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    MyGraphView graphView;
    /**
     * Vertical line through the parabola's vertex, added to or removed from the graph by the menu
     * item; null for a linear function.
     */
    PointsGraphSeries symLine;
    /**
     * Static, so the value lasts across instances of this activity for the life of the process; it
     * becomes true only when the permission is found granted or granted in the result callback.
     */
    private static boolean show_share = false;
    /**
     * Holds the menu passed to onCreateOptionsMenu; stays null if that callback has not yet run.
     */
    Menu myMenu;
    /**
     * Tri-state: null lets onPrepareOptionsMenu use the default behaviour, while false makes it
     * return false so the menu is not displayed.
     */
    Boolean showMenu = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        //Intent & UI init
        final MyGraphView graph = (MyGraphView) findViewById(R.id.graph_view);
        graphView = graph;
        Intent call = getIntent();
        // The extra is read once as Function only to pick the branch, then read again and cast to
        // its concrete type.
        Function function = (Function) call.getSerializableExtra("function");
        if (!function.isLinear()) {
            Parabola parabola = (Parabola)call.getSerializableExtra("function");
            LineGraphSeries titledSeries = initGraph(graph, false ,parabola, null);
            // The line runs from the curve's lowest to highest sampled Y, which are also the Y
            // bounds initGraph sets on the viewport.
            symLine = SymmetricLine(parabola.Vertex.x,titledSeries.getLowestValueY(),titledSeries.getHighestValueY());
            myToolbar.showOverflowMenu();
        } else {
            symLine = null;
            // showMenu must be set before onPrepareOptionsMenu runs so that it returns false
            // instead of deferring to the superclass.
            showMenu=false;
            onPrepareOptionsMenu(myMenu);
            Log.i(TAG, "onCreate: hiding menu returns " + myToolbar.hideOverflowMenu());
            LinearFunction linearFunction = (LinearFunction) call.getSerializableExtra("function");
            // initGraph returns null for linear input, so the result is not kept.
            initGraph(graph, true,null,linearFunction);
        }
        //Request permission for external write (image saving)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // onRequestPermissionsResult only handles SolutionActivity.GRANTED. No request is
                // made while a rationale should be shown, so show_share keeps its current value.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SolutionActivity.GRANTED);
            }
        }
        else {
            // Permission is already held, so sharing is enabled without a request.
            show_share = true;
        }
        final GraphActivity activity = this;
        //takes screen shot
        findViewById(R.id.graph_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (show_share) {
                    // Rendering the bitmap, writing the file and inserting into the media store
                    // run on a new thread, off the UI thread that handles the click.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // saveBitmap returns null when writing or the media-store insert
                            // fails, and that value is what goes into EXTRA_STREAM.
                            Uri uri = saveBitmap(graph.toBitmap(), activity);
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/*");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(sendIntent, "Share solution via"));
                        }
                    }).start();
                } else {
                    Toast.makeText(activity, "I need storage permission for this one..", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_graph, menu);
        myMenu=menu;
        return true;
    }
    /**
     * Returns showMenu when it has been set, so false keeps the menu from showing; while it is
     * null the superclass decides.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (showMenu!=null) {
            return showMenu;
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }
    /**
     * The item title doubles as the toggle state: a title equal to the hide text means the line is
     * shown, so the line is removed and the title becomes the show text, and the reverse. Other
     * item ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final String hide_line = getString(R.string.action_hide_line);
        final String show_line = getString(R.string.action_show_line);
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_show_line:
                if (item.getTitle().equals(hide_line)) {
                    item.setTitle(show_line);
                    graphView.removeSeries(symLine);
                } else {
                    item.setTitle(hide_line);
                    graphView.addSeries(symLine);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Samples the chosen function every 0.1 across a window 2×range wide, 40 units: [-20, 20] for
     * a linear function, or centred on the vertex for a parabola. It pins the viewport to that X
     * window and to the samples' Y extremes, lets the user scroll and zoom both axes, and adds a
     * tap listener that shows the tapped point in the legend. It returns the series for a parabola
     * and null for a linear function.
     */
    public  LineGraphSeries initGraph(final MyGraphView graph, boolean isLinear,  Parabola parabola,  LinearFunction linear) {
        double range = 20;
        Function function = (isLinear)? linear:parabola;
        double minX, maxX;
        // When f(1) is infinite, both bounds are set to linear.getM(), so the width is 0 and the
        // sample array below is empty.
        if (Double.isInfinite(function.function(1))) {
            minX = maxX = linear.getM();
        } else {
            if (function.isLinear()) {
                minX = -range;
                maxX = range;
            } else {
                minX = parabola.Vertex.x - range;
                // minX + 2×range equals vertex.x + range, e.g. vertex x = 3 gives [-17, 23].
                maxX = minX + range * 2;
            }}
        // Keeps minX as the lower bound, because the sample loop only steps upward from it.
        if (minX > maxX) {
            double tmp = minX;
            minX = maxX;
            maxX = tmp;
        }
        // Width times 10 gives the sample count: width 40 → round(40)·10 = 400 points, x from minX
        // to about minX + 39.9.
        Long len = Math.abs(Math.round(maxX-minX)*10);
        DataPoint[] dp = new DataPoint[len.intValue()];
        double currentX = minX;
        for (int i = 0; i < len ; i++) {
            double y = function.function(currentX);
            dp[i] = new DataPoint(currentX,y);
            // Repeated addition of 0.1 builds up floating-point error, so later x values differ
            // slightly from exact tenths.
            currentX += 0.1;
        }
        final LineGraphSeries lineSeries = new LineGraphSeries<>(dp);
        lineSeries.setColor(Color.BLUE);
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(minX);
        graph.getViewport().setMaxX(maxX);
        graph.getViewport().setYAxisBoundsManual(true);
        // Y bounds come from the sampled extremes, so the whole sampled curve fits the initial
        // view.
        graph.getViewport().setMinY(lineSeries.getLowestValueY());
        graph.getViewport().setMaxY(lineSeries.getHighestValueY());
        graph.getViewport().setScrollable(true);
        graph.getViewport().setScrollableY(true);
        graph.getViewport().setScalable(true);
        graph.getViewport().setScalableY(true);
        graph.getGridLabelRenderer().setHighlightZeroLines(true);
        lineSeries.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                // The legend shows the series title, so changing the title displays the tapped
                // coordinates.
                lineSeries.setTitle("x=" + Formatter.writeClean(dataPoint.getX())+
                        " y="+Formatter.writeClean(dataPoint.getY()));
                // Styles are reset and the legend is aligned to the top again after the title
                // changes.
                graph.getLegendRenderer().resetStyles();
                graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
            }
        });
        graph.addSeries(lineSeries);
        graph.setBackgroundColor(Color.WHITE);
        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        return (isLinear)? null:lineSeries;
    }

    /**
     * Always writes to the same file name, so each save replaces the previous file. If anything
     * throws, or the media store returns no path, null is returned.
     */
    private Uri saveBitmap(Bitmap bitmap, Context context) {
        // The path is under the external storage root, and the same location is used on every
        // call.
        String extr = Environment.getExternalStorageDirectory() + "/math_shr/graphs/";
        String fileName = "image.jpg";
        File myPath = new File(extr,  fileName);
        String path = "";
        File f = new File(extr);
        // The mkdirs result is not checked; it is also false when the directory already exists.
        f.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(myPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // insertImage stores the bitmap again in the media store and returns a content URI
            // string, which is what gets shared rather than the file written at myPath.
            path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bitmap, "title", "desc");
        } catch (Exception e) {
            Log.i("SolutionActivity.java", "takeScreenShot: " + e.getMessage());
        }
        // path starts empty, so an exception before the insert also ends in null.
        if (path == null || path.length() == 0) {
            return null;
        } else {
            return Uri.parse(path);
        }
    }

    /**
     * Handles only the GRANTED request code and sets the static show_share; an empty result array,
     * from a cancelled request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,  String permissions[],  int[] grantResults) {
        switch (requestCode) {
            case SolutionActivity.GRANTED: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    show_share = true;
                } else {
                    // permission denied
                    show_share = false;
                }
                return;
            }
        }
    }

    /**
     * Builds a vertical series: points at the fixed x from minY upward in steps of 0.1 while below
     * maxY, drawn as small black dots titled with the x value.
     */
    private static PointsGraphSeries SymmetricLine(double x, double minY, double maxY) {
        PointsGraphSeries<DataPoint> series = new PointsGraphSeries<>();
        series.setSize(2.0f);
        series.setColor(Color.BLACK);
        series.setTitle("X="+Formatter.writeClean(x));
        // Used as appendData's maximum point count, about 10 more than the roughly (maxY−minY)×10
        // points generated, so no early point is dropped; e.g. minY = −1 and maxY = 399 give about
        // 4000 points and a limit of 4010.
        int step = (int) ((maxY-minY+1)*10);
        for (double i = minY; i < maxY; i+=0.1) {
            series.appendData(new DataPoint(x,i),true,step);
        }
        // Logs whether all points share one x value.
        Log.i("GraphActivity","SymmetricLine: minX == MaxX = "
                +(series.getLowestValueX()==series.getHighestValueX()));
        return series;
    }

}
