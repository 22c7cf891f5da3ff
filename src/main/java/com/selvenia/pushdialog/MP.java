/*
 * Receives Pushe push messages and turns their JSON fields into extras on an Intent that starts JZ
 * in a new task. Each field is copied in its own try block, so a missing or unreadable key drops
 * only that extra, and values shorter than a per-key minimum length are dropped too. Some keys are
 * renamed on the way, and "bazaar" and "myket" are each copied under two extra names. After any
 * launch attempt the service calls stopSelf, whether the launch succeeded or failed.
 */
package com.selvenia.pushdialog;

import android.content.Intent;

import co.ronash.pushe.PusheListenerService;

import org.json.JSONObject;

public class MP extends PusheListenerService {
    @Override
    public void onMessageReceived(JSONObject message, JSONObject content) {
        // An object with no keys returns here, so JZ is not started and stopSelf is not called.
        if (message.length() == 0) {
            return;
        }
        try {
            // The extras below accumulate on this one Intent; a later putExtra with the same name
            // would overwrite an earlier one.
            Intent callMainActivity = new Intent(getApplicationContext(), JZ.class);
            try {
                // getString throws when "type" is absent, and the empty catch then skips only this
                // extra. The test keeps values of two or more characters, so "a" is dropped while
                // "ab" is passed.
                StringBuffer sbx = new StringBuffer(message.getString("type"));
                if (sbx.length() > 1) {
                    callMainActivity.putExtra("type", sbx.toString());
                }
            } catch (Exception ignored) {
            }

            try {
                // A "> 3" test needs at least four characters: a "uri" of "abc" is dropped, "abcd"
                // is kept.
                StringBuffer sbx = new StringBuffer(message.getString("uri"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("uri", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                // This first read stores "bazaar" under its own name; a second read further down
                // stores the same value as "bazaara" with the same length rule, so both extras are
                // present or both absent.
                StringBuffer sbx = new StringBuffer(message.getString("bazaar"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("bazaar", sbx.toString());
                }
            } catch (Exception ignored) {
            }

            try {
                StringBuffer sbx = new StringBuffer(message.getString("myket"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("myket", sbx.toString());
                }
            } catch (Exception ignored) {
            }

            try {
                // The incoming "d-title", "d-matn" and "d-color" keys are sent on as "di-title",
                // "di-matn" and "di-color", so whatever reads the Intent must use the di- names.
                StringBuffer sbx = new StringBuffer(message.getString("d-title"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("di-title", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("d-matn"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("di-matn", sbx.toString());
                }
            } catch (Exception ignored) {
            }

            try {
                StringBuffer sbx = new StringBuffer(message.getString("d-color"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("di-color", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                // Incoming "smsNum" becomes the "smsNumber" extra, while incoming "smsNumber"
                // further down becomes "smsNumber1"; the two mappings must not be swapped when
                // editing either block.
                StringBuffer sbx = new StringBuffer(message.getString("smsNum"));
                if (sbx.length() > 1) {
                    callMainActivity.putExtra("smsNumber", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("smsMess"));
                // A length above zero keeps any non-empty text, so even a one-character SMS body
                // is passed on.
                if (sbx.length() > 0) {
                    callMainActivity.putExtra("smsMessage", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                // Same renaming pattern: "developIDbazaar" arrives as the "developID" extra, and
                // the incoming "developID" key is sent on as "developID1".
                StringBuffer sbx = new StringBuffer(message.getString("developIDbazaar"));
                if (sbx.length() > 1) {
                    callMainActivity.putExtra("developID", sbx.toString());
                }
            } catch (Exception ignored) {
            }

            try {
                StringBuffer sbx = new StringBuffer(message.getString("call"));
                if (sbx.length() > 1) {
                    callMainActivity.putExtra("callNum", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                // Unlike the di- keys, "d-img" keeps its name and needs only two characters.
                StringBuffer sbx = new StringBuffer(message.getString("d-img"));
                if (sbx.length() > 1) {
                    callMainActivity.putExtra("d-img", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("link"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("link", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("bazaar"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("bazaara", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("myket"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("myketa", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                // From here on most keys need three characters; the content and image keys need
                // four, and "smsMessage" needs one.
                StringBuffer sbx = new StringBuffer(message.getString("telegramJoin"));
                if (sbx.length() > 2) {
                    callMainActivity.putExtra("telegramJoin", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("telegramDavat"));
                if (sbx.length() > 2) {
                    callMainActivity.putExtra("telegramDavat", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("DialogTitle"));
                if (sbx.length() > 2) {
                    callMainActivity.putExtra("DialogTitle", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("DialogContent"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("DialogContent", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("imageIcon"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("imageIcon", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("imageDialog"));
                if (sbx.length() > 3) {
                    callMainActivity.putExtra("imageDialog", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("smsNumber"));
                if (sbx.length() > 2) {
                    callMainActivity.putExtra("smsNumber1", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("smsMessage"));
                if (sbx.length() > 0) {
                    callMainActivity.putExtra("smsMessage1", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("instagramLink"));
                if (sbx.length() > 2) {
                    callMainActivity.putExtra("instagramLink", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("developID"));
                if (sbx.length() > 2) {
                    callMainActivity.putExtra("developID1", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuffer sbx = new StringBuffer(message.getString("appID"));
                if (sbx.length() > 2) {
                    callMainActivity.putExtra("appID", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                // Incoming "appName" is stored as the "app_Name" extra.
                StringBuffer sbx = new StringBuffer(message.getString("appName"));
                if (sbx.length() > 2) {
                    callMainActivity.putExtra("app_Name", sbx.toString());
                }
            } catch (Exception ignored) {
            }
            // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK; without
            // it the platform rejects the startActivity call.
            callMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callMainActivity);
            // Both this path and the catch below reach stopSelf, so a failed startActivity still
            // ends in a stop request.
            stopSelf();
        } catch (Exception ignored) {
            stopSelf();
        }
    }
}
