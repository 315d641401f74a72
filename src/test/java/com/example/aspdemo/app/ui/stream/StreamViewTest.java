/*
 * Exercises StreamViewActivity and the two floating-ball views under Robolectric. open() builds
 * the screen from an intent carrying a session string and a type, with 1 used for desktop sessions
 * and 2 for phone sessions, then runs the main looper so connection results are in place when it
 * returns. Helpers open the ball's popup panel, click rows by label and read the status window
 * from the latest popup, while statistics() feeds the activity's private listener directly. Each
 * test checks what reached the engine through its log lines, and checks UI state through views,
 * toasts and dialogs.
 */
package com.example.aspdemo.app.ui.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.wuying.aspsdk.aspengine.IASPEngineListener;
import com.aliyun.wuying.aspsdk.aspengine.IStatisticsListener;
import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.example.aspdemo.R;
import com.example.aspdemo.app.utils.FloatingBallView;
import com.example.aspdemo.app.utils.GradientBorderTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamViewTest {

    /**
     * Runs the full setup lifecycle and then idles, so anything posted on connection has run
     * before the test looks.
     */
    private static StreamViewActivity open(String ticket, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamViewActivity.class)
                .putExtra("session", ticket).putExtra("type", type);
        StreamViewActivity activity = Robolectric.buildActivity(StreamViewActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True if any message under the tag contains the text; order and count are not checked.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private static GradientBorderTextView ball(Activity activity) {
        return activity.findViewById(R.id.floating_ball_view);
    }

    /**
     * The last PopupWindow shown in the application; the panel, status and resolution windows each
     * become it in turn.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the ball and returns the panel's rows. */
    private static List<TextView> panel(Activity activity) {
        // Each tap builds a fresh panel, so rows are read again after a state change, as the Touch
        // mode label turning into Mouse mode shows.
        ball(activity).performClick();
        ViewGroup rows = latestPopup().getContentView().findViewById(R.id.popup_panel_item_container);
        List<TextView> list = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row is a ViewGroup whose first child is its label.
            list.add((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0));
        }
        return list;
    }

    /**
     * Puts a '|' after each label, e.g. 'Upload file|Status detection|Exit|'.
     */
    private static String texts(List<TextView> rows) {
        StringBuilder b = new StringBuilder();
        for (TextView row : rows) {
            b.append(row.getText()).append('|');
        }
        return b.toString();
    }

    private static void tap(List<TextView> rows, String label) {
        for (TextView row : rows) {
            // The whole label must match, and the row clicked is the label's parent, not the label
            // itself.
            if (row.getText().toString().equals(label)) {
                ((View) row.getParent()).performClick();
                idle();
                return;
            }
        }
        // Fails with the labels that were present, so a missing row shows what the panel held.
        throw new AssertionError(label + " not in " + texts(rows));
    }

    private static String status(int id) {
        // Reads a field of the status window, which must be the latest popup.
        return ((TextView) latestPopup().getContentView().findViewById(id)).getText().toString();
    }

    private static void statistics(Activity activity, int latency) {
        // Only latency and render fps are set; every other field keeps its default.
        IStatisticsListener.StatisticsInfo info = new IStatisticsListener.StatisticsInfo();
        info.mNetworkLatencyMS = latency;
        info.mRenderFps = 30;
        // The listener is private, so reflection delivers the update as the engine would, and
        // idle() runs the UI work it posts.
        IStatisticsListener listener = ReflectionHelpers.getField(activity, "iStatisticsListener");
        listener.onStatisticsInfoUpdate(info);
        idle();
    }

    @Test
    public void desktopStartsInMouseModeAt2904x1440AndShowsBallOnConnection() {
        StreamViewActivity activity = open("ticket-1", 1);
        StreamView view = activity.findViewById(R.id.stream_view);
        // The scale type is read from the view's string form.
        assertTrue(view.toString().contains("scale=FIT_STREAM_CONTENT"));
        assertTrue(logged("ASPEngine", "mouse mode true"));
        assertEquals(View.VISIBLE, ball(activity).getVisibility());
        // the engine's report: 2904x1440 at 60 fps, automatic quality
        List<TextView> rows = panel(activity);
        // Desktop sessions list four rows; the first names the mode the toggle switches to, not
        // the current one.
        assertEquals("Touch mode|Resolution|Status detection|Exit|", texts(rows));
        tap(rows, "Status detection");
        assertEquals("2904*1440", status(R.id.tv_resolution));
        assertEquals("60FPS", status(R.id.tv_current_fps));
        assertEquals("Auto", status(R.id.tv_quality));
        // 6.27 matches 2904 × 1440 × 60 × 0.2 / 8 / 1e6 ≈ 6.27.
        assertEquals("6.27Mbps", status(R.id.tv_download));
        assertEquals("0.00Mbps", status(R.id.tv_upload));
    }

    @Test
    public void phoneStartsFilledAsAndroidAndExitCloses() {
        StreamViewActivity activity = open("ticket-2", 2);
        StreamView view = activity.findViewById(R.id.stream_view);
        // A phone session fills the view and tells the engine that the guest OS is android.
        assertTrue(view.toString().contains("scale=FILL_STREAM_VIEW"));
        assertTrue(logged("ASPEngine", "guest os android"));
        List<TextView> rows = panel(activity);
        // Phone sessions have no mouse or resolution rows but add Upload file.
        assertEquals("Upload file|Status detection|Exit|", texts(rows));
        tap(rows, "Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureToastsAndClosesAndReconnectDialogCloses() {
        // An empty session fails with a toast, and the screen finishes.
        StreamViewActivity failed = open("", 1);
        // The toast's text is read from the standard message view inside its layout.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Connection failed, please try again later", toast.getText().toString());
        assertTrue(failed.isFinishing());

        StreamViewActivity activity = open("ticket-3", 1);
        IASPEngineListener listener = ReflectionHelpers.getField(activity, "mListener");
        // onReconnect is called directly on the private listener; the dialog it opens has a
        // confirm button that ends the screen.
        listener.onReconnect(1);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void latencyColoursBallAndRefreshesOpenStatusWindow() {
        StreamViewActivity activity = open("ticket-4", 2);
        tap(panel(activity), "Status detection");
        // 150 ms turns the ball's text opaque red and 99 ms turns it green, so the switch lies
        // between the two; the open status window updates in place.
        statistics(activity, 150);
        assertEquals("150ms", ball(activity).getText().toString());
        assertEquals(0xFFFF0000, ball(activity).getCurrentTextColor());
        assertEquals("150ms", status(R.id.tv_network_delay));
        assertEquals("Auto", status(R.id.tv_quality));
        statistics(activity, 99);
        assertEquals(0xFF25ED14, ball(activity).getCurrentTextColor());
        assertEquals("99ms", status(R.id.tv_network_delay));
    }

    @Test
    public void mouseToggleAndResolutionReachTheEngine() {
        StreamViewActivity activity = open("ticket-5", 1);
        tap(panel(activity), "Touch mode");
        assertTrue(logged("ASPEngine", "mouse mode false"));
        List<TextView> rows = panel(activity);
        assertEquals("Mouse mode", rows.get(0).getText().toString());

        tap(rows, "Resolution");
        View dialog = latestPopup().getContentView();
        // Before any change, 2192x1080 and the fourth quality option are checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_2192_1080)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_quality_4)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.rb_1920_1080)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rb_quality_1)).setChecked(true);
        // Choosing 1920x1080 and the first quality option gives 2176*1080 at High.
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        tap(panel(activity), "Status detection");
        // 2176 × 1080 × 60 × 0.4 = 56,401,920, and dividing by 8 and by 1e6 gives 7.05, the
        // expected download figure.
        assertEquals("2176*1080", status(R.id.tv_resolution));
        assertEquals("High", status(R.id.tv_quality));
        // 2176 x 1080 at 60 fps, 0.4 bits a pixel at high quality
        assertEquals("7.05Mbps", status(R.id.tv_download));
        assertEquals("0.00Mbps", status(R.id.tv_upload));
    }

    /**
     * A picker's provider that names one file by its path, as media providers do; its stream is
     * registered with the resolver, as Robolectric's file descriptors do not close on this JVM.
     */
    public static class Picked extends ContentProvider {
        /**
         * Set by the test before the resolver queries; every query returns this path.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row in the _data column, whatever the URI, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The same type for any URI.
            return "text/plain";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneUploadCopiesPickedFileAndEngineReportsTransfer() throws Exception {
        // The file sits in app storage in a folder of its own; the provider reports its path.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked");
        dir.mkdirs();
        Picked.file = new File(dir, "notes.txt");
        Files.write(Picked.file.toPath(), "hello engine".getBytes(StandardCharsets.UTF_8));
        Uri picked = Uri.parse("content://test.picker/document/7");
        // Registers the provider under the authority used in the picked URI.
        Robolectric.setupContentProvider(Picked.class, "test.picker");
        // The resolver hands out this stream when the picked URI is opened.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new FileInputStream(Picked.file));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        StreamViewActivity activity = open("ticket-6", 2);
        tap(panel(activity), "Upload file");
        // The upload row starts a chooser for a result, which the test answers with the picked
        // URI.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(picked));
        idle();
        // The copy keeps the picked file's name and sits in the cache directory.
        File copy = new File(activity.getCacheDir(), "notes.txt");
        assertEquals("hello engine", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        // 'hello engine' is 12 bytes, so both the upload and the progress report 12.
        assertTrue(logged("ASPEngine", "uploaded " + copy.getAbsolutePath() + " (12 bytes) to /sdcard/Download/"));
        assertTrue(logged("StreamViewActivity", "progress=12 total=12"));
        assertTrue(logged("StreamViewActivity", "onComplete"));
    }

    @Test
    public void ballDraggedToEdgeBecomesTabAndKeysGoToEngineFirst() {
        StreamViewActivity activity = open("ticket-7", 1);
        GradientBorderTextView ball = ball(activity);
        // Shown in the ball's place once the ball is dragged to an edge.
        View tab = activity.findViewById(R.id.zhankaiTv);
        int[] at = new int[2];
        ball.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // Down 5 px inside the ball, a move to 400 px left of its origin, and up there, which
        // carries it past the left edge.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0] - 400, at[1] + 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] - 400, at[1] + 5, 0));
        idle();
        // After the drop the ball hides and the tab shows; tapping the tab swaps them back.
        assertEquals(View.GONE, ball.getVisibility());
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(View.GONE, tab.getVisibility());

        // connected, the engine takes Back; once it leaves keys, Back closes the screen
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // While connected, the Back key pair goes to the engine and the screen stays open.
        assertFalse(activity.isFinishing());
        ((StreamView) activity.findViewById(R.id.stream_view)).dispose();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** Drags the view 30 px right through its window, as a finger would, and returns how far it went. */
    private static List<Integer> drag(View ball) {
        // Events go to the root view, so they pass through every parent as a real touch does and
        // carry window coordinates.
        View window = ball.getRootView();
        int[] at = new int[2];
        ball.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Down 5 px inside the ball, then a move 30 px to the right with no vertical change.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0] + 35, at[1] + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays out the moved view
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + 35, at[1] + 5, 0));
        int[] to = new int[2];
        ball.getLocationInWindow(to);
        // The move in window coordinates, expected to be [30, 0].
        return Arrays.asList(to[0] - at[0], to[1] - at[1]);
    }

    @Test
    public void ballsUnderAnOffsetParentFollowTheFingerAndADragIsNoClick() {
        // A bare activity hosts the layout, with no stream screen involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RelativeLayout parent = new RelativeLayout(activity);
        FrameLayout.LayoutParams belowABar = new FrameLayout.LayoutParams(600, 800);
        // The margins put the parent at 50,100 in the window, so its local coordinates differ from
        // window coordinates.
        belowABar.setMargins(50, 100, 0, 0);
        root.addView(parent, belowABar);
        activity.setContentView(root);
        List<View> clicked = new ArrayList<>();
        // Both ball types are checked the same way, each in turn as the only child of the parent.
        for (View ball : new View[]{new FloatingBallView(activity), new GradientBorderTextView(activity)}) {
            RelativeLayout.LayoutParams centred = new RelativeLayout.LayoutParams(100, 100);
            centred.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.removeAllViews();
            parent.addView(ball, centred);
            // Any click that reaches the listener is recorded; the drags must produce none.
            ball.setOnClickListener(clicked::add);
            // Lets the ball be laid out before its location is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(ball.getClass().getSimpleName(), Arrays.asList(30, 0), drag(ball));
        }
        assertEquals(Collections.emptyList(), clicked);
    }
}
