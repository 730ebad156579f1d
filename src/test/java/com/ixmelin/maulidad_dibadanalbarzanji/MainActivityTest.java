/*
 * Drives MainActivity under Robolectric to check what the user sees: the list as the first
 * fragment in R.id.content, its twelve titles in order, and the switch to Pdf_sampleFragment on a
 * tap and back to the list on home or back. Each test gets a fresh, set-up activity from the field
 * initializers. The viewer's tests also call tap, so its contract must hold for both: a click,
 * then a drained main looper.
 */
package com.ixmelin.maulidad_dibadanalbarzanji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs the activity through create, start and resume, so the list fragment is attached
     * before any test starts. JUnit builds a new instance, and so a new activity, for each test.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Not final, because recreation returns a new activity instance; storing it here makes shown()
     * query the new fragment manager.
     */
    private MainActivity activity = controller.get();

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps a title of the list, as a user does. */
    static void tap(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // A null view is accepted, and the position doubles as the id; performItemClick hands both
        // to the list's item-click listener.
        list.performItemClick(null, position, position);
        // The fragment transaction that the click starts is committed asynchronously; idling the
        // main looper runs it, so the caller sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsOneListAlsoAfterRecreation() {
        assertTrue(shown() instanceof ListFragment);
        activity = controller.recreate().get();
        assertTrue(shown() instanceof ListFragment);
        // Proves recreation did not add a second list on top of the restored one, which the
        // savedInstanceState check in onCreate prevents.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void listShowsTheTwelveTitlesInOrder() {
        ListView list = activity.findViewById(R.id.list);
        String[] titles = new String[list.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = (String) list.getItemAtPosition(i);
        }
        assertArrayEquals(new String[]{"01.TAWASUL", "02.MAULID AD-DIBA'", "03.MAULID ALBARZANJI V1",
                "04.MAULID ALBARZANJI V2", "05.RATIB AL-HADAD", "06.DOA RATIB AL-HADAD", "07.RATIB AL-'IDRUS",
                "08.RATIB AL-'ATHAS", "09.SINTU DUROR", "10.DOA SINTU DUROR", "11.MAULID DHIYAUL LAMI'",
                "12.QOSHIDAH BURDAH"}, titles);
    }

    @Test
    public void tapOpensViewerWithItsKeyAndHomeOrBackReturnsToList() {
        tap(activity, 7);
        assertTrue(shown() instanceof Pdf_sampleFragment);
        // The tapped position reaches the viewer as the int argument "key", so tapping 7 must give
        // 7.
        assertEquals(7, shown().requireArguments().getInt("key"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ListFragment);

        tap(activity, 2);
        assertEquals(2, shown().requireArguments().getInt("key"));
        // Back has to return to the list just as home does; this round also uses a different
        // position.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ListFragment);
    }
}
