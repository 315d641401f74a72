/*
 * Shows one AlertDialog per connection state and swaps them as the state changes. A caller gets
 * the singleton, calls initialize with a Context to build the shared dialog builder, then calls
 * setState. setState records the previous state, fetches or creates the cached StateBase for the
 * enum value and enters it; entering dismisses the previous state's dialog before the new one is
 * shown on the main thread. Each state builds its dialog once and only refreshes the message on
 * later entries. reset drops the builder, context and cache and dismisses both tracked dialogs,
 * and initialize calls it first.
 */
package com.example.aspdemo.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;

import com.example.aspdemo.R;

import java.util.HashMap;

public class DialogHelper {
    private static final String TAG = "DialogHelper";
    /**
     * Each value maps to one StateBase subclass in getState's switch.
     */
    public enum State {
        STATE_CONNECTING,
        STATE_CONNECTED,
        STATE_DISCONNECTING,
        STATE_DISCONNECTED,
        STATE_ENGINE_ERROR,
        STATE_CONNECTION_ERROR,
    };

    /**
     * Created lazily by getInstance while holding mLocker.
     */
    private static DialogHelper mInstance;
    private static Object mLocker = new Object();
    /**
     * Shared by every state. Each first show sets title, message and cancelable on it before
     * create, so no earlier state's values carry over. reset sets it to null, which makes an entry
     * still queued on the handler show nothing.
     */
    private AlertDialog.Builder mBuilder = null;
    /**
     * mCurrentState is the state entered most recently. mLastState is the one before it, which
     * enter leaves so that its dialog is dismissed.
     */
    private StateBase mCurrentState = null;
    private StateBase mLastState = null;
    private Context mContext = null;
    private Resources mResources = null;
    private LayoutInflater mInflater = null;
    /**
     * Bound to the main looper. Dialog work is posted here whenever it is requested from another
     * thread or with a delay.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * One StateBase per enum value, so repeated entries of a state reuse the same object and
     * dialog; reset empties it.
     */
    private HashMap<State, StateBase> mStateMaps = new HashMap<>();

    /**
     * The lock is taken on every call, and only the first call creates the instance.
     */
    public static DialogHelper getInstance() {
        synchronized (mLocker) {
            if (mInstance == null) {
                mInstance = new DialogHelper();
            }
        }

        return mInstance;
    }

    private DialogHelper() {

    }

    /**
     * reset runs first so states cached under an earlier Context are left and dropped. The next
     * setState then builds fresh states whose dialogs come from the new builder.
     */
    public synchronized void initialize(Context context) {
        reset();

        mBuilder = new AlertDialog.Builder(context);
        mContext = context;

        mInflater = LayoutInflater.from(context);
        mResources = mContext.getResources();
        mLastState = null;
        mCurrentState = null;

        Log.i(TAG, "initialize done, context " + context + " inflater " + mInflater
                + " resources " + mResources);
    }

    public synchronized void reset() {
        Log.i(TAG, "reset");
        mBuilder = null;
        mContext = null;
        mInflater = null;
        mResources = null;

        // The current and last states are still held in fields after the cache is cleared, so
        // their dialogs can be dismissed below.
        mStateMaps.clear();

        if (mCurrentState != null) {
            mCurrentState.onLeave();
        }
        if (mLastState != null) {
            mLastState.onLeave();
        }
        mLastState = null;
        mCurrentState = null;
    }

    public void setState(State state) {
        setState(state, null, null);
    }

    /**
     * When first is null, second is ignored and enter() is used, which passes nulls anyway.
     * Example: setState(STATE_ENGINE_ERROR, "42", "timeout") builds the engine error message from
     * both strings.
     */
    public synchronized void setState(State state, String first, String second) {
        Log.i(TAG, "To state " + state);
        // The old current becomes last only when one exists, so right after initialize mLastState
        // stays null and nothing is dismissed. Re-entering the same state makes last and current
        // the same cached object.
        if (mCurrentState != null) {
            mLastState = mCurrentState;
        }
        mCurrentState = getState(state);
        // mLastState has already been updated above, so on this path the previous state stays as
        // last while current is left null.
        if (mCurrentState == null) {
            Log.e(TAG, "Unknown state!" + state);
            return;
        }

        if (first != null) {
            mCurrentState.enter(first, second);
        } else {
            mCurrentState.enter();
        }
        return;
    }

    /**
     * Not synchronized itself; setState calls it while holding the object's lock, which also
     * guards mStateMaps.
     */
    private StateBase getState(State state) {

        StateBase result = null;

        // check cache first
        if (mStateMaps.containsKey(state)) {
            result = mStateMaps.get(state);
        } else {
            switch (state) {
                case STATE_CONNECTING: {
                    result = new ConnectingState();
                    break;
                }
                case STATE_CONNECTED: {
                    result = new ConnectedState();
                    break;
                }
                case STATE_DISCONNECTING: {
                    result = new DisconnectingState();
                    break;
                }
                case STATE_DISCONNECTED: {
                    result = new DisconnectedState();
                    break;
                }
                case STATE_ENGINE_ERROR: {
                    result = new EngineErrorState();
                    break;
                }
                case STATE_CONNECTION_ERROR: {
                    result = new ConnectionErrorState();
                    break;
                }
            }

            // A null result is not cached, so a later call tries the switch again.
            if (result != null) {
                mStateMaps.put(state, result);
            }
        }

        return result;
    }

    /**
     * One dialog per state. mDialog is built on the first show and reused; its message is set
     * again from each entry's arguments.
     */
    abstract class StateBase {
        /**
         * Built by the first run of EnterStateRunnable on the main thread. It stays null until
         * then, so onLeave's dismiss does nothing for a state that was never shown.
         */
        protected AlertDialog mDialog = null;
        /**
         * Kept as one instance per state so that removeCallbacks in onLeave can cancel a pending
         * timed dismiss.
         */
        protected Runnable mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Dismiss dialog " + mDialog + " for " + StateBase.this);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        };
        /**
         * Carries the strings of one entry to the main thread, where the dialog is built or shown.
         */
        class EnterStateRunnable implements Runnable {
            private String mMessageFirst = null;
            private String mMessageSecond = null;

            EnterStateRunnable(String first, String second) {
                mMessageFirst = first;
                mMessageSecond = second;
            }

            @Override
            public void run() {
                Log.i(TAG, "last state " + mLastState);
                Log.i(TAG, "current state " + StateBase.this);
                // reset nulls the builder, so an entry posted before a reset does nothing when it
                // finally runs.
                if (mBuilder == null) {
                    return;
                }

                // Only the first show builds the dialog. Later shows reuse it, so its title,
                // buttons and cancel settings stay as first built.
                if (mDialog == null) {
                    mBuilder.setTitle(getTitle());
                    mBuilder.setMessage(getMessage(mMessageFirst, mMessageSecond));

                    boolean cancellable = isCancellable();
                    mBuilder.setCancelable(cancellable);

                    mDialog = mBuilder.create();
                    // Buttons go on the created dialog, not the builder, because setButton is an
                    // AlertDialog method.
                    setButtons(mDialog);
                    mDialog.setCanceledOnTouchOutside(cancellable);
                }
                // Set on every show so the strings of this entry replace those of an earlier one.
                // The builder's message above only matters for create.
                mDialog.setMessage(getMessage(mMessageFirst, mMessageSecond));
                mDialog.show();

                // Only ConnectedState returns a positive timeout (2000 ms), so its dialog closes
                // itself two seconds after showing. The others stay until a button, onLeave or, if
                // cancellable, the user closes them.
                if (getDismissTimeout() > 0) {
                    Log.i(TAG, "Dismiss dialog for state " + mCurrentState + " after " + getDismissTimeout()
                            + " millis");
                    runTaskOnMainThread(mDismissRunnable, getDismissTimeout());
                }
            }
        }
        protected EnterStateRunnable mEnterStateRunnable = null;

        boolean enter() {
             return enter(null, null);
        }

        /**
         * canEnter returns true in every state here, so entry always proceeds. The previous state
         * is left before this state's runnable is queued. Off the main thread, the old dialog's
         * dismiss is therefore posted ahead of the new show and runs first.
         */
        boolean enter(String first, String second) {
            if (canEnter()) {
                if (mLastState != null) {
                    mLastState.onLeave();
                }
                Log.i(TAG, "enter state " + this);
                // Made on each entry, so the strings passed on this entry are used.
                mEnterStateRunnable = new EnterStateRunnable(first, second);
                runTaskOnMainThread(mEnterStateRunnable);
                return true;
            } else {
                return false;
            }
        }

        /**
         * Removing the pending enter keeps a dialog from appearing after its state has been left.
         * Removing the delayed dismiss and then dismissing now closes the dialog at once instead
         * of at its timeout. On re-entry of the same state, setState has made it mLastState, so on
         * the main thread its dismiss and new show both run inline in that order.
         */
        protected void onLeave() {
            Log.i(TAG, "onLeave " + this);
            mHandler.removeCallbacks(mEnterStateRunnable);
            mHandler.removeCallbacks(mDismissRunnable);

            runTaskOnMainThread(mDismissRunnable);
        }

        protected abstract boolean canEnter();
        protected abstract String getTitle();
        protected abstract String getMessage(String first, String second);
        protected abstract boolean isCancellable();
        /**
         * -1 means no timed dismiss. runTaskOnMainThread treats any value <= 0 as run-now.
         */
        protected long getDismissTimeout() { return -1; }
        protected abstract void setButtons(AlertDialog dialog);

        private void runTaskOnMainThread(Runnable runnable) {
            runTaskOnMainThread(runnable, -1L);
        }

        private boolean isMainThread() {
            return Looper.getMainLooper() == Looper.myLooper();
        }
        /**
         * Runs inline only when already on the main thread with no delay; every other case goes
         * through mHandler, so a delay is honoured even on the main thread. Example: 2000 from the
         * main thread posts delayed, and -1 from a worker thread posts at once.
         */
        private void runTaskOnMainThread(Runnable runnable, long timeoutMillis) {
            if (isMainThread() && timeoutMillis <= 0) {
                runnable.run();
            } else {
                if (timeoutMillis <= 0) {
                    mHandler.post(runnable);
                } else {
                    mHandler.postDelayed(runnable, timeoutMillis);
                }
            }
        }
    }

    class DisconnectedState extends StateBase {

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage(String first, String second) {
            return mResources.getString(R.string.dialog_helper_disconnected_content);
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
            // The button dismisses the dialog, then finishes the Activity the helper was
            // initialized with, if the Context is one.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, mResources.getText(R.string.dialog_helper_button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (mContext instanceof Activity) {
                                ((Activity)mContext).finish();
                            }
                        }
                    });
        }

        @Override
        protected boolean canEnter() {
            return true;
        }
    }

    class ConnectedState extends StateBase {
        /**
         * Auto-dismiss delay, returned by getDismissTimeout.
         */
        final long DISMISS_DELAY_MS = 2000;
        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage(String first, String second) {
            return mResources.getString(R.string.dialog_helper_connected_content);
        }

        /**
         * The only cancellable state, so back and touches outside also close its dialog.
         */
        @Override
        protected boolean isCancellable() {
            return true;
        }

        /**
         * No buttons; the dialog closes by timeout or by being cancelled.
         */
        @Override
        protected void setButtons(AlertDialog dialog) {
        }

        @Override
        protected boolean canEnter() {
            return true;
        }

        protected long getDismissTimeout() { return DISMISS_DELAY_MS; }
    }

    class EngineErrorState extends StateBase {

        @Override
        protected String getTitle() {
            return mResources.getString(R.string.dialog_helper_engine_error_title);
        }

        @Override
        protected String getMessage(String first, String second) {
            // Both resources are format strings, filled with first and second and joined by ", ".
            // Example: getMessage("42", "timeout") gives the formatted code text, then ", ", then
            // the formatted message text.
            return (mResources.getString(R.string.dialog_helper_error_code, first)
                    + ", "
                    + mResources.getString(R.string.dialog_helper_error_message, second));
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
            // Only dismisses the dialog; unlike the connection error, the Activity keeps running.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, mResources.getText(R.string.dialog_helper_button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        @Override
        protected boolean canEnter() {
            return true;
        }
    }

    class ConnectionErrorState extends StateBase {

        @Override
        protected String getTitle() {
            return mResources.getString(R.string.dialog_helper_connection_error_title);
        }

        @Override
        protected String getMessage(String first, String second) {
            return (mResources.getString(R.string.dialog_helper_error_code, first)
                    + ", "
                    + mResources.getString(R.string.dialog_helper_error_message, second));
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
            // Dismisses the dialog and finishes the Activity, the same as DisconnectedState.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, mResources.getText(R.string.dialog_helper_button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (mContext instanceof Activity) {
                                ((Activity)mContext).finish();
                            }
                        }
                    });
        }

        @Override
        protected boolean canEnter() {
            return true;
        }
    }

    /**
     * No buttons and not cancellable, so its dialog stays until the next state's entry leaves it
     * or reset runs.
     */
    class ConnectingState extends StateBase {

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage(String first, String second) {
            return mResources.getString(R.string.dialog_helper_connecting_content);
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
        }

        @Override
        protected boolean canEnter() {
            return true;
        }
    }

    /**
     * Like ConnectingState, its dialog can only be closed by leaving the state.
     */
    class DisconnectingState extends StateBase {

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage(String first, String second) {
            return mResources.getString(R.string.dialog_helper_disconnecting_content);
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
        }

        @Override
        protected boolean canEnter() {
            return true;
        }
    }
}
