package com.youku.meidian.customUi;

/**
 * Receives the date picked in DatePickerPopup as "yyyy-MM-dd".
 */
public interface BirthdayListener {
    void setBirthday(String birthday);
}
