/*
 * Builds a store search for the publisher named by app_name, starts it and finishes at once, so
 * this screen leaves nothing on the back stack.
 */
package com.apps.radiostops;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Other apps: opens the store's list of this publisher's apps.
 */
public class Apps extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uri.encode percent-escapes spaces and accented letters so the name fits in the query.
        String publisher = Uri.encode(getString(R.string.app_name));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
        } catch (ActivityNotFoundException e) {
            // When no app handles market: links, the same search opens as a web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + publisher)));
        }
        finish();
    }
}
