/*
 * Runs a full-screen remote streaming session in a StreamView for a desktop (type 1) or phone
 * (type 2) target, opened through showStreamViewActivity with a session ticket and a type.
 * initView reads those extras, attaches the engine, file-transfer, statistics and resolution
 * listeners, and records the screen size. initData starts the stream with the ticket, then sets
 * input mode, scaling and picture settings according to the type. A floating ball opens a menu
 * whose entries depend on mType; they lead to mouse/touch switching, the resolution window, the
 * status window, file upload or exit. Statistics callbacks update shared fields and refresh the UI
 * on the main thread, and onDestroy unregisters listeners and disposes the view.
 */
package com.example.aspdemo.app.ui.stream;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aliyun.wuying.aspsdk.aspengine.ASPIMEType;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngineListener;
import com.aliyun.wuying.aspsdk.aspengine.IFileTransferListener;
import com.aliyun.wuying.aspsdk.aspengine.IResolutionUpdateListener;
import com.aliyun.wuying.aspsdk.aspengine.IStatisticsListener;
import com.aliyun.wuying.aspsdk.aspengine.XferErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.model.LoginBean;
import com.example.aspdemo.app.model.PanelItem;
import com.example.aspdemo.app.popup.PopupPanelWindow;
import com.example.aspdemo.app.popup.ResolutionSettingWindow;
import com.example.aspdemo.app.popup.StatusWindow;
import com.example.aspdemo.app.ui.base.BaseBindingActivity;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.app.utils.AppToast;
import com.example.aspdemo.app.utils.CustomDialog;
import com.example.aspdemo.databinding.ActivityStreamViewBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StreamViewActivity extends BaseBindingActivity<ActivityStreamViewBinding, StreamViewViewModel> {
    private static final String TAG = "StreamViewActivity";
    /**
     * Ticket passed in the 'session' extra; initData hands it to the engine as the 'ticket' start
     * parameter.
     */
    private String session;
    //判断权限标记
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 100;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;
    /**
     * Created on first use by showCustomDialog and reused after that; dismissed in onDestroy.
     */
    private CustomDialog mCustomDialog;
    /**
     * Kept across menu opens so the statistics listener can refresh the same window while it is
     * showing.
     */
    private StatusWindow statusWindow;
    /**
     * Set in initView and nulled in onDestroy after dispose, which sends later key events to the
     * default activity handling.
     */
    private StreamView mStreamView;
    /**
     * Remote resolution shown in the status window and used as the starting value of the
     * resolution window; written by onGetServerSession for desktops, by onResolutionUpdate and by
     * the resolution window's callback.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Quality label shown in the status window; showResolutionSettingWindow keeps it in step with
     * mQualityInt.
     */
    private String mQuality;
    /**
     * Starts at 4, the level onGetServerSession passes to setToCustomPicture, which the resolution
     * window's mapping labels as auto.
     */
    private int mQualityInt = 4;
    /**
     * Read from the 'type' extra with a default of 0; any value other than 1 takes the phone
     * branch in onGetServerSession and onActivityResult.
     */
    private int mType;//1 电脑 2 手机
    /**
     * Latest statistics snapshot, null until the first callback; showStatusWindow does not fill
     * the window while it is null.
     */
    private IStatisticsListener.StatisticsInfo mStatisticsInfo;
    /**
     * Mirrors the value last passed to enableMouseMode for desktops, so the menu can offer the
     * opposite mode.
     */
    private boolean isMouseMode = false;//是否处于鼠标模式
    /**
     * Filled in pixels by getScreenSize; feeds the width and height whose remainders by 4 are
     * logged before a video profile is set.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    /**
     * requestWindowFeature has to be called before the content view is set, so the title,
     * fullscreen and navigation-bar calls come ahead of inflating the binding.
     */
    @Override
    protected ActivityStreamViewBinding getViewBinding() {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
        BarUtils.setNavBarVisibility(this, false); //隐藏导航栏
        return ActivityStreamViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected Class<StreamViewViewModel> getViewModelClass() {
        return StreamViewViewModel.class;
    }

    /**
     * 显示串流画面
     *
     * @param context
     * @param session
     * @param type    1 电脑 2 手机
     */
    public static void showStreamViewActivity(Context context, String session, int type) {
        // The extra keys 'session' and 'type' must match the keys initView reads; a missing type
        // is read there as 0.
        Intent intent = new Intent(context, StreamViewActivity.class);
        intent.putExtra("session", session);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Asks for audio, camera and storage permissions up front under request code 100, then wires
     * the stream view's listeners and measures the screen.
     */
    @Override
    protected void initView() {
        //请求权限
        ActivityCompat.requestPermissions(StreamViewActivity.this,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

        // A missing 'type' extra yields 0, so the menu shows neither the desktop-only nor the
        // phone-only entries.
        mType = getIntent().getIntExtra("type", 0);
        session = getIntent().getStringExtra("session");
        //拿到视图层
        mStreamView = binding.streamView;
        //设置监听器
        mStreamView.setASPEngineListener(mListener);
        //注册文件传输监听
        mStreamView.getASPEngineDelegate().registerFileTransferListener(mFileTransferListener);
        //注册统计参数监听
        mStreamView.getASPEngineDelegate().registerStatisticsListener(iStatisticsListener);
        //注册分辨率变化监听
        mStreamView.getASPEngineDelegate().registerResolutionUpdateListener(new IResolutionUpdateListener() {

            // DPI configuration callbacks are ignored.
            @Override
            public void onMonitorsDpiConfig(int width, int dpi) {
            }

            @Override//分辨率变化 回调函数
            public void onResolutionUpdate(int streamWidth, int streamHeight, int screenWidth, int screenHeight) {
                Log.i(TAG, String.format("onResolutionUpdate stream ow %d oh %d w %d h %d", streamWidth, streamHeight, screenWidth, screenHeight));
                // The size the server reports replaces mWidth/mHeight, so the status and
                // resolution windows show the remote screen size.
                mWidth = screenWidth;
                mHeight = screenHeight;
                float remoteWindowAspectRatio = (float) screenWidth / screenHeight;
                float displayAspectRatio = (float) mStreamView.getWidth() / mStreamView.getHeight();
                Log.i(TAG, "StreamView aspect ratio " + displayAspectRatio + " VS remote window aspect ratio " + remoteWindowAspectRatio);
                float scaleX = 1.0f;
                float scaleY = 1.0f;
                // Example: a 2400x1080 view (ratio about 2.22) showing a 1920x1080 remote screen
                // (about 1.78) takes this branch, expectedWidth is about 1080 * 1.78 = 1920, so
                // scaleX = 1920 / 2400 = 0.8 and scaleY stays 1.0; a view narrower than the remote
                // screen takes the else branch and shrinks the height instead.
                if (displayAspectRatio > remoteWindowAspectRatio) {
                    int expectedWidth = (int) (mStreamView.getHeight() * remoteWindowAspectRatio);
                    Log.i(TAG, "Expect width " + expectedWidth);
                    scaleX = (float) expectedWidth / mStreamView.getWidth();
                } else {
                    int expectedHeight = (int) (mStreamView.getWidth() / remoteWindowAspectRatio);
                    Log.i(TAG, "Expect height " + expectedHeight);
                    scaleY = (float) expectedHeight / mStreamView.getHeight();
                }
                Log.i(TAG, "Calculate scale factor x " + scaleX + " y " + scaleY);
            }
        });
        // Stores the display size for the alignment log in onGetServerSession and in the
        // resolution window callback.
        getScreenSize();

    }

    /**
     * 获取屏幕大小
     */
    private void getScreenSize() {
        // Reads the default display's metrics once, so later rotation does not change the stored
        // values.
        DisplayMetrics dm = new DisplayMetrics();
        // 默认显示
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕的宽度，单位：像素
        mScreenWidth = dm.widthPixels;
        //获取屏幕的高度，单位：像素
        mScreenHeight = dm.heightPixels;
    }

    /**
     * Builds the engine start parameters with rtc, vdagent, perf_stat and orientation-change
     * support switched on; the per-type settings are applied after the start call.
     */
    @Override
    protected void initData() {
        //创建启动参数
        Bundle bundle = new Bundle();

        bundle.putBoolean("rtc", true);
        bundle.putBoolean("vdagent", true);
        bundle.putBoolean("perf_stat", true);
        bundle.putBoolean("enable_screen_orientation_change", true);
        // getStringExtra returns null when the launcher passed no session.
        bundle.putString("ticket", session);

        //启动串流
        mStreamView.start(bundle);
        //获取服务端会话
        onGetServerSession();
    }

    /**
     * Applies settings by type once the stream has started: desktops get mouse mode,
     * content-fitting scaling and a fixed video profile, and every other type gets touch input,
     * view-filling scaling and an android guest OS.
     */
    protected void onGetServerSession() {
        //已获取到session 连接串流..
        if (mType == 1) {
            mStreamView.getASPEngineDelegate().enableMouseMode(true);
            isMouseMode = true;
            //非桌面样式
            mStreamView.enableDesktopMode(false);
            mStreamView.scaleStreamVideo(StreamView.ScaleType.FIT_STREAM_CONTENT);
            //设置软件分辨率
            mStreamView.getASPEngineDelegate().setAlignStreamResolutionWithSurfaceSize(false);

            // With scaleFactor 1.0 the size equals the screen size; for example 2400x1080 gives
            // remainders 0 and 0, and these values are written to the log before the fixed profile
            // is set.
            float scaleFactor = 1.0f;
            int width = (int) (mScreenWidth * scaleFactor);
            int height = (int) (mScreenHeight * scaleFactor);
            int widthModAlign = width % 4;
            int heightModAlign = height % 4;
            Log.i(TAG, String.format("set resolution screen size %d|%d to size %d|%d with factor %f, widthMod4 %d heightMod4 %d",
                    mScreenWidth, mScreenHeight, width, height, scaleFactor, widthModAlign, heightModAlign));

            // The profile uses fixed numbers rather than width/height; mWidth/mHeight take the
            // same numbers so the status and resolution windows start from them until
            // onResolutionUpdate reports a size.
            mStreamView.setVideoProfile(2904,1440, -1, null);
            mWidth = 2904;
            mHeight = 1440;
            //设置帧率与画质
            mStreamView.getASPEngineDelegate().setToCustomPicture(60, 4);
            mQuality = getString(R.string.menu_resolution_setting_quality_auto);
        } else {
            // This branch leaves mWidth/mHeight at 0 until onResolutionUpdate fills them.
            mStreamView.getASPEngineDelegate().enableMouseMode(false);
            //非桌面样式
            mStreamView.enableDesktopMode(false);
            mStreamView.scaleStreamVideo(StreamView.ScaleType.FILL_STREAM_VIEW);
            //设置软件分辨率
            mStreamView.getASPEngineDelegate().setAlignStreamResolutionWithSurfaceSize(false);
            //设置guest os type 为android
            mStreamView.getASPEngineDelegate().setGuestOSType("android");
            //设置帧率与画质
            mStreamView.getASPEngineDelegate().setToCustomPicture(60, 4);
            mQuality = getString(R.string.menu_resolution_setting_quality_auto);
        }
    }

    @Override
    protected void initObservers() {
        //悬浮小球边缘状态改变
        binding.floatingBallView.setOnEdgeStateChangeListener((isLeft, isRight) -> {
            LogUtils.iTag("xiaoxiao", isLeft + "--------" + isRight);
            // When the ball is dragged to either edge it is hidden and zhankaiTv is shown in its
            // place; otherwise the ball stays visible.
            if (isLeft || isRight) {
                binding.zhankaiTv.setVisibility(View.VISIBLE);
                binding.floatingBallView.setVisibility(View.GONE);
            } else {
                binding.zhankaiTv.setVisibility(View.GONE);
                binding.floatingBallView.setVisibility(View.VISIBLE);
            }
        });
        //小球重新展开
        binding.zhankaiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping zhankaiTv swaps the two views back, so the ball becomes visible again.
                binding.floatingBallView.setVisibility(View.VISIBLE);
                binding.zhankaiTv.setVisibility(View.GONE);
            }
        });
        //悬浮小球的弹出窗
        binding.floatingBallView.setOnClickListener(v -> {
            // A new popup is built on each tap, so the item list reflects the current mode and
            // type.
            PopupPanelWindow popupPanelWindow = new PopupPanelWindow(this);
            // 准备窗口项数据
            List<PanelItem> panelItems = new ArrayList<>();
            // Item order fixes the positions handled below: the desktop list holds mode switch,
            // resolution, status and exit at 0 to 3, and the phone list holds upload, status and
            // exit at 0 to 2.
            if (mType == 1) {
                if (isMouseMode) {
                    // The label names the mode a tap switches to: in mouse mode the touch entry is
                    // offered.
                    panelItems.add(new PanelItem(R.drawable.ic_manage, getString(R.string.menu_resolution_setting_touch)));
                } else {
                    panelItems.add(new PanelItem(R.drawable.ic_manage, getString(R.string.menu_resolution_setting_mouse)));
                }
                panelItems.add(new PanelItem(R.drawable.ic_manage, getString(R.string.menu_resolution_setting_resolution)));
            }
            if (mType == 2) {
                panelItems.add(new PanelItem(R.drawable.ic_manage, getString(R.string.menu_upload)));
            }
            panelItems.add(new PanelItem(R.drawable.ic_manage, getString(R.string.menu_status_detection)));
            panelItems.add(new PanelItem(R.drawable.ic_manage, getString(R.string.menu_exit)));

            popupPanelWindow.setItems(panelItems, StreamViewActivity.this);
            // 设置监听
            popupPanelWindow.setOnItemClickListener((position, content) -> {
                // Each position means a different action per type because the phone list has no
                // resolution entry; for example position 1 opens the resolution window for
                // desktops but the status window for phones, and position 2 is status versus exit.
                switch (position) {
                    //鼠标模式/触控模式，或上传文件
                    case 0:
                        if (mType == 1) {
                            //切换鼠标模式与触控模式
                            if (isMouseMode) {
                                // Engine state and isMouseMode change together, so the next menu
                                // shows the right label.
                                mStreamView.getASPEngineDelegate().enableMouseMode(false);
                                isMouseMode = false;
                            } else {
                                mStreamView.getASPEngineDelegate().enableMouseMode(true);
                                isMouseMode = true;
                            }
                        } else {
                            //弹出文件选择
                            selectFile();
                        }
                        break;
                    //分辨率
                    case 1:
                        if (mType == 1) {
                            //弹出分辨率列表
                            showResolutionSettingWindow();
                        } else {
                            showStatusWindow();
                        }
                        break;
                    //状态检测
                    case 2:
                        if (mType == 1) {
                            showStatusWindow();
                        } else {
                            finish();
                        }
                        break;
                    //退出
                    case 3:
                        // Exit sits at position 3 only in the desktop list.
                        if (mType == 1) {
                            finish();
                        }
                        break;
                    case 4:
                        finish();
                        break;
                }
            });


            // 显示窗口（在点击位置下方）
            popupPanelWindow.showBelowFloatingBall(binding.floatingBallView);
        });
    }

    /**
     * Opens a window preset with the current resolution and quality; its callback stores the
     * chosen values, picks a quality label and reapplies the video profile and picture settings.
     */
    private void showResolutionSettingWindow() {
        ResolutionSettingWindow resolutionSettingWindow = new ResolutionSettingWindow(
                this,
                mWidth,
                mHeight,
                mQualityInt,
                (width, height, quality) -> {
                    mWidth = width;
                    mHeight = height;
                    mQualityInt = quality;
                    // Quality codes map to labels as 0 lossless, 1 high, 2 middle, 3 low and 4
                    // auto; any other value keeps the previous label while mQualityInt still takes
                    // the new value.
                    if (quality == 0) {
                        mQuality = getString(R.string.menu_resolution_setting_quality_lossless);
                    } else if (quality == 1) {
                        mQuality = getString(R.string.menu_resolution_setting_quality_high);
                    } else if (quality == 2) {
                        mQuality = getString(R.string.menu_resolution_setting_quality_middle);
                    } else if (quality == 3) {
                        mQuality = getString(R.string.menu_resolution_setting_quality_low);
                    } else if (quality == 4) {
                        mQuality = getString(R.string.menu_resolution_setting_quality_auto);
                    }
                    Log.i(TAG, "showResolutionSettingWindow mWidth:" + mWidth + " mHeight:" + mHeight + " mQuality:" + mQuality);

                    // As in onGetServerSession, the screen-based size and its remainders by 4 are
                    // logged, while the profile below uses the chosen width and height.
                    float scaleFactor = 1.0f;
                    int realWidth = (int) (mScreenWidth * scaleFactor);
                    int realHeight = (int) (mScreenHeight * scaleFactor);
                    int widthModAlign = realWidth % 4;
                    int heightModAlign = realHeight % 4;
                    Log.i(TAG, String.format("set resolution screen size %d|%d to size %d|%d with factor %f, widthMod4 %d heightMod4 %d",
                            mScreenWidth, mScreenHeight, realWidth, realHeight, scaleFactor, widthModAlign, heightModAlign));

                    // The chosen size becomes the stream profile, the frame rate stays at 60 and
                    // the quality level follows the selection.
                    mStreamView.setVideoProfile(mWidth, mHeight, -1, null);
                    mStreamView.getASPEngineDelegate().setToCustomPicture(60, mQualityInt);

                });
        resolutionSettingWindow.showAtLocation(binding.getRoot());
    }

    private void showStatusWindow() {
        // One StatusWindow is kept so the statistics callback can refresh it while it is showing.
        // Before the first statistics arrive it shows without them.
        if (statusWindow == null) {
            statusWindow = new StatusWindow(this);
        }
        // Values are turned into text: latencies get 'ms', frame rates get 'FPS', size is
        // width*height, and bandwidths use two decimals, so 3.456 becomes '3.46Mbps'.
        if (mStatisticsInfo != null) {
            statusWindow.updateStatus(
                    mStatisticsInfo.mP2pFullLinkageLatencyMS + "ms",
                    mStatisticsInfo.mNetworkLatencyMS + "ms",
                    mStatisticsInfo.mRenderFps + "FPS",
                    mStatisticsInfo.mReceiveFps + "FPS",
                    mWidth + "*" + mHeight,
                    mQuality,
                    String.format("%.2fMbps", mStatisticsInfo.mUpstreamBandwithMBPerSecond),
                    String.format("%.2fMbps", mStatisticsInfo.mDownstreamBandwithMBPerSecond));
        }
        statusWindow.showAtLocation(binding.getRoot());
    }

    // 实现键盘事件分发方法
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 优先交给串流引擎处理键盘事件
        if (mStreamView != null) {
            // Each key event goes to the engine first; only events the engine reports as unhandled
            // reach the normal activity dispatch.
            boolean handled = mStreamView.getASPEngineDelegate().sendKeyboardEvent(event);
            if (!handled) {
                return super.dispatchKeyEvent(event);
            }
            return true;
        }
        // Once onDestroy has nulled the view, keys fall back to default handling.
        return super.dispatchKeyEvent(event);
    }

    /**
     * One dialog instance is reused across reconnects; its left button closes the activity.
     */
    private void showCustomDialog() {
        if (mCustomDialog != null) {
            mCustomDialog.show();
        } else {
            mCustomDialog = new CustomDialog(this, new CustomDialog.CustomDialogClickListener() {
                //取消按钮
                @Override
                public void onLeftClick() {
                    finish();
                }
            });
            mCustomDialog.show();
        }
    }

    /**
     * Engine connection callbacks; UI changes inside them are posted with runOnUiThread because
     * views may only be changed on the main thread.
     */
    private final IASPEngineListener mListener = new IASPEngineListener() {
        @Override//已连接
        public void onConnectionSuccess(int sessionId) {
            Log.i(TAG, "onConnectionSuccess--->" + sessionId);

            // Only desktop sessions switch to the local input method; phone sessions leave the IME
            // type unchanged.
            if (mType == 1) {
                //设置软键盘为本地键盘
                mStreamView.getASPEngineDelegate().setImeType(ASPIMEType.ASP_IME_TYPE_LOCAL);

            }

            // The floating ball, and with it the menu, appears once the connection succeeds.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //判断悬浮球不为空
                    if (binding.floatingBallView != null) {
                        //显示悬浮球
                        binding.floatingBallView.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        @Override//连接失败
        public void onConnectionFailure(int errorCode, String errorMsg) {
            Log.i(TAG, "onConnectionFailure errorCode:" + errorCode + " errorMsg:" + errorMsg);
            // Any connection failure shows a toast and finishes the activity, which leads to
            // onDestroy releasing the engine.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppToast.showToast(getString(R.string.auto_connect_cancel_content));
                    finish();
                }
            });

        }

        @Override//引擎错误
        public void onEngineError(int errorCode, String errorMsg) {
            // Engine errors and disconnects are logged and do not end the session.
            Log.i(TAG, "onEngineError errorCode:" + errorCode + " errorMsg:" + errorMsg);
        }

        @Override//断开连接
        public void onDisconnected(int reason) {
            Log.i(TAG, "onDisconnected reason=" + reason);
        }

        @Override//重连
        public void onReconnect(int sessionId) {
            Log.i(TAG, "onReconnect---->" + sessionId);
            // Each reconnect shows the dialog, and because showCustomDialog reuses one instance,
            // repeated reconnects show the same dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示自定义对话框
                    showCustomDialog();
                }
            });
        }

        @Override//首帧呈现
        public void onFirstFrameRendered(long timestamp) {
            Log.i(TAG, "onFirstFrameRendered---->" + timestamp);
        }

        @Override//更新策略
        public void onPolicyUpdate(String policy) {
            Log.i(TAG, "onPolicyUpdate---->" + policy);
        }

        @Override//会话成功
        public void onSessionSuccess() {
            Log.i(TAG, "onSessionSuccess");
        }
    };

    /**
     * Transfer progress, completion and errors are logged only, so uploads give no on-screen
     * feedback here.
     */
    private final IFileTransferListener mFileTransferListener = new IFileTransferListener() {
        @Override//服务端支持OSS文件传输
        public void onServerSupportOSSFileTransfer() {
            Log.i(TAG, "onServerSupportOSSFileTransfer");
        }

        @Override//进度条增长
        public void onProgress(int taskId, int progress, int total) {
            Log.i(TAG, "onProgress taskId=" + taskId + " progress=" + progress + " total=" + total);
        }

        @Override//完成
        public void onComplete(int taskId) {
            Log.i(TAG, "onComplete taskId=" + taskId);
        }

        @Override//错误处理
        public void onError(int taskId, XferErrorCode errorCode) {
            Log.i(TAG, "onError taskId=" + taskId + " errorCode=" + errorCode);
        }
    };

    private final IStatisticsListener iStatisticsListener = new IStatisticsListener() {
        @Override
        public void onStatisticsInfoUpdate(StatisticsInfo statisticsInfo) {
            Log.i("xiaoxiao", "--------" + GsonUtils.toJson(statisticsInfo));
            // The snapshot is stored before posting so a status window opened later can be filled
            // from it; the posted runnable reads the field when it runs, so it may show a newer
            // snapshot.
            mStatisticsInfo = statisticsInfo;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The window is refreshed only while showing; a dismissed window is filled
                    // again by showStatusWindow.
                    if (statusWindow != null && statusWindow.isShowing()) {
                        statusWindow.updateStatus(
                                mStatisticsInfo.mP2pFullLinkageLatencyMS + "ms",
                                mStatisticsInfo.mNetworkLatencyMS + "ms",
                                mStatisticsInfo.mRenderFps + "FPS",
                                mStatisticsInfo.mReceiveFps + "FPS",
                                mWidth + "*" + mHeight,
                                mQuality,
                                String.format("%.2fMbps", mStatisticsInfo.mUpstreamBandwithMBPerSecond),
                                String.format("%.2fMbps", mStatisticsInfo.mDownstreamBandwithMBPerSecond));
                    }
                    //判断悬浮球不为空
                    if (binding.floatingBallView != null) {
                        //设置悬浮球里面的数字
                        binding.floatingBallView.setText(mStatisticsInfo.mNetworkLatencyMS + "ms");
                        //判断网络延迟大于100的显示红色  小于100的显示绿色
                        if (mStatisticsInfo.mNetworkLatencyMS >= 100) {
                            // The threshold is inclusive: 100 ms gets this color and 99 ms gets
                            // the other one.
                            binding.floatingBallView.setTextColor(ContextCompat.getColor(StreamViewActivity.this,R.color.color_ff0000));
                        } else {
                            binding.floatingBallView.setTextColor(ContextCompat.getColor(StreamViewActivity.this,R.color.color_25ed14));
                        }
                    }
                }
            });
        }
    };

    /*************************************************************************************************************************************************************************************************************
     ********************************************************************************************     上传文件     ***************************************************************************************
     **************************************************************************************************************************************************************************************************************/

    private void selectFile() {
        // Checks the storage permission group through PermissionUtils; if granted, the picker
        // opens at once, otherwise the permission is requested and the picker opens on grant,
        // while a denial shows a toast and nothing is uploaded.
        if (PermissionUtils.isGranted("STORAGE")) {
            openFilePicker();
        } else {
            PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    openFilePicker();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    AppToast.showToast(getString(R.string.no_permission_yet));
                }
            }).request();

        }

    }

    //打开文件
    private void openFilePicker() {
        //打开文件
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, limited to openable content so the result can be read through
        // the content resolver.
        intent.setType("*/*"); // 选择文件类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // 强转为 Android Activity
        Activity activity = (Activity) mStreamView.getContext();

        try {
            // Request code 1000 is matched in onActivityResult; if no app can handle the chooser,
            // the exception is caught and nothing happens.
            activity.startActivityForResult(Intent.createChooser(intent, "Please select a file!"), 1000
            );
        } catch (ActivityNotFoundException e) {
            // 可根据需求处理找不到文件管理器的情况
        }
    }

    /**
     * Handles only the picker result: a successful pick is copied into the cache and uploaded to a
     * destination chosen by the session type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 must match the request code used in openFilePicker.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                Uri uri = data.getData();

                String realFilePath = getFilePathFromUri(StreamViewActivity.this, uri);

                Log.i(TAG, "Selected file uri: " + uri.toString() + " filePath: " + realFilePath);
                // getFilePathFromUri returns an empty string on any failure, so an empty path
                // stops here with a toast instead of uploading.
                if (realFilePath.isEmpty()) {
                    AppToast.showToast(R.string.operation_failed);
                    return;
                }

                // One file per upload; the destination depends on mType.
                ArrayList<String> uploadFiles = new ArrayList<>();
                uploadFiles.add(realFilePath);
                if (mType == 1) {
                    // Desktop uploads go to the Downloads folder of a Windows user directory named
                    // after getWy_id from the stored login.
                    LoginBean userInfo = AppSp.getUserInfo();
                    LogUtils.iTag(TAG, "这是电脑上传" + userInfo.getWy_id());
                    mStreamView.getASPEngineDelegate().uploadFiles(uploadFiles, "C:\\Users\\" + userInfo.getWy_id() + "\\Downloads");
                } else {
                    LogUtils.iTag(TAG, "这是手机上传");
                    // Uploads for any other type go to the device's shared Download folder.
                    mStreamView.getASPEngineDelegate().uploadFiles(uploadFiles, "/sdcard/Download/");
                }
            }
        }
    }

    /**
     * Copies the content behind uri into the app cache directory under the name that UriUtils and
     * FileUtils derive from it, in 4096-byte chunks, and returns the copy's absolute path; any
     * exception leaves the result as an empty string. An existing cache file with the same name is
     * overwritten.
     */
    public String getFilePathFromUri(Context context, Uri uri) {
        String filePath = "";
        try {
            // 获取InputStream来读取URI指向的文件内容
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            File file = new File(context.getCacheDir(), FileUtils.getFileName(UriUtils.uri2File(uri)));
            OutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024]; // 定义缓冲区大小。
            int bytesRead;
            // read returns -1 at end of stream, and each write copies only the bytes just read, so
            // the last partial chunk is not padded.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();
            // The path is set only after the copy completes and both streams are closed.
            filePath = file.getAbsolutePath();
            // 在此之后，file包含了URI指向的文件内容
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Listeners are unregistered before dispose, and the view is nulled so later key events skip
     * the engine.
     */
    @Override
    protected void onDestroy() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
        if (mStreamView != null) {
            //注销统计参数监听
            mStreamView.getASPEngineDelegate().unregisterStatisticsListener(iStatisticsListener);
            //注销文件传输监听
            mStreamView.getASPEngineDelegate().unregisterFileTransferListener(mFileTransferListener);
            //释放ASPEngineDelegate资源
            mStreamView.dispose();
            mStreamView = null;
        }
        super.onDestroy();
    }
}
