package com.alterel.notification.normal;

/**
 * showNotification rejects any id that is not in one of these arrays. Level 3 is empty, so no id
 * gets priority 3.
 */
public class NotificationIdLists {

    /**
     * 消息列表可以在此处进行维护.
     */

    //Level 1 list
    public static Integer[] systemIds = {256, 3, 2, 257, 258, 4, 259, 512};

    //Level 2 list
    public static Integer[] alwaysShownIds = {1};

    //Level 3 list
    public static Integer[] emptyIds = new Integer[0];

}
