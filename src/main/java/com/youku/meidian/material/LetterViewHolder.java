/*
 * Caches the letter TextView of an item_search_letter header row built by UserUploadAdapter.
 */
package com.youku.meidian.material;

import android.widget.TextView;

final class LetterViewHolder {
    final UserUploadAdapter adapter;
    TextView letterText;

    LetterViewHolder(UserUploadAdapter adapter) {
        this.adapter = adapter;
    }
}
