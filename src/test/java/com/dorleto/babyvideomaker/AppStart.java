/*
 * Starts the more-apps server replacement with stubs/moreapps.json, opens the menu through
 * AppTest.startMenu, and prints the menu buttons' labels, the drawer's app names, the latest toast
 * and the latest dialog's message. It asserts nothing; the printed lines are its result.
 */
package com.dorleto.babyvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.MoreApp;
import com.dorleto.babyvideomaker.activity.MenuActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The README's start, not a test: the app to its menu, printing what the menu shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTest.serve(new File(System.getProperty("basedir"), "stubs/moreapps.json"));
        MenuActivity menu = AppTest.startMenu();
        for (int id : new int[]{R.id.btnSlideShow, R.id.btnMyVideo, R.id.btnRate}) {
            // Each of these buttons is a ViewGroup whose second child is the label TextView; a
            // different button layout would make these casts throw.
            System.out.println("Button: " + ((TextView) ((ViewGroup) menu.findViewById(id)).getChildAt(1)).getText());
        }
        ListAdapter drawer = ((ListView) menu.findViewById(R.id.list_slider_menu)).getAdapter();
        // The drawer adapter stays null when the load failed, so no apps are printed and the toast
        // line carries the error instead.
        for (int i = 0; drawer != null && i < drawer.getCount(); i++) {
            System.out.println("Drawer: " + ((MoreApp) drawer.getItem(i)).getName());
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Prints null when no dialog has been shown.
        System.out.println("Dialog: " + (dialog == null ? null : shadowOf(dialog).getMessage()));
    }
}
