package com.selnodor.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start, run by start.sh and not by the plain test run: LinkActivity with
 * the screen and extras listed in target/start.args (and a tap, if one is listed), its shown texts
 * printed and its picture saved as target/screen.png once its texts have stopped changing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        List<String> args = Files.readAllLines(Paths.get("target/start.args"));
        List<Object> extras = new ArrayList<>();
        String tap = null;
        for (String arg : args.subList(1, args.size())) {
            if (arg.startsWith("--tap=")) {
                tap = arg.substring(6);
                continue;
            }
            // key=value gives a string; key:=value a boolean (true, false) or an int.
            int at = arg.indexOf('=');
            String value = arg.substring(at + 1);
            boolean typed = arg.charAt(at - 1) == ':';
            extras.add(arg.substring(0, typed ? at - 1 : at));
            if (!typed)
                extras.add(value);
            else
                extras.add(value.matches("true|false") ? (Object) Boolean.valueOf(value) : Integer.valueOf(value));
        }
        Activity activity = Site.launch(args.get(0), extras.toArray()).get();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        settle(decor, bitmap);
        // --tap=text taps the view on the screen with that text (or its first parent that takes it).
        for (TextView text : onScreen(decor))
            for (View view = text; view != null && tap != null && text.getText().toString().equals(tap); )
                if (view.performClick())
                    tap = null;
                else
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
        settle(decor, bitmap);
        System.out.println("== " + args.get(0));
        for (TextView text : onScreen(decor))
            System.out.println(text.getText());
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // Runs and draws the screen (drawing moves its scrolls on) until its texts have stayed the
    // same for 1.5 s.
    private static void settle(View decor, Bitmap bitmap) {
        String[] shown = {""};
        long[] since = {System.currentTimeMillis()};
        Site.waitFor(() -> {
            decor.draw(new Canvas(bitmap));
            String now = onScreen(decor).toString();
            if (!now.equals(shown[0])) {
                shown[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1500;
        });
    }

    // The views with text that are on the screen, in tree order.
    private static List<TextView> onScreen(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).length() > 0)
            found.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found.addAll(onScreen(((ViewGroup) view).getChildAt(i)));
        return found;
    }
}
