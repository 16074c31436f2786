/*
 * Backs a sticky-header list that shows either upload rows or user rows, picked by the mode set
 * with setMode. In upload mode each row is an UploadHolderView bound to an UploadVideo; in user
 * mode rows show avatar and nickname, and headers show the user's first letter. setUsers also
 * records where each first-letter run starts, and the SectionIndexer methods answer from that
 * array. The setters only store references, so the caller refreshes the list after changing data
 * or mode.
 */
package com.youku.meidian.material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.config.ListMode;
import com.youku.meidian.customUi.holder.UploadHolderView;
import com.youku.meidian.customUi.stickylistheaders.StickyHeaderAdapter;
import com.youku.meidian.greendao.User;
import com.youku.meidian.upload.UploadVideo;

import java.util.ArrayList;
import java.util.List;

public final class UserUploadAdapter extends BaseAdapter implements SectionIndexer, StickyHeaderAdapter {
    // Input
    private final Context context;

    /**
     * Compared against ListMode.UPLOADS and ListMode.USERS; any other value gives an empty list
     * and null items.
     */
    private int mode;
    private List<User> users;
    private List<UploadVideo> uploads;

    // Computed
    private LayoutInflater inflater;

    /**
     * Start index of each first-letter run in users, rebuilt by setUsers; empty when users is null
     * or empty.
     */
    private int[] sectionPositions;

    public UserUploadAdapter(Context context) {
        this.context = context;
        // Made once here and reused for every user row and letter header.
        inflater = LayoutInflater.from(context);
    }

    public void setUploads(List<UploadVideo> uploads) {
        this.uploads = uploads;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Sets the users for the adapter
     *
     * @param users The users to set
     */
    public void setUsers(List<User> users) {
        this.users = users;

        // Users must already be grouped by first letter, since only a change between neighbours
        // starts a new section; from index 1 on, each first letter must be non-null. For letters
        // a, a, b, b, b, c the array becomes 0, 2, 5.
        if (this.users != null && this.users.size() > 0) {
            ArrayList<Integer> sections = new ArrayList<>();
            String previousUserBucket = this.users.get(0).getFirst_letter();

            // Init section
            sections.add(0);

            // Search for sections
            for (int i = 1, len = this.users.size(); i < len; ++i) {
                if (!this.users.get(i).getFirst_letter().equals(previousUserBucket)) {
                    previousUserBucket = this.users.get(i).getFirst_letter();
                    sections.add(i);
                }
            }

            // Move data into array
            int[] secs = new int[sections.size()];

            for (int i = 0; i < sections.size(); ++i) {
                secs[i] = sections.get(i);
            }
            this.sectionPositions = secs;
        } else {
            this.sectionPositions = new int[0];
        }

    }

    @Override
    public int getCount() {
        if (mode == ListMode.UPLOADS) {
            return uploads != null ? uploads.size() : 0;
        } else if (mode == ListMode.USERS) {
            return users != null ? users.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mode == ListMode.UPLOADS) {
            return uploads.get(position);
        } else if (mode == ListMode.USERS) {
            return users.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is mode minus one, so mode must give 0 or 1 here to stay inside the two
        // types declared by getViewTypeCount.
        return mode - 1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Needs users set, since size() is called on it; with sections 0, 2, 5 a request for
        // section 9 is clamped to 2 and returns 5.
        int position = 0;
        // Returns 0 for an empty user list. Otherwise section is clamped to
        // 0 .. sectionPositions.length - 1 before the lookup.
        if (users.size() != 0) {
            if (section >= sectionPositions.length) {
                section = sectionPositions.length - 1;
            } else if (section < 0) {
                section = 0;
            }

            position = sectionPositions[section];
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first run that starts after position and returns the run before it. With
        // sections 0, 2, 5: position 3 stops at index 2 and gives 1, position 7 passes all and
        // gives 2, and a negative position gives -1.
        for (int i = 0; i < sectionPositions.length; ++i) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Returns one entry per user, the User objects themselves, not one per letter section.
        return this.users != null ? this.users.toArray() : new Object[0];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        /*
         * Switch each case to the correct view
         */
        if (mode == ListMode.UPLOADS) {
            UploadHolderView udhv;
            // instanceof also rejects null, so a new view is built whenever no reusable
            // UploadHolderView is passed.
            if (convertView != null && convertView instanceof UploadHolderView) {
                udhv = (UploadHolderView) convertView;
            } else {
                udhv = new UploadHolderView(context);
            }
            udhv.bindVideo(position, uploads.get(position), parent);
            convertView = udhv;
        } else if (mode == ListMode.USERS) {
            /*
             * A ViewHolder keeps references to children views to avoid
             * unneccessary calls to findViewById() on each row.
             */
            final UserViewHolder holder;
            // A recycled view is expected to carry the UserViewHolder tag set when it was inflated
            // here.
            if (convertView == null) {
                holder = new UserViewHolder(this);
                // Inflated against parent without attaching, so the layout root's parameters
                // apply.
                convertView = inflater.inflate(R.layout.item_search_user, parent, false);
                holder.avatar = (ImageView) convertView.findViewById(R.id.item_search_user_avatar);
                holder.nicknameText = (TextView) convertView.findViewById(R.id.item_search_user_nickname_text);
                convertView.setTag(holder);
            } else {
                holder = (UserViewHolder) convertView.getTag();
            }
            User user = users.get(position);
            holder.nicknameText.setText(user.getNickname(false));
            ImageLoader.getInstance().displayImage(user.getAvatar_small(), holder.avatar, ImageOptions.avatarOptions());
        }

        return convertView;
    }

    /**
     * Builds or reuses the header row for position and shows that user's first letter.
     */
    private View getLetterView(int position, View convertView, ViewGroup parent) {
        final LetterViewHolder holder;
        if (convertView == null) {
            holder = new LetterViewHolder(this);
            convertView = inflater.inflate(R.layout.item_search_letter, parent, false);
            holder.letterText = (TextView) convertView.findViewById(R.id.item_search_letter_letter_text);
            convertView.setTag(holder);
        } else {
            holder = (LetterViewHolder) convertView.getTag();
        }
        CharSequence usersFirst = users.get(position).getFirst_letter();
        try {
            String str = usersFirst.toString();
            boolean flag = true;
            // Uppercases only when every character is an ASCII letter (codes 65 to 90 or 97 to
            // 122); anything else, such as a digit or a non-Latin character, is shown as stored.
            // An empty string passes and shows empty. A null first letter throws inside the try
            // and is swallowed, leaving the header's previous text.
            for (int i = 0; i < str.length(); i++) {
                if ((str.charAt(i) < 65 || str.charAt(i) > 90) && (str.charAt(i) < 97 || str.charAt(i) > 122)) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                holder.letterText.setText(usersFirst.toString().toUpperCase());
            } else {
                holder.letterText.setText(usersFirst.toString());
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        long sectionId = 0;
        if (mode == ListMode.USERS) {
            // The id is the char code of the first letter's first character, so rows sharing it
            // share a header; b gives 98 and B gives 66, so case matters. Null or empty letters
            // and upload mode all map to 0.
            if (users.get(position) != null && users.get(position).getFirst_letter() != null && users.get(position).getFirst_letter().length() > 0) {
                sectionId = users.get(position).getFirst_letter().charAt(0);
            }
        }
        return sectionId;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;
        if (mode == ListMode.USERS) {
            view = getLetterView(position, convertView, parent);
        } else {
            // Upload mode gets a fresh empty TextView as its header on each call.
            view = new TextView(context);
        }
        return view;
    }

}
