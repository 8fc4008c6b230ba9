/*
 * One click callback passing implementers the int position of the clicked item.
 */
package com.app.accupressureindianew.interfaces;

public interface category_list_OnItemClick {
    void category_listItemClick(int position);
}
