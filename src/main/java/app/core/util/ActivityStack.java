/*
 * Keeps a process-wide stack of activities that callers push onto; peekTopActivity reads the most
 * recently pushed one, or null when the stack is empty.
 */
package app.core.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    public static final Stack<Activity> activities = new Stack<>();

    public volatile static ActivityStack instance;

    /**
     * Double-checked locking on the class, together with the volatile field, creates at most one
     * instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }


    public static Activity peekTopActivity() {
        synchronized (activities) {
            int activityCount = activities.size();
            if (activityCount > 0) {
                return activities.get(activityCount - 1);
            }
        }
        return null;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }
}
