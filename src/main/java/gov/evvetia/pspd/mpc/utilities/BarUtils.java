/*
 * Colors the status bar by making the real bar transparent, letting the layout draw behind it, and
 * then painting a plain view of status-bar height that is added to either the content container or
 * the decor view. setStatusBarColor always calls transparentStatusBar first and then
 * applyStatusBarColor. On later calls the view is found again by its tag and recolored, so no
 * second view is added.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类(敲黑板：导入的包是 android.app.Activity; )
 */
public class BarUtils {

    /**
     * Marks the inserted view so later calls can find it with findViewWithTag; no other view in
     * the same tree should carry this tag.
     */
    private static final String TAG_STATUS_BAR = "TAG_STATUS_BAR";

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置颜色的activity
     * @param color    状态栏颜色的值
     * @return 状态栏可以对应View被操作，也就是被染色的View
     */
    public static View setStatusBarColor(final Activity activity, final int color) {
        return setStatusBarColor(activity, color, false);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置颜色的activity
     * @param color    状态栏颜色的值
     * @param isDecor  是否添加在DecorView中
     * @return 状态栏可以对应View被操作，也就是被染色的View
     */
    public static View setStatusBarColor(final Activity activity, final int color, final boolean isDecor) {
        // The real bar is made transparent first so the colored view laid out behind it shows
        // through.
        transparentStatusBar(activity.getWindow());
        return applyStatusBarColor(activity.getWindow(), color, isDecor);
    }

    /**
     * 透明状态栏
     *
     * @param window Window
     */
    public static void transparentStatusBar(final Window window) {
        // A window status bar color only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
        // and FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The new bits are ORed into the current visibility so flags set elsewhere are kept;
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets steady.
        int option =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int vis = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(vis | option);

        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏颜色
     *
     * @param window  Window
     * @param color   状态栏颜色值
     * @param isDecor 是否添加在DecorView中
     * @return 状态栏可以对应View被操作，也就是被染色的View
     */
    private static View applyStatusBarColor(final Window window, final int color, boolean isDecor) {
        ViewGroup parent;
        if (isDecor) {
            parent = (ViewGroup) window.getDecorView();
        } else {
            // android.R.id.content is the container that holds the activity's layout; the decor
            // view is its ancestor.
            parent = (ViewGroup) window.findViewById(android.R.id.content);
        }

        // findViewWithTag searches the whole subtree, so a view added by an earlier call is
        // reused, and one that was set to GONE is shown again.
        View fakeStatusBarView = parent.findViewWithTag(TAG_STATUS_BAR);
        if (fakeStatusBarView != null) {
            if (fakeStatusBarView.getVisibility() == View.GONE) {
                fakeStatusBarView.setVisibility(View.VISIBLE);
            }
            fakeStatusBarView.setBackgroundColor(color);
        } else {
            // A new view is created only when no tagged view exists, so repeated calls never stack
            // views.
            fakeStatusBarView = createStatusBarView(window.getContext(), color);
            parent.addView(fakeStatusBarView);
        }
        return fakeStatusBarView;
    }

    /**
     * 创建状态栏视图
     *
     * @param context Context
     * @param color   状态栏颜色值
     * @return 状态栏可以对应View被操作，也就是被染色的View
     */
    private static View createStatusBarView(final Context context, final int color) {
        View statusBarView = new View(context);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(TAG_STATUS_BAR);
        return statusBarView;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name; if it is absent, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
