/*
 * Handles a push message from its extras. onCreate switches on "type" and, for each known type,
 * opens a link, a store page, a developer collection, an SMS composer or the dialer, then
 * finishes. Only "dialog" keeps the screen open: showDialog fills the title, content, colour and
 * images, and wires the button, which runs the first action extra present in a fixed order and
 * then finishes. The private helpers build the intents and are shared by both paths.
 */
package com.selvenia.pushdialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Acts on a push message, whose fields MP and OS hand on as extras, by its "type", then closes.
 * The type "dialog" shows the message in this dialog-styled screen first.
 */
public class JZ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent message = getIntent();
        // String.valueOf turns a missing type into "null", which no case matches, so an absent or
        // unknown type just finishes instead of throwing in the switch.
        switch (String.valueOf(message.getStringExtra("type"))) {
            case "dialog":
                showDialog(message);
                // Returns without finish so the dialog stays until its button is clicked.
                return;
            case "uri":
                view(message.getStringExtra("uri"));
                break;
            case "link":
                view(message.getStringExtra("link"));
                break;
            case "bazaar":
                openBazaar(message.getStringExtra("bazaar"));
                break;
            case "myket":
                openMyket(message.getStringExtra("myket"));
                break;
            case "developer":
                openDeveloper(message.getStringExtra("developID"));
                break;
            case "sms":
                sms(message.getStringExtra("smsNumber"), message.getStringExtra("smsMessage"));
                break;
            case "call":
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message.getStringExtra("callNum"))));
                break;
        }
        // Reached by every type except "dialog", so the screen closes right after acting.
        finish();
    }

    private void showDialog(final Intent message) {
        setContentView(R.layout.jz);
        ((TextView) findViewById(R.id.title)).setText(firstOf(message, "DialogTitle", "di-title"));
        ((TextView) findViewById(R.id.content)).setText(firstOf(message, "DialogContent", "di-matn"));
        // The header colour changes only when di-color is present; parseColor takes forms such as
        // "#FF0000".
        if (message.hasExtra("di-color")) {
            findViewById(R.id.header).setBackgroundColor(Color.parseColor(message.getStringExtra("di-color")));
        }
        // The icon has only one extra name, while the large image falls back from imageDialog to
        // d-img.
        loadImage(message.getStringExtra("imageIcon"), R.id.icon);
        loadImage(firstOf(message, "imageDialog", "d-img"), R.id.image);

        Button button = findViewById(R.id.button);
        // The label changes only when appID is present; otherwise the layout's text stays.
        if (message.hasExtra("appID")) {
            button.setText("نصب " + message.getStringExtra("app_Name"));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and the first extra present wins, so a message
                // with both bazaara and appID opens bazaara's package; with none present, the
                // click only closes the screen.
                if (message.hasExtra("bazaara")) {
                    openBazaar(message.getStringExtra("bazaara"));
                } else if (message.hasExtra("myketa")) {
                    openMyket(message.getStringExtra("myketa"));
                } else if (message.hasExtra("appID")) {
                    openBazaar(message.getStringExtra("appID"));
                } else if (message.hasExtra("developID1")) {
                    openDeveloper(message.getStringExtra("developID1"));
                } else if (message.hasExtra("smsNumber1")) {
                    sms(message.getStringExtra("smsNumber1"), message.getStringExtra("smsMessage1"));
                } else if (message.hasExtra("telegramJoin")) {
                    view(message.getStringExtra("telegramJoin"));
                } else if (message.hasExtra("telegramDavat")) {
                    // When Telegram is installed, the text goes straight to its package as a
                    // plain-text share; when it is not, only a toast shows.
                    if (MainActivity.isPackageInstalled(getApplicationContext(), "org.telegram.messenger")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, message.getStringExtra("telegramDavat"));
                        share.setPackage("org.telegram.messenger");
                        startActivity(share);
                    } else {
                        Toast.makeText(JZ.this, "تلگرام نصب نیست!", Toast.LENGTH_SHORT).show();
                    }
                } else if (message.hasExtra("instagramLink")) {
                    view(message.getStringExtra("instagramLink"));
                }
                // Closes after any branch, including when no action extra matched.
                finish();
            }
        });
    }

    /**
     * Returns the fallback extra's value when the primary name is absent, and null when both are
     * absent; setText shows null as empty, and loadImage skips it.
     */
    private static String firstOf(Intent message, String name, String fallback) {
        return message.hasExtra(name) ? message.getStringExtra(name) : message.getStringExtra(fallback);
    }

    // Reads the image off the main thread and shows it when it arrives
    private void loadImage(final String address, final int viewId) {
        // An absent address starts no thread, so the view keeps its layout image.
        if (address == null) {
            return;
        }
        // The URL is read on a new thread because Android forbids network access on the main
        // thread. The bitmap is then posted back with runOnUiThread, because views may only be
        // touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream stream = new URL(address).openStream()) {
                    // decodeStream returns null for data it cannot decode, and
                    // setImageBitmap(null) then clears the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) findViewById(viewId)).setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A failed read is only printed, and the view is left unchanged.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void view(String address) {
        try {
            // Any failure, such as no app handling the link, shows a toast instead of crashing the
            // screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
        } catch (Exception e) {
            Toast.makeText(this, "برنامه ای برای باز کردن پیوند نیست", Toast.LENGTH_SHORT).show();
        }
    }

    // The same intents and fallbacks as MainActivity's rate and other-apps items
    private void openBazaar(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            // Uses ACTION_EDIT on a bazaar details URI, limited to Bazaar's package; if Bazaar is
            // missing, startActivity throws and the toast shows.
            intent.setData(Uri.parse("bazaar://details?id=" + packageName));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "کافه بازار را نصب نکرده اید", Toast.LENGTH_SHORT).show();
        }
    }

    private void openMyket(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Aims the Myket app at the package page; if that fails, the fallback below opens
            // Myket's web page for the package in any app that can view it.
            intent.setData(Uri.parse("http://myket.ir/app/" + packageName));
            intent.setPackage("ir.mservices.market");
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/DeveloperApps.aspx?Packagename=" + packageName)));
        }
    }

    private void openDeveloper(String developerId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the by_author collection for the given id, again limited to Bazaar's package.
            intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=" + developerId));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "بازار را نصب نکرده اید", Toast.LENGTH_SHORT).show();
        }
    }

    private void sms(String number, String text) {
        // The smsto: URI chooses the recipient, and the sms_body extra fills in the message text
        // in the SMS app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", text);
        startActivity(intent);
    }
}
