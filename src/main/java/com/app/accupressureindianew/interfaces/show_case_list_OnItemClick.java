/*
 * One click callback, show_case_list_ItemClick, passing the clicked item's int position.
 */
package com.app.accupressureindianew.interfaces;

public interface show_case_list_OnItemClick {
    void show_case_list_ItemClick(int position);
}
