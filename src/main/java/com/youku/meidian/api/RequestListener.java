/*
 * Callback that turns a JSON API reply into typed results for the main thread. The body is read as
 * text and parsed as a JsonResult envelope, and its results element is converted with Gson to the
 * subclass's type argument, as one object or as a list when results is an array. Outcomes go to a
 * ListenerHandler on the main looper as message codes: 0 exception, 1 failure with status and raw
 * text, 2 one object, 3 list, with the complete flag as arg2 of 2 and 3.
 */
package com.youku.meidian.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.bean.BaseBean;
import com.youku.meidian.util.Logger2;
import com.youku.meidian.util.ToastUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class RequestListener<T> implements Callback {
    Class<T> entityClass;
    private Handler handler;
    private Gson gson;

    public abstract void onSuccess(int statusCode, boolean complete, T result);

    public abstract void onListSuccess(int statusCode, boolean complete, List<T> list);

    public abstract void onFailure(int statusCode, String result);

    public abstract void onException(Exception e);

    /**
     * The type argument is read from the generic superclass, so the listener must be created
     * through a subclass that names a concrete class, such as new RequestListener<LocationBean>()
     * { ... }; otherwise the cast to ParameterizedType fails. ResultTypeAdapter is registered for
     * that class only.
     */
    @SuppressWarnings("unchecked")
    public RequestListener() {
        this.entityClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        this.handler = new ListenerHandler(this, Looper.getMainLooper());
        this.gson = new GsonBuilder().registerTypeAdapter(this.entityClass, new ResultTypeAdapter(this)).create();
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        // Becomes arg2 of message 2: 1 when the reply is complete, 0 otherwise.
        int i = 1;
        String result = "";
        try {
            // The body is closed in finally whether or not reading succeeds; a read error ends the
            // call here as message 0.
            result = response.body().string();
        } catch (IOException e) {
            Logger2.warning(e);
            this.handler.obtainMessage(0, e).sendToTarget();
            return;
        } finally {
            response.body().close();
        }
        JsonResult jsonResult = null;
        try {
            jsonResult = this.gson.fromJson(result, JsonResult.class);
        } catch (Exception e2) {
            // malformed json is reported below
        }
        // A parse failure, or a successful reply without results, is sent as message 0.
        if (jsonResult == null || (response.isSuccessful() && jsonResult.results == null)) {
            this.handler.obtainMessage(0, new Exception("Can't deserialize json")).sendToTarget();
            return;
        }
        int statusCode = response.code();
        if (response.isSuccessful()) {
            // When results is a JsonArray, each element is converted to entityClass, and the list goes out
            // as message 3.
            if (jsonResult.results instanceof JsonArray) {
                List<T> list = new ArrayList();
                for (JsonElement json : (JsonArray) jsonResult.results) {
                    list.add(this.gson.fromJson(json, this.entityClass));
                }
                this.handler
                        .obtainMessage(3, statusCode, jsonResult.complete ? 1 : 0, list)
                        .sendToTarget();
                return;
            }
            // A results value that is not an array is converted to a single entityClass instance.
            Object obj = this.gson.fromJson(jsonResult.results, this.entityClass);
            Handler handler = this.handler;
            if (!jsonResult.complete) {
                i = 0;
            }
            handler.obtainMessage(2, statusCode, i, obj).sendToTarget();
            return;
        }
        // Past this point the reply is not successful; when its error field equals this code, the
        // token tip and login dialog are shown before the usual failure message.
        if (jsonResult.error == 20106400) {
            ToastUtil.showTip(R.string.auth_token_invalid);
            DialogHelper.showLoginDialog();
        }
        // A non-success reply is reported even without results: status 400 with {"error":5} goes
        // out as message 1 carrying 400 and the raw text.
        this.handler.obtainMessage(1, statusCode, 0, result).sendToTarget();
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        this.handler.obtainMessage(0, e).sendToTarget();
    }

    /**
     * Envelope of every reply: error starts at -1, complete starts at false, and results is read
     * through ResultsAdapter.
     */
    public static class JsonResult extends BaseBean {

        public int error = -1;
        @JsonAdapter(ResultsAdapter.class)
        public JsonElement results;
        public boolean complete = false;

    }
    
}
