/*
 * Shows the user's songs in a sectioned list headed by a no-music row and lets the user pick one,
 * previewing it through a MediaPlayer. Callers pass songs to setMusicList, then call refresh, and
 * learn of choices through SongSelectionListener. Row taps and header taps both update the
 * adapter's selected id and view, but the header's mark is handled here because the adapter does
 * not draw it. Long presses on user songs open a delete menu handled by ItemMenuListener. Playback
 * stops on pause and stop, and the paused flag blocks new previews.
 */
package com.youku.meidian.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.ContextMenuDialog;
import com.youku.meidian.account.ContextMenuItem;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersListView;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.greendao.effect.Music;
import com.youku.meidian.util.DisplayUtils;

import se.emilsjolander.stickylistheaders.WrapperView;

import java.util.ArrayList;
import java.util.List;

public class MusicSelectFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private static final String TAG = MusicSelectFragment.class.getSimpleName();

    /**
     * selectedId is read only in onViewCreated, both for the 4000 header check and for the
     * adapter, so it must be set before the view is created.
     */
    public static MusicSelectFragment newInstance(long selectedId) {
        MusicSelectFragment fragment = new MusicSelectFragment();
        fragment.selectedId = selectedId;
        return fragment;
    }

    /**
     * Any current player is released first, so passing null just stops playback. A new player is
     * built only when not paused. A song with an empty filename leaves an unstarted player until
     * the next call. The path is musicDir plus the stored relative name, such as bg/42.mp3. Any
     * exception from setDataSource or prepare is swallowed, so the preview stays silent.
     */
    void playPreview(Music music) {
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
            if (music == null || paused)
                return;
            player = new MediaPlayer();
            String musicPath = music.getFilename();
            if (!TextUtils.isEmpty(musicPath)) {
                player.setDataSource(musicDir + musicPath);
                player.setLooping(false);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
                player.start();
            }
        } catch (Exception e) {
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_list2, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ManagerFactory.getInstance();
        // musicDb must be set before rows are drawn, because SectionedSongAdapter.getView reads it
        // for user songs.
        musicDb = ManagerFactory.getMaterialManager();
        listView = (StickyListHeadersListView) view.findViewById(R.id.sticky_list);
        listView.setAreHeadersSticky(false);
        adapter = new SectionedSongAdapter(this, (byte) 0);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.nomusic_item, listView.getWrappedList(), false);
        headerView.setOnClickListener(this);
        // The header uses the same holder type as the rows so onClick and onItemClick can toggle
        // its mark. Its typeView is left null.
        MusicItemHolder headerHolder = new MusicItemHolder(this, (byte) 0);
        headerHolder.icon = (ImageView) headerView.findViewById(R.id.music_thumb);
        headerHolder.nameView = (TextView) headerView.findViewById(R.id.music_name);
        headerHolder.selectedMark = headerView.findViewById(R.id.music_selected_mark);
        headerView.setTag(headerHolder);
        // 4000 marks the "no music" header as the selection
        if (selectedId == 4000) {
            // performClick runs onClick directly. It marks the header and tells the listener that
            // no song is chosen, before any rows are shown.
            headerView.performClick();
        }
        listView.addHeaderView(headerView);
        adapter.setSelectedId(selectedId);
        listView.setAdapter(adapter);
        listView.getWrappedList().setSelector(R.color.transparent);
        listView.setDivider(getActivity().getResources().getDrawable(R.drawable.bg_line));
        listView.setDividerHeight(DisplayUtils.dpToPx(1.0F));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    public final void setListener(SongSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the fragment's own list, which the adapter reads directly; call refresh
     * afterwards to redraw.
     */
    public final void setMusicList(List<Music> list) {
        musicList.clear();
        musicList.addAll(list);
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStop() {
        super.onStop();
        stopPlayer();
    }

    @Override
    public void onClick(View view) {
        // Marks the header, disables its name and icon, clears the marked row and reports no song
        // to the listener. The selected id ends at 4000, which tells onItemClick to unmark the
        // header later.
        if (headerView == view) {
            MusicItemHolder headerHolder = null;
            headerHolder = (MusicItemHolder) headerView.getTag();
            headerHolder.selectedMark.setVisibility(View.VISIBLE);
            headerHolder.nameView.setEnabled(false);
            headerHolder.icon.setEnabled(false);
            adapter.setSelectedId(-1);
            playPreview(null);
            if (listener != null)
                listener.onSongSelected(null);

            adapter.setSelectedId(4000);
            adapter.setSelectedView(null);
            playPreview(null);
            if (listener != null) {
                listener.onSongSelected(null);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The sticky list hands on its wrapper; the row's holder is on the wrapped item.
        if (view instanceof WrapperView) {
            view = ((WrapperView) view).getItem();
        }
        // Positions count header rows, so with one header the list position 1 is index 0 in
        // musicList. A negative result means the header itself, which onClick handles.
        int relaPosition = position - listView.getHeaderViewsCount();
        if (relaPosition >= 0 && musicList.get(relaPosition) != null) {
            if (adapter.getSelectedId() == 4000) {
                // header is selected
                MusicItemHolder header = (MusicItemHolder) headerView.getTag();
                header.selectedMark.setVisibility(View.INVISIBLE);
                header.nameView.setEnabled(true);
                header.icon.setEnabled(true);
            }
            adapter.setSelectedView(view);
            adapter.setSelectedId(musicList.get(relaPosition).getId());
            if (listener != null)
                listener.onSongSelected(musicList.get(relaPosition));
            // Hides the same icon that getView shows for user songs missing from the used-ids
            // list.
            MusicItemHolder holder = (MusicItemHolder) view.getTag();
            holder.icon.setVisibility(View.INVISIBLE);
            playPreview(musicList.get(relaPosition));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean consumed = false;
        // Header positions and null entries are not consumed, and system songs get no menu.
        if (position - listView.getHeaderViewsCount() < 0
                || musicList.get(position - listView.getHeaderViewsCount()) == null) {
            // long press on the header view
        } else {
            if (musicList.get(position - listView.getHeaderViewsCount()).getIs_system()) {
                // system music item
            } else {
                final Music music = musicList.get(position - listView.getHeaderViewsCount());
                List<ContextMenuItem> menu = new ArrayList<ContextMenuItem>();
                // These ids must match ItemMenuListener, where 0 deletes and any other id does
                // nothing.
                menu.add(new ContextMenuItem().setId(0).setText(getResources().getString(R.string.music_delete))
                        .setTextColor(0xffa05fab));
                menu.add(new ContextMenuItem().setId(1).setText(getResources().getString(R.string.cancel))
                        .setTextColor(0xffa29ca3));
                new ContextMenuDialog().showMenu(getActivity().getSupportFragmentManager(), menu, new ItemMenuListener(this, music));
                // Returning true keeps the list from also firing an item click for this press.
                consumed = true;
            }
        }
        return consumed;
    }

    SectionedSongAdapter adapter;
    private StickyListHeadersListView listView;
    private long selectedId;
    /**
     * Ends with a separator so relative names such as bg/42.mp3 can be appended directly.
     */
    private String musicDir = MDApplication.materialsDir.getAbsolutePath() + "/";
    List<Music> musicList = new ArrayList<Music>();
    private MediaPlayer player;
    SongSelectionListener listener;
    EffectDbManager musicDb;
    /**
     * Set in onPause() and cleared in onResume(); while set, playPreview only stops playback.
     */
    private boolean paused;
    View headerView;

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Set first, so any playPreview call before onResume only stops playback.
        paused = true;
        stopPlayer();
    }

}
