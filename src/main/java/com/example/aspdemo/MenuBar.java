/*
 * A floating menu that sits over a StreamView and forwards user actions to it. A root button
 * toggles between expand(), which shows the action buttons and animates them into a column above
 * the root, and collapse(), which slides them back and hides them when each animation ends. The
 * buttons dispose the stream, open a file chooser, rescale the video profile from the screen size,
 * toggle mouse mode, or send virtual keys. setStreamView must be called before the resolution,
 * mouse-mode or virtual-key actions are used. setOSType decides whether the virtual-key button
 * appears, and setActivity is needed for the gallery pick.
 */
package com.example.aspdemo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The menubar for android
 */

public class MenuBar extends RelativeLayout {

    /**
     * Request code sent with the file chooser intent, so the Activity's onActivityResult can tell
     * this result apart from PICK_IMAGE_REQUEST.
     */
    public static final int OPEN_FILE_PICKER = 1000;
    /**
     * Request code for the gallery pick started from the virtual-key menu.
     */
    public static final int PICK_IMAGE_REQUEST = 1;

    private static final String TAG = "MenuBar";

    /**
     * Target of the stream actions; it stays null until setStreamView is called after
     * construction.
     */
    private StreamView mStreamView = null;
    private Context mContext = null;
    private Activity mActivity = null;

    /**
     * Entry button that stays on screen, toggles the menu, and is dimmed to 0.3 alpha while
     * collapsed.
     */
    private FloatingActionButton mRoot = null;
    private FloatingActionButton mStopStreamButton = null;
    private FloatingActionButton mSetResolutionButton = null;
    private FloatingActionButton mSetMouseModeButton = null;
    private FloatingActionButton mSetVirtualKeyButton = null;
    private FloatingActionButton mOpenFilePickerButton = null;

    private RelativeLayout mLevel1Menu = null;
    private RelativeLayout mLevel2Menu = null;
    private View mResolutionList = null;
    private PopupMenu mResolutionPopMenu = null;
    private PopupMenu mVirtualKeyMenu = null;

    /**
     * Pixel size of the default display, read once from initView and scaled by the resolution
     * options.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Gap in pixels between stacked buttons, taken from a dimension resource.
     */
    private float mMenuMargin = 0;

    /**
     * Lets expand and collapse return early when the menu is already in the requested state.
     */
    private boolean mExpanded = false;

    /**
     * Only a value equal to "android", ignoring case, shows the virtual-key button.
     */
    private String mOSType = null;

    /**
     * MIDDLE and LOW are float literals widened to double, so they hold values such as 0.699999988
     * rather than exactly 0.7. As a result 1080 × MIDDLE yields 755.99998, which truncates to 755.
     */
    private final double RESOLUTION_SCALE_FACTOR_HIGH = 1.0;
    private final double RESOLUTION_SCALE_FACTOR_MIDDLE = 0.7f;
    private final double RESOLUTION_SCALE_FACTOR_LOW = 0.4f;

    /**
     * All four constructors run initView, so the menu is built the same way whether it is created
     * in code or inflated from XML.
     */
    public MenuBar(Context context) {
        super(context);
        initView(context);
    }

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MenuBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setOSType(String osType) {
        this.mOSType = osType;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Inflates the layout into this view, reads the screen size, looks up the buttons, builds both
     * popup menus and wires every click listener. If no inflater is available, it returns early
     * and leaves every field null. The context must be an Activity, because getScreenSize casts
     * it.
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (layoutInflater == null) {
            Log.e(TAG, "Unable to init view due to null reference of LayoutInflater!!!");
            return;
        }

        mContext = context;
        // With attachToRoot set to true, the children are added to this RelativeLayout and the
        // call returns this view, so the lookups below search it.
        View rootView = layoutInflater.inflate(R.layout.menu_bar, this, true);

        // Runs after mContext is assigned, because getScreenSize reads it.
        getScreenSize();
        mRoot = rootView.findViewById(R.id.menu_top_entry);
        mStopStreamButton = rootView.findViewById(R.id.stop_stream);
        mSetResolutionButton = rootView.findViewById(R.id.set_display_resolution);
        mSetMouseModeButton = rootView.findViewById(R.id.set_mouse_mode);
        mLevel1Menu = rootView.findViewById(R.id.menu_bar_level_1);
        mSetVirtualKeyButton = rootView.findViewById(R.id.set_virtual_key);
        mOpenFilePickerButton = rootView.findViewById(R.id.open_file_picker);

        // 构建分辨率设置切换对话框
        mResolutionPopMenu = new PopupMenu(mContext, mSetResolutionButton, Gravity.TOP);
        mResolutionPopMenu.getMenuInflater().inflate(R.menu.resolution_popup_menu,
                mResolutionPopMenu.getMenu());
        mResolutionPopMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Unknown item ids keep the full-screen factor.
                double factor = RESOLUTION_SCALE_FACTOR_HIGH;
                switch (item.getItemId()) {
                    case R.id.resolution_option_high:
                        factor = RESOLUTION_SCALE_FACTOR_HIGH;
                        break;
                    case R.id.resolution_option_middle:
                        factor = RESOLUTION_SCALE_FACTOR_MIDDLE;
                        break;
                    case R.id.resolution_option_low:
                        factor = RESOLUTION_SCALE_FACTOR_LOW;
                        break;
                    default:
                        break;
                }

                // The casts truncate. For example, a 1080-pixel width at MIDDLE gives 755, and 755
                // mod 4 is 3.
                int width = (int) (mScreenWidth * factor);
                int height = (int) (mScreenHeight * factor);
                int widthMod4 = width % 4;
                int heightMod4 = height % 4;
                Log.i(TAG, String.format("set resolution screen size %d|%d to size %d|%d with factor %f, widthMod4 %d heightMod4 %d", mScreenWidth, mScreenHeight, width, height, factor, widthMod4, heightMod4));

                // Each size is rounded up to a multiple of 4 only while the result stays below the
                // screen size. With 755 (mod 4 = 3) the width becomes 756; with 1080 at factor 1.0
                // (mod 4 = 0) it stays 1080.
                if ((4 - widthMod4) % 4 + width < mScreenWidth)
                    width = (4 - widthMod4) % 4 + width;
                if ((4 - heightMod4) % 4 + height < mScreenHeight)
                    height = (4 - heightMod4) % 4 + height;
                // Dereferences mStreamView without a check, so setStreamView must have been called
                // first or this throws a NullPointerException.
                mStreamView.setVideoProfile(width, height, -1, null);
                return true;
            }
        });
        // 构建虚拟按键对话框
        mVirtualKeyMenu = new PopupMenu(mContext, mSetVirtualKeyButton, Gravity.TOP);
        mVirtualKeyMenu.getMenuInflater().inflate(R.menu.vkey_popup_menu, mVirtualKeyMenu.getMenu());
        mVirtualKeyMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items other than the four keys leave the code at -1. The second switch below
                // sends the gallery item elsewhere before any key is sent.
                int action = -1;
                switch (item.getItemId()) {
                    case R.id.vkey_option_back:
                        action = KeyEvent.KEYCODE_BACK;
                        break;
                    case R.id.vkey_option_home:
                        action = KeyEvent.KEYCODE_HOME;
                        break;
                    case R.id.vkey_option_vup:
                        action = KeyEvent.KEYCODE_VOLUME_UP;
                        break;
                    case R.id.vkey_option_vdown:
                        action = KeyEvent.KEYCODE_VOLUME_DOWN;
                        break;
                    default:
                        break;
                }

                switch (item.getItemId()) {
                    case R.id.option_access_gallery: {
                        // Without setActivity, the gallery item does nothing but still reports the
                        // click as handled.
                        if (mActivity != null) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            mActivity.startActivityForResult(intent, PICK_IMAGE_REQUEST);
                        }
                        return true;
                    }
                    default: {
                        // Each press goes out as a down event followed by an up event with the
                        // same key code.
                        mStreamView.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, action));
                        mStreamView.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, action));
                        return true;
                    }
                }
            }
        });

        // Read once here and used as the spacing in every expand translation.
        mMenuMargin = getResources().getDimension(R.dimen.menu_margin_1);

        mRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });

        mStopStreamButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStreamView != null) {
                    // The dialog state changes to disconnecting before dispose is called on the
                    // stream.
                    DialogHelper.getInstance().setState(DialogHelper.State.STATE_DISCONNECTING);
                    mStreamView.dispose();
                }
            }
        });

        mOpenFilePickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStreamView != null) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // The chooser is started from the StreamView's own context, cast to an
                    // Activity, rather than from mActivity, so the result returns to that Activity
                    // with OPEN_FILE_PICKER.
                    Activity activity = (Activity)mStreamView.getContext();
                    try {
                        // When no app can handle the chooser, the ActivityNotFoundException is
                        // caught and a toast is shown instead.
                        activity.startActivityForResult(Intent.createChooser(intent, "Please select a file!"), OPEN_FILE_PICKER);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity, "Please install a file manager!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mSetResolutionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mResolutionPopMenu.show();
            }
        });

        mSetMouseModeButton.setOnClickListener(new OnClickListener() {
            // The mouse-mode flag lives inside this listener and starts false. Each click flips it
            // and sends the new value, so MenuBar itself cannot read the current mode.
            private boolean mEnableMouseMode = false;
            @Override
            public void onClick(View v) {
                mEnableMouseMode = !mEnableMouseMode;
                mStreamView.getASPEngineDelegate().enableMouseMode(mEnableMouseMode);
            }
        });

        mSetVirtualKeyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mVirtualKeyMenu.show();
            }
        });

        Log.i(TAG, "Init view complete.");
    }

    /**
     * Uses the default display metrics at the time of the call and is only invoked from initView,
     * so later display changes do not update the stored size.
     */
    private void getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
    }

    /**
     * Widens this view by the inner menu's width and shifts the level-1 menu right by the same
     * amount. collapseLevel2Menu reverses both changes.
     */
    private void expandLevel2Menu(View innerMenu) {
        innerMenu.setVisibility(View.VISIBLE);
        mLevel2Menu.setVisibility(VISIBLE);
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        // Width comes from the current frame. For example, a 200-pixel bar with a 120-pixel inner
        // menu becomes 320 pixels wide.
        layoutParams.width = getRight() - getLeft() + innerMenu.getWidth();
        setLayoutParams(layoutParams);

        LayoutParams level1LayoutParams = (LayoutParams) mLevel1Menu.getLayoutParams();
        level1LayoutParams.leftMargin += innerMenu.getWidth();
        mLevel1Menu.setLayoutParams(level1LayoutParams);

        requestLayout();
    }

    private void collapseLevel2Menu(View innerMenu) {
        innerMenu.setVisibility(View.INVISIBLE);
        mLevel2Menu.setVisibility(INVISIBLE);
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        // The exact inverse of the expand step, which holds only if innerMenu reports the same
        // width as it did when expanded.
        layoutParams.width = getRight() - getLeft() - innerMenu.getWidth();
        setLayoutParams(layoutParams);

        LayoutParams level1LayoutParams = (LayoutParams) mLevel1Menu.getLayoutParams();
        level1LayoutParams.leftMargin -= innerMenu.getWidth();
        mLevel1Menu.setLayoutParams(level1LayoutParams);
        requestLayout();
    }

    public void setStreamView(StreamView streamView) {
        this.mStreamView = streamView;
    }

    /**
     * Buttons are made visible before they animate. Each moves up by the margins and heights of
     * everything below it, which stacks them above the root. Heights come from getHeight, so they
     * are 0 before the first layout.
     */
    public void expand() {
        if (mExpanded) {
            return;
        }
        Log.i(TAG, "expand");
        mExpanded = true;
        mRoot.setAlpha(1.0f);
        mStopStreamButton.setVisibility(View.VISIBLE);
        mOpenFilePickerButton.setVisibility(View.VISIBLE);
        mSetResolutionButton.setVisibility(View.VISIBLE);
        mSetMouseModeButton.setVisibility(View.VISIBLE);
        if (mOSType != null && mOSType.equalsIgnoreCase("android"))
            mSetVirtualKeyButton.setVisibility(VISIBLE);
        // With a margin of 16, a root height of 56 and 40-pixel buttons, the offsets are -72 for
        // file picker, -128 for stop, -184 for resolution, -240 for mouse mode and -296 for the
        // virtual key.
        mOpenFilePickerButton.animate().translationY(-mMenuMargin - mRoot.getHeight());
        mStopStreamButton.animate().translationY(
                -mMenuMargin - mRoot.getHeight() - mMenuMargin - mOpenFilePickerButton.getHeight()
        );
        mSetResolutionButton.animate().translationY(
                -mMenuMargin - mRoot.getHeight() - mMenuMargin - mOpenFilePickerButton.getHeight()
                        - mMenuMargin - mStopStreamButton.getHeight()
        );
        mSetMouseModeButton.animate().translationY(
                -mMenuMargin - mRoot.getHeight() - mMenuMargin - mOpenFilePickerButton.getHeight()
                        - mMenuMargin - mStopStreamButton.getHeight() - mMenuMargin - mSetResolutionButton.getHeight()
        );
        // Uses the same OS check as the visibility step above, so the virtual-key button is only
        // moved when it was shown.
        if (mOSType != null && mOSType.equalsIgnoreCase("android"))
            mSetVirtualKeyButton.animate().translationY(
                    -mMenuMargin - mRoot.getHeight() - mMenuMargin - mOpenFilePickerButton.getHeight()
                            - mMenuMargin - mStopStreamButton.getHeight() - mMenuMargin - mSetResolutionButton.getHeight()
                            - mMenuMargin - mSetMouseModeButton.getHeight()
            );
    }

    /**
     * Slides each button back to a translation of 0 and sets it GONE when its animation ends, so
     * the buttons stay visible while they move.
     */
    public void collapse() {
        if (!mExpanded) {
            return;
        }
        Log.i(TAG, "collapse");
        mExpanded = false;
        final ViewPropertyAnimator openFilePickerAnim = mOpenFilePickerButton.animate().translationY(0);
        openFilePickerAnim.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mOpenFilePickerButton.setVisibility(View.GONE);
                // A view's animate() keeps returning the same animator, so clearing the listener
                // here stops it from hiding the button again at the end of the next expand
                // animation.
                openFilePickerAnim.setListener(null);
            }
        });
        final ViewPropertyAnimator stopStreamAnim = mStopStreamButton.animate().translationY(0);
        stopStreamAnim.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mStopStreamButton.setVisibility(View.GONE);
                stopStreamAnim.setListener(null);
            }
        });
        final ViewPropertyAnimator setResolutionAnim = mSetResolutionButton.animate().translationY(0);
        setResolutionAnim.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mSetResolutionButton.setVisibility(GONE);
                setResolutionAnim.setListener(null);
            }
        });

        final ViewPropertyAnimator setMouseModeAnim = mSetMouseModeButton.animate().translationY(0);
        setMouseModeAnim.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mSetMouseModeButton.setVisibility(GONE);
                setMouseModeAnim.setListener(null);
            }
        });
        // The virtual-key button is only animated when expand made it visible, which happens only
        // for the android OS type.
        if (mSetVirtualKeyButton.getVisibility() == VISIBLE) {
            final ViewPropertyAnimator setVirtualKeyAnim = mSetVirtualKeyButton.animate().translationY(0);
            setVirtualKeyAnim.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mSetVirtualKeyButton.setVisibility(View.GONE);
                    setVirtualKeyAnim.setListener(null);
                }
            });
        }
        // The root is dimmed rather than hidden so that it stays clickable, and expand sets its
        // alpha back to 1.
        mRoot.animate().alpha(0.3f);
    }
}
