/*
 * A floating button menu shown over a StreamView: the top entry button toggles a column of buttons
 * that slide up above it, and each of these acts on the StreamView passed to setStreamView (stop,
 * open a file chooser, change resolution, toggle mouse mode, send a virtual key). initView, run by
 * every constructor, inflates the layout, caches the display size and wires the listeners. expand
 * and collapse share mExpanded, so a repeated call does nothing. setStreamView must be called
 * before the resolution, mouse-mode or virtual-key buttons are used, because those handlers
 * dereference mStreamView without a null check; setOSType must be called before expand for the
 * virtual-key button to appear.
 */
package com.example.aspdemo.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.example.aspdemo.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A RelativeLayout that inflates its children into itself, so all lookups in initView search this
 * view's own hierarchy.
 */
public class MenuBar extends RelativeLayout {

    private static final String TAG = "MenuBar";
    /**
     * 与当前android StreamView关联
     */
    private StreamView mStreamView = null;
    /**
     * 上下文Context
     */
    private Context mContext = null;
    private Activity mActivity = null;

    /**
     * Top entry button: it stays visible, toggles expansion, and its alpha drops to 0.3 while
     * collapsed.
     */
    private FloatingActionButton mRoot = null;
    private FloatingActionButton mStopStreamButton = null;
    private FloatingActionButton mSetResolutionButton = null;
    private FloatingActionButton mSetMouseModeButton = null;
    private FloatingActionButton mSetVirtualKeyButton = null;
    private FloatingActionButton mOpenFilePickerButton = null;

    /**
     * The level-2 helpers shift this layout's left margin by the width of the second-level view.
     */
    private RelativeLayout mLevel1Menu = null;
    private RelativeLayout mLevel2Menu = null;
    private View mResolutionList = null;

    /**
     * 菜单：调整屏幕分辨率大小
     */
    private PopupMenu mResolutionPopMenu = null;

    /**
     * 屏幕分辨率缩放倍数
     */
    private final double RESOLUTION_SCALE_FACTOR_HIGH = 1.0;
    /**
     * These are float literals widened to double, so the middle factor is slightly below 0.7; for
     * example, 1080 * 0.7f gives about 755.99998, which truncates to 755.
     */
    private final double RESOLUTION_SCALE_FACTOR_MIDDLE = 0.7f;
    private final double RESOLUTION_SCALE_FACTOR_LOW = 0.4f;

    /**
     * 菜单：虚拟键盘
     */
    private PopupMenu mVirtualKeyMenu = null;

    /**
     * Request code passed to startActivityForResult by the file-picker button, so the hosting
     * activity's result callback can recognise the chosen file.
     */
    public static final int OPEN_FILE_PICKER = 1000;
    public static final int PICK_IMAGE_REQUEST = 1;

    /**
     * 缓存屏幕大小
     */
    private int mScreenWidth = 0;
    /**
     * Filled once by getScreenSize during initView, so a later display change does not update
     * these values.
     */
    private int mScreenHeight = 0;
    /**
     * 一级菜单间距
     */
    private float mMenuMargin = 0;
    /**
     * 按钮是否处于展开状态
     */
    private boolean mExpanded = false;

    /**
     * 操作系统类型
     */
    private String mOSType = null;

    /**
     * Read only by expand, which compares it case-insensitively with "android" to decide whether
     * the virtual-key button is shown.
     */
    public void setOSType(String osType) {
        mOSType = osType;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Every constructor delegates to initView, so inflation and wiring happen the same way whether
     * the view is built in code or from XML.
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

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // On this early return every view field stays null, and any later expand, collapse or
        // click would fail.
        if (inflater == null) {
            Log.e(TAG, "Unable to init view due to null reference of LayoutInflater!!!");
            return;
        }
        mContext = context;
        // With attachToRoot set to true, inflate returns this MenuBar itself, and the layout's
        // buttons become its children.
        final View contentView = inflater.inflate(R.layout.menu_bar, this, true);
        //get screen size
        getScreenSize();
        mRoot = contentView.findViewById(R.id.menu_top_entry);
        mStopStreamButton = contentView.findViewById(R.id.stop_stream);
        mSetResolutionButton = contentView.findViewById(R.id.set_display_resolution);
        mSetMouseModeButton = contentView.findViewById(R.id.set_mouse_mode);
        mLevel1Menu = contentView.findViewById(R.id.menu_bar_level_1);
        mSetVirtualKeyButton = contentView.findViewById(R.id.set_virtual_key);
        mOpenFilePickerButton = contentView.findViewById(R.id.open_file_picker);

        //init resolution pop menu
        mResolutionPopMenu = new PopupMenu(mContext, mSetResolutionButton, Gravity.TOP);
        MenuInflater inflaterPopMenu = mResolutionPopMenu.getMenuInflater();
        inflaterPopMenu.inflate(R.menu.resolution_popup_menu, mResolutionPopMenu.getMenu());
        mResolutionPopMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int id = item.getItemId();
                // An item id that matches none of the three options falls back to full size.
                double factor = RESOLUTION_SCALE_FACTOR_HIGH;
                if (id == R.id.resolution_option_high) {
                    factor = RESOLUTION_SCALE_FACTOR_HIGH;
                } else if (id == R.id.resolution_option_middle) {
                    factor = RESOLUTION_SCALE_FACTOR_MIDDLE;
                } else if (id == R.id.resolution_option_low) {
                    factor = RESOLUTION_SCALE_FACTOR_LOW;
                }
                // The product is truncated, not rounded: with the middle factor, a width of 1080
                // becomes 755, remainder 3, and then 756 after rounding up to a multiple of 4.
                int newWidth = (int) (mScreenWidth * factor);
                int newHeight = (int) (mScreenHeight * factor);
                // 按宽高对4取余的结果调整分辨率，不超过屏幕大小
                int widthMod4 = newWidth % 4;
                int heightMod4 = newHeight % 4;
                Log.i(TAG, String.format("set resolution screen size %d|%d to size %d|%d " +
                                "with factor %f, widthMod4 %d heightMod4 %d",
                        mScreenWidth, mScreenHeight, newWidth, newHeight, factor, widthMod4, heightMod4));
                // Each size is rounded up to a multiple of 4: a scaled width of 414 with remainder 2
                // becomes 416, and 413 with remainder 1 becomes 416. The rounding is skipped if the
                // sum would reach the screen size, so HIGH always keeps the full screen size.
                newWidth += newWidth + (4 - widthMod4) % 4 < mScreenWidth ? (4 - widthMod4) % 4 : 0;
                newHeight += newHeight + (4 - heightMod4) % 4 < mScreenHeight ? (4 - heightMod4) % 4 : 0;
                mStreamView.setVideoProfile(newWidth, newHeight, -1, null);
                return true;
            }
        });

        //init virtual key pop menu
        mVirtualKeyMenu = new PopupMenu(mContext, mSetVirtualKeyButton, Gravity.TOP);
        MenuInflater inflaterKeyPopMenu = mVirtualKeyMenu.getMenuInflater();
        inflaterKeyPopMenu.inflate(R.menu.vkey_popup_menu, mVirtualKeyMenu.getMenu());
        // Whichever item is picked, the listener sends the same pair and returns true to consume
        // the click.
        mVirtualKeyMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int id = item.getItemId();
                // send a down/up key pair with key code -1
                KeyEvent left_down = new KeyEvent(KeyEvent.ACTION_DOWN, -1);
                mStreamView.sendKeyEvent(left_down);
                KeyEvent left_up = new KeyEvent(KeyEvent.ACTION_UP, -1);
                mStreamView.sendKeyEvent(left_up);
                return true;
            }
        });

        mMenuMargin = getResources().getDimension(R.dimen.menu_margin_1);

        mRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // mExpanded is the single source of truth here; expand and collapse also check it
                // themselves.
                if(mExpanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        mStopStreamButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mStreamView != null) {
                    // The dialog state is switched to disconnecting before dispose, so it already
                    // reflects the shutdown when the stream tears down.
                    DialogHelper.getInstance().setState(DialogHelper.State.STATE_DISCONNECTING);
                    mStreamView.dispose();
                }
            }
        });

        mOpenFilePickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mStreamView != null) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Assumes the StreamView was created with an Activity context; any other
                    // context throws ClassCastException here.
                    Activity activity = (Activity)mStreamView.getContext();
                    try {
                        // The chooser result goes to that activity's onActivityResult with request
                        // code OPEN_FILE_PICKER; if no app can handle the intent, the catch shows
                        // a toast instead.
                        activity.startActivityForResult(Intent.createChooser(intent, "Please select a file!"), OPEN_FILE_PICKER);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity, "Please install a file manager!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mSetResolutionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mResolutionPopMenu.show();
            }
        });

        mSetMouseModeButton.setOnClickListener(new OnClickListener() {
            // The toggle state lives in this listener only and starts false, so the first click
            // enables mouse mode and the second disables it.
            private boolean mEnableMouseMode = false;
            @Override
            public void onClick(View view) {
                mEnableMouseMode = !mEnableMouseMode;
                mStreamView.getASPEngineDelegate().enableMouseMode(mEnableMouseMode);
            }
        });

        mSetVirtualKeyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mVirtualKeyMenu.show();
            }
        });

        Log.i(TAG, "Init view complete.");
    }

    /**
     * Precondition: mContext must be an Activity, or the cast throws ClassCastException; the
     * metrics are those of the default display at the moment of the call.
     */
    private void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * Shows the given second-level view and widens the menu to make room for it;
     * collapseLevel2Menu reverses each step by the same width, so the two calls must be paired or
     * the width and margin drift.
     */
    private void expandLevel2Menu(View viewLevel2) {
        //展开二级菜单
        viewLevel2.setVisibility(View.VISIBLE);
        mLevel2Menu.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams menuLp = (LayoutParams) getLayoutParams();
        // The new width is the current on-screen width plus the level-2 width; for example, 200 px
        // plus 150 px gives 350 px, and the level-1 menu is pushed right by 150 px to match.
        menuLp.width = getRight() - getLeft() + viewLevel2.getWidth();
        setLayoutParams(menuLp);

        RelativeLayout.LayoutParams level1Lp = (LayoutParams) mLevel1Menu.getLayoutParams();
        level1Lp.leftMargin = level1Lp.leftMargin + viewLevel2.getWidth();
        mLevel1Menu.setLayoutParams(level1Lp);

        requestLayout();
    }

    /**
     * Subtracts exactly what expandLevel2Menu added, using the view's current width, so that width
     * must not change between the two calls.
     */
    private void collapseLevel2Menu(View viewLevel2) {
        viewLevel2.setVisibility(View.INVISIBLE);
        mLevel2Menu.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams menuLp = (LayoutParams) getLayoutParams();
        menuLp.width = getRight() - getLeft() - viewLevel2.getWidth();
        setLayoutParams(menuLp);

        RelativeLayout.LayoutParams level1Lp = (LayoutParams) mLevel1Menu.getLayoutParams();
        level1Lp.leftMargin = level1Lp.leftMargin - viewLevel2.getWidth();
        mLevel1Menu.setLayoutParams(level1Lp);

        requestLayout();
    }

    public void setStreamView(StreamView streamView) {
        mStreamView = streamView;
    }

    /**
     * Buttons are made visible first and then animated upward from their resting spot behind the
     * root; the translations stack so that the file picker sits nearest the root.
     */
    public void expand() {
        if(mExpanded) {
            return;
        }
        Log.i(TAG, "expand");
        mExpanded = true;

        // Restores full opacity immediately, undoing the 0.3 fade that collapse animates.
        mRoot.setAlpha(1.0f);

        mStopStreamButton.setVisibility(VISIBLE);
        mOpenFilePickerButton.setVisibility(VISIBLE);
        mSetResolutionButton.setVisibility(VISIBLE);
        mSetMouseModeButton.setVisibility(VISIBLE);
        // The virtual-key button is only offered when the OS type is "android"; with a null type
        // it stays hidden and is not animated.
        if(mOSType != null && mOSType.equalsIgnoreCase("android")) {
            mSetVirtualKeyButton.setVisibility(VISIBLE);
        }

        // Each offset is the sum of one margin plus the height of every button below it; with a 16
        // px margin and 56 px buttons the offsets are -72, -144, -216, -288 and -360. Before the
        // first layout getHeight returns 0, so the buttons would move only by the margins.
        mOpenFilePickerButton.animate()
                .translationY(-mMenuMargin - mRoot.getHeight());
        mStopStreamButton.animate()
                .translationY(-mMenuMargin - mRoot.getHeight() - mMenuMargin - mOpenFilePickerButton.getHeight());
        mSetResolutionButton.animate()
                .translationY(-mMenuMargin - mRoot.getHeight() - mMenuMargin - mOpenFilePickerButton.getHeight() - mMenuMargin - mStopStreamButton.getHeight());
        mSetMouseModeButton.animate()
                .translationY(-mMenuMargin - mRoot.getHeight() - mMenuMargin - mOpenFilePickerButton.getHeight() - mMenuMargin - mStopStreamButton.getHeight() - mMenuMargin - mSetResolutionButton.getHeight());
        if(mOSType != null && mOSType.equalsIgnoreCase("android")) {
            mSetVirtualKeyButton.animate()
                    .translationY(-mMenuMargin - mRoot.getHeight() - mMenuMargin - mOpenFilePickerButton.getHeight() - mMenuMargin - mStopStreamButton.getHeight() - mMenuMargin - mSetResolutionButton.getHeight() - mMenuMargin - mSetMouseModeButton.getHeight());
        }
    }

    /**
     * Every button slides back to translation 0, and each is set to GONE only when its own
     * animation ends, so it stays visible while it moves.
     */
    public void collapse() {
        if(!mExpanded) {
            return;
        }
        Log.i(TAG, "collapse");
        mExpanded = false;

        ViewPropertyAnimator animSetOpenFilePicker = mOpenFilePickerButton.animate()
                .translationY(0);
        // animate() returns the same animator object for a view on every call, so the listener
        // must be removed at the end; otherwise the next expand animation would end by hiding the
        // button again.
        animSetOpenFilePicker.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mOpenFilePickerButton.setVisibility(GONE);
                // Clearing the listener inside its own callback is what keeps the hide-on-end
                // behaviour limited to this collapse.
                animSetOpenFilePicker.setListener(null);
            }
        });

        ViewPropertyAnimator animSetStopStream = mStopStreamButton.animate()
                .translationY(0);
        animSetStopStream.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mStopStreamButton.setVisibility(GONE);
                animSetStopStream.setListener(null);
            }
        });

        ViewPropertyAnimator animSetDisplayResolution = mSetResolutionButton.animate()
                .translationY(0);
        animSetDisplayResolution.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mSetResolutionButton.setVisibility(GONE);
                animSetDisplayResolution.setListener(null);
            }
        });

        ViewPropertyAnimator animSetMouseMode = mSetMouseModeButton.animate()
                .translationY(0);
        animSetMouseMode.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mSetMouseModeButton.setVisibility(GONE);
                animSetMouseMode.setListener(null);
            }
        });

        // This checks visibility, not the OS type, so a button that expand never showed gets no
        // listener and no animation here.
        if(mSetVirtualKeyButton.getVisibility() == VISIBLE) {
            ViewPropertyAnimator animSetVKey = mSetVirtualKeyButton.animate()
                    .translationY(0);
            animSetVKey.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mSetVirtualKeyButton.setVisibility(GONE);
                    animSetVKey.setListener(null);
                }
            });
        }

        // The root fades instead of hiding, so it stays visible and clickable for the next expand.
        mRoot.animate().alpha(0.3f);
    }

}
