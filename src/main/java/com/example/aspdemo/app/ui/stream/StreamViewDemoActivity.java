/*
 * Runs a full-screen remote stream. onCreate reads the session string from the launching intent
 * and builds a config bundle. It then wires the StreamView's engine delegate with statistics,
 * connection and orientation listeners and several data and text channels, starts the stream and
 * puts the shared DialogHelper into its connecting state. After that, callbacks from the engine
 * listener drive the dialog's state. A file picked through the menu bar returns in
 * onActivityResult, is copied into the app cache and uploaded. onDestroy resets the dialog helper,
 * disposes of the view and nulls the field.
 */
package com.example.aspdemo.app.ui.stream;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aliyun.wuying.aspsdk.aspengine.DataChannel;
import com.aliyun.wuying.aspsdk.aspengine.DataChannelConnectState;
import com.aliyun.wuying.aspsdk.aspengine.EDSAgentChannel;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngineListener;
import com.aliyun.wuying.aspsdk.aspengine.IOrientationUpdateListener;
import com.aliyun.wuying.aspsdk.aspengine.IStatisticsListener;
import com.aliyun.wuying.aspsdk.aspengine.LyncChannel;
import com.aliyun.wuying.aspsdk.aspengine.ScreenRotation;
import com.aliyun.wuying.aspsdk.aspengine.ScreenRotationSource;
import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.example.aspdemo.R;
import com.example.aspdemo.app.utils.AspAdbUtil;
import com.example.aspdemo.DialogHelper;
import com.example.aspdemo.MenuBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class StreamViewDemoActivity extends Activity {

    private static final String TAG = "StreamViewDemoActivity";

    private StreamView mStreamView = null;
    private TextView mStatisticInfoView;
    private MenuBar mMenuBar = null;

    private String session;
    private Bundle mConfigs = null;

    /**
     * While false, the storage request in onCreate is skipped. Set to true, it adds a request
     * under code 1, the only code that onRequestPermissionsResult logs.
     */
    private boolean mDumpData = false;
    private static final int WRITE_REQUEST_CODE = 1;


    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 100;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;
    private String mOSType = null;


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Static launcher: the session string travels as the "session" extra that onCreate reads.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
     * one, and then onCreate does not run again, so that instance keeps the session it started
     * with.
     */
    public static void showStreamViewActivity(Context context, String session) {
        Intent intent = new Intent(context, StreamViewDemoActivity.class);
        intent.putExtra("session", session);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both permission requests are fired without waiting, and setup below continues whatever
        // the user answers. Their results come back under codes 100 and 101.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        }

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_stream_view_demo);
        // DialogHelper is a singleton bound to this activity here. The listener callbacks and
        // onDestroy's reset all act on this same instance.
        DialogHelper.getInstance().initialize(this);

        // Passing false applies the XML defaults only once and never overwrites stored values. The
        // fallback of true in the fit_video_content lookup below matters only when no value exists
        // at all.
        PreferenceManager.setDefaultValues(this, R.xml.root_preferences, false);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        session = getIntent().getStringExtra("session");
        // These keys form the configuration handed to start() at the end of onCreate. The session
        // string is taken from the intent unchecked and is null if the extra was absent.
        mConfigs = new Bundle();
        mConfigs.putBoolean("rtc", true);
        mConfigs.putBoolean("vdagent", true);
        mConfigs.putBoolean("perf_stat", true);
        mConfigs.putBoolean("enable_screen_orientation_change", true);
        mConfigs.putString("ticket", session);

        mOSType = "android";
        Log.i(TAG, "OSType is " + mOSType);

        mMenuBar = findViewById(R.id.menu_bar);
        mMenuBar.setActivity(this);

        mStatisticInfoView = findViewById(R.id.statistic_info);

        mStreamView = findViewById(R.id.stream_view);
        mStreamView.enableDesktopMode(false);
        // The preference picks the scale type: true, the default, fits the stream's content inside
        // the view, and false fills the view.
        mStreamView.scaleStreamVideo(settings.getBoolean("fit_video_content", true) ? StreamView.ScaleType.FIT_STREAM_CONTENT : StreamView.ScaleType.FILL_STREAM_VIEW);
        mStreamView.getASPEngineDelegate().setAlignStreamResolutionWithSurfaceSize(false);
        if (mDumpData) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

        }

        mStreamView.getASPEngineDelegate().registerStatisticsListener(new IStatisticsListener() {
            @Override
            public void onStatisticsInfoUpdate(StatisticsInfo statisticsInfo) {
                // The text shows latency, then downstream and upstream bandwidth, each bandwidth
                // to three decimals. For example, 42, 1.23456 and 0.5 give "42/1.235/0.500".
                // String.format uses the default locale, so the decimal mark may differ.
                String infoStringToDisplay = String.valueOf(statisticsInfo.mNetworkLatencyMS) + "/"
                        + String.format("%.3f", statisticsInfo.mDownstreamBandwithMBPerSecond)
                        + "/"
                        + String.format("%.3f", statisticsInfo.mUpstreamBandwithMBPerSecond);
                // The text is posted through the view's queue so that the TextView is updated on
                // the UI thread, not on the thread that delivers statistics.
                mStreamView.post(new Runnable() {
                    @Override
                    public void run() {
                        mStatisticInfoView.setText(infoStringToDisplay);
                    }
                });
            }

        });

        // mListener is a field initialised when the activity is constructed, so it already exists
        // at this point.
        mStreamView.getASPEngineDelegate().registerASPEngineListener(mListener);
        if (mOSType.equalsIgnoreCase("android")) {
            mStreamView.getASPEngineDelegate().setAlignStreamResolutionWithSurfaceSize(false);
        }
        mStreamView.getASPEngineDelegate().registerOrientationUpdateListener(new IOrientationUpdateListener() {
            @Override
            public void onOrientationUpdate(ScreenRotationSource source, ScreenRotation screenRotation) {
                Log.i(TAG, "onOrientationUpdate = " + screenRotation);
            }
        });

        // The 1920x1080 video profile is set before start(), together with the other engine
        // settings.
        mStreamView.setVideoProfile(1920, 1080, -1, null);

        // The menu bar gets the OS type and this stream view so its actions work on the same
        // stream.
        mMenuBar.setOSType(mOSType);
        mMenuBar.setStreamView(mStreamView);
        mStreamView.getASPEngineDelegate().setGuestOSType(mOSType);

        // test data channel
        mStreamView.getASPEngineDelegate().addDataChannel(new DataChannel("test1") {

            // A greeting is sent once the channel reports OPEN. Every other state is only logged.
            @Override
            public void onConnectStateChanged(DataChannelConnectState state) {
                Log.i("ASPEngineJ", "Test1 dc connection state changed to " + state);
                if (state == DataChannelConnectState.OPEN) {
                    send("Test 1 is opened!".getBytes());
                }
            }

            @Override
            public void onReceiveData(byte[] data) {
                Log.i("ASPEngineJ", "Test1 dc received " + data.length + " bytes data");
            }
        });
        // Same pattern as the channel above, under a different channel name.
        mStreamView.getASPEngineDelegate().addDataChannel(new DataChannel("wy_vdagent_default_dc") {

            @Override
            protected void onConnectStateChanged(DataChannelConnectState state) {
                Log.i("ASPEngineJ", "wy_vdagent_default_dc dc connection state changed to " + state);
                if (state == DataChannelConnectState.OPEN) {
                    send("wy_vdagent_default_dc is opened!".getBytes());
                }
            }

            @Override
            protected void onReceiveData(byte[] data) {
                Log.i("ASPEngineJ", "wy_vdagent_default_dc dc received " + data.length + " bytes data");
            }
        });

        // Each payload received on this channel is answered with one fixed test message, so
        // inbound and outbound counts stay one to one.
        mStreamView.getASPEngineDelegate().addDataChannel(new EDSAgentChannel() {
            @Override
            public void onReceiveData(byte[] data) {
                Log.i("ASPEngineJ", "EDSAgent channel received " + data.length + " bytes data");
                send("Just a test".getBytes());

            }

            // Progress updates are only logged and do not touch the UI.
            @Override
            public void onGEMSystemOptimizeProgressUpdate(byte[] data) {
                Log.i("ASPEngineJ", "EDSAgent channel received " + data.length + " bytes data for gem progress update");
            }
        });

        // Unlike DataChannel, this channel reports a boolean connection flag and sends text with
        // sendString. String and raw payloads arrive through separate callbacks.
        mStreamView.getASPEngineDelegate().addLyncChannel(new LyncChannel("test2") {
            @Override
            protected void onConnectStateChanged(boolean connected) {
                Log.i("ASPEngineJ", "Test2 dc connection state changed to " + connected);
                if (connected) {
                    sendString("Test 2 is opened!");
                }
            }

            @Override
            protected void onReceiveStringData(String data) {
                Log.i("ASPEngineJ", "Test2 received string data " + data);
            }

            @Override
            protected void onReceiveRawData(byte[] data) {
                Log.i("ASPEngineJ", "Test2 received raw data, size " + data.length);
            }
        });

        // The AspAdbUtil singleton is registered as a channel here. The two buttons below use the
        // same instance, so their commands go out over this channel.
        mStreamView.getASPEngineDelegate().addLyncChannel(AspAdbUtil.getInstance());

        Button closeNavBtn = findViewById(R.id.close_nav_btn);
        closeNavBtn.setOnClickListener(view -> AspAdbUtil.getInstance()
                .sendNavigationData("setprop persist.wy.hasnavibar false; killall com.android.systemui"));

        Button openNavBtn = findViewById(R.id.open_nav_btn);
        openNavBtn.setOnClickListener(view -> AspAdbUtil.getInstance()
                .sendNavigationData("setprop persist.wy.hasnavibar true; killall com.android.systemui"));

        // start comes last, after every listener, channel and setting above is in place. The
        // dialog then shows connecting until a listener callback moves it on.
        mStreamView.start(mConfigs);

        DialogHelper.getInstance().setState(DialogHelper.State.STATE_CONNECTING);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant results line up index by index with the permission names, so result i belongs to
        // permissions[i].
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i(TAG, "permission " + permissions[i] + " granted: " + (grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two request codes are handled. WRITE_REQUEST_CODE only logs the chosen URI, while the
        // menu bar's file picker result is copied and uploaded.
        if (requestCode == WRITE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                Log.i(TAG, "Select image " + data.getData());
            }
        } else if (requestCode == MenuBar.OPEN_FILE_PICKER && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // getFilePathFromUri returns "" instead of null on any failure, so the isEmpty
                // check below catches a failed copy and shows a toast.
                String filePath = getFilePathFromUri(this, uri);
                Log.i(TAG, "Selected file uri: " + uri.toString() + " filePath: " + filePath);

                if (filePath.isEmpty()) {
                    Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(this, "Selected file: " + filePath, Toast.LENGTH_LONG).show();

                ArrayList<String> filesList = new ArrayList<>();
                filesList.add(filePath);
                // The list holds the single cached copy, sent to the destination directory given
                // as the second argument.
                mStreamView.getASPEngineDelegate().uploadFiles(filesList, "/sdcard/Download/");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.getInstance().reset();
        // The view is disposed after the dialog reset, and the field is nulled so that any later
        // use fails fast.
        mStreamView.dispose();
        mStreamView = null;
    }

    /**
     * Each callback maps an engine event to a dialog state. Success means connected, a connection
     * failure or engine error passes its code as a string plus the message, a disconnect means
     * disconnected, and a reconnect goes back to connecting. Session success, first frame and
     * policy updates leave the state unchanged.
     */
    private IASPEngineListener mListener = new IASPEngineListener() {

        @Override
        public void onConnectionSuccess(int sessionId) {
            Log.i(TAG, "onConnectionSuccess");
            DialogHelper.getInstance().setState(DialogHelper.State.STATE_CONNECTED);
        }

        @Override
        public void onConnectionFailure(int errorCode, String errorMsg) {
            Log.i(TAG, "onConnectionFailure errorCode:" + errorCode + " errorMsg:" + errorMsg);
            DialogHelper.getInstance().setState(DialogHelper.State.STATE_CONNECTION_ERROR, String.valueOf(errorCode), errorMsg);
        }

        @Override
        public void onSessionSuccess() {
        }

        @Override
        public void onEngineError(int errorCode, String errorMsg) {
            Log.i(TAG, "onEngineError errorCode:" + errorCode + " errorMsg:" + errorMsg);
            DialogHelper.getInstance().setState(DialogHelper.State.STATE_ENGINE_ERROR, String.valueOf(errorCode), errorMsg);
        }

        @Override
        public void onDisconnected(int reason) {
            Log.i(TAG, "onDisconnected reason=" + reason);
            DialogHelper.getInstance().setState(DialogHelper.State.STATE_DISCONNECTED);
        }

        @Override
        public void onReconnect(int sessionId) {
            Log.i(TAG, "onReconnect");
            DialogHelper.getInstance().setState(DialogHelper.State.STATE_CONNECTING);
        }

        @Override
        public void onFirstFrameRendered(long timestamp) {
            Log.i(TAG, "onFirstFrameRendered");

        }

        @Override
        public void onPolicyUpdate(String policy) {
            Log.i(TAG, "policy=" + policy);

        }

    };

    private WifiManager.WifiLock mWifiLowLatencyLock = null;
    private WifiManager.WifiLock mWifiHighPerfLock = null;


    /**
     * Copies the content behind the URI into a cache file named "tempfile" and returns its
     * absolute path. Each call overwrites that same file, so an earlier copy is replaced. Any
     * exception is printed and "" is returned. For example, a 10,000-byte file is copied in reads
     * of 4096, 4096 and 1808 bytes, and then -1 ends the loop.
     */
    public String getFilePathFromUri(Context context, Uri uri) {
        String filePath = "";
        try {
            // 打开输入流，检索文件的内容
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // 创建一个临时文件用于存储输入流
            File tempFile = new File(context.getCacheDir(), "tempfile");
            OutputStream outputStream = new FileOutputStream(tempFile);
            // 将数据从输入流拷贝到输出流
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                // Only len bytes are written, because the last read usually fills just part of the
                // buffer.
                outputStream.write(buf, 0, len);
            }
            // 刷新和关闭流
            outputStream.flush();
            inputStream.close();
            outputStream.close();
            // 返回文件的路径
            filePath = tempFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }
}
