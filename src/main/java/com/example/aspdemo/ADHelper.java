/*
 * Talks to a cloud desktop and application service through HTTPS GET requests. A process-wide
 * singleton picks a helper from the organization id, logs a user in, lists the user's desktops or
 * resources, and polls for a connection ticket for a chosen entry. setOrganizationId must run
 * first, because it creates the helper that every other call delegates to; login then stores the
 * login token and session id that the list and ticket requests send. Each request is queued on the
 * helper's own worker thread, and its result comes back on the main thread to a callback that
 * parses the JSON body into Desktop objects or strings.
 */
package com.example.aspdemo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.JsonReader;
import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.IASPEngine;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// AD Server Helper, gets desktop list, desktop connector ticket
public class ADHelper {

    /**
     * Log tag, also used as the name of every helper's worker thread.
     */
    private static final String TAG = "ADHelper";
    // The default region id for appstream.
    private static final String DEFAULT_REGION_ID = "ap-southeast-1";

    /**
     * The pattern matches the organization id containing region id and region number, such as cn-hangzhou+dir-123456
     */
    public static final Pattern DIRECTORY_ORGANIZATION_ID_PATTERN = Pattern.compile("(?<RegionId>cn[-][a-z]+)[+]dir[-](?<RegionNumber>[0-9]+)");
    /**
     * The pattern matches the organization id which uses domain, such as example.domain
     */
    public static final Pattern DOMAIN_ORGANIZATION_ID_PATTERN = Pattern.compile("[a-z0-9]+[.][a-z0-9]+");

    /**
     * Lock that guards the lazy creation of the singleton in getInstance.
     */
    private static Object sObjLocker = new Object();
    private static ADHelper sInstance = null;
    /**
     * Active helper chosen by setOrganizationId; it is null until that runs and is replaced, with
     * empty credentials, each time it runs again.
     */
    private BaseHelper mHelper;
    /**
     * The region id goes into both the host name and the RegionId query parameter of every
     * request; the organization id is sent as DirectoryId or OfficeSiteId, depending on which
     * helper is active.
     */
    private String mRegionId = null, mRegionNumber = null, mOrganizationId = null;

    /**
     * The context is only stored; no shown code reads it.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Random value fixed at construction; since the process holds one instance, every request it
     * makes carries the same ClientId.
     */
    BigInteger mRandClientId = null;
    Context mContext = null;

    // Region id, helps login
    public void setRegionId(String regionId) {
        mRegionId = regionId;
    }

    public void setRegionNumber(String regionNumber) {
        mRegionNumber = regionNumber;
    }

    /**
     * Reads the session id held by the current helper, which a successful login or the
     * getConnectionTicket overload with explicit credentials has set; setOrganizationId must have
     * run first.
     */
    public String getSessionId() {
        return mHelper.mSessionId;
    }
    public String getLoginToken() {
        return mHelper.mLoginToken;
    }
    public String getRegionId() {
        return mRegionId;
    }
    // Organization Id, helps login
    public void setOrganizationId(String organizationId) {
        mOrganizationId = organizationId;
        // The helper replaced here ends its worker thread once its queued requests have run
        if (mHelper != null) {
            mHelper.mThread.quitSafely();
        }
        // matches() requires the whole id to fit, so for "cn-hangzhou+dir-123456" the groups give
        // region id "cn-hangzhou" and region number "123456"; any other id, including a
        // domain-style one, takes the else branch.
        Matcher match = DIRECTORY_ORGANIZATION_ID_PATTERN.matcher(organizationId);
        if (match.matches()) {
            setRegionId(match.group("RegionId"));
            setRegionNumber(match.group("RegionNumber"));
            // The new helper starts with a null login token and session id, so login has to be
            // repeated after the organization changes.
            mHelper = new DesktopHelper();
        } else {
            // Here the region number is not touched and keeps whatever value it had before.
            setRegionId(DEFAULT_REGION_ID);
            mHelper = new AppStreamHelper();
        }
    }

    /**
     * Lazily creates the one instance while holding sObjLocker; later calls return the same
     * object.
     */
    public static ADHelper getInstance() {
        synchronized (sObjLocker) {
            if (sInstance == null) {
                sInstance = new ADHelper();
            }
        }
        return sInstance;
    }
    /**
     * Delegates to the current helper, which sends the auth code in a token request and passes the
     * raw response body to onSuccess.
     */
    public void getStsToken(String AuthCode, final ADHelper.IADLoginResponse tockenResponse) {
        mHelper.getStsToken(AuthCode, tockenResponse);
    }

    private ADHelper() {
        // 32 random bits give a value from 0 to 4294967295, appended to "Client" in every request.
        mRandClientId = new BigInteger(32, new Random());
    }

    // Get Desktop Connection Ticket, This is typically called right after getDesktopList
    public interface IADConnectionTicketResponse {
        /**
         * Both callbacks of these response interfaces run on the main thread, because
         * BaseHelper.execute posts results to the main looper. onFailed receives the HTTP status,
         * -1 for a connection or read failure, or Long.MAX_VALUE when ticket polling ends without
         * a finished ticket.
         */
        public void onSuccess(String ticket);
        public void onFailed(long errorCode);
    }

    /**
     * Overwrites the helper's stored credentials before requesting, so a token and session
     * obtained elsewhere can be used without calling login; later list and ticket calls use them
     * too.
     */
    public void getConnectionTicket(String loginToken, String sessionId, Desktop desktop, IADConnectionTicketResponse response) {
        mHelper.mLoginToken = loginToken;
        mHelper.mSessionId = sessionId;
        mHelper.getConnectionTicket(desktop, response);
    }
    /**
     * Uses the credentials the helper already holds from login or from the overload above.
     */
    public void getConnectionTicket(Desktop desktop, IADConnectionTicketResponse response) {
        mHelper.getConnectionTicket(desktop, response);
    }

    // Get desktop list
    public void getDesktopList(IADDesktopListResponse adDesktopListResponse) {
        // When no organization id has been set yet, this does nothing and fires no callback.
        BaseHelper helper = mHelper;
        if (helper != null) {
            helper.getDesktopList(adDesktopListResponse);
        }
    }

    public interface IADDesktopListResponse {
        /**
         * onSuccess receives a list that may be empty; a malformed body still yields the desktops
         * parsed before the error.
         */
        public void onSuccess(List<Desktop> desktops);
        public void onFailed(long errorCode);
    }

    // Login process should be called before everything else
    public void login(String username, String password, IADLoginResponse adLoginResponse) {
        // On success the helper keeps the returned LoginToken and SessionId for later requests.
        mHelper.login(username, password, adLoginResponse);
    }

    public interface IADLoginResponse {
        /**
         * For login this receives the whole response body, not only a token; for getStsToken it is
         * likewise the raw body.
         */
        public void onSuccess(String ticket);
        public void onFailed(long errorCode);
    }

    /**
     * Holds one desktop or resource as parsed from a list response. The ticket request reads mId
     * and, for the resource-based helper, also the group, product type, version, app id and
     * connection properties. It is an inner class, so each instance is tied to the ADHelper
     * singleton.
     */
    public class Desktop {
        public String mId = null;
        public String mName = null;
        public String mOSType = null;
        public String mStatus = null;
        public String mGroupId = null;
        public String mAppId = null;
        public String mProductType = null;
        public String mVersion = null;
        public String mConnectionProperties = null;
        /**
         * Not set by the shown parsing; callers can attach an engine to the entry.
         */
        public IASPEngine engine = null;

        @Override
        public String toString() {
            return "Desktop{" +
                    "mId='" + mId + '\'' +
                    ", mName='" + mName + '\'' +
                    ", mOSType='" + mOSType + '\'' +
                    ", mStatus='" + mStatus + '\'' +
                    ", mGroupId='" + mGroupId + '\'' +
                    ", mAppId='" + mAppId + '\'' +
                    ", mProductType='" + mProductType + '\'' +
                    ", mVersion='" + mVersion + '\'' +
                    ", mConnectionProperties='" + mConnectionProperties + '\'' +
                    ", engine=" + engine +
                    '}';
        }
    }


    /**
     * Shared plumbing for both helpers: a worker thread for network calls, a main-thread handler
     * for callbacks and retries, the common query parameters, and the credentials that login fills
     * in.
     */
    abstract class BaseHelper {
        protected String mProductType;
        protected String mLoginToken = null;
        protected String mSessionId = null;
        /**
         * Started in the constructor and stopped with quitSafely when setOrganizationId replaces
         * this helper.
         */
        private HandlerThread mThread = new HandlerThread(TAG);
        private Handler mHandler;
        private Handler mMainHandler;

        protected BaseHelper() {
            mThread.start();
            // getLooper blocks until the started thread has created its looper, so mHandler is
            // always bound to a running loop.
            Looper looper = mThread.getLooper();
            mHandler = new Handler(looper);
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        /**
         * Each implementation queues one request through execute and answers through the given
         * callback on the main thread.
         */
        abstract void getDesktopList(ADHelper.IADDesktopListResponse adDesktopListResponse);
        abstract void login(String endUserId, String password, ADHelper.IADLoginResponse adLoginResponse);
        abstract void getConnectionTicket(Desktop desktop, ADHelper.IADConnectionTicketResponse response);
        /**
         * Polling form: taskId is the server task to ask about (null on the first call, then sent
         * as an empty string), and currentLevel counts the requests already made, starting at 0.
         */
        abstract void getConnectionTicket(Desktop desktop, String taskId, int currentLevel, ADHelper.IADConnectionTicketResponse response);
        // The task is still running: ask again a second later
        void getConnectionTicketLater(final Desktop desktop, final String taskId, final int currentLevel, final ADHelper.IADConnectionTicketResponse response) {
            // Posted to the main looper rather than the worker, so the one-second wait does not
            // hold up other queued requests, and the retry still fires after this helper's thread
            // has been quit.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getConnectionTicket(desktop, taskId, currentLevel, response);
                }
            }, 1000);
        }
        abstract void getStsToken(String AuthCode, final ADHelper.IADLoginResponse tockenResponse);
        // Runs the request on the worker thread and delivers the result on the main thread
        void execute(final String url, final ADHelper.IADResponseHandler handler) {
            // Requests from one helper run one at a time in posting order, because they share a
            // single worker looper.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The query carries credentials, so only the endpoint is logged
                    Log.i(TAG, "Request url: " + Uri.parse(url).buildUpon().clearQuery().build());
                    // A new client is built for every request, each using CustomDns for name
                    // lookups.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .dns(new CustomDns())
                            .build();

                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();

                    // The body string is read inside the try-with-resources block, so the text is
                    // complete before the response is closed.
                    try (Response response = client.newCall(request).execute()) {
                        if (response.isSuccessful()) {
                            String body = response.body().string();
                            // Posting the callback keeps the parsing, and the fields it writes
                            // such as mLoginToken, on the main thread.
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.handleSuccessResponse(body);
                                }
                            });
                        } else {
                            // The status and reason are logged here, and the callback receives the
                            // same pair.
                            Log.i(TAG, "error code: " + response.code());
                            Log.i(TAG, "error message: " + response.message());

                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.handleErrorResponse(response.code(), response.message());
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A failed connection or body read is an error too, so the caller is answered
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // -1 is not a valid HTTP status, so callers can tell a transport
                                // failure from a server reply; the message may be null.
                                handler.handleErrorResponse(-1, e.getMessage());
                            }
                        });
                    }
                }
            });
        }

        /**
         * Each helper returns getBaseADUri plus its own fixed parameters; the request methods then
         * append Action and the call-specific values.
         */
        abstract Uri.Builder populateBaseADUri();
        Uri.Builder getBaseADUri() {
            // A new formatter is created on each call and set to GMT, so the Timestamp is rendered
            // in UTC with a literal Z suffix.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            df.setTimeZone(TimeZone.getTimeZone("GMT"));

            // The host is the product name, then the region id, then the service domain, so
            // product "p" and region "cn-hangzhou" give a host starting "p.cn-hangzhou.".
            // mProductType is read at build time. SignatureNonce joins the GMT milliseconds and a
            // number from 0 to 10000 as text, so 123456 ms and 42 give "12345642".
            return Uri.parse("https://" + mProductType + "." + mRegionId  + ".aliyuncs.com/?").buildUpon()
                    .appendQueryParameter("ClientId", "Client" + mRandClientId)
                    .appendQueryParameter("ClientOS", "Android 10")
                    .appendQueryParameter("ClientVersion", "1.0.0")
                    .appendQueryParameter("Format", "json")
                    .appendQueryParameter("RegionId", mRegionId)
                    .appendQueryParameter("SignatureNonce", "" + Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() + (long)Math.ceil(Math.random() * 10000))
                    .appendQueryParameter("Timestamp", df.format(new Date()));
        }


    }

    /**
     * Internal callback between execute and the request methods; both of its methods are called on
     * the main thread.
     */
    interface IADResponseHandler {
        public void handleSuccessResponse(String content);
        public void handleErrorResponse(int errorCode, String errorMessage);
    }

    /**
     * Helper for organization ids in the directory form; it adds DirectoryId to every request and
     * reads desktops from a Desktops array.
     */
    class DesktopHelper extends BaseHelper {

        private DesktopHelper() {
            // Used as the first label of the host name for every request of this helper.
            mProductType = "ecd";
        }

        @Override
        void getStsToken(String AuthCode, final ADHelper.IADLoginResponse tockenResponse) {
            // The response body is passed through to the caller unparsed.
            execute(populateBaseADUri()
                    .appendQueryParameter("Action", "GetStsToken")
                    .appendQueryParameter("AuthCode", AuthCode)
                    .appendQueryParameter("product", "appstream-center")
                    .appendQueryParameter("version", "2021-02-20")
                    .build().toString(), new ADHelper.IADResponseHandler() {
                @Override
                public void handleSuccessResponse(String content) {
                    tockenResponse.onSuccess(content);
                }

                @Override
                public void handleErrorResponse(int errorCode, String errorMessage) {
                    tockenResponse.onFailed(errorCode);
                }});
        }

        @Override
        void getConnectionTicket(final ADHelper.Desktop desktop, ADHelper.IADConnectionTicketResponse response) {
            // Starts polling with no task id and a request count of 0.
            getConnectionTicket(desktop, null, 0, response);
        }

        @Override
        void getConnectionTicket(final ADHelper.Desktop desktop, final String taskId, final int currentLevel, final ADHelper.IADConnectionTicketResponse adConnectionTicketResposne) {
            // Each request carries the current task id, so the server can report on the task
            // started by the first request.
            execute(populateBaseADUri()
                    .appendQueryParameter("Action", "GetConnectionTicket")
                    .appendQueryParameter("LoginToken", mLoginToken)
                    .appendQueryParameter("DesktopId", desktop.mId)
                    .appendQueryParameter("SessionId", mSessionId)
                    .appendQueryParameter("TaskId", taskId == null? "" : taskId)
                    .build().toString(), new ADHelper.IADResponseHandler() {
                @Override
                public void handleSuccessResponse(String content) {
                    // Only top-level keys are read; values under any other key are skipped whole,
                    // nested content included.
                    JsonReader reader = new JsonReader(new StringReader(content));

                    // newTaskId starts as the id passed in, so a reply without a TaskId keeps
                    // polling the same task.
                    String ticket = null, newTaskId = taskId, taskStatus = null;
                    // Worked count: the first call has currentLevel 0, so newLevel is 1; a retry
                    // is allowed only while newLevel is below 10, so the request made at level 9
                    // is the tenth and last.
                    int newLevel = currentLevel + 1;
                    boolean shouldTryAgain = false;

                    try {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (name.equals("TaskId")) {
                                newTaskId = reader.nextString();
                            } else if (name.equals("TaskStatus")) {
                                taskStatus = reader.nextString();
                                // Evaluated only when TaskStatus is present; a reply without it
                                // leaves shouldTryAgain false and taskStatus null, which ends in
                                // onFailed.
                                shouldTryAgain = newLevel < 10 && !taskStatus.equalsIgnoreCase("FINISHED");
                            } else if (name.equals("Ticket")) {
                                ticket = reader.nextString();
                            } else {
                                reader.skipValue();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Three outcomes: if the task is unfinished and under the limit, retry after a
                    // second; if it is finished with a ticket, succeed; otherwise fail with
                    // Long.MAX_VALUE, including when a parse error comes before TaskStatus.
                    if (shouldTryAgain) {
                        getConnectionTicketLater(desktop, newTaskId, newLevel, adConnectionTicketResposne);
                    } else if (taskStatus != null && taskStatus.equalsIgnoreCase("FINISHED") && ticket != null) {
                        adConnectionTicketResposne.onSuccess(ticket);
                    } else {
                        Log.e(TAG, "Cannot get connection ticket after 10 retries");
                        // Long.MAX_VALUE keeps this outcome apart from HTTP status codes and the
                        // -1 transport error.
                        adConnectionTicketResposne.onFailed(Long.MAX_VALUE);
                    }
                }

                @Override
                public void handleErrorResponse(int errorCode, String errorMessage) {
                    adConnectionTicketResposne.onFailed(errorCode);
                }
            });
        }

        @Override
        void getDesktopList(final ADHelper.IADDesktopListResponse adDesktopListResponse) {
            // Asks for up to 100 desktops with an empty NextToken, so only the first page is read.
            execute(populateBaseADUri()
                    .appendQueryParameter("Action", "DescribeDesktops")
                    .appendQueryParameter("LoginToken", mLoginToken)
                    .appendQueryParameter("MaxResults", "100")
                    .appendQueryParameter("NextToken", "")
                    .appendQueryParameter("ProtocolType", "both")
                    .appendQueryParameter("SessionId", mSessionId)
                    .build().toString(), new ADHelper.IADResponseHandler() {

                @Override
                public void handleSuccessResponse(String response) {
                    // Only DesktopName, DesktopId, DesktopStatus and OsType are copied from each
                    // entry; every other key is skipped.
                    List<ADHelper.Desktop> desktops = new ArrayList<>();
                    JsonReader reader = new JsonReader(new StringReader(response));
                    try {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (name.equals("Desktops")) {
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    ADHelper.Desktop desktop = new ADHelper.Desktop();
                                    reader.beginObject();
                                    while (reader.hasNext()) {
                                        String attributeName = reader.nextName();
                                        if (attributeName.equals("DesktopName")) {
                                            desktop.mName = reader.nextString();
                                        } else if (attributeName.equals("DesktopId")) {
                                            desktop.mId = reader.nextString();
                                        } else if (attributeName.equals("DesktopStatus")) {
                                            desktop.mStatus = reader.nextString();
                                        } else if (attributeName.equals("OsType")) {
                                            desktop.mOSType = reader.nextString();
                                        } else {
                                            reader.skipValue();
                                        }
                                    }
                                    // The entry is added before endObject, so a desktop whose
                                    // object fails to close is still in the list.
                                    desktops.add(desktop);
                                    reader.endObject();
                                }
                                reader.endArray();
                            } else {
                                reader.skipValue();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Called even after a parse error, with the entries read up to that point.
                    adDesktopListResponse.onSuccess(desktops);
                }

                @Override
                public void handleErrorResponse(int errorCode, String errorMessage) {
                    adDesktopListResponse.onFailed(errorCode);
                }
            });
        }

        @Override
        void login(String endUserId, String password, final ADHelper.IADLoginResponse adLoginResponse) {
            // The password travels as a query parameter; execute strips the query before it logs
            // the url.
            execute(populateBaseADUri()
                    .appendQueryParameter("Action", "GetLoginToken")
                    .appendQueryParameter("CurrentStage", "ADPassword")
                    .appendQueryParameter("EndUserId", endUserId)
                    .appendQueryParameter("Password", password)
                    .build().toString(), new ADHelper.IADResponseHandler() {
                @Override
                public void handleSuccessResponse(String response) {
                    JsonReader reader = new JsonReader(new StringReader(response));
                    try {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (name.equals("LoginToken")) {
                                // Written on the main thread; later list and ticket requests read
                                // these fields when they build their urls.
                                mLoginToken = reader.nextString();
                            } else if (name.equals("SessionId")) {
                                mSessionId = reader.nextString();
                            } else {
                                reader.skipValue();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached after any parse outcome, so a body missing LoginToken still reports
                    // success while the stored token stays unchanged.
                    adLoginResponse.onSuccess(response);
                }

                @Override
                public void handleErrorResponse(int errorCode, String errorMessage) {
                    adLoginResponse.onFailed(errorCode);
                }
            });
        }


        @Override
        Uri.Builder populateBaseADUri() {
            // DirectoryId carries the full organization id string, such as
            // "cn-hangzhou+dir-123456".
            return getBaseADUri()
                    .appendQueryParameter("DirectoryId", mOrganizationId)
                    .appendQueryParameter("Version", "2020-10-02")
                    .appendQueryParameter("product", "ecs_ad");
        }


    }

    /**
     * Helper for any organization id that is not in the directory form; it sends the organization
     * id as OfficeSiteId at login and lists resources of several types.
     */
    class AppStreamHelper extends BaseHelper {

        private AppStreamHelper() {
            // Host label for the login, token and ticket requests; getDesktopList swaps it while
            // it builds its own url.
            mProductType = "appstream-center";
        }

        @Override
        void getStsToken(String AuthCode, final ADHelper.IADLoginResponse tockenResponse) {
            // Same token exchange as the directory helper plus a SignatureVersion parameter; the
            // body is returned unparsed.
            execute(populateBaseADUri()
                    .appendQueryParameter("Action", "GetStsToken")
                    .appendQueryParameter("AuthCode", AuthCode)
                    .appendQueryParameter("SignatureVersion", "1.0")
                    .appendQueryParameter("product", "appstream-center")
                    .appendQueryParameter("version", "2021-02-20")
                    .build().toString(), new ADHelper.IADResponseHandler() {
                @Override
                public void handleSuccessResponse(String content) {
                    tockenResponse.onSuccess(content);
                }

                @Override
                public void handleErrorResponse(int errorCode, String errorMessage) {
                    tockenResponse.onFailed(errorCode);
                }});
        }

        @Override
        void getConnectionTicket(final ADHelper.Desktop desktop, ADHelper.IADConnectionTicketResponse response) {
            // Starts polling with no task id and a request count of 0.
            getConnectionTicket(desktop, null, 0, response);
        }

        @Override
        void getConnectionTicket(final ADHelper.Desktop desktop, final String taskId, final int currentLevel, final ADHelper.IADConnectionTicketResponse adConnectionTicketResposne) {
            Uri.Builder builder = populateBaseADUri();
            // The group id is appended only when the listed resource had a non-empty
            // ResourceGroupId.
            if (desktop.mGroupId != null && !desktop.mGroupId.isEmpty()) {
                builder.appendQueryParameter("AppInstanceGroupId", desktop.mGroupId);
            }
            // Most values come from a Desktop filled in by getDesktopList, so a ticket is
            // requested for an entry from that list; its id is sent as ResourceId.
            execute(
                    builder.appendQueryParameter("Action", "GetConnectionTicket")
                    .appendQueryParameter("LoginToken", mLoginToken)
                    .appendQueryParameter("ResourceId", desktop.mId)
                    .appendQueryParameter("SessionId", mSessionId)
                    .appendQueryParameter("AcsProduct", mProductType)
                    .appendQueryParameter("product", mProductType)
                    .appendQueryParameter("Version", "2021-09-03")
                    .appendQueryParameter("ProductType", desktop.mProductType)
                    .appendQueryParameter("AppVersion", desktop.mVersion)
                    .appendQueryParameter("AppId", desktop.mAppId)
                    .appendQueryParameter("Language", "zh_CN")
                    .appendQueryParameter("ConnectionProperties", desktop.mConnectionProperties)
                    .appendQueryParameter("TaskId", taskId == null? "" : taskId)
                    .build().toString(), new ADHelper.IADResponseHandler() {
                @Override
                public void handleSuccessResponse(String content) {
                    JsonReader reader = new JsonReader(new StringReader(content));

                    String ticket = null, newTaskId = taskId, taskStatus = null;
                    int newLevel = currentLevel + 1;
                    boolean shouldTryAgain = false;

                    try {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (name.equals("TaskId")) {
                                newTaskId = reader.nextString();
                            } else if (name.equals("TaskStatus")) {
                                taskStatus = reader.nextString();
                                // Same polling rule as the directory helper: at most ten requests,
                                // one second apart, each carrying the latest task id.
                                shouldTryAgain = newLevel < 10 && !taskStatus.equalsIgnoreCase("FINISHED");
                            } else if (name.equals("Ticket")) {
                                ticket = reader.nextString();
                            } else {
                                reader.skipValue();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (shouldTryAgain) {
                        getConnectionTicketLater(desktop, newTaskId, newLevel, adConnectionTicketResposne);
                    } else if (taskStatus != null && taskStatus.equalsIgnoreCase("FINISHED") && ticket != null) {
                        adConnectionTicketResposne.onSuccess(ticket);
                    } else {
                        Log.e(TAG, "Cannot get connection ticket after 10 retries");
                        // Also reached when the reply has no TaskStatus, or reports a finished
                        // status without a Ticket.
                        adConnectionTicketResposne.onFailed(Long.MAX_VALUE);
                    }
                }

                @Override
                public void handleErrorResponse(int errorCode, String errorMessage) {
                    adConnectionTicketResposne.onFailed(errorCode);
                }});
        }

        @Override
        void getDesktopList(final ADHelper.IADDesktopListResponse adDesktopListResponse) {
            // The resource list is served by the "ecd" product, so switch temporarily while building the url
            String tmpOriginalProductName = mProductType;
            // getBaseADUri reads mProductType for the host, so the swap must come before
            // populateBaseADUri.
            mProductType = "ecd";
            // The whole url string is built as an argument before execute queues it, so resetting
            // mProductType after this call does not change the request; the Product parameter also
            // receives the swapped value.
            execute(populateBaseADUri()
                    .appendQueryParameter("Action", "DescribeUserResources")
                    .appendQueryParameter("MaxResults", "500")
                    .appendQueryParameter("Product", mProductType)
                    .appendQueryParameter("ResourceTypes.1", "App")
                    .appendQueryParameter("SortType", "ASC")
                    .appendQueryParameter("AutoRefresh", "true")
                    .appendQueryParameter("ProtocolType", "ASP")
                    .appendQueryParameter("QueryFotaUpdate", "true")
                    .appendQueryParameter("RefreshFotaUpdate", "true")
                    .appendQueryParameter("Language", "zh_CN")
                    .appendQueryParameter("ResourceTypes.2", "Desktop")
                    .appendQueryParameter("Scene", "desktop")
                    .appendQueryParameter("AccessType", "INTERNET")
                    .appendQueryParameter("OrderBy", "AssignTime")
                    .appendQueryParameter("ResourceTypes.4", "CloudDrive")
                    .appendQueryParameter("Version", "2020-10-02")
                    .appendQueryParameter("ResourceTypes.3", "DesktopGroup")
                    .appendQueryParameter("LoginToken", mLoginToken)
                    .appendQueryParameter("SessionId", mSessionId)
                    .build()
                    .toString(), new ADHelper.IADResponseHandler() {
                @Override
                public void handleSuccessResponse(String response) {
                    // Resources of every requested type (apps, desktops, desktop groups and cloud
                    // drives) are read into Desktop objects in the same way.
                    List<ADHelper.Desktop> desktops = new ArrayList<>();
                    JsonReader reader = new JsonReader(new StringReader(response));
                    try {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (name.equals("Resources")) {
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    ADHelper.Desktop desktop = new ADHelper.Desktop();
                                    reader.beginObject();
                                    while (reader.hasNext()) {
                                        String attributeName = reader.nextName();
                                        if (attributeName.equals("ResourceName")) {
                                            desktop.mName = reader.nextString();
                                        } else if (attributeName.equals("ResourceId")) {
                                            desktop.mId = reader.nextString();
                                        } else if (attributeName.equals("ResourceStatus")) {
                                            desktop.mStatus = reader.nextString();
                                        } else if (attributeName.equals("OsType")) {
                                            desktop.mOSType = reader.nextString();
                                        } else if (attributeName.equals("ResourceGroupId")) {
                                            // Kept so the ticket request can send it as
                                            // AppInstanceGroupId.
                                            desktop.mGroupId = reader.nextString();
                                        } else if (attributeName.equals("ProductType")) {
                                            desktop.mProductType = reader.nextString();
                                        } else if (attributeName.equals("Version")) {
                                            desktop.mVersion = reader.nextString();
                                        } else if (attributeName.equals("ConnectionProperties")) {
                                            desktop.mConnectionProperties = reader.nextString();
                                        } else if (attributeName.equals("AppId")) {
                                            desktop.mAppId = reader.nextString();
                                        } else {
                                            reader.skipValue();
                                        }
                                    }
                                    // The entry is added before endObject, so a resource whose
                                    // object fails to close is still in the list.
                                    desktops.add(desktop);
                                    reader.endObject();
                                }
                                reader.endArray();
                            } else {
                                reader.skipValue();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Called after a parse error too, with the entries read so far.
                    adDesktopListResponse.onSuccess(desktops);
                }

                @Override
                public void handleErrorResponse(int errorCode, String errorMessage) {
                    adDesktopListResponse.onFailed(errorCode);
                }
            });
            // Restored on the calling thread right after the request is queued, well before the
            // response arrives.
            mProductType = tmpOriginalProductName;
        }

        @Override
        void login(String endUserId, String password, final ADHelper.IADLoginResponse adLoginResponse) {
            // Unlike the directory helper, this helper sends the organization id here as
            // OfficeSiteId rather than through populateBaseADUri.
            execute(populateBaseADUri()
                    .appendQueryParameter("Action", "GetLoginToken")
                    .appendQueryParameter("CurrentStage", "ADPassword")
                    .appendQueryParameter("EndUserId", endUserId)
                    .appendQueryParameter("Password", password)
                    .appendQueryParameter("OfficeSiteId", mOrganizationId)
                    .appendQueryParameter("Version", "2021-02-20")
                    .appendQueryParameter("AcsProduct", mProductType)
                    .appendQueryParameter("product", mProductType)
                    .appendQueryParameter("IdpId", "idpId-simple-end-user-id")
                    .appendQueryParameter("ProductType", "CloudApp")
                    .appendQueryParameter("IsSdp", "false")
                    .appendQueryParameter("Language", "zh_CN")
                    .appendQueryParameter("NetworkType", "INTERNET")
                    .build().toString(), new ADHelper.IADResponseHandler() {
                @Override
                public void handleSuccessResponse(String response) {
                    JsonReader reader = new JsonReader(new StringReader(response));
                    try {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (name.equals("LoginToken")) {
                                // Stored in BaseHelper fields, which the list and ticket requests
                                // of this helper then send.
                                mLoginToken = reader.nextString();
                            } else if (name.equals("SessionId")) {
                                mSessionId = reader.nextString();
                            } else {
                                reader.skipValue();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached after any parse outcome, with the whole response body as the
                    // argument.
                    adLoginResponse.onSuccess(response);
                }

                @Override
                public void handleErrorResponse(int errorCode, String errorMessage) {
                    adLoginResponse.onFailed(errorCode);
                }
            });
        }

        @Override
        Uri.Builder populateBaseADUri() {
            // Adds nothing to the common parameters; each request appends its own product and
            // version values.
            return getBaseADUri();
        }
    }
}
