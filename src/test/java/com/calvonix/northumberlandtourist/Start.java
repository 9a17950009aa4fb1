package com.calvonix.northumberlandtourist;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tourismdb.TourismDbServer;

/**
 * The start: does the host's part, as the launcher would, with the web-service stand-in running,
 * and prints what the first screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        TourismDbServer db = TourismDbServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            StringBuilder screen = new StringBuilder("\n== " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle() + " ==\n");
            ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragment)).getChildAt(0);
            for (int i = 0; i < menu.getChildCount(); i++) {
                screen.append("[ ").append(((TextView) menu.getChildAt(i)).getText()).append(" ]\n");
            }
            System.out.println(screen);
        } finally {
            db.stop();
        }
    }
}
