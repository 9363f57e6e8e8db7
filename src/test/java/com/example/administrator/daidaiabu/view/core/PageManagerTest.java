/*
 * Tests PageManager on a small host activity. `Host` supplies the container view id, default index
 * 1 and three `Page` fragments, and each `Page` counts its onPause and onResume calls. `switchTo`
 * asks the manager to switch pages and then runs the main looper so the fragment transaction
 * completes. The test then checks which pages are added, how many views the container holds and
 * which page is shown.
 */
package com.example.administrator.daidaiabu.view.core;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 碎片管理：先只放默认页，切换时首次才添加，已添加的不再添加而是调onResume，旧页onPause，只显示选中页 */
@RunWith(RobolectricTestRunner.class)
public class PageManagerTest {
    /**
     * A fixed id for the container FrameLayout, returned by `getHolderID`.
     */
    private static final int HOLDER = 0x7001;

    @Test
    public void addsEachPageOnceAndShowsOnlyTheChosen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page[] p = host.pages;
        ViewGroup holder = (ViewGroup) host.findViewById(HOLDER);
        // Only default page 1 is added at start, so the container holds one view.
        assertEquals(1, holder.getChildCount());
        assertTrue(p[1].isAdded());
        assertFalse(p[0].isAdded());
        // Page 1's onResume count is taken here because setup has already resumed it.
        int resumes = p[1].resumes;

        switchTo(host, 0);
        // Leaving page 1 pauses it once, and page 0 is added as the second view.
        assertEquals(1, p[1].pauses);
        assertEquals(2, holder.getChildCount());
        assertTrue(p[0].getView().isShown());
        assertFalse(p[1].getView().isShown());

        switchTo(host, 1);
        // Going back to page 1 adds nothing, so there are still 2 views. The already-added page
        // gets one more onResume instead.
        assertEquals(2, holder.getChildCount());
        assertEquals(1, p[0].pauses);
        assertEquals(resumes + 1, p[1].resumes);
        assertTrue(p[1].getView().isShown());
        assertFalse(p[0].getView().isShown());
        // Page 2 was never chosen, so it was never added.
        assertFalse(p[2].isAdded());
    }

    private static void switchTo(Host host, int index) {
        host.manager.switchPage(index);
        // Fragment transactions run later on the main looper. Idling it makes them finish before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Host extends FragmentActivity implements IPage {
        final Page[] pages = {new Page(), new Page(), new Page()};
        PageManager manager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout holder = new FrameLayout(this);
            holder.setId(HOLDER);
            setContentView(holder);
            // The manager is created after `setContentView`, so the container with id HOLDER
            // already exists.
            manager = new PageManager(this, this);
        }

        @Override
        public int getHolderID() {
            return HOLDER;
        }

        @Override
        public int getDefaultIndex() {
            return 1;
        }

        @Override
        public void putFragments(ArrayList<ParentFragment> fragments) {
            fragments.addAll(Arrays.asList(pages));
        }
    }

    public static class Page extends ParentFragment {
        int pauses, resumes;

        @Override
        public int getRootViewID() {
            // A platform layout is used so the page needs no app resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void findView(View rootView) {
        }

        @Override
        public void onPause() {
            super.onPause();
            pauses++;
        }

        @Override
        public void onResume() {
            super.onResume();
            resumes++;
        }
    }
}
