/*
 * Buy screen: a click asks BazaarBilling to purchase the SKU. On success the purchase is saved as
 * a boolean under the SKU key in the "save" preferences, and the screen hands on to Quiz for the
 * same MAIN and closes. On failure it shows a toast, stays open and starts nothing.
 */
package com.selvenia.pushdialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import billing.BazaarBilling;

/**
 * Sells the main question sets (MAIN 42–48), which stay locked until the purchase is saved.
 */
public class Buy extends AppCompatActivity {
    static final String SKU = "main_questions";

    /**
     * Reads only the locally saved flag, defaulting to false; RecyclerViewFragment checks it on
     * every resume.
     */
    static boolean isBought(Context context) {
        return context.getSharedPreferences("save", Context.MODE_PRIVATE).getBoolean(SKU, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        findViewById(R.id.buyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BazaarBilling.purchase(Buy.this, SKU)) {
                    Toast.makeText(Buy.this, "خرید انجام نشد", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saved before Quiz starts, so the main pages see the unlock on their next resume;
                // apply updates the in-memory preferences at once and writes to disk later.
                getSharedPreferences("save", Context.MODE_PRIVATE).edit().putBoolean(SKU, true).apply();
                Intent intent = new Intent(Buy.this, Quiz.class);
                // Passes on the MAIN this screen was opened with, defaulting to 42, the first main
                // set.
                intent.putExtra("MAIN", getIntent().getIntExtra("MAIN", 42));
                startActivity(intent);
                finish();
            }
        });
    }
}
