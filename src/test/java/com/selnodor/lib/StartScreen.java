package com.selnodor.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
 * the screen and extras listed in target/start.args, its shown texts printed and its
 * picture saved as target/screen.png once its texts have stopped changing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        List<String> args = Files.readAllLines(Paths.get("target/start.args"));
        List<Object> extras = new ArrayList<>();
        for (String arg : args.subList(1, args.size())) {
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
        String[] shown = {""};
        long[] since = {System.currentTimeMillis()};
        Site.waitFor(() -> {
            String now = Site.texts(decor).toString();
            if (!now.equals(shown[0])) {
                shown[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1500;
        });
        System.out.println("== " + args.get(0));
        for (String text : Site.texts(decor))
            System.out.println(text);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
