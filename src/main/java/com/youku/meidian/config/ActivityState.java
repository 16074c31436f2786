package com.youku.meidian.config;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.youku.meidian.event.BaseHolder;

/**
 * Global UI state shared by the screens and dialogs.
 */
public final class ActivityState {
    /** Fragment manager of the resumed activity, used to show the login dialogs. */
    public static FragmentManager fragmentManager;
    /** Posted once the user has logged in, so the action that asked for login goes on. */
    public static BaseHolder pendingEvent;
    public static DialogFragment currentDialog;
    public static boolean isInBackground;
    /** Set after a like changed a stored video; the list of likedVideoType rereads it once. */
    public static boolean liked;
    public static String likedVideoType;
    public static boolean loginChoiceActive;
    public static boolean skipFeedCheck;
}
