/*
 * A single instance of the LyncChannel named "lync_adb_shell" wraps each command in a JSON object
 * with "id" and "cmd" fields and sends it as a string. It sends only while the connect flag,
 * updated through onConnectStateChanged, is true. Ids join a millisecond timestamp with a counter.
 * Incoming string and raw data are logged after the base class handles them.
 */
package com.example.aspdemo.app.utils;

import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.LyncChannel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AspAdbUtil extends LyncChannel {

    private static final String TAG = "AspAdbUtil";
    private static final String CHANNEL_NAME = "lync_adb_shell";

    private static AspAdbUtil instance;
    private boolean connect = false;
    /**
     * SimpleDateFormat keeps internal state; here it is used only inside getId's synchronized
     * block.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * A per-instance counter; after int overflow, negative values print as eight hex digits, for
     * example -1 as ffffffff.
     */
    private int id = 0;

    public AspAdbUtil(String name) {
        super(name);
    }

    /**
     * Returns null for a null or empty id or message, which sendNavigationData treats as a reason
     * to skip sending.
     */
    private String getJsonData(String id, String msg) {
        if ((id == null) || (id.isEmpty())
                || (msg == null) || (msg.isEmpty())) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("cmd", msg);
        } catch (JSONException e) {
            Log.e(TAG, "Get Json Data error = " + e.getMessage());
            return null;
        }
        return obj.toString();
    }


    private String getId() {
        synchronized (AspAdbUtil.class) {
            // For example, counter 26 becomes "0000001a", appended to the 17-digit
            // yyyyMMddHHmmssSSS timestamp to give a 25-character id that stays distinct within the
            // same millisecond.
            String hexNumber = String.format("%08x", id++);
            return sdf.format(new Date()) + hexNumber;
        }
    }

    /**
     * Locks on the class object, the same lock getId uses, so only one instance is ever created
     * here.
     */
    public static AspAdbUtil getInstance() {
        synchronized (AspAdbUtil.class) {
            if (instance == null) {
                instance = new AspAdbUtil(CHANNEL_NAME);
            }
        }
        return instance;
    }

    public void sendNavigationData(String msg) {
        // While disconnected, messages are dropped without being queued.
        if (connect) {
            String data = getJsonData(getId(), msg);
            if (data == null) {
                Log.i(TAG, "Send Navigation Data is null");
                return;
            }
            Log.i(TAG, "Send Navigation Code = " + sendString(data).getValue() + " | data:" + data);
        }
    }


    @Override
    protected void onConnectStateChanged(boolean state) {
        // This flag alone gates sendNavigationData.
        connect = state;
    }

    @Override
    protected void onReceiveStringData(String s) {
        super.onReceiveStringData(s);
        Log.i(TAG, CHANNEL_NAME + " received string data " + s);
    }

    @Override
    protected void onReceiveRawData(byte[] bytes) {
        super.onReceiveRawData(bytes);
        Log.i(TAG, CHANNEL_NAME + " received raw data, size " + bytes.length);
    }
}
