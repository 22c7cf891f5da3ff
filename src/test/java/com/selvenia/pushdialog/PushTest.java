/*
 * Robolectric tests that feed push messages and intents to the app's classes, then read back which
 * activities and services were started. Push text enters in one of two ways: through
 * deliverThroughPushe, which drives the PusheListenerService stub, or through a OneSignal result
 * built by hand. The intent each one starts is then opened with open, and the activity that one
 * starts is checked by action, data and package. Started intents are read from Robolectric shadows
 * in the order they were started, and each read removes one, so every assertion takes the next
 * intent in turn.
 */
package com.selvenia.pushdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.ronash.pushe.PusheListenerService;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * This one application collects every startActivity and startService made during a test, and
     * the shadow calls below read them from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null when no activity was started, for example when the text is not JSON, because
     * the stub logs such text and drops it before onMessageReceived.
     */
    private Intent deliverThroughPushe(String message) {
        Intent delivery = new Intent(app, MP.class).putExtra(PusheListenerService.EXTRA_MESSAGE, message);
        // Flags 0 and start id 1 make a single ordinary start; startCommand runs onStartCommand
        // synchronously, so any started activity is already recorded when it returns.
        Robolectric.buildService(MP.class, delivery).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    private static JZ open(Intent message) {
        // setup() runs create, start, postCreate, resume and visible, so the layout is inflated
        // and its views can be found on return.
        return Robolectric.buildActivity(JZ.class, message).setup().get();
    }

    // Starts JZ with a type and one field, and returns what it opened
    private Intent act(String type, String name, String value) {
        JZ jz = open(new Intent(app, JZ.class).putExtra("type", type).putExtra(name, value));
        // The activity must finish whatever the type; the returned intent is null when it opened
        // nothing, as the unknown-type case expects.
        assertTrue(jz.isFinishing());
        return shadowOf(jz).getNextStartedActivity();
    }

    @Test
    public void pusheMessageStartsJzWhichOpensTheAddress() {
        // The message key "d-title" must come back as the extra "di-title" on the started intent,
        // while "type" keeps its name.
        Intent message = deliverThroughPushe("{\"type\":\"uri\",\"uri\":\"http://example.com/a\",\"d-title\":\"Title\"}");
        assertEquals(JZ.class.getName(), message.getComponent().getClassName());
        assertEquals("uri", message.getStringExtra("type"));
        assertEquals("Title", message.getStringExtra("di-title"));
        JZ jz = open(message);
        Intent view = shadowOf(jz).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/a", view.getDataString());
        assertTrue(jz.isFinishing());
    }

    @Test
    public void pusheRenamesFieldsAndDropsShortOnesOrEmptyMessages() {
        // An empty JSON object must start no activity at all.
        assertNull(deliverThroughPushe("{}"));
        // Expected renames for this message: "smsNum" 12 becomes "smsNumber"; the original
        // "smsNumber" 123 moves to "smsNumber1"; the two equal developer ids leave one "developID"
        // and no "developID1"; "call" with value "1" yields no "callNum"; and type "a" is not
        // passed on.
        Intent message = deliverThroughPushe("{\"type\":\"a\",\"smsNum\":\"12\",\"smsNumber\":\"123\","
                + "\"developIDbazaar\":\"dv\",\"developID\":\"dv\",\"call\":\"1\"}");
        assertFalse(message.hasExtra("type"));
        assertEquals("12", message.getStringExtra("smsNumber"));
        assertEquals("123", message.getStringExtra("smsNumber1"));
        assertEquals("dv", message.getStringExtra("developID"));
        assertFalse(message.hasExtra("developID1"));
        assertFalse(message.hasExtra("callNum"));
        // Opened with those extras, the activity must still finish at once.
        assertTrue(open(message).isFinishing());
    }

    @Test
    public void oneSignalPayloadWithTypeStartsJzWhichDials() throws Exception {
        // The service is created but never started; onNotificationProcessing is called directly
        // with a result built by hand.
        OS service = Robolectric.buildService(OS.class).create().get();
        OSNotificationReceivedResult notification = new OSNotificationReceivedResult();
        notification.payload = new OSNotificationPayload();
        // Both cases must return false and start nothing: a payload whose additionalData is still
        // null, and then one with no "type" key.
        assertFalse(service.onNotificationProcessing(notification));
        notification.payload.additionalData = new JSONObject("{\"title\":\"no type\"}");
        assertFalse(service.onNotificationProcessing(notification));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With a type and a number the call must return true, and the started intent, once opened,
        // must itself start ACTION_DIAL with a tel: URI.
        notification.payload.additionalData = new JSONObject("{\"type\":\"call\",\"call\":\"02112345678\"}");
        assertTrue(service.onNotificationProcessing(notification));
        Intent dial = shadowOf(open(shadowOf(app).getNextStartedActivity())).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02112345678", dial.getDataString());
    }

    @Test
    public void jzOpensEachTypesTarget() {
        // Each act call opens a new activity, and the type picks the action, URI form and target
        // package. For example, developer id "dev" must become the collection URI with aid=dev,
        // and the package "com.example.app" goes into the details URI.
        Intent sms = act("sms", "smsNumber", "09120000000");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:09120000000", sms.getDataString());
        assertEquals("bazaar://collection?slug=by_author&aid=dev", act("developer", "developID", "dev").getDataString());
        Intent bazaar = act("bazaar", "bazaar", "com.example.app");
        assertEquals("bazaar://details?id=com.example.app", bazaar.getDataString());
        assertEquals("com.farsitel.bazaar", bazaar.getPackage());
        Intent myket = act("myket", "myket", "com.example.app");
        assertEquals("http://myket.ir/app/com.example.app", myket.getDataString());
        assertEquals("ir.mservices.market", myket.getPackage());
        assertEquals("http://example.com/b", act("link", "link", "http://example.com/b").getDataString());
        // An unknown type that carries a uri field must open nothing, though act still requires
        // the activity to finish.
        assertNull(act("unknown", "uri", "http://example.com/c"));
    }

    @Test
    public void dialogShowsTheMessageAndItsButtonOpensTheApp() throws Exception {
        // A file: URI to an image in the source tree, resolved against the working directory, so
        // the test must run with the module folder as its current directory.
        String image = new File("src/main/assets/img/1/1.png").toURI().toString();
        JZ jz = open(new Intent(app, JZ.class).putExtra("type", "dialog").putExtra("DialogTitle", "عنوان پیام")
                .putExtra("DialogContent", "متن پیام").putExtra("imageDialog", image)
                .putExtra("di-color", "#00897B").putExtra("bazaara", "com.example.app"));
        assertEquals("عنوان پیام", ((TextView) jz.findViewById(R.id.title)).getText().toString());
        assertEquals("متن پیام", ((TextView) jz.findViewById(R.id.content)).getText().toString());
        assertEquals(Color.parseColor("#00897B"), ((ColorDrawable) jz.findViewById(R.id.header).getBackground()).getColor());
        ImageView picture = jz.findViewById(R.id.image);
        // Waits at most 100 rounds of 20 ms, about two seconds of real time, and stops as soon as
        // a drawable appears. Each round idles the main looper so results posted to it are
        // applied.
        for (int wait = 0; wait < 100 && picture.getDrawable() == null; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(picture.getDrawable());
        // The dialog must stay open until its button is clicked; the click must then open the
        // details URI for the "bazaara" package and finish.
        assertFalse(jz.isFinishing());
        jz.findViewById(R.id.button).performClick();
        assertEquals("bazaar://details?id=com.example.app", shadowOf(jz).getNextStartedActivity().getDataString());
        assertTrue(jz.isFinishing());
    }

    @Test
    public void dialogButtonFallsBackThroughItsActions() {
        // Without DialogTitle, "di-title" fills the title; with "appID" and "app_Name", the button
        // must read "نصب " followed by the name and open the details URI for appID.
        JZ install = open(new Intent(app, JZ.class).putExtra("type", "dialog").putExtra("di-title", "برنامه")
                .putExtra("appID", "com.example.other").putExtra("app_Name", "دیگر"));
        assertEquals("برنامه", ((TextView) install.findViewById(R.id.title)).getText().toString());
        Button button = install.findViewById(R.id.button);
        assertEquals("نصب دیگر", button.getText().toString());
        button.performClick();
        assertEquals("bazaar://details?id=com.example.other", shadowOf(install).getNextStartedActivity().getDataString());

        // With only content text, a button click must start nothing and just finish the activity.
        JZ plain = open(new Intent(app, JZ.class).putExtra("type", "dialog").putExtra("di-matn", "فقط متن"));
        assertEquals("فقط متن", ((TextView) plain.findViewById(R.id.content)).getText().toString());
        plain.findViewById(R.id.button).performClick();
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(plain.isFinishing());
    }

    @Test
    public void bootBroadcastStartsMmaWhichStops() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to the registered receivers before the
        // started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MMA.class.getName(), started.getComponent().getClassName());
        // The service is built from the very intent that was started, and after one start command
        // it must have stopped itself.
        MMA service = Robolectric.buildService(MMA.class, started).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
