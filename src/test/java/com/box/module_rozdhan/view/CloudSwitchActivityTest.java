/*
 * Opens the cloud switch screen from the settings row, waits until it lists two backup hosts from
 * the test server, and picks the second one. Picking it must point Constants.H5_HOST at that
 * host's /v3/ path. It must also save the host's /game/home/ path and the position 1 in shared
 * preferences.
 */
package com.box.module_rozdhan.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_rozdhan.R;
import com.box.lib_apidata.ServerTestBase;
import com.box.module_setting.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudSwitchActivityTest extends ServerTestBase {

    @Test
    public void theChosenBackupHostServesThePages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(com.box.module_setting.R.id.setting_cloud_swtch).performClick();
        // The settings row starts the screen through the application, so the intent is read from
        // the application's shadow.
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(CloudSwitchActivity.class.getName(), started.getComponent().getClassName());

        CloudSwitchActivity activity = Robolectric.buildActivity(CloudSwitchActivity.class, started).setup().get();
        ListView hosts = activity.findViewById(R.id.lv_cloud_switch);
        // The host list loads asynchronously; the adapter is null or short until both hosts are
        // in.
        waitFor("the backup hosts", () -> hosts.getAdapter() != null && hosts.getAdapter().getCount() == 2);
        String host = (String) hosts.getAdapter().getItem(1);
        // Clicking the view returned by getView relies on the row view's own click listener, not
        // on the ListView's item click.
        hosts.getAdapter().getView(1, null, hosts).performClick();

        assertEquals(host + "/v3/", Constants.H5_HOST);
        assertEquals(host + "/game/home/", SharedPrefUtil.getString(context, "sp_h5_back_array_host_game", ""));
        assertEquals(1, SharedPrefUtil.getInt(context, "sp_h5_back_array_host_position", -1));
    }
}
