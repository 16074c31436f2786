/*
 * Acts on the entry picked in MusicSelectFragment's long-press menu. Only id 0, the delete entry,
 * does anything: it notifies the listener, drops the song from the list, redraws, stops the
 * preview and clicks the header so the no-music row becomes selected.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.account.ContextMenuItem;
import com.youku.meidian.account.OnContextMenuItemSelectedListener;
import com.youku.meidian.greendao.effect.Music;

final class ItemMenuListener implements OnContextMenuItemSelectedListener {
    final Music music;
    final MusicSelectFragment fragment;
    
    ItemMenuListener(MusicSelectFragment fragment, Music music) {
        this.fragment = fragment;
        this.music = music;
    }
    
    @Override
    public void onItemSelected(ContextMenuItem item) {
        switch (item.getId()) {
            case 0: {
                // delete this item
                if (fragment.listener != null) {
                    fragment.listener.onSongDeleted(music);
                }
                fragment.musicList.remove(music);
                fragment.adapter.notifyDataSetChanged();
                fragment.playPreview(null);
                fragment.headerView.performClick();
            }
                break;
            default:
                break;
        }
    }
}
