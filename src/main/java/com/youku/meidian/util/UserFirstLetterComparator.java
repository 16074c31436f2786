/*
 * Orders User objects by first_letter so that entries whose letter is # come after every other
 * letter, while the rest compare by String.compareTo.
 */
package com.youku.meidian.util;

import com.youku.meidian.greendao.User;

import java.util.Comparator;

public final class UserFirstLetterComparator implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        User user1 = (User) object1;
        User user2 = (User) object2;

        if (user1 != null && user2 != null && user1.getFirst_letter() != null
                && user2.getFirst_letter() != null) {
            // B against #: user2 is #, so -1 puts B first; two # entries compare equal.
            if(user2.getFirst_letter().equals("#")){
                return user1.getFirst_letter().equals("#") ? 0 : -1;
            }
            else if(user1.getFirst_letter().equals("#")){
                return 1;
            }
            return user1.getFirst_letter().compareTo(user2.getFirst_letter());

        }

        // A null user or null letter on either side gives 0.
        return 0;
    }
}
