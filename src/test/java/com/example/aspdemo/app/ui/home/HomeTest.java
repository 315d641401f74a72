/*
 * Drives the home screen against the server as a signed-in user. signIn posts the login form
 * directly and stores the returned data in AppSp; launch runs the launcher and builds the
 * HomeActivity it started. The tests then click real views and wait on the list, toasts and
 * popups. Every wait goes through await, which advances the main looper 100 ms per poll inside
 * ServerRule.waitFor, so the refresh layout's animations and delayed posts keep moving. open sets
 * the fields home, binding and adapter, which the row helpers share within one test, so open must
 * run before tap, status, power, link, manage, pick or shows.
 */
package com.example.aspdemo.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aspdemo.R;
import com.example.aspdemo.ServerRule;
import com.example.aspdemo.app.MainActivity;
import com.example.aspdemo.app.adapter.CloudComputerAdapter;
import com.example.aspdemo.app.model.LoginBean;
import com.example.aspdemo.app.ui.config.ConfigurationListActivity;
import com.example.aspdemo.app.ui.stream.StreamViewActivity;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.databinding.ActivityHomeBinding;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

/** The home screen's jobs, driven through its real views against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public ServerRule server = new ServerRule();

    private HomeActivity home;
    private ActivityHomeBinding binding;
    private CloudComputerAdapter adapter;

    /** Logs in over HTTP as the login screen would and stores the user, then launches the app. */
    public static HomeActivity login(String user, String password) throws Exception {
        signIn(user, password);
        return launch();
    }

    private static void signIn(String user, String password) throws Exception {
        // The port is fixed at 18080, so the server ServerRule runs must listen there.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080/api/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The form body is built by plain concatenation without URL-encoding, so callers pass
            // names and passwords that contain no & or =.
            out.write(("nickname=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // Only the reply's data object is kept. It is serialised back to JSON and mapped onto
        // LoginBean, the same type the app stores as its user.
        String data = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("data").toString();
        AppSp.setUserInfo(new Gson().fromJson(data, LoginBean.class));
    }

    /** Starts the launcher activity and the home screen it opens. */
    public static HomeActivity launch() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buildActivity always creates HomeActivity and takes only its extras from the launcher's
        // intent. So launch is meaningful only when a user is already stored; otherwise the
        // launcher's intent would have been for LoginActivity.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    public static ActivityHomeBinding binding(HomeActivity home) {
        // The data-bound layout is the first child of the content frame, so the binding is looked
        // up from that view.
        return DataBindingUtil.getBinding(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
    }

    private void open(String user, String password) throws Exception {
        signIn(user, password);
        open();
    }

    private void open() {
        home = launch();
        binding = binding(home);
        // The adapter is read once per open; a later open replaces it, together with home and
        // binding.
        adapter = (CloudComputerAdapter) binding.rvList.getAdapter();
    }

    /** Lets the clock run (the refresh layout animates) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        ServerRule.waitFor(() -> {
            // Each poll advances the fake clock by 100 ms, so animations and delayed posts
            // progress even though no real time passes between polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private String ids() {
        StringBuilder s = new StringBuilder();
        // Ids are joined with single spaces in list order. An empty list gives "" and two rows
        // give, for example, "p01 p02", which is the form shows compares against.
        adapter.getData().forEach(d -> s.append(d.getId()).append(' '));
        return s.toString().trim();
    }

    /** Lays out a popup's content and returns the row at position in its list. */
    private static View row(RecyclerView list, int position) {
        View root = list.getRootView();
        // Measuring the popup's root at exactly 1080 wide and at most 1920 high, then laying it
        // out, makes the RecyclerView create and bind its rows. Without that,
        // findViewHolderForAdapterPosition would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the region at position in the region picker. */
    private void pick(int position) {
        binding.llLocation.performClick();
        // popup() returns the latest popup window, so the picker must have been opened by the
        // click just before this.
        row(popup().findViewById(R.id.rv_location), position).performClick();
    }

    /** Waits for the list to show these devices and the refresh layout to come to rest. */
    private void shows(String ids) throws Exception {
        // Both parts are needed. The ids can already match while a refresh or load-more is still
        // animating, and waiting for RefreshState.None lets the next step start from a layout at
        // rest.
        await(() -> ids().equals(ids) && binding.srlList.getState() == RefreshState.None);
    }

    public static View popup() {
        // This is the most recently shown popup in the whole app, so it returns a stale one if the
        // last action opened nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void regionsPagingPickerAndTabs() throws Exception {
        open("alice", "alice123");
        String page = "d01 d02 d03 d04 d05 d06 d07 d08 d09 d10";
        shows(page);
        assertEquals("East China 1", binding.tvLocation.getText().toString());
        assertEquals(" 12 devices", binding.tvCount.getText().toString());
        assertEquals("Alice PC 01", ((TextView) binding.rvList.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // autoLoadMore returns true when it starts a load. The second page adds d11 and d12,
        // making the 12 devices that tvCount reports.
        assertTrue(binding.srlList.autoLoadMore());
        shows(page + " d11 d12");
        // With all 12 devices loaded, a further load-more is refused.
        assertFalse(binding.srlList.autoLoadMore());
        // Refreshing goes back to the first page only, which is why load-more is accepted again
        // right after.
        assertTrue(binding.srlList.autoRefresh());
        shows(page);
        assertTrue(binding.srlList.autoLoadMore());
        shows(page + " d11 d12");

        binding.llLocation.performClick();
        RecyclerView regions = popup().findViewById(R.id.rv_location);
        // There are three regions. Row 1 joins a region name with its device count, and picking
        // row 2 loads a region with no devices, so the adapter shows its empty view.
        assertEquals(3, regions.getAdapter().getItemCount());
        assertEquals("华东二区 1 devices", ((TextView) row(regions, 1)).getText().toString());
        row(regions, 2).performClick();
        shows("");
        assertEquals("Singapore", binding.tvLocation.getText().toString());
        assertTrue(adapter.hasEmptyView());

        // The phone tab chooses its own region, going from Singapore back to East China 1, and
        // returning to the PC tab reloads that region's first page.
        binding.ivList.performClick();
        shows("p01 p02");
        assertEquals("East China 1", binding.tvLocation.getText().toString());
        assertEquals(" 2 devices", binding.tvCount.getText().toString());
        binding.ivPc.performClick();
        shows(page);
        assertEquals(" 12 devices", binding.tvCount.getText().toString());
    }

    @Test
    public void regionWithMostDevicesComesFirst() throws Exception {
        open("bob", "bob123");
        // For bob the starting region differs by tab: Singapore for PCs and North China 2 for
        // phones. The test name says the region with the most devices comes first.
        shows("d14 d15");
        assertEquals("Singapore", binding.tvLocation.getText().toString());
        binding.ivList.performClick();
        shows("p03");
        assertEquals("North China 2", binding.tvLocation.getText().toString());
    }

    private void settles() throws Exception {
        await(() -> binding.srlList.getState() == RefreshState.None);
    }

    @Test
    public void failedPagesEndTheSpinnerAndAreAskedAgain() throws Exception {
        open("alice", "alice123");
        String page = "d01 d02 d03 d04 d05 d06 d07 d08 d09 d10";
        shows(page);
        // While the server is down, both refresh and load-more must still end and bring the layout
        // back to None instead of spinning.
        server.down();
        assertTrue(binding.srlList.autoRefresh());
        settles();
        assertTrue(binding.srlList.autoLoadMore());
        settles();
        server.up();
        // A new sign-in happens before loading again, so the final load-more runs with a newly
        // issued token.
        signIn("alice", "alice123");
        assertTrue(binding.srlList.autoLoadMore());
        shows(page + " d11 d12");
    }

    @Test
    public void pullingBeforeTheRegionsLoadEnds() throws Exception {
        signIn("alice", "alice123");
        // The server is down before the screen opens, so the region request fails and shows a
        // toast. The pulls that follow must still end even though no region was chosen.
        server.down();
        open();
        await(() -> ShadowToast.getLatestToast() != null); // the regions did not load
        assertTrue(binding.srlList.autoRefresh());
        settles();
        assertTrue(binding.srlList.autoLoadMore());
        settles();
        server.up();
    }

    /** Clicks the view with the id in the row at position, as BaseQuickAdapter's child clicks are wired. */
    private void tap(int position, int id) throws Exception {
        // Scrolling first brings the row into range, and the await lets a layout pass create its
        // view holder before the click.
        binding.rvList.scrollToPosition(position);
        await(() -> binding.rvList.findViewHolderForAdapterPosition(position) != null);
        binding.rvList.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private String status(int position) throws Exception {
        // Waits for a layout pass with no pending request, so a row rebound after a state change
        // is read instead of its old view.
        await(() -> !binding.rvList.isLayoutRequested() && binding.rvList.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) binding.rvList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_status)).getText().toString();
    }

    /** Taps the power icon of the row, waits for its menu and taps the item, then waits for the toast. */
    private String power(int position, int item) throws Exception {
        // Clearing the toasts and remembering the current popup lets the waits below react only to
        // what this tap produces.
        ShadowToast.reset();
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(position, R.id.ll_power);
        // The menu may appear asynchronously, so the wait is for a popup other than the one
        // remembered above, not just for any popup.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        popup().findViewById(item).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return toast();
    }

    @Test
    public void powerOnlyFromTheRightState() throws Exception {
        open("alice", "alice123");
        shows("d01 d02 d03 d04 d05 d06 d07 d08 d09 d10");
        String unavailable = home.getString(R.string.desktop_unavailable);
        String done = home.getString(R.string.operation_success);
        // Row 0 starts out running. Powering on is refused, while restart and power-off both
        // succeed. The row still reads Running until the next power tap reloads it as Stopped,
        // after which restart is refused and power-on succeeds.
        assertEquals(unavailable, power(0, R.id.ll_power_kai));
        assertEquals(done, power(0, R.id.ll_restart));
        assertEquals(done, power(0, R.id.ll_power_off)); // the restart left it running
        assertEquals("Running", status(0));
        assertEquals(unavailable, power(0, R.id.ll_restart)); // the power icon reloaded the row first
        assertEquals("Stopped", status(0));
        assertEquals(done, power(0, R.id.ll_power_kai));
        // The refresh icon reloads the row, which should read Running again after the power-on.
        tap(0, R.id.ll_refresh);
        await(() -> status(0).equals("Running"));

        binding.ivList.performClick();
        shows("p01 p02");
        // Phone row 1 starts out stopped. Power-off is refused, power-on and restart succeed, and
        // the row then reads Running.
        assertEquals(home.getString(R.string.phone_unavailable), power(1, R.id.ll_power_off));
        assertEquals(done, power(1, R.id.ll_power_kai));
        assertEquals(done, power(1, R.id.ll_restart));
        assertEquals("Running", status(1));
    }

    /** Taps the link icon of the row and returns the screen it opened, or null after a toast. */
    private Intent link(int position) throws Exception {
        ShadowToast.reset();
        // a first start applies the app's language and recreates the open screens: not this tap's
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        tap(position, R.id.iv_link);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand back the intent it consumed. Polling stops at
        // either a started screen or a toast, whichever comes first.
        await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return started[0];
    }

    @Test
    public void connectOpensTheStreamWithTheTicket() throws Exception {
        open("alice", "alice123");
        shows("d01 d02 d03 d04 d05 d06 d07 d08 d09 d10");
        Intent desktop = link(0);
        assertEquals(StreamViewActivity.class.getName(), desktop.getComponent().getClassName());
        // type is 1 for the PC row here and 2 for the phone row below. The session extra is
        // checked only by its length.
        assertEquals(1, desktop.getIntExtra("type", 0));
        assertEquals(44, desktop.getStringExtra("session").length());
        // Row 2 cannot be connected, so no screen starts and the desktop_unavailable toast appears
        // instead.
        assertNull(link(2));
        assertEquals(home.getString(R.string.desktop_unavailable), toast());

        binding.ivList.performClick();
        shows("p01 p02");
        Intent phone = link(0);
        assertEquals(2, phone.getIntExtra("type", 0));
        assertEquals(44, phone.getStringExtra("session").length());
        assertNull(link(1));
        assertEquals(home.getString(R.string.phone_unavailable), toast());
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the manage icon of the row and opens the configuration screen it asked for. */
    private Activity manage(int position) throws Exception {
        tap(position, R.id.ll_manage);
        // The intent is read without waiting, so the manage tap must start the configuration
        // screen synchronously.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfigurationListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ConfigurationListActivity.class, intent).setup().get();
    }

    private static String days(long createdSeconds) {
        // Computes whole days since createdSeconds by integer division. For example, 200000
        // seconds ago gives 200000 / 86400 = 2, that is "2 days". It uses the test's own clock at
        // the moment of the check.
        return (System.currentTimeMillis() / 1000 - createdSeconds) / 86400 + " days";
    }

    @Test
    public void manageShowsTheConfiguration() throws Exception {
        open("alice", "alice123");
        shows("d01 d02 d03 d04 d05 d06 d07 d08 d09 d10");
        Activity d04 = manage(3);
        assertEquals("Alice PC 04", text(d04, R.id.tv_cloud_name));
        assertEquals("d04", text(d04, R.id.tv_cloud_id));
        assertEquals("site-1", text(d04, R.id.tv_network_id));
        assertEquals("img-win11-2501", text(d04, R.id.tv_image_version));
        assertEquals("80G", text(d04, R.id.tv_system_disk));
        assertEquals("4 vCPU 8 GiB", text(d04, R.id.tv_config));
        assertEquals("None", text(d04, R.id.tv_gpu));
        assertEquals("Pay-as-you-go", text(d04, R.id.tv_charge_type));
        assertEquals(days(1736035200), text(d04, R.id.tv_used_days));
        // The expected text uses the default time zone and locale with the same pattern the screen
        // is checked against.
        assertEquals(new SimpleDateFormat("yyyy/ MM/ dd HH:mm").format(new Date(1798761600000L)), text(d04, R.id.tv_expire_time));
        assertEquals(View.VISIBLE, d04.findViewById(R.id.ll_expire_time).getVisibility());
        // Row 0 of this region has no expiry, so its expiry row is hidden. After picking region 1,
        // its only device d13 shows a GPU.
        assertEquals(View.GONE, manage(0).findViewById(R.id.ll_expire_time).getVisibility());
        pick(1);
        shows("d13");
        assertEquals("T4 1/4", text(manage(0), R.id.tv_gpu));

        binding.ivList.performClick();
        shows("p01 p02");
        Activity p01 = manage(0);
        assertEquals("Alice Phone 01", text(p01, R.id.tv_cloud_name));
        assertEquals("p01", text(p01, R.id.tv_cloud_id));
        assertEquals("net-11", text(p01, R.id.tv_network_id));
        assertEquals("img-android12", text(p01, R.id.tv_image_version));
        assertEquals("64G", text(p01, R.id.tv_system_disk));
        assertEquals("4 vCPU 8 GiB", text(p01, R.id.tv_config));
        assertEquals("None", text(p01, R.id.tv_gpu));
        assertEquals("Subscription", text(p01, R.id.tv_charge_type));
        assertEquals(days(1738454400), text(p01, R.id.tv_used_days));
        assertEquals(View.GONE, p01.findViewById(R.id.ll_expire_time).getVisibility());
    }
}
