// Stand-in for Google Places (legacy API, not served by the registry): one Places web service request, run on a worker thread, its result delivered on the main looper.
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Runs the given work on a daemon worker thread as soon as the call is constructed, and turns an
 * IOException into a NETWORK_ERROR status and any other exception into ERROR through the failed
 * factory. finish keeps only the first outcome (answer, timeout, interrupt or cancel), releases
 * await, and lets deliver post it once to the callback on the main looper unless the call was
 * canceled. get sends a GET under a base URL that the consumerapp.api.baseUrl system property can
 * replace.
 */
final class PlacesCall<R extends Result> extends PendingResult<R> {

    interface Work<R> {
        R run() throws Exception;
    }

    interface Failed<R> {
        R with(Status status);
    }

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "places");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Failed<R> failed;
    private final CountDownLatch done = new CountDownLatch(1);
    private final Future<?> task;
    private R result;
    private ResultCallback<? super R> callback;
    private boolean canceled;

    PlacesCall(Work<R> work, Failed<R> failed) {
        this.failed = failed;
        task = WORKERS.submit(() -> {
            R answer;
            try {
                answer = work.run();
            } catch (IOException e) {
                answer = failed.with(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString()));
            } catch (Exception e) {
                answer = failed.with(new Status(CommonStatusCodes.ERROR, e.toString()));
            }
            finish(answer);
        });
    }

    /**
     * GET base + path with the given name/value query pairs (null values left out). A Places status
     * other than OK or ZERO_RESULTS, or an HTTP error, fails the request.
     */
    static JSONObject get(String path, String... query) throws Exception {
        String base = System.getProperty("consumerapp.api.baseUrl", "https://maps.googleapis.com/");
        HttpUrl.Builder url = HttpUrl.get(base).newBuilder().addPathSegments(path);
        for (int i = 0; i < query.length; i += 2) {
            if (query[i + 1] != null) url.addQueryParameter(query[i], query[i + 1]);
        }
        try (Response response = HTTP.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code() + " for " + path);
            JSONObject body = new JSONObject(response.body().string());
            String status = body.optString("status", "OK");
            if (!status.equals("OK") && !status.equals("ZERO_RESULTS")) throw new IllegalStateException(status);
            return body;
        }
    }

    /** Only the first outcome counts: the answer, a timeout or a cancel. */
    private synchronized boolean finish(R outcome) {
        if (result != null) return false;
        result = outcome;
        done.countDown();
        deliver();
        return true;
    }

    private synchronized void deliver() {
        if (result == null || callback == null || canceled) return;
        ResultCallback<? super R> target = callback;
        R outcome = result;
        callback = null;
        main.post(() -> target.onResult(outcome));
    }

    @Override
    public R await() {
        try {
            done.await();
        } catch (InterruptedException e) {
            finish(failed.with(Status.RESULT_INTERRUPTED));
        }
        return result;
    }

    @Override
    public R await(long time, TimeUnit unit) {
        try {
            if (!done.await(time, unit) && finish(failed.with(Status.RESULT_TIMEOUT))) task.cancel(true);
        } catch (InterruptedException e) {
            finish(failed.with(Status.RESULT_INTERRUPTED));
        }
        return result;
    }

    @Override
    public synchronized void cancel() {
        canceled = true;
        callback = null;
        task.cancel(true);
        finish(failed.with(Status.RESULT_CANCELED));
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }

    @Override
    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        deliver();
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
        main.postDelayed(() -> {
            if (finish(failed.with(Status.RESULT_TIMEOUT))) task.cancel(true);
        }, unit.toMillis(time));
    }
}
