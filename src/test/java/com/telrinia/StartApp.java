package com.telrinia;

import com.telrinia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's host (README): starts the backend stand-in, launches the app as Android does
 * and prints what the screen shows. Not part of the test run (no "Test" in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        System.out.println("==== " + activity.getClass().getSimpleName() + " (backend stand-in at " + server.url() + ")");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
