/*
 * Shows one connection-status AlertDialog at a time through a singleton state machine that callers
 * drive with setState. initialize must run first to supply the Context, the shared builder and
 * Resources; until then, queued entries return without showing anything. setState remembers the
 * previous state and looks up or creates a cached state object. Entering it makes the previous
 * state leave, which cancels its pending posts and dismisses its dialog, and then the new dialog
 * is shown on the main thread. Each state subclass supplies a title, a message, cancellability,
 * buttons and an optional auto-dismiss delay, and reset drops the cache and leaves both tracked
 * states.
 */
package com.example.aspdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;

import java.util.HashMap;

public class DialogHelper {
    private static final String TAG = "DialogHelper";

    /**
     * Created lazily under mLocker, so concurrent first calls to getInstance all get the same
     * object.
     */
    private static DialogHelper mInstance;
    private static Object mLocker = new Object();

    public enum State {
        STATE_CONNECTING, STATE_CONNECTED, STATE_DISCONNECTING, STATE_DISCONNECTED, STATE_ENGINE_ERROR, STATE_CONNECTION_ERROR
    }

    private AlertDialog.Builder mBuilder = null;
    /**
     * The state most recently requested; mLastState is the one before it, whose dialog is
     * dismissed when the new state is entered.
     */
    private StateBase mCurrentState = null;
    private StateBase mLastState = null;
    private Context mContext = null;
    private Resources mResources = null;
    private LayoutInflater mInflater = null;
    /**
     * Bound to the main looper, so dialog work posted from any thread runs on the UI thread; it is
     * also used to remove pending entry and dismiss runnables.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One state object per enum value, each holding its own dialog; clearing it in reset means
     * dialogs built with an old context are not reused after a new initialize.
     */
    private HashMap<State, StateBase> mStateMaps = new HashMap<>();

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        synchronized (mLocker) {
            if (mInstance == null) {
                mInstance = new DialogHelper();
            }
        }
        return mInstance;
    }

    /**
     * Calls reset first, so dialogs from any previous context are dismissed and the cached states
     * are dropped before the new builder is shared by every state that builds afterwards.
     */
    public synchronized void initialize(Context context) {
        reset();
        mBuilder = new AlertDialog.Builder(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResources = mContext.getResources();
        mLastState = null;
        mCurrentState = null;
        Log.i(TAG, "initialize done, context " + mContext + " inflater " + mInflater + " resources " + mResources);
    }

    /**
     * The context fields are nulled before onLeave runs; onLeave needs only mHandler, and any
     * entry runnable still queued will find mBuilder null and return.
     */
    public synchronized void reset() {
        Log.i(TAG, "reset");
        mBuilder = null;
        mContext = null;
        mInflater = null;
        mResources = null;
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
     * Example: CONNECTING then CONNECTED makes the connecting state mLastState, and entering
     * connected calls its onLeave, dismissing the connecting dialog. Setting the same state twice
     * makes both fields the same object, so its own pending entry is cancelled and its dialog is
     * dismissed and shown again.
     */
    public synchronized void setState(State state, String errorCode, String errorMessage) {
        Log.i(TAG, "To state " + state);
        // keep the previous last state while no state is current yet
        mLastState = mCurrentState == null ? mLastState : mCurrentState;
        mCurrentState = getState(state);
        if (mCurrentState == null) {
            Log.e(TAG, "Unknown state!" + state);
            return;
        }
        // If errorCode is null, errorMessage is ignored even when given.
        if (errorCode != null) {
            mCurrentState.enter(errorCode, errorMessage);
        } else {
            mCurrentState.enter();
        }
    }

    /**
     * Builds each state object on first request and caches it, so a state keeps and reuses its
     * dialog across entries until reset clears the map.
     */
    private StateBase getState(State state) {
        if (mStateMaps.containsKey(state)) {
            return mStateMaps.get(state);
        } else {
            StateBase stateBase = null;
            switch (state) {
                case STATE_CONNECTING:
                    stateBase = new ConnectingState();
                    break;
                case STATE_CONNECTED:
                    stateBase = new ConnectedState();
                    break;
                case STATE_DISCONNECTING:
                    stateBase = new DisconnectingState();
                    break;
                case STATE_DISCONNECTED:
                    stateBase = new DisconnectedState();
                    break;
                case STATE_ENGINE_ERROR:
                    stateBase = new EngineErrorState();
                    break;
                case STATE_CONNECTION_ERROR:
                    stateBase = new ConnectionErrorState();
                    break;
                default:
                    return null;
            }
            mStateMaps.put(state, stateBase);
            return stateBase;
        }
    }

    /**
     * A non-static inner class, so states read the outer builder, resources, handler and
     * mLastState directly. Each state owns its dialog and its dismiss runnable, so removeCallbacks
     * in onLeave touches only this state's posts.
     */
    abstract class StateBase {
        protected AlertDialog mDialog = null;
        /**
         * A single instance per state, so the same object can be posted with a delay and later
         * removed by removeCallbacks.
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
        protected EnterStateRunnable mEnterStateRunnable = null;

        boolean enter() {
            return enter(null, null);
        }

        /**
         * The previous state's onLeave runs before the entry is posted, so its dismiss is queued
         * ahead of the new show. Returns false only when canEnter refuses; setState ignores the
         * result.
         */
        boolean enter(String errorCode, String errorMessage) {
            if (canEnter()) {
                if (mLastState != null) {
                    mLastState.onLeave();
                }
                Log.i(TAG, "enter state " + this);
                // Each entry makes the runnable anew, so it shows this entry's error code and message.
                mEnterStateRunnable = new EnterStateRunnable(errorCode, errorMessage);
                runTaskOnMainThread(mEnterStateRunnable);
                return true;
            }
            return false;
        }

        /**
         * Pending entry and timed dismissal are removed first, so neither a queued show nor a
         * delayed dismiss fires after leaving; the dismiss then runs at once on the main thread or
         * is posted from elsewhere.
         */
        protected void onLeave() {
            Log.i(TAG, "onLeave " + this);
            mHandler.removeCallbacks(mEnterStateRunnable);
            mHandler.removeCallbacks(mDismissRunnable);
            runTaskOnMainThread(mDismissRunnable);
        }

        protected abstract String getTitle();

        protected abstract String getMessage(String errorCode, String errorMessage);

        protected abstract boolean isCancellable();

        protected abstract boolean canEnter();

        /**
         * A value of -1 means no auto-dismiss; EnterStateRunnable schedules dismissal only when
         * the value is positive.
         */
        protected long getDismissTimeout() {
            return -1;
        }

        protected abstract void setButtons(AlertDialog dialog);

        private void runTaskOnMainThread(Runnable runnable) {
            runTaskOnMainThread(runnable, -1);
        }

        private boolean isMainThread() {
            return Looper.getMainLooper() == Looper.myLooper();
        }

        /**
         * Runs inline only on the main thread with no delay; otherwise it posts, using postDelayed
         * when timeoutTime is positive. Example: a 2000 ms dismiss is always posted, even from the
         * main thread, while a zero delay from a worker thread becomes a plain post.
         */
        private void runTaskOnMainThread(Runnable runnable, long timeoutTime) {
            if (isMainThread() && timeoutTime <= 0) {
                runnable.run();
            } else {
                if (timeoutTime <= 0) {
                    mHandler.post(runnable);
                } else {
                    mHandler.postDelayed(runnable, timeoutTime);
                }
            }
        }

        /**
         * Carries one entry's error code and message until the entry runs on the main thread.
         */
        class EnterStateRunnable implements Runnable {
            private String mErrorCode = null;
            private String mErrorMessage = null;

            EnterStateRunnable(String errorCode, String errorMessage) {
                mErrorCode = errorCode;
                mErrorMessage = errorMessage;
            }

            @Override
            public void run() {
                Log.i(TAG, "last state " + mLastState);
                Log.i(TAG, "current state " + StateBase.this);
                // mBuilder is null before initialize and after reset, so no dialog is built
                // without a context.
                if (mBuilder == null) {
                    return;
                }
                // The dialog is built once per state object and kept while that object stays in
                // mStateMaps; its message is set again on each entry.
                if (mDialog == null) {
                    // Title, cancelable flag and buttons come only from the first build; later
                    // entries change only the message.
                    mBuilder.setTitle(getTitle());
                    mBuilder.setMessage(getMessage(mErrorCode, mErrorMessage));
                    boolean isCancellable = isCancellable();
                    mBuilder.setCancelable(isCancellable);
                    mDialog = mBuilder.create();
                    setButtons(mDialog);
                    mDialog.setCanceledOnTouchOutside(isCancellable);
                }
                mDialog.setMessage(getMessage(mErrorCode, mErrorMessage));
                mDialog.show();
                // Example: ConnectedState returns 2000, so its dialog closes after two seconds
                // unless onLeave removes the posted dismiss first.
                if (getDismissTimeout() > 0) {
                    Log.i(TAG, "Dismiss dialog for state " + mCurrentState + " after " + getDismissTimeout() + " millis");
                    runTaskOnMainThread(mDismissRunnable, getDismissTimeout());
                }
            }
        }
    }

    /**
     * Untitled, not cancellable and without buttons, so the dialog stays until another state's
     * entry or reset dismisses it.
     */
    class ConnectingState extends StateBase {

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage(String errorCode, String errorMessage) {
            return mResources.getString(R.string.dialog_helper_connecting_content);
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected boolean canEnter() {
            return true;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
        }

    }

    class ConnectedState extends StateBase {
        /**
         * 2 * 1000L = 2000 ms before the connected dialog closes itself.
         */
        final long DISMISS_DELAY_MS = 2 * 1000L;

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage(String errorCode, String errorMessage) {
            return mResources.getString(R.string.dialog_helper_connected_content);
        }

        /**
         * Returning true also lets a touch outside the dialog cancel it, since the same flag is
         * passed to setCanceledOnTouchOutside.
         */
        @Override
        protected boolean isCancellable() {
            return true;
        }

        @Override
        protected boolean canEnter() {
            return true;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
        }

        @Override
        protected long getDismissTimeout() {
            return DISMISS_DELAY_MS;
        }
    }

    class DisconnectingState extends StateBase {

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage(String errorCode, String errorMessage) {
            return mResources.getString(R.string.dialog_helper_disconnecting_content);
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected boolean canEnter() {
            return true;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
        }
    }

    /**
     * Its dialog can only be closed with the OK button, which also finishes the activity when
     * initialize was given an Activity.
     */
    class DisconnectedState extends StateBase {

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage(String errorCode, String errorMessage) {
            return mResources.getString(R.string.dialog_helper_disconnected_content);
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected boolean canEnter() {
            return true;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
            // mContext is read at click time, so after reset it is null, the instanceof check
            // fails and only the dialog is dismissed.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, mResources.getText(R.string.dialog_helper_button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            });
        }
    }

    /**
     * When setState is called without an error code, both values passed into the code and message
     * format strings are null.
     */
    class EngineErrorState extends StateBase {

        @Override
        protected String getTitle() {
            return mResources.getString(R.string.dialog_helper_engine_error_title);
        }

        @Override
        protected String getMessage(String errorCode, String errorMessage) {
            String code = mResources.getString(R.string.dialog_helper_error_code, errorCode);
            String message = mResources.getString(R.string.dialog_helper_error_message, errorMessage);
            return code + ", " + message;
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected boolean canEnter() {
            return true;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
            // Only dismisses the dialog; unlike the connection error state, the activity keeps
            // running.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, mResources.getText(R.string.dialog_helper_button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds the same code-and-message text as the engine error state under a different title, and
     * its OK button also finishes an Activity context.
     */
    class ConnectionErrorState extends StateBase {

        @Override
        protected String getTitle() {
            return mResources.getString(R.string.dialog_helper_connection_error_title);
        }

        @Override
        protected String getMessage(String errorCode, String errorMessage) {
            String code = mResources.getString(R.string.dialog_helper_error_code, errorCode);
            String message = mResources.getString(R.string.dialog_helper_error_message, errorMessage);
            return code + ", " + message;
        }

        @Override
        protected boolean isCancellable() {
            return false;
        }

        @Override
        protected boolean canEnter() {
            return true;
        }

        @Override
        protected void setButtons(AlertDialog dialog) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, mResources.getText(R.string.dialog_helper_button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            });
        }

    }
}
