package com.solvavex.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavex.www.utils.WXPay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Taps, list rows and the next screen, as the shop's screens are driven in tests. */
public final class ShopScreens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private ShopScreens() {
    }

    /** Grants the permissions the shell (MainActivity) asks for at its start, so it asks for none. */
    public static void grantShellPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
    }

    /**
     * A click, then the main looper runs: ButterKnife's click debounce is re-armed by a posted
     * task, which a test that stops right after the click would leave unrun for the next test.
     */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row {@code i} of a list, laid out on a 480 × 800 screen. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    /** The visible text view under {@code root} whose text is {@code text}, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The latest screen started since the last look, from any context of the app (permission
     * requests skipped), or null.
     */
    public static Intent next(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The class names of all screens started since the last look, latest first. */
    public static List<String> started(Activity from) {
        List<String> names = new ArrayList<>();
        for (Intent intent = next(from); intent != null; intent = next(from)) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Starts the screen {@code intent} names, as Android would after startActivity (a screen the
     * user starts from: any intent of that class). closeAll() ends it.
     */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
        }
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** The first screen of a test, started with {@code intent} (or none). */
    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        return open(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type)
                : intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Ends the screens opened here (in a test's @After): screens left alive stay registered on the
     * default EventBus and would take the next test's events.
     */
    public static void closeAll() {
        // One JVM runs every test, each with an Application of its own; WXPay keeps the context
        // of the first payment for good (WXPay.init), so the next test starts without one.
        ReflectionHelpers.setStaticField(WXPay.class, "mWXPay", null);
        List<ActivityController<?>> open = new ArrayList<>(OPEN);
        OPEN.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<?> c = open.get(i);
            if (!c.get().isDestroyed() && c.get().getApplication() == RuntimeEnvironment.getApplication()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Ends one screen opened here, as Back would. */
    public static void close(Activity activity) {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            if (OPEN.get(i).get() == activity) {
                OPEN.remove(i).pause().stop().destroy();
            }
        }
    }

    /** Recreates a screen opened here, as a rotation does; answers the new instance. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A recreate(A activity) {
        for (ActivityController<?> c : OPEN) {
            if (c.get() == activity) {
                c.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return (A) c.get();
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /** The shown dialog holding view {@code id} (the latest such), or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }
}
