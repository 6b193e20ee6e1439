package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, hosted by Robolectric: mvn -q test -Dtest=AppLauncher -Dapp.input=FILE.
 * It starts MyApplication and MainActivity as Android would, printing the log, then plays the
 * engine's part for the game: each line of FILE, "class method [argument]", calls that public
 * static method by name as the game's JS does, and "result resultCode [key=value ...]" returns
 * that result to the screen the app last started for a result. After each line the main looper
 * runs, so the answers to JS show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        status(controller.get());
        String input = System.getProperty("app.input");
        for (String line : input == null ? new String[0] : Files.readAllLines(Paths.get(input)).toArray(new String[0])) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            if (words[0].equals("result")) {
                returnResult(controller.get(), Integer.parseInt(words[1]), words);
            } else {
                call(words[0], words[1], line.trim().split("\\s+", 3));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        status(controller.get());
        controller.pause().stop().destroy();
    }

    private static void status(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        StringBuilder views = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) views.append(' ').append(content.getChildAt(i).getClass().getSimpleName());
        FirebaseUser account = FirebaseAuth.getInstance().getCurrentUser();
        System.out.println("= content:" + views + "; splash showing: " + MainActivity.mSplashDialog.isShowing()
                + "; account: " + (account == null ? "none" : account.getUid()));
    }

    private static void call(String className, String methodName, String[] words) throws Exception {
        for (Method method : Class.forName(className).getMethods()) {
            if (!method.getName().equals(methodName) || !Modifier.isStatic(method.getModifiers())) continue;
            Object[] args = new Object[method.getParameterCount()];
            if (args.length == 1) {
                String argument = words.length > 2 ? words[2] : "";
                args[0] = method.getParameterTypes()[0] == boolean.class ? (Object) Boolean.parseBoolean(argument) : argument;
            }
            method.invoke(null, args);
            return;
        }
        System.out.println("no public static " + className + "." + methodName);
    }

    private static void returnResult(MainActivity activity, int resultCode, String[] words) {
        ShadowActivity.IntentForResult last = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            last = next;
        }
        if (last == null) {
            System.out.println("no screen was started for a result");
            return;
        }
        Intent data = new Intent();
        for (int i = 2; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            data.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
        }
        shadowOf(activity).receiveResult(last.intent, resultCode, data);
    }
}
