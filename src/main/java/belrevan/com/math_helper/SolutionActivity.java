/*
 * Shows a LaTeX solution, passed under "Solution", in a MathView. When "isFunction" is true it
 * also shows a button that opens GraphActivity with the function extras passed on. The share
 * button renders the whole scrolled content to a JPEG, stores it in the media store and opens a
 * share chooser. Storage permission follows the same flow as in GraphActivity, with its own static
 * show_share.
 */
package belrevan.com.math_helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.github.kexanie.library.MathView;

import java.io.File;
import java.io.FileOutputStream;

public class SolutionActivity extends AppCompatActivity {
    /**
     * Storage-permission request code. GraphActivity also requests and handles results under this
     * constant.
     */
    public static final int GRANTED = 12435;
    /**
     * Set by takeScreenShot and read when the share intent is built; null when saving fails.
     */
    Uri uri;
    /**
     * Static, so the value lasts across instances of this activity; it is separate from
     * GraphActivity's flag of the same name.
     */
    private static boolean show_share = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // No request is made while a rationale should be shown, so show_share keeps its
            // current value.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GRANTED);
            }
        }
        else {
            show_share = true;
        }

        Intent call = getIntent();
        final String latex = call.getStringExtra("Solution");
        final boolean showGraphBtn = call.getBooleanExtra("isFunction",false);
        MathView tv = (MathView) findViewById(R.id.solution_mv);
        tv.setEngine(1);
        tv.setText(latex);
        // Text is scaled to 150% of the normal size.
        tv.getSettings().setTextZoom(150);
        final FloatingActionButton moreBtn = (FloatingActionButton) findViewById(R.id.more_btn);
        moreBtn.setVisibility((showGraphBtn)?View.VISIBLE:View.GONE);
        if (showGraphBtn) {
            // Passes on both isLinear and function; GraphActivity reads only "function" and asks
            // the object itself whether it is linear.
            final Intent intent = new Intent(this, GraphActivity.class);
            intent.putExtra("isLinear",call.getBooleanExtra("isLinear",false));
            intent.putExtra("function", call.getSerializableExtra("function"));
            final Context context = this;
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(intent);
                }
            });
        }
        final NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.solution_scroll_view);
        final Context activity = this;
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (show_share) {
                    // run() is called on the Thread rather than start(), so the Runnable executes
                    // at once on the UI thread. runOnUiThread then runs its task immediately too,
                    // which sets uri before the share intent reads it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uri = takeScreenShot(activity, nestedScrollView);
                                }
                            });
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/*");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(sendIntent, "Share solution via"));
                        }
                    }).run();
                } else {
                    Toast.makeText(activity, "I need storage permission for this one..", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String permissions[],@NonNull int[] grantResults) {
        switch (requestCode) {
            case GRANTED: {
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
     * Sizes the bitmap from the scroll view's single child, whose height covers content scrolled
     * out of sight, and draws the scroll view into it. The JPEG is written to a fixed name under
     * math_shr/solutions, which replaces the file each time. It returns the media-store URI, or
     * null if anything throws or no path is returned.
     */
    private Uri takeScreenShot(Context context, NestedScrollView nsc){
        View u = ((Activity)context).findViewById(R.id.solution_scroll_view);
        int totalHeight = nsc.getChildAt(0).getHeight();
        int totalWidth = nsc.getChildAt(0).getWidth();
        Bitmap b = getBitmapFromView(u, totalHeight, totalWidth);
        String extr = Environment.getExternalStorageDirectory() + "/math_shr/solutions/";
        String fileName = "image.jpg";
        File myPath = new File(extr,  fileName);
        String path = "";
        File f = new File(extr);
        f.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(myPath)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // insertImage returns a content URI string for a new media-store entry, and that URI,
            // not the file path, is what gets shared.
            path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    b, "title", "desc");
        } catch (Exception e) {
            Log.i("SolutionActivity.java", "takeScreenShot: " + e.getMessage());
        }
        if (path == null || path.length() == 0) {
            return null;
        } else {
            return Uri.parse(path);
        }
    }
    /**
     * Allocates 4 bytes per pixel, so a 1080×5000 capture needs about 21.6 MB.
     */
    public Bitmap getBitmapFromView(View view,int totalHeight,int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth,
                totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        // The background is drawn first so transparent areas get a fill colour, since JPEG cannot
        // store transparency; R.color.background is the fill when the view has none.
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(getColor(R.color.background));
        view.draw(canvas);
        return returnedBitmap;
    }



}
