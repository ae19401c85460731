/*
 * Exchanges an account provider and its token for an app user on a background worker. start()
 * queues an intent, and onHandleIntent posts a JSON body and blocks on the reply. The user's id,
 * name, picture and token then go to the settings store, and a success or error status is
 * broadcast locally under resultAction. onCreate must run before any intent so that the store and
 * the broadcast manager exist, and onDestroy closes the store.
 */
package com.jaldaria.songbook.songbookservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.SettingsDao;
import com.jaldaria.songbook.network.GsonRequest;
import com.jaldaria.songbook.util.Log;

import org.json.JSONObject;

import java.util.concurrent.ExecutionException;

public class AuthService extends IntentService {
    private static String authUrl = "http://legacy-host.example/authenticate";
    public static String resultAction;
    public static String resultExtra;
    public static String successResult;
    public static String errorResult;
    public static String accountProviderExtra;
    public static String tokenExtra;
    private SettingsDao tokenStore;
    private LocalBroadcastManager broadcastManager;

    static {
        // The static block runs after the field initializer, so this value replaces the one
        // declared above.
        authUrl = new String(new char[]{'h', 't', 't', 'p', 's', ':', '/', '/', 'a', 'p', 'p', '-', 'b', 'a', 'c', 'k',
                'e', 'n', 'd', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/', 'a', 'u', 't', 'h'});
        resultAction = "AuthService.RESULT_ACTION";
        resultExtra = "AuthService.RESULT_EXTRA";
        successResult = "AuthService.SUCCESS";
        errorResult = "AuthService.ERROR";
        accountProviderExtra = "ACC_PRO_EXTRA";
        tokenExtra = "TKN_EXTRA";
    }

    public AuthService() {
        super(AuthService.class.getName());
    }

    public static void start(Context context, String accountProvider, String token) {
        Intent intent = new Intent(context, AuthService.class);
        intent.putExtra(accountProviderExtra, accountProvider);
        intent.putExtra(tokenExtra, token);
        context.startService(intent);
    }

    private void broadcastResult(String resultStatus) {
        Intent intent = new Intent(resultAction);
        intent.putExtra(resultExtra, resultStatus);
        broadcastManager.sendBroadcast(intent);
    }

    private void storeUser(AuthUser user) {
        // The "token" key is the one the music sync services read back to authorize their
        // requests.
        tokenStore.putValue("id", user.getId());
        tokenStore.putValue("username", user.getUsername());
        tokenStore.putValue("picture", user.getPicture());
        tokenStore.putValue("token", user.getToken());
    }

    public void onAuthSuccess(AuthUser user) {
        Log.debug(this.getClass(), "Successful auth " + user.getUsername());
        storeUser(user);
        broadcastResult(successResult);
    }

    public void onAuthError(Exception error) {
        Log.error(this.getClass(), "Error " + error.toString());
        broadcastResult(errorResult);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tokenStore = new DaoFactory(this).settings();
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tokenStore.close();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra becomes the text "null" through String.valueOf. JSONObject.quote escapes
        // quotes and backslashes, so the values cannot break the JSON.
        String body = "{\"account_provider\":" + JSONObject.quote(String.valueOf(intent.getStringExtra(accountProviderExtra))) + ", \"token\":" + JSONObject.quote(String.valueOf(intent.getStringExtra(tokenExtra))) + "}";
        RequestFuture future = RequestFuture.newFuture();
        GsonRequest request = new GsonRequest(Request.Method.POST, authUrl, body, AuthUser.class, future, future);
        // The first attempt times out at 4000 ms, with up to 2 retries. The 1.0 backoff doubles
        // the timeout on each retry: 4000, then 8000, then 16000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 1.0F));
        RequestQueueHolder.getQueue(this).add(request);
        try {
            // get() blocks this worker thread until Volley fills the future, which serves as both
            // the response and the error listener. A VolleyError arrives wrapped in
            // ExecutionException.
            onAuthSuccess((AuthUser) future.get());
        } catch (InterruptedException | ExecutionException ex) {
            onAuthError(ex);
        }
    }
}
