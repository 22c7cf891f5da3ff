/*
 * Intercepts OneSignal notifications whose additional data carries a "type" key and launches JZ
 * with extras copied from that data. The key names, renames and minimum lengths match MP's, so JZ
 * receives the same extras whichever push service delivered the message. Each field sits in its
 * own try block, so one missing or unreadable key drops only that extra. The service calls
 * stopSelf after the launch attempt on both the success and failure paths, then returns true.
 */
package com.selvenia.pushdialog;

import android.content.Intent;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;

public class OS extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult onesignalNotification) {
        // additionalData is the custom key-value data sent with the notification and is null when
        // none was sent, a case the check below covers.
        JSONObject message = onesignalNotification.payload.additionalData;
        // Only payloads carrying a "type" key launch JZ. Others, and notifications without
        // additional data, return false and are left to the library's normal handling.
        if (message != null && message.has("type")) {
            JSONObject data = message;
            if (message != null) {
                data.optString("customkey", null);
            }
            try {
                // Built from the application context and given NEW_TASK further down, because a
                // service has no activity task of its own to start JZ in.
                Intent callMainActivity = new Intent(getApplicationContext(), JZ.class);
                try {
                    // This check does not gate the launch: a "type" of one character, such as "x",
                    // still opens JZ, only without the "type" extra.
                    StringBuffer sbx = new StringBuffer(message.getString("type"));
                    if (sbx.length() > 1) {
                        callMainActivity.putExtra("type", sbx.toString());
                    }
                } catch (Exception ignored) {
                }

                try {
                    // A missing key throws from getString and is skipped by the empty catch; this
                    // one needs at least four characters.
                    StringBuffer sbx = new StringBuffer(message.getString("uri"));
                    if (sbx.length() > 3) {
                        callMainActivity.putExtra("uri", sbx.toString());
                    }
                } catch (Exception ignored) {
                }
                try {
                    // "bazaar" and "myket" are each read twice in this method: here under their
                    // own names and again below as "bazaara" and "myketa", with the same
                    // four-character minimum.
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
                    // Stored as "di-title", not "d-title"; "d-matn" and "d-color" below are
                    // renamed the same way.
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
                    // The incoming "smsNum" key fills the "smsNumber" extra; the incoming
                    // "smsNumber" key further down fills "smsNumber1" instead.
                    StringBuffer sbx = new StringBuffer(message.getString("smsNum"));
                    if (sbx.length() > 1) {
                        callMainActivity.putExtra("smsNumber", sbx.toString());
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Any non-empty SMS text is kept, since the minimum here is one character.
                    StringBuffer sbx = new StringBuffer(message.getString("smsMess"));
                    if (sbx.length() > 0) {
                        callMainActivity.putExtra("smsMessage", sbx.toString());
                    }
                } catch (Exception ignored) {
                }
                try {
                    // The incoming "developIDbazaar" fills "developID", and the incoming
                    // "developID" later fills "developID1".
                    StringBuffer sbx = new StringBuffer(message.getString("developIDbazaar"));
                    if (sbx.length() > 1) {
                        callMainActivity.putExtra("developID", sbx.toString());
                    }
                } catch (Exception ignored) {
                }

                try {
                    // Incoming "call" is sent as "callNum" when it is at least two characters
                    // long.
                    StringBuffer sbx = new StringBuffer(message.getString("call"));
                    if (sbx.length() > 1) {
                        callMainActivity.putExtra("callNum", sbx.toString());
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Needs two characters and keeps its "d-img" name, unlike the renamed d- keys
                    // above.
                    StringBuffer sbx = new StringBuffer(message.getString("d-img"));
                    if (sbx.length() > 1) {
                        callMainActivity.putExtra("d-img", sbx.toString());
                    }
                } catch (Exception ignored) {
                }
                try {
                    // "link" needs at least four characters: "http" passes, "www" is dropped.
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
                    // The Telegram and Instagram keys need three characters or more.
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
                    // DialogContent, imageIcon and imageDialog need four characters, one more than
                    // DialogTitle.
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
                    // Same renaming as MP: incoming "smsNumber" and "smsMessage" become
                    // "smsNumber1" and "smsMessage1".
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
                    // Incoming "appName" is renamed to the "app_Name" extra.
                    StringBuffer sbx = new StringBuffer(message.getString("appName"));
                    if (sbx.length() > 2) {
                        callMainActivity.putExtra("app_Name", sbx.toString());
                    }
                } catch (Exception ignored) {
                }
                callMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If startActivity throws, control jumps to the outer catch, which still calls
                // stopSelf.
                startActivity(callMainActivity);
                stopSelf();
            } catch (Exception ignored) {
                stopSelf();
            }
            // Reached after either the success path or the catch path, so any payload with a
            // "type" key returns true even when JZ did not start.
            return true;
        }
        return false;
    }
}
