/*
 * Decides whether a notification described by a NotificationSetting may be shown, and records
 * approved ids in three priority lists plus an overflow list of ids waiting to be cancelled.
 * showNotification runs a chain of checks: screen lock and guard state, resources, the per-id
 * switch, the id range, level membership, cloud flags, avoid rules and timing. If they pass,
 * applyPolicy and trimOverflow make room, addToLevel records the id, and cancelOverflow cancels
 * displaced ids through NotificationManager. The shown lists, overflowIds, the cached limits and
 * currentSetting persist across calls, and notifySetting reads currentSetting, so it depends on an
 * earlier showNotification. Short and setting messages are handed to ShortNotifier and
 * SettingNotifier, whose launchers read launchMode when the user acts.
 */
package com.alterel.notification.normal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alterel.boost.R;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.notification.ShortNotifier;
import com.alterel.notification.SettingNotifier;
import com.alterel.prefs.AppSettings;
import com.alterel.util.ForegroundAppUtil;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NotificationPolicy {
    private List<String> packageNames = null;
    /**
     * Cached result of checkMguardInstalled, refreshed by onPackageEvent; only isMguardInstalled
     * reads it, while showNotification checks installation live on each call.
     */
    private boolean mguardInstalled = false;
    /**
     * Set by setMguardActive; while true, setting messages are refused, and showNotification
     * refuses when the screen is unlocked unless the setting has ignoreScreenLock.
     */
    private boolean mguardActive = false;

    private String ownPackageName = null;
    /**
     * Built once from NotificationIdLists; the set an id belongs to decides its priority (1, 2 or
     * 3), and ids in none of the sets are refused.
     */
    private HashSet<Integer> level1Ids = null;
    private HashSet<Integer> level2Ids = null;
    private HashSet<Integer> level3Ids = null;

    /**
     * Ids approved at each priority, oldest first; index 0 is the entry evicted or pushed down
     * when a level is full.
     */
    private List<Integer> shownLevel1Ids = null;
    private List<Integer> shownLevel2Ids = null;
    private List<Integer> shownLevel3Ids = null;

    /**
     * Per-level capacities read lazily from cloud config by getPriorityLimit; 0 means not read
     * yet.
     */
    private int highLimit = 0;
    private int middleLimit = 0;
    private int lowLimit = 0;
    /**
     * Ids displaced from the levels; cancelOverflow cancels them and empties this list at the end
     * of every showNotification that reaches the level step.
     */
    private List<Integer> overflowIds = new ArrayList<>();

    /**
     * Last non-null setting passed to showNotification; notifySetting reads its style, so it is
     * null until that first call.
     */
    private NotificationSetting currentSetting = null;
    private ShortNotifier shortNotifier = new ShortNotifier(MoSecurityApplication.getInstance());
    private SettingNotifier settingNotifier = new SettingNotifier(MoSecurityApplication.getInstance());

    public NotificationPolicy() {
        initPackages();
        mguardInstalled = checkMguardInstalled();
        level1Ids = new HashSet<>(Arrays.asList(NotificationIdLists.systemIds));
        level2Ids = new HashSet<>(Arrays.asList(NotificationIdLists.alwaysShownIds));
        level3Ids = new HashSet<>(Arrays.asList(NotificationIdLists.emptyIds));
        shownLevel1Ids = new ArrayList<>();
        shownLevel2Ids = new ArrayList<>();
        shownLevel3Ids = new ArrayList<>();
    }

    /**
     * Package-private so that StyleTwoLauncher and StyleThreeLauncher read it when the
     * notification is acted on, not when it is posted; a value outside 1 to 3 makes them do
     * nothing.
     */
    int launchMode = 1;

    /**
     * 设置Style二,三点催的跳转类型.分以下三类:1 直接跳转Activity,
     * 2 启动service, 3 发Broadcast.
     */
    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }


    /**
     * 是否在表现层的2,3点催上可以显示
     */
    public boolean isShortNotifiable(int id) {
        return shortNotifier.canNotify(id);
    }

    /**
     * 表现层的2,3点催消息展示
     *
     * @param notifyId:消息id
     * @param content:内容
     * @param icon:图标
     * @param intent:意图
     */
    public boolean notifyShort(int notifyId, CharSequence content, Bitmap icon, Intent intent) {

        if (isShortNotifiable(notifyId)) {
            // The launcher holds this policy rather than a copy of launchMode, so a later
            // setLaunchMode still applies to this message.
            return shortNotifier.show(notifyId, content, icon, new StyleTwoLauncher(this, intent));
        }

        return false;
    }

    /**
     * 在本次出现点时表现层2,3点催是否可以显示
     */
    public boolean canShowShortAt(int time) {
        return shortNotifier.canShow(time, 1);
    }

    /**
     * 是否可以显示锁+配置页消息
     */
    public boolean canShowSettingNotification(int id) {
        if (mguardActive) {
            return false;
        }
        return settingNotifier.canNotify(id);
    }

    /**
     * 记录配置页消息显示的时间
     */
    public void recordSettingTime(long time) {
        settingNotifier.recordTime(time);
    }

    /**
     * 锁+配置页消息显示
     */
    public boolean notifySetting(int notifyId, CharSequence title, CharSequence content, Intent intent) {
        if (!canShowSettingNotification(notifyId)) {
            return false;
        }
        // currentSetting must already have been set by a showNotification call with a non-null
        // setting, because its style is read here.
        return settingNotifier.show(notifyId, currentSetting.style, title, content, new StyleThreeLauncher(this, intent));
    }

    /**
     * 取消配置页消息
     */
    public void cancelSettingNotification(int id) {
        settingNotifier.cancel(id);
    }

    /**
     * 查询消息是否显示
     */
    public boolean isShown(int notifyId) {
        // Scans the three levels in order and returns on the first match; ids in overflowIds are
        // not counted as shown.
        boolean isShown = false;
        List[] levels = new List[3];
        levels[0] = shownLevel1Ids;
        levels[1] = shownLevel2Ids;
        levels[2] = shownLevel3Ids;

        int count = levels.length;
        if (count <= 0) {
            return isShown;
        }

        for (int i = 0; i < count; i++) { //查找在三个Level中是否存在当前的NotifyId
            List list = levels[i];
            if (list != null && list.size() > 0) {
                Iterator iterator = list.iterator();
                Object id = null;
                while (iterator.hasNext()) {
                    id = iterator.next();
                    if (notifyId == (int) id) {
                        return true;
                    }

                }
            }
        }

        return isShown;
    }

    /**
     * 取消所有消息
     */
    public void cancelAll() {
        // Every tracked id is cancelled before any list is cleared; clearing first would lose the
        // ids that need cancelling.
        NotificationManager manager = (NotificationManager) MoSecurityApplication.
                getInstance().getSystemService(Context.NOTIFICATION_SERVICE);


        //cancel three levels list from Shown level1 to shown level3;
        List[] levels = new List[3];
        levels[0] = shownLevel1Ids;
        levels[1] = shownLevel2Ids;
        levels[2] = shownLevel3Ids;
        int count = levels.length;
        for (int i = 0; i < count; i++) {
            List list = levels[i];
            if (list != null && list.size() > 0) {
                Iterator iterator = list.iterator();
                Object id = null;
                while (iterator.hasNext()) {
                    id = iterator.next();
                    manager.cancel((int) id);
                }
            }
        }

        //cancel overflows
        Iterator iterator = overflowIds.iterator();
        Object overFlowId = null;
        while (iterator.hasNext()) {
            overFlowId = iterator.next();
            manager.cancel((int) overFlowId);
        }


        //clear the three levels lists;
        for (int i = 0; i < count; i++) {
            List list = levels[i];
            if (list != null && list.size() > 0) {
                list.clear();
            }
        }

        //clear the over flow list
        overflowIds.clear();

        canShowShortAt(0);
        // SettingNotifier is also asked to cancel id 0, so this reset reaches beyond the ids
        // tracked in the level lists.
        cancelSettingNotification(0);
    }

    /**
     * 取消消息
     */
    public void removeNotification(boolean cancelNotification, int notifyId) {

        // When cancelNotification is false, only the bookkeeping changes and any visible
        // notification stays.
        if (cancelNotification) {
            NotificationManager manager = (NotificationManager) MoSecurityApplication.
                    getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notifyId);
        }
        //remove from the first level list that contains it
        List[] levels = new List[3];
        levels[0] = shownLevel1Ids;
        levels[1] = shownLevel2Ids;
        levels[2] = shownLevel3Ids;
        int count = levels.length;
        for (int i = 0; i < count; i++) { //查找在三个Level中是否存在当前的NotifyId
            List list = levels[i];
            if (list != null && list.size() > 0) {
                Iterator iterator = list.iterator();
                Object id = null;
                Object temp = null;
                // The loop remembers the matching element; list.remove(Object) then removes its
                // first equal occurrence, and the break stops at the first level that holds the
                // id.
                while (iterator.hasNext()) {
                    temp = iterator.next();
                    if (notifyId == (int) temp) {
                        id = temp;
                    }
                }
                if (id != null) {
                    list.remove(id);
                    break;
                }
            }
        }


        //remove from the over flow list
        Iterator iterator = overflowIds.iterator();
        Object overId = null;
        Object tempOverflowId = null;
        while (iterator.hasNext()) {
            tempOverflowId = iterator.next();
            if (notifyId == (int) tempOverflowId) {
                overId = tempOverflowId;
            }
        }
        // An id is removed from overflowIds as well, so it is not cancelled later by
        // cancelOverflow.
        if (overId != null) {
            overflowIds.remove(overId);
        }
    }

    /**
     * Returns true only if both resource lookups succeed; an exception from either one leaves the
     * result false.
     */
    private boolean resourcesExist(Context context) {
        boolean exist = false;
        try {//检查资源是否存在,用于防止资源报错
            context.getResources().getLayout(R.layout.zzz_zzzzlast);
            context.getResources().getDrawable(R.drawable.zzz_zzlast);
            exist = true;
        } catch (Exception e) {

        }
        return exist;
    }

    public boolean showNotification(NotificationSetting setting) {
        boolean result = false;
        if (setting == null) {//消息为空,返回false;
            return result;
        }

        currentSetting = setting;


        // Unless the setting ignores the screen lock, an unlocked screen while the guard is active
        // blocks the message.
        if (!currentSetting.ignoreScreenLock) {
            if (AppSettings.getInstance(
                    MoSecurityApplication.getInstance()).isScreenUnlock()
                    && mguardActive) {
                return result;
            }
        }

        if (!resourcesExist(MoSecurityApplication.getInstance())) { //当前没有资源就不展示
            return result;
        }

        // Each id has its own on/off switch in AppSettings, checked before any id-range or level
        // rule.
        if (!AppSettings.getInstance(MoSecurityApplication.getInstance()).isNotificationSwitchOn(setting.id)) {
            return result;
        }

        // Only layout 1 with an id from 0 to 4095 passes; for example, id 5000 is refused.
        if (setting.layout != 1 || setting.id < 0 || setting.id > 4095) {
            return result;
        }

        // Level 3 is checked first, so an id listed in several sets gets the highest level number.
        // For example, id 1 is only in alwaysShownIds and becomes priority 2, and id 256 is only
        // in systemIds and becomes priority 1.
        if (level3Ids.contains(setting.id)) {
            setting.priority = 3;
        } else if (level2Ids.contains(setting.id)) {
            setting.priority = 2;
        } else if (level1Ids.contains(setting.id)) {
            setting.priority = 1;
        } else {
            return result;
        }

        // The category must be set before isCloudEnabled and isTimeAllowed, because both key on
        // it.
        assignCategory(setting);

        if(!isCloudEnabled(setting)){
            return result;
        }

        // With the guard app installed, a message is refused when its avoid switch is off, or when
        // the switch is on and the id is also listed in special_avoid_id.
        if (!isAvoidEnabled(setting.id, setting.avoidDefault)
                && checkMguardInstalled()) { //exist guard and enable guard config,do not show
            return result;
        } else if (isAvoidEnabled(setting.id, setting.avoidDefault) && checkMguardInstalled()
                && isSpecialAvoidId(setting.id)) {//special id
            return result;
        }

        // These flags approve at once, before the timing check, and the id is not recorded in any
        // level.
        if (setting.showDaily || setting.showFirst || setting.showAlways) {
            return true;
        }

        if (!isTimeAllowed(setting)) {//不到达时间点,不让显示
            return result;
        }

        //already shown
        if (isShownInAnyLevel(setting.id)) {
            return true;
        }

        //let policy level do show
        applyPolicy(setting.priority, setting.policy);
        result = addToLevel(setting.priority, setting.id, setting.policy != 4);
        cancelOverflow();
        return result;
    }

    private void assignCategory(NotificationSetting setting) {
        int id = setting.id;
        // Ids 256 to 511 get category 3 and all others category 1; for example, 257 gives 3 and 4
        // gives 1.
        if (id >= 256 && id <= 511) {
            setting.category = 3;
        } else {
            setting.category = 1;
        }
    }

    private boolean isCloudEnabled(NotificationSetting setting) {
        // Both the category switch and the per-id switch must be on; each defaults to true when
        // cloud config has no value.
        return CloudConfig.getBooleanValue("notification", "notification_category_" +
                setting.category, true)
                && CloudConfig.getBooleanValue("notification", "notification_id_" + setting.id, true);
    }

    private boolean isTimeAllowed(NotificationSetting setting) {
        boolean result = false;

        AppSettings settings = AppSettings.getInstance(MoSecurityApplication.getInstance());
        long currentTime = System.currentTimeMillis();
        // The current time must have reached both stored times from AppSettings, the one kept for
        // the category and the one kept for the id.
        if (currentTime >= settings.getNotifyIdCopy(setting.category)) {
            if (currentTime >= settings.getNotifyId(setting.id)) {
                result = true;
            }
        }

        return result;
    }

    private boolean addToLevel(int priorityLevel, int notifyId, boolean force) {
        //if reach capacity, remove first and put it to overflow. as param force
        boolean insert = false;
        switch (priorityLevel) {
            case 1:
                // When the level is full, a forced insert evicts the oldest id into overflow. With
                // limit 3, [256,3,2] plus 257 gives [3,2,257] and overflow [256]; a non-forced
                // insert returns false instead.
                if (shownLevel1Ids.size() >= getPriorityLimit(priorityLevel)) {
                    if (!force) {
                        return insert;
                    }
                    int removedId = (int) shownLevel1Ids.remove(0);
                    overflowIds.add(removedId);
                }
                shownLevel1Ids.add(notifyId);
                break;
            case 2:
                if (shownLevel2Ids.size() >= getPriorityLimit(priorityLevel)) {
                    if (!force) {
                        return insert;
                    }
                    int removedId = (int) shownLevel2Ids.remove(0);
                    overflowIds.add(removedId);
                }
                shownLevel2Ids.add(notifyId);
                break;
            case 3:
                if (shownLevel3Ids.size() >= getPriorityLimit(priorityLevel)) {
                    if (!force) {
                        return insert;
                    }
                    int removedId = (int) shownLevel3Ids.remove(0);
                    overflowIds.add(removedId);
                }
                shownLevel3Ids.add(notifyId);
                break;
            // Any other priority changes nothing but still returns true; showNotification only
            // passes 1, 2 or 3.
            default:
                break;
        }
        return true;
    }

    private void cancelOverflow() {

        if (overflowIds == null || overflowIds.size() <= 0) {
            return;
        }

        NotificationManager manager = (NotificationManager) MoSecurityApplication.
                getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // Each id is cancelled in the order it was displaced, and then the list is emptied so no
        // id is cancelled twice.
        Integer id = 0;
        Iterator iterator = overflowIds.iterator();
        while (iterator.hasNext()) {
            id = (Integer) iterator.next();
            manager.cancel(id);
        }
        overflowIds.clear();

    }

    private boolean isShownInAnyLevel(int id) {
        Iterator iterator = null;
        Integer temp = 0;
        if (shownLevel1Ids != null && shownLevel1Ids.size() > 0) {
            iterator = shownLevel1Ids.iterator();
            while (iterator.hasNext()) {
                temp = (Integer) iterator.next();
                // Comparing the Integer with an int unboxes it, so ids compare by value and not by
                // reference.
                if (temp == id) {
                    return true;
                }
            }
        }
        if (shownLevel2Ids != null && shownLevel2Ids.size() > 0) {
            iterator = shownLevel2Ids.iterator();
            while (iterator.hasNext()) {
                temp = (Integer) iterator.next();
                if (temp == id) {
                    return true;
                }
            }
        }
        if (shownLevel3Ids != null && shownLevel3Ids.size() > 0) {
            iterator = shownLevel3Ids.iterator();
            while (iterator.hasNext()) {
                temp = (Integer) iterator.next();
                if (temp == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Policy 1 empties the given level and every lower-priority level into overflow. Policy 2
     * empties only the lower levels and then trims. Policy 3 only trims. For priorities 1 and 2,
     * any other policy leaves the levels alone.
     */
    private void applyPolicy(int priorityLevel, int policy) {
        switch (priorityLevel) {
            case 1:
                if (policy == 1) {
                    moveToOverflow(shownLevel1Ids);
                    moveToOverflow(shownLevel2Ids);
                    moveToOverflow(shownLevel3Ids);
                } else if (policy == 2) {
                    moveToOverflow(shownLevel2Ids);
                    moveToOverflow(shownLevel3Ids);
                    trimOverflow(priorityLevel);
                } else if (policy == 3) {
                    trimOverflow(priorityLevel);
                }
                break;
            case 2:
                if (policy == 1) {
                    moveToOverflow(shownLevel2Ids);
                    moveToOverflow(shownLevel3Ids);
                } else if (policy == 2) {
                    moveToOverflow(shownLevel3Ids);
                    trimOverflow(priorityLevel);
                } else if (policy == 3) {
                    trimOverflow(priorityLevel);
                }
                break;
            case 3:
                if (policy == 1) {
                    moveToOverflow(shownLevel3Ids);
                }
                // Level 3 is trimmed under every policy, after policy 1 has emptied it.
                trimOverflow(priorityLevel);
                break;
        }
    }

    /**
     * Cascades from the given level down to level 3. When a level is full, its oldest id is taken
     * out and carried into the next level, and from the last level it goes to overflow. The walk
     * stops at the first level with room, which takes the carried id.
     */
    private void trimOverflow(int priorityLevel) {
        List[] cycles = null;
        int[] limits = null;

        if (priorityLevel == 1) {
            cycles = new List[3];
            cycles[0] = shownLevel1Ids;
            cycles[1] = shownLevel2Ids;
            cycles[2] = shownLevel3Ids;
            limits = new int[3];
            limits[0] = getPriorityLimit(1);
            limits[1] = getPriorityLimit(2);
            limits[2] = getPriorityLimit(3);
        } else if (priorityLevel == 2) {
            cycles = new List[2];
            cycles[0] = shownLevel2Ids;
            cycles[1] = shownLevel3Ids;
            limits = new int[2];
            limits[0] = getPriorityLimit(2);
            limits[1] = getPriorityLimit(3);
        } else if (priorityLevel == 3) {
            cycles = new List[1];
            cycles[0] = shownLevel3Ids;
            limits = new int[1];
            limits[0] = getPriorityLimit(3);
        } else {
            return;
        }
        int bottomLevelTopId = 0;
        // id pushed out of the level above, moved down into the next level
        int bottomLevelTopIndex = 0;
        int size = cycles.length;
        for (int i = 0; i < size; i++) {
            // A non-positive limit empties that whole level into overflow, and the walk moves on
            // to the next level.
            if (limits[i] <= 0) {
                List l = cycles[i];
                if (l != null && l.size() > 0) {
                    overflowIds.addAll(l);
                    l.clear();
                }
                continue;
            }
            List l = cycles[i];
            // Example with limits 3 and 3: level 1 [a,b,c] and level 2 [d,e]. Level 1 is full, so
            // a is carried; level 2 has room and becomes [d,e,a]. Level 1 is left as [b,c], with
            // space for addToLevel.
            if (l.size() >= limits[i]) {
                bottomLevelTopId = (Integer) l.remove(0);

                // A carried value of 0 counts as no carry.
                if (bottomLevelTopIndex > 0) {
                    l.add(bottomLevelTopIndex);
                }
                if (i == size - 1) {
                    overflowIds.add(bottomLevelTopId);
                    break;
                }
                bottomLevelTopIndex = bottomLevelTopId;
            } else {
                // If the starting level has room, nothing needs pushing down.
                if (i == 0) {
                    break;
                }
                if (bottomLevelTopIndex > 0) {
                    l.add(bottomLevelTopIndex);
                    break;
                }
            }
        }
    }

    private void moveToOverflow(List<Integer> list) {
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        if (count > 0) {
            overflowIds.addAll(list);
            list.clear();
        }
    }

    /**
     * A positive value is cached after the first read, with a default of 3. A non-positive value
     * from cloud config is not cached, so it is read again on the next call and returned as it is.
     */
    private int getPriorityLimit(int priorityLevel) {
        int result = 0;
        switch (priorityLevel) {
            case 1:
                if (highLimit <= 0) {
                    highLimit = CloudConfig.getIntValue("notification",
                            "priority_high", 3);
                }
                result = highLimit;
                break;
            case 2:
                if (middleLimit <= 0) {
                    middleLimit = CloudConfig.getIntValue("notification",
                            "priority_middle",
                            3);
                }
                result = middleLimit;
                break;
            case 3:
                if (lowLimit <= 0) {
                    lowLimit = CloudConfig.getIntValue("notification",
                            "priority_low", 3);
                }
                result = lowLimit;
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * Fills the package names treated as the guard app and records this app's own package name for
     * setMguardActive.
     */
    private void initPackages() {

        packageNames = new ArrayList<String>();
        packageNames.add("com.alterel.mguard");//guard
        packageNames.add("com.alterel.mguard_cn");
        packageNames.add("com.alterel.mguard.pad.hd");
        packageNames.add("com.alterel.mguard_cn.pad.hd");

        ownPackageName = MoSecurityApplication.getInstance().getPackageName();
    }


    /**
     * Asks ForegroundAppUtil about each listed package and returns on the first one installed.
     */
    private boolean checkMguardInstalled() {
        for (String name : packageNames) {
            if (ForegroundAppUtil.isAppInstalled(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * An empty name leaves the state unchanged. This app's own package makes the guard active and
     * cancels setting message 0. Any other name makes it active only if it is in packageNames, and
     * otherwise clears it.
     */
    public void setMguardActive(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {

            if (TextUtils.isEmpty(ownPackageName) || !ownPackageName.equals(packageName)) {
                for (String name : packageNames) {
                    if (!TextUtils.isEmpty(name) && name.equals(packageName)) {
                        mguardActive = true;
                        return;
                    }
                }
                mguardActive = false;
            } else {
                mguardActive = true;
                cancelSettingNotification(0);
            }
        }
    }

    /**
     * An added listed package sets the installed flag directly; a removed one re-checks every
     * listed package, since another may still be installed.
     */
    public void onPackageEvent(String packageName, String action) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            if (packageNames.contains(packageName)) {
                mguardInstalled = true;
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (packageNames.contains(packageName)) {
                mguardInstalled = checkMguardInstalled();
            }
        }
    }

    public boolean isMguardInstalled() {
        return mguardInstalled;
    }

    /**
     * The cloud key is per id, for example special_avoid_257, and falls back to the setting's
     * avoidDefault.
     */
    private boolean isAvoidEnabled(int id, boolean defaultValue) {
        return CloudConfig.getBooleanValue("notification", "special_avoid_" + id, defaultValue);
    }

    /**
     * The config is a list of ids joined by "_". For example, "3_257" matches 257. Empty or
     * non-numeric parts are skipped.
     */
    private boolean isSpecialAvoidId(int idInput) {
        boolean result = false;
        String config = CloudConfig.getStringValue("notification", "special_avoid_id",
                "");
        if (!TextUtils.isEmpty(config)) {
            String[] ids = config.split("_");
            if (ids != null && ids.length > 0) {
                int length = ids.length;
                for (int i = 0; i < length; i++) {
                    String str = ids[i];
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            int id = Integer.parseInt(str);
                            if (id == idInput) {
                                result = true;
                                break;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
            }
        }

        return result;
    }

}
