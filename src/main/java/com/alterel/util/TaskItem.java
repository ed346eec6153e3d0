/*
 * Carries one string payload through AsyncTaskQueue to a subclass's execute method.
 */
package com.alterel.util;

public class TaskItem {
    public String content;
}
