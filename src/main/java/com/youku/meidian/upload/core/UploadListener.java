package com.youku.meidian.upload.core;

import org.json.JSONObject;

public interface UploadListener {
    /** Upload task start. **/
    void onStart();

    /**
     * Upload error.
     * 
     * @param json error response.
     */
    void onError(JSONObject json);

    /**
     * Upload speed change.
     * 
     * @param speed kb/s
     */
    void onSpeedChanged(int speed);

    /** Upload progress from 0 to 100 change. **/
    void onProgressChanged(int progress);

    /** Get upload token OK. **/
    void onTokenReady();

    /** Upload OK. **/
    void onSuccess();

    /** Upload cancelled. **/
    void onCancelled();

    /** Upload restarted. **/
    void onRestarted();

    /** Upload finished. **/
    void onFinished();

}
