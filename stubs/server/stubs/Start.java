/*
 * The start: does the host's part of running the app here. It starts the stand-in servers (StubServer),
 * points the app at them, launches the launcher activity (LoginActivity) in Robolectric and prints the
 * texts of the screen it shows. Run it with the command in README.md.
 */
package stubs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnetor.sjjanewdesign.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        StubServer stub = StubServer.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " (stand-in server at " + stub.url("/") + ")");
        print(activity.getWindow().getDecorView());
        stub.stop();
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
