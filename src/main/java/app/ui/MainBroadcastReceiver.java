/*
 * Reacts to broadcasts for the Main activity, with the action fixed at construction choosing the
 * response. Actions 0 and 1 show offline and online toasts, 2 clears stored credentials and
 * returns to login, 3 requests the cart list, and any other value reports a failed book return.
 * Only the last case reads the Intent. Network work goes through activity.appSession, and
 * ResponseHandler instances handle the results.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Login;
import id.weldelin.kbk3440316.main.Main;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import util.AppUtils;

import java.util.ArrayList;

public final class MainBroadcastReceiver extends BroadcastReceiver {

    public final int action;
    public final Main activity;

    public MainBroadcastReceiver(Main activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (action) {
            case 0:
                Toast.makeText(context, activity.getString(R.string.warning_offline), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(context, activity.getString(R.string.warning_online), Toast.LENGTH_SHORT).show();
                break;
            case 2: {
                // User logged out
                SQLiteOpenHelper helper = activity.appSession;
                try {
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    // Removes every row of credential. A failure is only logged, and the user is
                    // still sent to the login screen.
                    writableDatabase.execSQL("DELETE FROM credential");
                    writableDatabase.close();
                } catch (Exception e) {
                    AppUtils.logException(e, "[LIBRARY]");
                }
                Intent loginIntent = new Intent(context, Login.class);
                // CLEAR_TOP removes activities above an existing Login in the task, and finishing
                // Main afterwards keeps Back from returning to it.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(loginIntent);
                activity.finish();
                break;
            }
            case 3: {
                // Refresh cart
                int initialTab = Main.initialTab;
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                // Asks for the first page with a limit of 100, so later cart items are not part of
                // this refresh.
                bodyBuilder.add("page", "1");
                bodyBuilder.add("limit", "100");
                FormBody requestBody = bodyBuilder.build();

                // The response goes to ResponseHandler mode 8, which is bound to the activity.
                activity.appSession.postAsync("https://books.example/api/wl/listTroli", requestBody,
                        new ResponseHandler(8, activity),
                        null);
                break;
            }
            default: {
                try {
                    // If the extra is missing, bookId is null and bookId.length() below throws;
                    // the catch prints the trace and no report is sent.
                    String bookId = intent.getStringExtra("id_baca");
                    Log.d("[LIBRARY]", "BOOK RETURN ID : " + bookId);

                    ArrayList<String> keys = new ArrayList<>();
                    ArrayList<String> values = new ArrayList<>();

                    // Encodes the name and value the same way FormBody.Builder.add does,
                    // percent-escaping the listed characters with plus-as-space form rules. The
                    // end index 7 is the length of "id_baca".
                    keys.add(HttpUrl.Companion.canonicalize$okhttp("id_baca", 0, 7, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
                    values.add(HttpUrl.Companion.canonicalize$okhttp(bookId, 0, bookId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
                    FormBody body = new FormBody(keys, values);

                    activity.appSession.reportBookReturnError(body, new ResponseHandler(9, this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
