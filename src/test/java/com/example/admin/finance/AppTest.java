/*
 * Robolectric tests that launch MainActivity and check its tab host and MyApplication's static
 * activity set. The tab host has three tabs tagged by their title resource id as a string, each
 * showing its fragment in realtabcontent. JUnit builds a new test instance per test, so every test
 * gets a fresh activity from the field.
 */
package com.example.admin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.admin.finance.home.fragment.HomeFragment;
import com.example.admin.finance.information.InformationFragment;
import com.example.admin.finance.my.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app opened from its launcher, its three tabs and its activity set. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * setup() runs create, start, postCreate, resume and visible, so the tabs and the first
     * fragment exist before any test body runs.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // Switches to the tab titled titleId and returns the fragment that then shows.
    private Fragment show(int titleId) {
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // Tabs are found by tag, which here is String.valueOf of the tab's title id, the same form
        // checked at launch.
        tabHost.setCurrentTabByTag(String.valueOf(titleId));
        // The fragment switch is committed asynchronously, so the main looper is idled before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    @Test
    public void opensOnThreeTabsWithHomeCurrent() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        int[] titles = {R.string.home, R.string.information, R.string.my};
        String[] texts = {"首页", "资讯", "我的"};
        for (int i = 0; i < 3; i++) {
            TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(String.valueOf(titles[i]));
            // getIndicatorAsView gives the tab's custom indicator, which must contain a
            // txt_indicator TextView.
            TextView title = shadowOf(spec).getIndicatorAsView().findViewById(R.id.txt_indicator);
            assertEquals(texts[i], title.getText().toString());
        }
        // Home must be current right after launch, without the test calling setCurrentTab.
        assertEquals(String.valueOf(R.string.home), tabHost.getCurrentTabTag());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof HomeFragment);
    }

    @Test
    public void homeTabShowsHomeScreen() {
        // Switching away first makes this check that returning to Home shows HomeFragment again,
        // not just the initial state.
        show(R.string.my);
        Fragment home = show(R.string.home);
        assertTrue(home instanceof HomeFragment);
        assertEquals("首页", ((TextView) home.getView()).getText().toString());
    }

    @Test
    public void informationTabShowsInformationScreen() {
        Fragment information = show(R.string.information);
        assertTrue(information instanceof InformationFragment);
        assertEquals("资讯", ((TextView) information.getView()).getText().toString());
    }

    @Test
    public void myTabOffersBindingAndOpensLogin() {
        TextView phone = (TextView) show(R.string.my).getView();
        assertEquals("绑定手机号", phone.getText().toString());
        phone.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTabShowsBoundPhone() {
        // commit() writes synchronously, so the entry exists when MyFragment's onResume reads it
        // during show().
        activity.getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("phone", "13800000000").commit();
        Fragment my = show(R.string.my);
        assertTrue(my instanceof MyFragment);
        assertEquals("13800000000", ((TextView) my.getView()).getText().toString());
    }

    @Test
    public void clearActivitySetFinishesTheActivitiesStillInIt() {
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplication.addActivitySet(activity);
        MyApplication.addActivitySet(other);
        MyApplication.removeActivity(other);
        // Only activity is still in the set after removeActivity, so only it may be finished, and
        // the set must be empty afterwards.
        MyApplication.clearActivitySet();
        assertTrue(activity.isFinishing());
        assertFalse(other.isFinishing());
        assertTrue(MyApplication.activitySet.isEmpty());
    }
}
