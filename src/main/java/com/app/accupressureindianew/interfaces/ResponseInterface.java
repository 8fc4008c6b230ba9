/*
 * Two result callbacks: ErrorOccur receives a message, TaskComplate a response plus TCallback
 * string.
 */
package com.app.accupressureindianew.interfaces;

public interface ResponseInterface {
    void ErrorOccur(String message);
    void TaskComplate(String response, String TCallback);
}
