package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import id.weldelin.kbk3440316.main.Reader;

/** BROADCAST_NEW_ANNOTATION: an annotation a reading partner sent (extra "data", the JSON of Reader.restoreAnnot). */
public final class ReadBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final Reader reader;

    public ReadBroadcastReceiver(int kind, Reader reader) {
        this.kind = kind;
        this.reader = reader;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            Reader.restoreAnnot(reader, intent.getStringExtra("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
