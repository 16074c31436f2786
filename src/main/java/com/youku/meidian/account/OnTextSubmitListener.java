/*
 * Callback that receives the trimmed, non-empty text confirmed in TextInputDialog.
 */
package com.youku.meidian.account;

public interface OnTextSubmitListener {
    
    void onSubmit(String content);
}
