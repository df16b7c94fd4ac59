/*
 * Tracks open activities in one static Stack behind a lazily created singleton, so screens can be
 * finished from anywhere. addActivity creates the stack on first use; most other methods read it
 * with no null check, so they need an addActivity call first. Matching is by exact class, by
 * reference or by getLocalClassName; the kill methods finish activities and drop them from the
 * stack, while removeActivity only drops them.
 */
package com.norrinix.fjjhshop.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class AppManger {
    private static AppManger mAppManager;
    //Activity栈
    private static Stack<Activity> mActivityStack;

    private AppManger() {
    }

    public static AppManger getInstance() {
        if (mAppManager == null) {
            // The second check inside the lock stops a thread that waited for the lock from
            // creating another instance.
            synchronized (AppManger.class) {
                if (mAppManager == null) {
                    mAppManager = new AppManger();
                }
            }
        }
        return mAppManager;
    }

    /**判断是否已经添加了activity*/
    public boolean isAddActivity(Class<?> cls) {
        // Matches the exact runtime class, so an instance of a subclass of cls does not count.
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {return true;}
        }
        return false;
    }

    /**添加activity*/
    public void addActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        mActivityStack.add(activity);
    }
    //除了指定activity
    public void KillexceptActivitiy(Activity activity) {
        // Finishes from the top down. The kept activity stays on the stack; the others are
        // removed.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            // Compares by reference; going from the top down means removing index i does not shift
            // the indexes still to be visited.
            if (mActivityStack.get(i) != activity) {
                mActivityStack.get(i).finish();
                mActivityStack.remove(i);
            }
        }
    }

    /**获取当前Activity*/
    public Activity getTopActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return mActivityStack.lastElement();
    }

    /**结束当前Activity*/
    public void killTopActivity() {
        Activity activity = mActivityStack.lastElement();
        killActivity(activity);
    }

    /**结束指定Activity*/
    public void killActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove(Object) drops only the first entry equal to this activity.
            mActivityStack.remove(activity);

            activity.finish();

        }
    }

    /**从栈中移除指定Activity*/
    public void removeActivity(Activity activity) {

        if (mActivityStack != null) {
            int size = mActivityStack.size();
            for (int i = 0; i < size; i++) {
                // Matches by local class name, so every tracked instance of that class is removed,
                // none is finished. After a removal later entries shift down, so i and size step
                // back: removing B from [A, B, B2] takes B at index 1, looks at index 1 again and
                // takes B2.
                if (mActivityStack.get(i) != null && activity.getLocalClassName().equals(mActivityStack.get(i).getLocalClassName())) {
                    mActivityStack.remove(i);
                    i--;
                    size--;
                }
            }

        }

    }

    /**结束指定类名的Activity*/
    public void killActivity(Class<?> cls) {
        Iterator<Activity> iterator = mActivityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Removing through the iterator keeps the walk over the stack valid while entries are
            // dropped.
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /** 除了当前 其他都结束*/
    public void killAllActivity(Activity currentActivity) {
        if (mActivityStack != null) {
            int size = mActivityStack.size();
            for (int i = 0; i < size; i++) {
                if (null != mActivityStack.get(i)) {
                    // Activities sharing currentActivity's local class name keep running; the
                    // clear below then stops tracking them along with the rest.
                    if (!currentActivity.getLocalClassName().equals(mActivityStack.get(i).getLocalClassName())) {
                        mActivityStack.get(i).finish();
                    }
                }
            }
            mActivityStack.clear();
        }

    }

    /**把所有的界面全部杀掉*/
    public void killAllActivity() {
        if (mActivityStack != null) {
            int size = mActivityStack.size();
            for (int i = 0; i < size; i++) {
                if (null != mActivityStack.get(i)) {
                    mActivityStack.get(i).finish();
                }
            }
            mActivityStack.clear();
        }
    }

    /**
     * True only when the stack exists and holds at least one activity.
     */
    public boolean isOpenActivity(){
        if (mActivityStack==null){
            return false;
        }
        if (mActivityStack.size()!=0){
            return true;
        }
        return false;
    }

    /**关闭APP*/
    public void AppExit(Activity currentActivity) {
        try {
            // The current activity keeps running and only the tracking is reset; the next
            // getInstance call builds a new manager, which has no stack until addActivity runs.
            killAllActivity(currentActivity);
            mActivityStack.clear();
            mActivityStack = null;
            mAppManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
