/*
 * One no-argument callback, Changed, that implementers receive when notified of a change.
 */
package com.app.accupressureindianew.interfaces;

public interface DatabaseChange {
    void Changed();
}
