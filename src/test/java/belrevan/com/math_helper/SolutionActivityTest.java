/*
 * Tests the solution screen's graph and share buttons and holds helpers the graph tests reuse.
 * grantStorage grants the write permission to the application before a screen opens, while
 * denyStorage answers the request that a screen made with a refusal. RefusingMediaStore,
 * registered under the MediaStore authority, returns null from every insert and records the thread
 * that called it. nextStarted polls for a screen started from a background thread, and
 * assertShared checks the saved image and the share intent wrapped in the chooser.
 */
package belrevan.com.math_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import belrevan.com.mylibrary.Function;

/**
 * Job 6: the solution screen, its graph button and its share button.
 */
@RunWith(RobolectricTestRunner.class)
public class SolutionActivityTest {

    static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /* the user refuses the storage permission that the screen asked for */
    static void denyStorage(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The first requested permission must be storage write, or the wrong request would be
        // answered.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Delivers the result as the system does after the user refuses.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    /* a media store that refuses every image, as when the storage write is refused */
    public static class RefusingMediaStore extends ContentProvider {
        /**
         * Static so a test can read it after the share, which runs on another thread; set by every
         * insert.
         */
        static Thread insertedOn;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            insertedOn = Thread.currentThread();
            // A null Uri is how a content provider reports that nothing was inserted.
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /* the next screen that 'activity' starts, waiting up to 10 s for a share thread to start it */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued; up to 100 waits of 100 ms give 10 s, then get removes and
        // returns it, or null if none started.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /* asserts that the share button wrote the image and started a chooser for it */
    static void assertShared(Activity activity, String folder) throws InterruptedException {
        Intent chooser = nextStarted(activity);
        // The image goes to math_shr/<folder>/image.jpg under external storage, and a length above
        // 0 shows it was written.
        File image = new File(Environment.getExternalStorageDirectory(), "math_shr/" + folder + "/image.jpg");
        assertTrue(image.getPath(), image.length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
    }

    @Test
    public void graphButtonOpensGraphWithTheSameFunction() {
        SolutionActivity solution = FunctionAnalyzerTest.solve(FunctionAnalyzerTest.open(1), "1", "-2", "-3");
        Screens.click(solution, R.id.more_btn);
        GraphActivity graph = Screens.follow(solution, GraphActivity.class);
        // The graph gets the function as a serializable extra; x² - 2x - 3 at x = -2 is 4 + 4 - 3
        // = 5.
        Function function = (Function) graph.getIntent().getSerializableExtra("function");
        assertEquals(5, function.function(-2), 0);
        assertTrue(FindTrinomTest.shownText(solution).contains("y = x^2 - 2x - 3"));
    }

    @Test
    public void shareSavesScreenshotAndOpensChooser() throws InterruptedException {
        grantStorage();
        // The line through (0, 1) and (2, 5) gives a solution screen with a share button.
        SolutionActivity solution = FunctionFinderTest.find(0, "0", "1", "2", "5");
        Screens.click(solution, R.id.share_btn);
        assertShared(solution, "solutions");
    }

    @Test
    public void shareSurvivesARefusedImage() {
        grantStorage();
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        // Cleared because the static field may still hold a thread from an earlier test.
        RefusingMediaStore.insertedOn = null;
        SolutionActivity solution = FunctionFinderTest.find(0, "0", "1", "2", "5");
        Screens.click(solution, R.id.share_btn);
        // A recorded thread shows the insert was attempted, and reaching this line shows the
        // screen lived through the refusal.
        assertNotNull(RefusingMediaStore.insertedOn);
    }

    @Test
    public void shareWithoutPermissionShowsToast() {
        SolutionActivity solution = FunctionFinderTest.find(0, "0", "1", "2", "5");
        // Storage is never granted in this test, so refusing the request leaves it denied.
        denyStorage(solution);
        Screens.click(solution, R.id.share_btn);
        assertEquals("I need storage permission for this one..", ShadowToast.getTextOfLatestToast());
    }
}
