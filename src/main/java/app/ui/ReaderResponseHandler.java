/*
 * Serves the Reader screen as a JSON reply handler, an OkHttp callback and a PDF annotation tool
 * listener at once. action picks the JSON reply it handles: 0 opens a book and chooses between
 * loading annotations or the PDF, 3 closes the screen, 4 reports success or failure to Reader, and
 * any other value fills search results. The OkHttp callbacks run off the UI thread, so they pass
 * downloaded bytes or errors to the screen through runOnUiThread. An annotation note tap opens a
 * sticky note dialog.
 */
package app.ui;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.epapyrus.plugpdf.core.annotation.AnnotNote;
import com.epapyrus.plugpdf.core.annotation.AnnotToolEventListener;
import com.epapyrus.plugpdf.core.annotation.tool.BaseAnnotTool;
import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import events.AppEventBus;
import reader.dialog.StickyNoteDialog;
import runnables.ContentRunnable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ReaderResponseHandler implements JsonResponseListener, okhttp3.Callback, AnnotToolEventListener {
  public final int action;
  public final Reader reader;

  public ReaderResponseHandler(Reader par, int i) {
    action = i;
    reader = par;
  }

  @Override
  public final void onAuthError(JSONObject response) {
    // Every branch shows the authentication snackbar and sends BROADCAST_LOGOUT locally; case 0
    // sends it directly and adds an AUTH ERROR toast, where 0 is the Toast.LENGTH_SHORT value.
    switch (action) {
      case 0:
        Snackbar.make(reader.rootView, reader.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        LocalBroadcastManager session = LocalBroadcastManager.getInstance(reader.activity);
        session.sendBroadcast(new Intent("BROADCAST_LOGOUT"));
        Toast.makeText(reader.activity, "AUTH ERROR", 0).show();
        break;
      case 3:
        Snackbar.make(reader.rootView, reader.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(reader.activity));
        break;
      case 4:
        Snackbar.make(reader.rootView, reader.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(reader.activity));
        break;
      default:
        Snackbar.make(reader.rootView, reader.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(reader.activity));
    }
  }

  @Override
  public final void onResponse(JSONObject response) {
    switch (action) {
      case 0:
        Log.d("[LOG]", response.toString());
        try {
          int code = response.getInt("code");
          // Only code 200 opens the book; any other code shows the server's msg in the error view.
          if (code == 200) {
            reader.discussionEnabled = true;
            reader.readId = response.getString("id_baca");
            response.getInt("copyTextInfo");
            reader.copyBibliography = response.getInt("copyDaftarPustaka");
            reader.ttsEnabled = response.getInt("bacakan");
            reader.language = response.getString("bahasa");

            reader.pageIndex = response.getInt("page_index");
            reader.annotName = response.getString("nama_anotasi");
            reader.annotToken = response.getString("file_anotasi");

            // An annotation name of 0 marks a book with no saved annotations; any other name makes
            // the annotations load first.
            reader.hasAnnot = !reader.annotName.equals("0");

            // Speech starts only when bacakan is 1; the TextToSpeech engine gets a TtsInitListener
            // bound to this reader.
            if (reader.ttsEnabled == 1) {
              reader.tts = new TextToSpeech(reader.activity, new TtsInitListener(reader));
              reader.startSpeech();
            }

            if (reader.hasAnnot) {
              reader.loadingView.setVisibility(View.GONE);
              reader.progressView.setVisibility(View.VISIBLE);
              reader.progressBar.setProgress(0);
              // A file already stored under the annotation name in app storage is deleted before
              // loadAnnotations runs.
              reader.annotFile = new File(reader.activity.getFilesDir(), "/" + reader.annotName);
              if (reader.annotFile.exists())
                reader.annotFile.delete();
              reader.loadAnnotations();
            } else {
              reader.loadingView.setVisibility(View.GONE);
              reader.progressView.setVisibility(View.VISIBLE);
              reader.progressBar.setProgress(0);
              reader.loadPdf();
            }
          } else {
            reader.loadingView.setVisibility(View.GONE);
            reader.errorView.setVisibility(View.VISIBLE);
            reader.errorText.setText(response.getString("msg"));
          }
        } catch (Exception exception) {
          // Any missing key or JSON error ends here with a log entry and an ERROR #765 toast.
          Log.e("[BOOKSHELF]", exception.getMessage());
          Toast.makeText(reader.activity, "ERROR #765", Toast.LENGTH_SHORT).show();
          exception.printStackTrace();
        }
        break;
      case 3:
        try {
          reader.finish();
        } catch (Exception e) {
          AppEventBus.logError(e, "[BOOKSHELF]");
        }
        break;
      case 4:
        try {
          int code = response.getInt("code");
          // Code 200 calls Reader.onSuccess and any other code Reader.onFailure, each given this
          // reader.
          if (code == 200) {
            Reader.onSuccess(reader);
          } else {
            Reader.onFailure(reader);
          }
        } catch (Exception e) {
          AppEventBus.logError(e, "[BOOKSHELF]");
        }
        break;
      default:
        try {
          int code = response.getInt("code");
          if (code == 200) {
            int total = response.getInt("total");
            // Results are added only when code is 200 and total is above 0; a total of 0 leaves
            // the list and adapter untouched.
            if(total > 0){
              LibraryDatabase api = reader.api;
              ArrayList searchResults = reader.searchResults;
              JSONArray data = response.getJSONArray("data");
              api.getClass();
              LibraryDatabase.jsonArrayToMaps(searchResults, data);
              reader.resultAdapter.notifyDataSetChanged();
            }
          } else {
            String msg = response.getString("msg");
            Snackbar.make(reader.rootView, msg, Snackbar.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          AppEventBus.logError(e, "[BOOKSHELF]");
        }
        break;
    }
  }

  @Override
  public final void onFailure(okhttp3.Call call, IOException exception) {
    exception.printStackTrace();
    // A network failure is reported on the UI thread through error runnable action 1.
    reader.runOnUiThread(new ReaderErrorRunnable(this, 1));
  }

  @Override
  public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
    try {
      // A successful status passes the whole body as bytes to ContentRunnable action 5 on the UI
      // thread; a failing status posts error action 0, and an exception while reading posts error
      // action 1.
      if (response.isSuccessful()) {
        Log.d("[LOG]", "REQUEST CONTENT OK");
        byte[] bytes = response.body().bytes();
        reader.runOnUiThread(new ContentRunnable(5, this, bytes));
      } else reader.runOnUiThread(new ReaderErrorRunnable(this, 0));
      // Closing releases the response body.
      response.close();
    } catch (Exception ex) {
      reader.runOnUiThread(new ReaderErrorRunnable(this, 1));
      ex.printStackTrace();
    }
  }
  /**
   * The three touch callbacks are required by AnnotToolEventListener and do nothing here.
   */
  @Override
  public final void onTouchBegin(int x, int y, BaseAnnotTool tool) {
  }

  @Override
  public final void onTouchMove(int x, int y, BaseAnnotTool tool) {
  }

  @Override
  public final void onTouchEnd(int x, int y, BaseAnnotTool tool) {
  }

  @Override
  public final boolean onShowContentsBox(AnnotNote note) {
    // The dialog shows the note's title and contents and gets an AnnotEntry built from the object
    // id and the note; the method returns true in every case.
    int annotId = note.getObjID();
    new StickyNoteDialog(
            reader.activity,
            note.getTitle(),
            note.getContents(),
            new AnnotEntry(this, annotId, note)).create().show();
    return true;
  }
}
