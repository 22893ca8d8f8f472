package com.welvelix.common.push.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.license.billing.iab.AdIdHelper;
import app.push.PushManager;
import app.push.UserInfoPrefs;
import app.push.request.HttpClientHolder;
import app.push.request.PushRequestController;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Tells the push server about this install (its messaging token and user properties) every few hours.
 * The server address is a setting; by default it is this machine.
 */
public class PushUpdateUserInfoPeriodicWorker extends Worker {
    public static final String KEY_SERVER_URL = "server_url";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8080";

    public PushUpdateUserInfoPeriodicWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String token;
        try {
            token = Tasks.await(FirebaseMessaging.getInstance().getToken(), 30, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            PushManager.LOG.error("No push token: " + e.getMessage(), null);
            return Result.failure();
        }
        String gaid = AdIdHelper.getInstance().getAdId(context);
        PushRequestController controller = PushRequestController.getInstance(context);
        JSONObject body = controller.buildRegisterBody(token, gaid == null ? "" : gaid);
        String serverUrl = UserInfoPrefs.prefs.getString(context, KEY_SERVER_URL, DEFAULT_SERVER_URL);
        Request request = new Request.Builder()
                .url(serverUrl + "/api/push/register_user")
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json; charset=utf-8")))
                .build();
        try (Response response = HttpClientHolder.getInstance().client.newCall(request).execute()) {
            if (controller.checkResponseSuccess(response).first) {
                UserInfoPrefs.setUpdatedRegisterTime(context, System.currentTimeMillis());
                return Result.success();
            }
        } catch (IOException e) {
            PushRequestController.logger.error("Failed to update the user info: " + e.getMessage(), null);
        }
        return Result.retry();
    }
}
