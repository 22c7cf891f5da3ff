/*
 * Stand-in for the Pushe push SDK, which no registry serves. There is no push server here, so
 * initialize registers nothing; messages reach the app through PusheListenerService.
 */
package co.ronash.pushe;

import android.content.Context;

public class Pushe {

    public static void initialize(Context context, boolean showDialog) {
    }
}
