/*
 * Keeps a process-wide stack of open Activity objects that callers add and remove by hand, and
 * finishes them in bulk. The single instance is made on the first getAppManager() call.
 */
package com.app.framework.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用中打开的 Activity 栈
 */
public class AppActivityManager {

    private static AppActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppActivityManager() {
    }

    public static AppActivityManager getAppManager() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 最后加入的 Activity，栈空时为 null */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public void finishAllActivity() {
        // Loops over a copy, so changes to the stack while activities finish do not disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    /** 结束除 cls 类以外的所有 Activity */
    public void finishOthersActivity(Class<?> cls) {
        List<Activity> others = new ArrayList<>();
        // Matching is by exact class, so a subclass of cls is finished too and every instance of
        // cls stays; removal waits for the second loop so the stack is not changed while it is
        // being iterated.
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                others.add(activity);
            }
        }
        for (Activity activity : others) {
            activity.finish();
            activityStack.remove(activity);
        }
    }
}
