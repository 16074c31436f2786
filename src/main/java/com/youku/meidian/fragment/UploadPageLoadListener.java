/*
 * Callback for the account reply. Only onResponse acts: a body that ResponseChecker.isValid
 * accepts goes to onAccountLoaded, and then updateAccountView redraws. Data events, errors and
 * invalid bodies are ignored.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.util.ResponseChecker;

final class UploadPageLoadListener extends ResponseCallback
{

    UploadPageLoadListener(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    @Override
    public final void onData(String s)
    {
    }

    @Override
    public final void onError(Exception exception)
    {
    }

    @Override
    public final void onResponse(int i, String s)
    {
        if(ResponseChecker.isValid(s))
        {
            fragment.onAccountLoaded(s);
            fragment.updateAccountView();
        }
    }

    final MySpaceFragment fragment;
}
