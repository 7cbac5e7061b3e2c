/*
 * Launches the login screen, checks its form fields, then draws the whole window into an ARGB
 * bitmap and writes it out as a PNG.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.lannetec.aeddubai.Screen.LogingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app's launcher as the manifest declares it and saves a screenshot to target/screenshots/launch.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppRun {

    @Test
    public void launcherShowsLoginForm() throws Exception {
        LogingActivity activity = launch();
        assertTrue(activity.findViewById(R.id.itsnumber) instanceof AutoCompleteTextView);
        assertTrue(activity.findViewById(R.id.password) instanceof EditText);
        assertTrue(activity.findViewById(R.id.button3) instanceof Button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_login_form).getVisibility());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and Bitmap.createBitmap throws if
        // either side is zero. NATIVE graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/launch.png");
        // Creates the folder when it is missing. The stream closes when the try block ends, and
        // PNG ignores the quality argument.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
