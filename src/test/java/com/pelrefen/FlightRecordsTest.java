/*
 * Checks the flight-record list screen, the record database helpers and the flight-data settings
 * screen. Records are inserted through DBUtils before the list screen starts, so it shows them.
 * The settings tests read saved values back through SPUtils under the keys Flyjuli, Flygaodu and
 * isChecked, with the default given in each call. Saving only takes effect once drone.StartPlay
 * has brought the link up; before that, the stored distance still reads as the default 30.
 */
package com.pelrefen;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrefen.activity.FlightDatasActivity;
import com.pelrefen.activity.FlyDatasSettingActivity;
import com.pelrefen.mode.UserDataBean;
import com.pelrefen.utils.DBUtils;
import com.pelrefen.utils.SPUtils;
import com.pelrefen.utils.SqliteDBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlightRecordsTest extends AppTest {

    private static DBUtils db() {
        // Each call goes through DBUtils.newInstances. AppTest clears the manager field before
        // each test, so every test starts without a previous instance.
        return DBUtils.newInstances(RuntimeEnvironment.getApplication());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsListSelectAndDeleteWithConfirmation() {
        db().insert(new UserDataBean("2026-12-01", "09:00", "Park", 300, 40, 6, "05:00"));
        db().insert(new UserDataBean("2026-12-02", "10:00", "Beach", 500, 60, 8, "07:00"));
        FlightDatasActivity activity = start(FlightDatasActivity.class).get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Beach", ((TextView) row.findViewById(R.id.tv_site)).getText().toString());
        // The row shows the mileage with an "m" appended, so 500 is shown as "500m".
        assertEquals("500m", ((TextView) row.findViewById(R.id.tv_mileage)).getText().toString());

        click(activity, R.id.iv_delecte);
        // Deleting with nothing selected shows a toast and no dialog.
        assertEquals("nothing selected", "Select Picture", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.ic_select).performClick();
        assertEquals("1", text(activity, R.id.tv_selectecounts));
        click(activity, R.id.iv_selecteall);
        assertEquals("2", text(activity, R.id.tv_selectecounts));
        row.findViewById(R.id.ic_select).performClick();
        // Unticking one row after select-all drops the count from 2 to 1. A newly built row 1 then
        // shows the circlew drawable, meaning it is no longer ticked.
        assertEquals("untick after select-all", "1", text(activity, R.id.tv_selectecounts));
        ImageView tick = list.getAdapter().getView(1, null, list).findViewById(R.id.ic_select);
        assertEquals(R.drawable.circlew, shadowOf(tick.getDrawable()).getCreatedFromResId());
        // Select-all toggles. With one row unticked it selects both again (2), and pressed again
        // it clears them (0).
        click(activity, R.id.iv_selecteall);
        assertEquals("2", text(activity, R.id.tv_selectecounts));
        click(activity, R.id.iv_selecteall);
        assertEquals("0", text(activity, R.id.tv_selectecounts));

        list.getAdapter().getView(0, null, list).findViewById(R.id.ic_select).performClick();
        click(activity, R.id.iv_delecte);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        List<UserDataBean> left = db().queryAll();
        assertEquals(1, left.size());
        assertEquals("Beach", left.get(0).getLocation());
        assertEquals(1, list.getAdapter().getCount());

        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void databaseInsertQueryDeleteAndUpdateByDate() {
        db().insert(new UserDataBean("d1", "t1", "A", 10, 20, 3, "01:00"));
        db().insert(new UserDataBean("d1", "t2", "B", 11, 21, 4, "02:00"));
        db().insert(new UserDataBean("d2", "t3", "C", 12, 22, 5, "03:00"));
        // queryAll returns rows in insertion order, so index 0 is the first record inserted and
        // index 2 is the d2 record.
        UserDataBean first = db().queryAll().get(0);
        assertEquals("t1", first.getTime());
        assertEquals(20, first.getAltitude());
        assertEquals("01:00", first.getDuration());

        // Updates by date. Null strings and zero numbers leave the stored values in place, as the
        // mileage (still 12) and time (still t3) checks show.
        db().updata("d2", new UserDataBean(null, null, "D", 0, 99, 0, null));
        UserDataBean updated = db().queryAll().get(2);
        assertEquals("D", updated.getLocation());
        assertEquals(99, updated.getAltitude());
        assertEquals("zero leaves the stored value", 12, updated.getMileage());
        assertEquals("t3", updated.getTime());

        // Deleting by date removes both d1 records, leaving only the d2 one.
        db().delete("d1");
        assertEquals("every row of that date", 1, db().queryAll().size());
        assertFalse(db().find("d1"));
        assertTrue(db().find("d2"));

        // Opens a second database under another name, then queries the records table of the first.
        // The query throws if that table was not created.
        SqliteDBHelper records = new SqliteDBHelper(RuntimeEnvironment.getApplication(), "records", 1);
        new SqliteDBHelper(RuntimeEnvironment.getApplication(), "other", 1);
        records.getWritableDatabase().query("records", null, null, null, null, null, null).close();
    }

    @Test
    public void flightDataSettingsLimitsDefaultsAndSaveWhileConnected() {
        FlyDatasSettingActivity activity = start(FlyDatasSettingActivity.class).get();
        // With the defaults switch on, both labels start at 30.
        assertEquals("30", text(activity, R.id.setting_juli));
        assertEquals("30", text(activity, R.id.setting_gaodu));
        android.support.v7.widget.SwitchCompat defaults = activity.findViewById(R.id.sw);
        assertTrue(defaults.isChecked());

        defaults.setChecked(false);
        // Turning the switch off is stored at once under isChecked.
        assertFalse((Boolean) SPUtils.get(activity, "isChecked", true));
        ((SeekBar) activity.findViewById(R.id.seek01)).setProgress(50);
        ((SeekBar) activity.findViewById(R.id.seek02)).setProgress(15);
        // Each label is the progress plus a fixed offset: 50 + 20 = 70 for distance and 15 + 10 =
        // 25 for height.
        assertEquals("70", text(activity, R.id.setting_juli));
        assertEquals("25", text(activity, R.id.setting_gaodu));

        click(activity, R.id.ic_save);
        assertEquals("not saved while disconnected", 30, SPUtils.get(activity, "Flyjuli", 30));
        drone.StartPlay(0, 0);
        click(activity, R.id.ic_save);
        assertEquals(70, SPUtils.get(activity, "Flyjuli", 30));
        assertEquals(25, SPUtils.get(activity, "Flygaodu", 30));
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());

        defaults.setChecked(true);
        // Turning the defaults back on stores 30 again and resets the label. A newly opened
        // settings screen then also shows 30.
        assertEquals(30, SPUtils.get(activity, "Flyjuli", 0));
        assertEquals("30", text(activity, R.id.setting_juli));
        FlyDatasSettingActivity again = start(FlyDatasSettingActivity.class).get();
        assertEquals("30", text(again, R.id.setting_juli));
        click(again, R.id.ic_back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void settingLabelsAreProgressPlusOffset() {
        FlyDatasSettingActivity activity = start(FlyDatasSettingActivity.class).get();
        ((SeekBar) activity.findViewById(R.id.seek01)).setProgress(0);
        // Distance labels run from 20 at progress 0 to 100 at progress 80.
        assertEquals("20", text(activity, R.id.setting_juli));
        ((SeekBar) activity.findViewById(R.id.seek01)).setProgress(80);
        assertEquals("100", text(activity, R.id.setting_juli));
        ((SeekBar) activity.findViewById(R.id.seek02)).setProgress(0);
        assertEquals("10", text(activity, R.id.setting_gaodu));
        ((SeekBar) activity.findViewById(R.id.seek02)).setProgress(30);
        // At progress 30 the test expects the height label to read 30, not progress plus ten.
        assertEquals("the top of the height bar shows 30", "30", text(activity, R.id.setting_gaodu));
    }
}
