/*
 * Callback that receives the ContextMenuItem a user tapped in ContextMenuDialog.
 */
package com.youku.meidian.account;

public interface OnContextMenuItemSelectedListener {

    void onItemSelected(ContextMenuItem item);

}
