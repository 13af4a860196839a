package tb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The bug project a tester picked for professional feedback, kept in the feedback preferences
 * (commit_bug_info); none until one is picked.
 */
public class ProjectInfoProvider {
    private static final String PREFS_NAME = "commit_bug_info";
    private static final String PROJECT_NAME_KEY = "projectName";

    public static class ProjectInfo {
        public String projectName;
    }

    public static ProjectInfo load(Context context) {
        String name = prefs(context).getString(PROJECT_NAME_KEY, null);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        ProjectInfo info = new ProjectInfo();
        info.projectName = name;
        return info;
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(PROJECT_NAME_KEY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
