/*
 * Drives StreamViewDemoActivity through Robolectric. Each test builds a caller activity, lets it
 * start the screen with a session string, then creates the screen but shows it only when the test
 * calls show(), since the engine reports its connection after the screen becomes visible and the
 * main looper runs. Tests read dialogs, popup menus and the engine's log lines through Robolectric
 * shadows, and reach private listeners and fields by reflection. The order create, assert, show,
 * idle is what lets a test see a state such as the connecting dialog before the connected one
 * replaces it.
 */
package com.example.aspdemo.app.ui.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.aliyun.wuying.aspsdk.aspengine.IASPEngineListener;
import com.aliyun.wuying.aspsdk.aspengine.IFileTransferListener;
import com.aliyun.wuying.aspsdk.aspengine.IResolutionUpdateListener;
import com.aliyun.wuying.aspsdk.aspengine.XferErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.example.aspdemo.R;
import com.example.aspdemo.app.utils.AspAdbUtil;
import com.example.aspdemo.app.utils.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** StreamViewDemoActivity opened with a session, on the SDK stand-in: its dialogs, menu bar and channels. */
@RunWith(RobolectricTestRunner.class)
public class StreamViewDemoTest {
    /**
     * Holds the lifecycle after open() has only created the screen, so show() can move it on
     * later.
     */
    private ActivityController<StreamViewDemoActivity> controller;
    private StreamViewDemoActivity activity;
    /**
     * The StreamView from the layout; tests register engine listeners on its delegate and read its
     * private scale type.
     */
    private StreamView streamView;

    @Before
    public void freshAdbChannel() {
        // The adb channel is a process-wide singleton; each test starts with a new one.
        ReflectionHelpers.setStaticField(AspAdbUtil.class, "instance", null);
    }

    /** Creates the screen; the engine reports once the screen is shown and the main looper runs. */
    private void open(String session) {
        // A plain set-up activity serves as the caller, and the intent that showStreamViewActivity
        // starts is read back from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StreamViewDemoActivity.showStreamViewActivity(caller, session);
        // Only create() runs here; start, resume and visible are left to show(), so a test can
        // inspect the screen and its dialog before the connection is reported.
        controller = Robolectric.buildActivity(StreamViewDemoActivity.class, shadowOf(caller).getNextStartedActivity()).create();
        activity = controller.get();
        streamView = activity.findViewById(R.id.stream_view);
        while (shadowOf(activity).getNextStartedActivity() != null) ; // the permission requests
    }

    /**
     * Completes the lifecycle to a visible window; the connection and the dialogs that follow it
     * come after this call.
     */
    private void show() {
        controller.start().postCreate(null).resume().visible();
    }

    /**
     * Robolectric keeps the most recent AlertDialog, so after a state change this is the dialog
     * that state opened or updated.
     */
    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /**
     * Clicks, then runs all posted main-looper work, so anything the click posted has finished
     * before the next assertion; call performClick alone to see the state in between.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the item in the most recently shown popup menu and calls its click listener directly;
     * the menu must have been opened by a click first.
     */
    private void pick(int id) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the messages of every log line with the tag, in logged order; ShadowLog collects
     * them for the whole test.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void dialogsFollowTheEngineAndStopClosesTheScreen() {
        open("ticket-1");
        // Right after create(), before show(), the latest dialog already carries the connecting
        // text.
        assertEquals(activity.getString(R.string.dialog_helper_connecting_content), message());
        AlertDialog connecting = dialog();
        show();
        // The connected text sits on a different dialog: the connecting one is dismissed rather
        // than reused.
        assertFalse(connecting.isShowing());
        assertEquals(activity.getString(R.string.dialog_helper_connected_content), message());
        assertTrue(dialog().isShowing());
        // Two seconds of looper time are enough for the connected dialog to dismiss itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog().isShowing());
        // latency/downstream/upstream of the screen's 1920x1080 profile
        String stats = ((TextView) activity.findViewById(R.id.statistic_info)).getText().toString();
        // The first field is the latency and may be any integer; the other two are fixed values
        // with three decimals.
        assertTrue(stats, stats.matches("\\d+/1\\.555/0\\.000"));
        assertEquals(StreamView.ScaleType.FIT_STREAM_CONTENT, ReflectionHelpers.getField(streamView, "mScaleType"));

        // The activity's private engine listener is called directly to simulate errors the engine
        // would report.
        IASPEngineListener listener = ReflectionHelpers.getField(activity, "mListener");
        listener.onEngineError(7, "decoder lost");
        assertEquals(activity.getString(R.string.dialog_helper_engine_error_title), shadowOf(dialog()).getTitle().toString());
        assertEquals("Error code: 7, Error message: decoder lost", message());
        // A second error replaces the message, so the latest dialog shows only the newest code and
        // text.
        listener.onEngineError(8, "decoder gone");
        assertEquals("Error code: 8, Error message: decoder gone", message());
        // The helper is reached through getInstance(), so reset() is called after the two direct
        // setState calls.
        DialogHelper helper = DialogHelper.getInstance(); // the app package's copy of the helper
        helper.initialize(activity);
        helper.setState(DialogHelper.State.STATE_ENGINE_ERROR, "7", "decoder lost");
        helper.setState(DialogHelper.State.STATE_ENGINE_ERROR, "8", "decoder gone");
        assertEquals("Error code: 8, Error message: decoder gone", message());
        helper.reset();

        // The menu must be expanded before the stop button can be clicked.
        click(R.id.menu_top_entry);
        // No looper idle here, so the disconnecting text can be checked before the posted
        // disconnect work runs.
        activity.findViewById(R.id.stop_stream).performClick();
        assertEquals(activity.getString(R.string.dialog_helper_disconnecting_content), message());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dialog_helper_disconnected_content), message());
        // Confirming the disconnected dialog is what finishes the screen.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noTicketShowsTheConnectionErrorAndPreferenceFills() {
        // commit() writes synchronously, so the value is in place when the activity reads it at
        // creation; false gives FILL_STREAM_VIEW instead of the fit scale seen in the first test.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("fit_video_content", false).commit();
        // An empty session gives code -1 under the connection error title once the screen is
        // shown.
        open("");
        show();
        assertEquals(activity.getString(R.string.dialog_helper_connection_error_title), shadowOf(dialog()).getTitle().toString());
        assertEquals("Error code: -1, Error message: No connection ticket", message());
        assertEquals(StreamView.ScaleType.FILL_STREAM_VIEW, ReflectionHelpers.getField(streamView, "mScaleType"));
    }

    @Test
    public void menuBarDrivesTheEngine() throws Exception {
        open("ticket-1");
        show();
        click(R.id.menu_top_entry);
        // One second lets the expand animation end before translations are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the first expand lifts each button at least its own height above the one below it
        View below = activity.findViewById(R.id.menu_top_entry);
        // Buttons are listed bottom to top, and each is compared with the one checked just below
        // it, starting from the entry button.
        for (int id : new int[]{R.id.open_file_picker, R.id.stop_stream, R.id.set_display_resolution, R.id.set_mouse_mode}) {
            View button = activity.findViewById(id);
            assertTrue(id + ": " + button.getTranslationY(), button.getTranslationY() <= below.getTranslationY() - below.getHeight());
            below = button;
        }
        View stop = activity.findViewById(R.id.stop_stream);
        assertEquals(View.VISIBLE, stop.getVisibility());
        // A second click on the entry collapses the menu; after its animation the buttons are
        // gone.
        click(R.id.menu_top_entry);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, stop.getVisibility());

        List<String> sizes = new ArrayList<>();
        // Records each stream size the engine reports, as width x height.
        streamView.getASPEngineDelegate().registerResolutionUpdateListener(new IResolutionUpdateListener() {
            public void onMonitorsDpiConfig(int width, int dpi) {
            }

            public void onResolutionUpdate(int streamWidth, int streamHeight, int screenWidth, int screenHeight) {
                sizes.add(streamWidth + "x" + streamHeight);
            }
        });
        // Each resolution needs its own click to open the popup before an item is picked.
        for (int item : new int[]{R.id.resolution_option_high, R.id.resolution_option_middle, R.id.resolution_option_low}) {
            click(R.id.set_display_resolution);
            pick(item);
        }
        // the 320x470 screen at 1.0, 0.7 and 0.4, each rounded up to a multiple of 4 below the screen's
        assertEquals(Arrays.asList("320x470", "224x328", "128x188"), sizes);

        // Two clicks toggle mouse mode on then off, which gives two log lines.
        click(R.id.set_mouse_mode);
        click(R.id.set_mouse_mode);
        for (int item : new int[]{R.id.vkey_option_back, R.id.vkey_option_home, R.id.vkey_option_vup, R.id.vkey_option_vdown}) {
            click(R.id.set_virtual_key);
            pick(item);
        }
        List<String> engine = log("ASPEngine");
        assertTrue(engine.containsAll(Arrays.asList("mouse mode true", "mouse mode false")));
        // Reduces each logged key line to 'action keyCode', e.g. 'ACTION_DOWN KEYCODE_BACK', and
        // joins them with commas.
        String keys = engine.stream().filter(m -> m.startsWith("key ")).map(m -> m.replaceAll(".*action=(\\w+), keyCode=(\\w+).*", "$1 $2"))
                .collect(Collectors.joining(","));
        StringBuilder expected = new StringBuilder();
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
            // Each virtual key is expected as a down followed by an up; the leading comma is cut
            // off by substring(1).
            expected.append(",ACTION_DOWN ").append(KeyEvent.keyCodeToString(key)).append(",ACTION_UP ").append(KeyEvent.keyCodeToString(key));
        }
        assertEquals(expected.substring(1), keys);

        click(R.id.set_virtual_key);
        // The gallery option starts an image pick on external media.
        pick(R.id.option_access_gallery);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());

        List<Integer> done = new ArrayList<>();
        // Collects the ids of completed transfers; exactly one is expected.
        streamView.getASPEngineDelegate().registerFileTransferListener(new IFileTransferListener() {
            public void onServerSupportOSSFileTransfer() {
            }

            public void onProgress(int taskId, int progress, int total) {
            }

            public void onComplete(int taskId) {
                done.add(taskId);
            }

            public void onError(int taskId, XferErrorCode errorCode) {
            }
        });
        // 'twelve bytes' is 12 bytes long, matching the size in the expected log line.
        File file = File.createTempFile("report", ".txt");
        Files.write(file.toPath(), "twelve bytes".getBytes());
        click(R.id.open_file_picker);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The file picker wraps a GET_CONTENT intent in a chooser; the inner intent travels in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // Returning a file URI as the chooser's result starts the upload.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done.size());
        // The log names a copy called tempfile in the cache directory, not the temp file itself,
        // so the upload goes through that copy.
        assertTrue(log("ASPEngine").contains("uploaded " + new File(activity.getCacheDir(), "tempfile") + " (12 bytes) to /sdcard/Download/"));
    }

    @Test
    public void channelsGreetAndNavigationWaitsForTheAdbChannel() {
        open("ticket-1");
        // A one-element array lets the lambda keep the last upstream value.
        double[] upstream = new double[1];
        streamView.getASPEngineDelegate().registerStatisticsListener(info -> upstream[0] = info.mUpstreamBandwithMBPerSecond);
        // Before show() nothing is connected, and a navigation click sends nothing to the adb
        // channel.
        click(R.id.close_nav_btn);
        assertTrue(log("AspAdbUtil").isEmpty());

        show();
        // the greetings of test1, wy_vdagent_default_dc and test2 went up in the first second
        int greetings = ("Test 1 is opened!" + "wy_vdagent_default_dc is opened!" + "Test 2 is opened!").length();
        assertEquals(greetings / 1e6, upstream[0], 1e-9);

        // Close then open gives two commands, hasnavibar false then true, each sent with code 0
        // and a JSON body that holds an id and the shell command.
        click(R.id.close_nav_btn);
        click(R.id.open_nav_btn);
        List<String> sent = log("AspAdbUtil");
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("Send Navigation Code = 0 | data:{\"id\":\"")
                && sent.get(0).endsWith("\"cmd\":\"setprop persist.wy.hasnavibar false; killall com.android.systemui\"}"));
        assertTrue(sent.get(1), sent.get(1).endsWith("\"cmd\":\"setprop persist.wy.hasnavibar true; killall com.android.systemui\"}"));
    }
}
