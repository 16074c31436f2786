/*
 * Keeps TextInputDialog's counter and confirm button in step with the input length measured
 * against maxLength.
 */
package com.youku.meidian.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CharCountWatcher implements TextWatcher {
    final TextInputDialog fragment;

    CharCountWatcher(TextInputDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // Example: with maxLength 100 and 103 characters, left is -3. The counter shows -3 in red,
        // and confirm is dimmed to alpha 76 of 255 and made unclickable. At 100 characters left is
        // 0, and confirm is restored.
        int left = fragment.maxLength - s.length();
        fragment.counterText.setText((fragment.maxLength - s.length()) + "");
        if (left < 0) {
            fragment.confirmButton.getBackground().setAlpha(76);
            fragment.confirmButton.setClickable(false);
            fragment.counterText.setTextColor(Color.RED);
            fragment.counterText.setVisibility(View.VISIBLE);
        } else {
            fragment.confirmButton.getBackground().setAlpha(255);
            fragment.confirmButton.setClickable(true);
            // The counter is visible only while the text is over the limit.
            fragment.counterText.setVisibility(View.INVISIBLE);
        }
    }
}
