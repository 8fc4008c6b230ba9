package com.app.accupressureindianew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Launches HomeActivity as Android does, against the store stand-in (stubs/store), and drives it as
 * a user taps through.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected HomeActivity activity;

    @Before
    public void startStore() {
        store("start");
    }

    /** Launches HomeActivity, which shows its splash screen. */
    protected void launch() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Launches HomeActivity and waits out the splash screen's two seconds. */
    protected void launchHome() throws InterruptedException {
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> screen() instanceof Homepage_fragment);
    }

    @After
    public void resetGlide() throws Exception {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Calls the store stand-in, loaded once per JVM by the system class loader. */
    @SuppressWarnings("unchecked")
    protected static <T> T store(String method, Object... args) {
        try {
            for (Method m : ClassLoader.getSystemClassLoader().loadClass("store.StoreServer").getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return (T) m.invoke(null, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(method);
    }

    /** Every request the store stand-in was sent, as path and query, oldest first. */
    protected static List<String> requests() {
        return store("requests");
    }

    protected static List<Map<String, String>> records(String kind) {
        return store(kind);
    }

    /** Waits until the store was sent this request after the first {@code before} ones. */
    protected static void waitForRequest(int before, String request) throws InterruptedException {
        waitFor(() -> {
            List<String> sent = requests();
            return sent.subList(before, sent.size()).contains(request);
        });
    }

    /** Whether a progress dialog is still shown over the screen. */
    protected static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected Fragment screen() {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragments);
    }

    protected <T extends View> T find(int id) {
        return screen().getView().findViewById(id);
    }

    protected void tap(int id) {
        find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    /** Searches the store from the toolbar. */
    protected void search(String term) {
        ((TextView) activity.findViewById(R.id.serach_txt)).setText(term);
        activity.findViewById(R.id.search_btn).performClick();
    }

    protected void drawer(int item) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for a while, so that views are laid out and delays pass. */
    protected static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scrolls a paged list to its end until the store has no more: "No more Items". */
    protected static void scrollToEndUntilNoMoreItems(android.widget.ListView list) throws InterruptedException {
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            pass(50);
            return "No more Items".equals(dialogMessage());
        });
    }

    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tapItem(android.support.v7.widget.RecyclerView list, int position) {
        pass(50);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
