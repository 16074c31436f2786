package com.youku.meidian.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a dialog's content view, inflated against the given parent.
 */
public interface ViewProvider {

	View createView(LayoutInflater layoutInflater, ViewGroup viewGroup);
}
