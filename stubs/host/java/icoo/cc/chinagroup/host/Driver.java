// Stand-in for the Android system around the app: Robolectric hosts it, and this class does what the
// activity manager, the user's fingers and the outside apps would do (starting the activities and
// services the app asks for, delivering results, taps, typing, back, pulls, the device position).
package icoo.cc.chinagroup.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import icoo.cc.chinagroup.server.StubServer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class Driver {
    /** One activity on the back stack, with the request it was started for. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Screen parent;
        int requestCode = -1;
        Intent intent;
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private Screen outsideFor;
    private ShadowActivity.IntentForResult outside;
    private int toastsSeen;
    private int serverActivity;

    public Driver() {
        StubServer.start();
        showStatusBar();
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        MediaScanner scanner = new MediaScanner();
        scanner.attachInfo(app(), media);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, scanner);
    }

    /**
     * The device's media store, as far as the system asks it: when an app targeting an old SDK names a file for the
     * camera, the system has the file scanned in and passes on the address it gets back (here the file's own).
     */
    private static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if ("scan_file".equals(method)) out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A phone's status bar across the screen's top: Robolectric's own model of it, which gives the windows its height as their top inset. */
    private static void showStatusBar() {
        try {
            Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
            java.lang.reflect.Field standard = systemUi.getDeclaredField("STANDARD_STATUS_BAR");
            java.lang.reflect.Method forDisplay = systemUi.getDeclaredMethod("systemUiForDefaultDisplay");
            java.lang.reflect.Method behave = systemUi.getDeclaredMethod("setStatusBarBehavior", standard.getType());
            for (java.lang.reflect.AccessibleObject member : new java.lang.reflect.AccessibleObject[]{standard, forDisplay, behave}) member.setAccessible(true);
            behave.invoke(forDisplay.invoke(null), standard.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches an activity as the system would and lets the app run until it is quiet. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        push(type, intent == null ? new Intent(app(), type) : intent, null, -1);
        T launched = type.cast(stack.peek().controller.get());
        settle();
        return launched;
    }

    /** Ends the app's process and starts it again from the launcher: saved preferences and files stay, the application's fields start fresh. */
    public Activity restart(Intent launcher) throws Exception {
        if (!stack.isEmpty()) stack.peek().controller.pause().stop();
        while (!stack.isEmpty()) stack.pop().controller.destroy();
        Object fresh = app().getClass().newInstance();
        for (java.lang.reflect.Field f : app().getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(app(), f.get(fresh));
        }
        return launch(activityClass(launcher), launcher);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    private void push(Class<? extends Activity> type, Intent intent, Screen parent, int requestCode) {
        if (!stack.isEmpty()) stack.peek().controller.pause().stop();
        Screen screen = new Screen();
        screen.controller = Robolectric.buildActivity(type, intent);
        screen.parent = parent;
        screen.requestCode = requestCode;
        screen.intent = intent;
        stack.push(screen);
        screen.controller.setup();
    }

    /** Runs the main looper, in step with the clock, until the app and the server have been quiet a while. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 1500 && quiet < 8; i++) {
            step();
            boolean busy = handleStarts() | handleServices() | handleFinished() || serverActivity != StubServer.activity()
                    || requestsRunning();
            serverActivity = StubServer.activity();
            quiet = busy || !ShadowLooper.shadowMainLooper().isIdle() ? 0 : quiet + 1;
        }
        collectToasts();
    }

    /**
     * Draws the windows that changed, as the display does each frame; views move their scrolls on when drawn (e.g. a
     * ViewPager turning to a tab's page). Only with real (native) graphics: legacy graphics draw nothing.
     */
    private void drawFrame() {
        if (org.robolectric.config.ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;
        for (View window : windows()) {
            if (!window.isDirty() || window.getWidth() <= 0 || window.getHeight() <= 0) continue;
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Whether an HTTP call of the app is under way: OkHttp names its thread after the URL while it runs a call. */
    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** Lets the app run for the given time. */
    public void waitFor(long millis) {
        for (long t = 0; t < millis; t += 25) {
            step();
            handleStarts();
            handleServices();
            handleFinished();
        }
        settle();
    }

    private void step() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(25));
        drawFrame();
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean handleStarts() {
        Activity top = top();
        if (top == null) return false;
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started == null) return false;
        shadowOf(top).clearNextStartedActivities();
        Intent intent = started.intent;
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            outside = started;
            outsideFor = stack.peek();
            events.add("opened outside the app: " + describe(intent));
        } else {
            push(type, intent, stack.peek(), started.requestCode);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) return null;
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static String describe(Intent intent) {
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (intent.getType() != null ? " " + intent.getType() : "");
    }

    @SuppressWarnings("unchecked")
    private boolean handleServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            try {
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, service);
                }
                service.startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                events.add("no service " + name);
            }
            changed = true;
        }
        while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
            changed = true;
        }
        return changed;
    }

    private boolean handleFinished() {
        boolean changed = false;
        for (Iterator<Screen> below = stack.iterator(); below.hasNext(); ) {
            Screen screen = below.next();
            if (screen != stack.peek() && screen.controller.get().isFinishing()) {
                screen.controller.destroy();
                below.remove();
                changed = true;
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            if (handleStarts()) return true;
            ShadowLooper.shadowMainLooper().idle();
            Screen done = stack.pop();
            ShadowActivity shadow = shadowOf(done.controller.get());
            done.controller.pause().stop().destroy();
            if (!stack.isEmpty()) {
                Screen back = stack.peek();
                back.controller.restart().start();
                if (done.requestCode >= 0 && back == done.parent) {
                    shadowOf(back.controller.get()).callOnActivityResult(done.requestCode,
                            shadow.getResultCode(), shadow.getResultIntent());
                }
                back.controller.resume();
            } else {
                events.add("the app closed");
            }
            changed = true;
        }
        return changed;
    }

    private void collectToasts() {
        if (ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            events.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** What happened since the last call: toasts, outside apps opened, the app closing. */
    public List<String> takeEvents() {
        collectToasts();
        List<String> out = new ArrayList<>(events);
        events.clear();
        return out;
    }

    /** The windows the user sees, the topmost last: the activity, then any dialog shown over it. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        if (top() != null) out.add(top().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) out.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(top().getWindowManager())).getViews()) {
                if (popup(v) != null && v.isShown()) out.add(v);
            }
        }
        return out;
    }

    /** The placing of a popup window (a panel over the top screen, such as a drop-down), or null for other windows. */
    private WindowManager.LayoutParams popup(View window) {
        ViewGroup.LayoutParams p = window.getLayoutParams();
        return p instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) p).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                && ((WindowManager.LayoutParams) p).token == top().getWindow().getDecorView().getWindowToken() ? (WindowManager.LayoutParams) p : null;
    }

    public View find(String idOrText) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), idOrText);
            if (view != null) return view;
        }
        throw new IllegalArgumentException("no view shown with the id or text \"" + idOrText + "\"");
    }

    private View find(View root, String idOrText) {
        int at = idOrText.indexOf('@');
        if (at > 0) { // "ID@TEXT": the view with that id nearest the text, e.g. the checkbox of a list row
            for (View v = find(root, idOrText.substring(at + 1)); v != null; v = parentView(v)) {
                View hit = find(v, idOrText.substring(0, at));
                if (hit != null) return hit;
            }
            return null;
        }
        int id = app().getResources().getIdentifier(idOrText, "id", app().getPackageName());
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) if (id != 0 && v.getId() == id) return v;
        for (View v : all) if (v instanceof TextView && idOrText.contentEquals(((TextView) v).getText())) return v;
        for (View v : all) if (v instanceof TextView && ((TextView) v).getText().toString().contains(idOrText)) return v;
        return null;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** A tap: the view itself, the nearest clickable view around it, the list row it stands in, else a touch at its centre. */
    public void tap(String idOrText) {
        View view = find(idOrText);
        if (view.isFocusableInTouchMode()) view.requestFocus(); // a touch focuses a text field
        for (View v = view; v != null; v = parentView(v)) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                settle();
                return;
            }
        }
        touch(view, null);
        settle();
    }

    /** A finger put down and lifted at a point of the view (in its own pixels), e.g. on a map. */
    public void touch(View view, float x, float y) {
        touch(view, new float[]{x, y});
        settle();
    }

    /** A finger's touch on the shown view at (x, y) in its pixels, or at its centre when at is null. */
    public void touch(String idOrText, float[] at) {
        touch(find(idOrText), at);
        settle();
    }

    private static void touch(View view, float[] at) {
        View root = view.getRootView();
        int[] corner = new int[2], rootCorner = new int[2];
        view.getLocationInWindow(corner);
        root.getLocationInWindow(rootCorner);
        float x = corner[0] - rootCorner[0] + (at == null ? view.getWidth() / 2f : at[0]);
        float y = corner[1] - rootCorner[1] + (at == null ? view.getHeight() / 2f : at[1]);
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static View parentView(View v) {
        return v.getParent() instanceof View ? (View) v.getParent() : null;
    }

    public void type(String id, String text) {
        ((EditText) find(id)).setText(text);
        settle();
    }

    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                settle();
                return;
            }
        }
        if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Pulls the shown list down (refresh) or up (load more). */
    public void pull(boolean down) {
        List<View> all = new ArrayList<>();
        for (View window : windows()) collect(window, all);
        for (View v : all) {
            if (v instanceof PtrFrameLayout && v.getGlobalVisibleRect(new Rect())) {
                // the finger first moves the list to its top (or end), where the pull begins
                View content = ((PtrFrameLayout) v).getChildAt(0);
                scroll(content, down);
                if (down) ((PtrFrameLayout) v).pullDown();
                else {
                    ((PtrFrameLayout) v).getChildAt(0).scrollBy(0, 1 << 20); // the user scrolls to the end first
                    settle();
                    ((PtrFrameLayout) v).pullUp();
                }
                settle();
                // a pull up shows what it added at the end
                if (!down) scroll(content, false);
                return;
            }
        }
        throw new IllegalArgumentException("no list to pull on this screen");
    }

    private void scroll(View content, boolean toTop) {
        for (int i = 0; i < 100 && content.canScrollVertically(toTop ? -1 : 1); i++) {
            if (content instanceof AbsListView) ((AbsListView) content).scrollListBy((toTop ? -1 : 1) * content.getHeight());
            else content.scrollBy(0, (toTop ? -1 : 1) * content.getHeight());
        }
        settle();
    }

    /** Sets the device's position, as its GPS would report it. */
    public void setPosition(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(manager).simulateLocation(location);
        settle();
    }

    /** Answers the outside app (gallery or camera) that the app opened for a result, with a picture file. */
    public void answer(File picture) throws Exception {
        if (outside == null) throw new IllegalStateException("no outside app is waiting for an answer");
        File copy = new File(app().getCacheDir(), "picked-" + System.nanoTime() + ".png");
        Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent data = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(outside.intent.getAction())) {
            // a camera gives back no picture address: it writes the photo where the intent asked, else returns a thumbnail
            Uri target = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (target != null) Files.copy(copy.toPath(), new File(target.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            else data.putExtra("data", BitmapFactory.decodeFile(copy.getPath()));
        } else {
            data.setData(Uri.fromFile(copy));
        }
        Screen screen = outsideFor;
        int requestCode = outside.requestCode;
        outside = null;
        if (screen == stack.peek() && requestCode >= 0) {
            shadowOf(screen.controller.get()).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
        }
        settle();
    }

    /** The shown texts, with the id names of the views that take taps or text. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        out.append("[").append(top() == null ? "no screen" : top().getClass().getSimpleName()).append("]\n");
        for (View window : windows()) {
            List<View> all = new ArrayList<>();
            collect(window, all);
            for (View v : all) {
                String id = v.getId() > 0 && (v.isClickable() || v instanceof EditText || v.hasOnClickListeners())
                        ? idName(v) : null;
                String text = null;
                if (v instanceof EditText) {
                    EditText edit = (EditText) v;
                    text = edit.getText().length() > 0 ? edit.getText().toString() : "(" + edit.getHint() + ")";
                } else if (v instanceof TextView) {
                    text = (v instanceof CompoundButton && ((CompoundButton) v).isChecked() ? "[x] " : "") + ((TextView) v).getText();
                } else if (v instanceof ImageView && id != null) {
                    text = "(image)";
                }
                if ((text == null || text.trim().isEmpty()) && id == null) continue;
                out.append(id != null ? "#" + id + " " : "").append(text == null ? "" : text.trim().replace('\n', ' ')).append('\n');
            }
        }
        return out.toString();
    }

    private String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Draws what the user sees into a PNG file. */
    public void snapshot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows()) {
            int save = canvas.save();
            WindowManager.LayoutParams at = popup(window);
            if (at != null) canvas.translate(at.x, at.y);
            else canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, window == root ? 0 : (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
