/*
 * Checks that onRequestPermissionResult takes only results for request codes PermissionUtils
 * itself issued. For those it reports each answer to the listener once and returns true. Anything
 * else, including a repeat of an answered code, returns false so the calling screen can handle it.
 */
package com.taltevo.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    /**
     * Each listener callback is recorded as "granted N" or "denied N", so both the order and the
     * number of callbacks can be asserted.
     */
    private final List<String> answers = new ArrayList<>();
    private final PermissionUtils.PermissionListener listener = new PermissionUtils.PermissionListener() {
        @Override
        public void onPermissionGranted(int requestCode) {
            answers.add("granted " + requestCode);
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            answers.add("denied " + requestCode);
        }
    };

    @Test
    public void answersToItsOwnRequestsReachTheListenerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.requestPermissions(activity, PermissionUtils.PERMISSION_STORAGE, null, null, 3);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        assertTrue(PermissionUtils.onRequestPermissionResult(3, PermissionUtils.PERMISSION_STORAGE, granted, listener));
        assertEquals("granted 3", answers.get(0));
        // answered already: the screen's own handling takes a repeat
        assertFalse(PermissionUtils.onRequestPermissionResult(3, PermissionUtils.PERMISSION_STORAGE, granted, listener));

        PermissionUtils.requestPermissions(activity, PermissionUtils.PERMISSION_STORAGE, null, null, 4);
        // One granted and one denied entry make the whole request for code 4 count as denied.
        int[] partly = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        assertTrue(PermissionUtils.onRequestPermissionResult(4, PermissionUtils.PERMISSION_STORAGE, partly, listener));
        assertEquals("denied 4", answers.get(1));
        // Only two entries means the repeated answer for code 3 produced no callback.
        assertEquals(2, answers.size());
    }

    @Test
    public void answersToOtherRequestsAreLeftToTheScreen() {
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // Code 77 was never requested, so the result goes back to the screen and the listener list
        // stays empty.
        assertFalse(PermissionUtils.onRequestPermissionResult(77, PermissionUtils.PERMISSION_CAMERA, granted, listener));
        assertTrue(answers.isEmpty());
    }
}
