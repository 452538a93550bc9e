// Stand-in for the device: starts the app under Robolectric as a launcher would, shows each screen
// and takes the user's commands from standard input (see the README).
package icoo.cc.chinagroup.host;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import icoo.cc.chinagroup.ui.base.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app as one Robolectric test rather than on a device: main starts that test through
 * JUnit, prints any failure traces and exits. The test sets a GPS position, taken from a leading
 * position line or else fixed. It then launches the splash screen and reads one command per line
 * from standard input, handing each to the Driver. After each command it prints new events, the
 * screen's text and a numbered PNG path under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(AppHost.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(0);
    }

    private final File pictures = new File("target/screens");
    private int shot;
    private Driver driver;

    @Test
    public void run() throws Exception {
        pictures.mkdirs();
        driver = new Driver();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        in.mark(4096);
        String first = in.readLine();
        if (first != null && first.trim().startsWith("position")) {
            // A device position given first is set before the app starts.
            System.out.println("> " + first.trim());
            String[] at = first.trim().split("[\\s,]+");
            driver.setPosition(Double.parseDouble(at[1]), Double.parseDouble(at[2]));
        } else {
            // Else the device is where a phone of the seed's default city (纽约) would be.
            in.reset();
            driver.setPosition(40.7128, -74.0060);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(driver.app(), SplashActivity.class.getName());
        driver.launch(SplashActivity.class, launcher);
        show("started");
        driver.waitFor(3500);
        show("after the splash");
        String line;
        while ((line = in.readLine()) != null && driver.top() != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "tap": driver.tap(rest); break;
                    case "type": {
                        String[] field = rest.split("\\s+", 2);
                        driver.type(field[0], field.length > 1 ? field[1] : "");
                        break;
                    }
                    case "touch": {
                        Matcher at = Pattern.compile("(.+?)\\s+([\\d.]+)\\s+([\\d.]+)").matcher(rest);
                        if (at.matches()) driver.touch(at.group(1), new float[]{Float.parseFloat(at.group(2)), Float.parseFloat(at.group(3))});
                        else driver.touch(rest, null);
                        break;
                    }
                    case "back": driver.back(); break;
                    case "pull": driver.pull(!"up".equals(rest)); break;
                    case "position": {
                        String[] at = rest.split("[\\s,]+");
                        driver.setPosition(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                        break;
                    }
                    case "answer": driver.answer(new File(rest)); break;
                    case "wait": driver.waitFor((long) (Double.parseDouble(rest.isEmpty() ? "1" : rest) * 1000)); break;
                    case "show": break;
                    case "restart": driver.restart(launcher); driver.waitFor(3500); break;
                    default: System.out.println("commands: tap ID|TEXT|ID@TEXT, touch ID|TEXT [X Y], type ID TEXT, back, pull down|up, position LAT LON (as the first line: set before the start), answer FILE, wait [SECONDS], restart, show");
                        continue;
                }
                show("done");
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
                show("unchanged");
            }
        }
    }

    private void show(String what) throws Exception {
        System.out.println(what);
        for (String event : driver.takeEvents()) System.out.println("  * " + event);
        if (driver.top() == null) return;
        System.out.print(driver.screenText());
        File file = new File(pictures, String.format("screen-%03d.png", ++shot));
        driver.snapshot(file);
        System.out.println("picture: " + file.getPath());
        System.out.flush();
    }
}
