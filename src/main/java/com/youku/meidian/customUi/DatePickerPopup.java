/*
 * A popup that fills the screen width and holds a DatePicker starting at 1 January 1990. Each date
 * the user turns to is formatted and handed to the BirthdayListener, if one has been set.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import java.util.Locale;

/**
 * Birthday picker shown at the bottom of the registration form; every change is handed to the
 * listener.
 */
public final class DatePickerPopup extends PopupWindow implements DatePicker.OnDateChangedListener {
    private BirthdayListener dateListener;

    public DatePickerPopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DatePicker picker = new DatePicker(context);
        // DatePicker months are zero-based, so 0 here is January; this popup itself listens for
        // changes.
        picker.init(1990, 0, 1, this);
        setContentView(picker);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setDateListener(BirthdayListener listener) {
        dateListener = listener;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        if (dateListener != null) {
            // Adds 1 to the zero-based month, so 5 March 1992 arrives as 1992, 2, 5 and becomes
            // 1992-03-05; Locale.US keeps the digits ASCII.
            dateListener.setBirthday(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
        }
    }
}
