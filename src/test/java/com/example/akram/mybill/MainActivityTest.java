/*
 * Drives MainActivity under Robolectric by typing a meter reading into the counter field and
 * clicking the calculate button, then checking the shown result, the latest alert dialog and the
 * reading saved under "counter_key" in the "mydata" preferences. Each test gets a fresh activity
 * from launch(), and the private helpers read back result text, dialog message and stored value.
 * The menu test opens the clear action and answers its confirmation dialog both ways.
 */
package com.example.akram.mybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric supplies the Android framework on the JVM, so activities, views and preferences work
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent intent;
    private MainActivity activity;

    @Before
    public void launch() {
        intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.akram.mybill");
        // setup() takes the activity through create, start and resume, so views and the action bar
        // exist before any test touches them.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithFieldButtonAndHiddenResult() {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.etcounter).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bcalc).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvshow).getVisibility());
    }

    @Test
    public void billsEachReadingFromTheStoredOne() {
        // The second reading is billed against the stored 120, and each bill replaces the stored
        // value.
        bill("120");
        assertEquals("  المبلغ المطلوب 22.2جنية", result());
        assertEquals("120", stored());
        bill("300");
        assertEquals("  المبلغ المطلوب 31.8جنية", result());
        assertEquals("300", stored());
    }

    @Test
    public void rejectsAnEmptyOrLowerReading() {
        bill("");
        assertEquals("من فضلك ادخل قراءة العداد", alertMessage());
        // Eleven digits exceed the int range; it is rejected like a lower reading, and nothing is
        // stored.
        bill("99999999999");
        assertEquals("من فضلك ادخل القراءة الصحيحة", alertMessage());
        assertNull(stored());
        bill("120");
        bill("50");
        assertEquals("من فضلك ادخل القراءة الصحيحة", alertMessage());
        assertEquals("120", stored());
    }

    @Test
    public void menuClearsTheStoredReadingOnlyWhenConfirmed() {
        bill("120");
        RoboMenu menu = new RoboMenu(activity);
        // Inflating into a RoboMenu lets findItem locate the clear action.
        activity.onCreateOptionsMenu(menu);
        answerClear(menu, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("120", stored());
        answerClear(menu, AlertDialog.BUTTON_POSITIVE);
        // Confirming writes "0" instead of removing the key, unlike a fresh install where stored()
        // is null.
        assertEquals("0", stored());
        assertEquals("تم مسح قراءة العداد", ShadowToast.getTextOfLatestToast());
    }

    private void answerClear(RoboMenu menu, int button) {
        activity.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        assertEquals("مسح قراءة العداد؟!", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs the posted click handling and toast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void bill(String reading) {
        ((EditText) activity.findViewById(R.id.etcounter)).setText(reading);
        activity.findViewById(R.id.bcalc).performClick();
    }

    private String result() {
        return ((TextView) activity.findViewById(R.id.tvshow)).getText().toString();
    }

    private String alertMessage() {
        // Reads whichever dialog was shown last, so call it only right after an action that opens
        // one.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String stored() {
        return activity.getSharedPreferences("mydata", MainActivity.MODE_PRIVATE).getString("counter_key", null);
    }
}
