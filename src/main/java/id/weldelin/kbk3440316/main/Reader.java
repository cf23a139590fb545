/*
 * Opens a library book in a PlugPDF ReaderView. It first gets the book's details, an optional
 * annotation file and a read token from the library server. Later it can upload the user's
 * annotations as XFDF or send a book-return request. onCreate binds every view and then takes one
 * of two routes. If the intent carries JSON extras, it parses them with readBookData and then
 * calls requestRead in read mode or openBook otherwise. If the intent carries a URI instead, it
 * initialises PlugPDF and either auto-logs in with the "t" parameter or calls checkContent.
 * Network replies go to handler objects, each built with this activity and an integer selector,
 * and the state they work on is the public fields declared here.
 */
package id.weldelin.kbk3440316.main;

import util.AppEventBus;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import okhttp3.Request;
import app.download.DownloadTask;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.epapyrus.plugpdf.core.PDFDocument;
import com.epapyrus.plugpdf.core.PlugPDF;
import com.epapyrus.plugpdf.core.PropertyManager;
import com.epapyrus.plugpdf.core.SearchInfo;
import com.epapyrus.plugpdf.core.annotation.BaseAnnot;
import com.epapyrus.plugpdf.core.annotation.tool.BaseAnnotTool;
import com.epapyrus.plugpdf.core.gesture.BaseGestureProcessor;
import com.epapyrus.plugpdf.core.viewer.BasePlugPDFDisplay;
import com.epapyrus.plugpdf.core.viewer.ReaderView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.koushikdutta.async.f0_2;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callbacks.ApiCallback;

import androidx.core.content.ContextCompat;

import id.weldelin.kbk3440316.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import android.app.Dialog;
import ui.ReadBroadcastReceiver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.PartnerAdapter;

import reader.dialog.ProgressDialogBuilder;
import reader.dialog.ReaderInfoDialog;
import reader.dialog.StickyNoteDialog;

import app.feed.ResponseHandler;

import app.ui.ReaderTimer;
import app.ui.ReaderAnnotCallbackHandler;
import app.ui.ReaderCallbackHandler;
import screen.ReaderClickListener;
import app.ui.ReaderOptionsAdapter;
import app.ui.ReaderResponseHandler;
import screen.SearchRunnable;
import screen.TabConfigurator;
import app.ui.TtsInitListener;

import app.download.HeaderInterceptor;
import app.download.LibraryDatabase;
import app.download.RoundedTransform;

/**
 * Holds all reader state in public mutable fields, because the static helpers and the separate
 * listener and handler classes receive this activity and act on it directly. Everything here runs
 * on the main thread, except the search thread and the OkHttp callbacks.
 */
public class Reader extends AppCompatActivity {

    /**
     * A self reference that the static helpers use as their Context and as the owner handed to
     * dialogs, downloads and TextToSpeech.
     */
    public final Reader activity = this;

    /**
     * onCreate fills this with four strings in the order annotation, citation, display and text to
     * speech, before the TabLayoutMediator is attached.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * The shared singleton from LibraryDatabase.getInstance. It supplies the user id, the Picasso
     * instance, the OkHttp client and the postAsync/fetchGet helpers that every server request
     * here goes through.
     */
    public LibraryDatabase library;

    public ConstraintLayout mainContainer;
    public TextView title;

    /**
     * progressLayout is the full-screen wait view shown during each server request. progressText
     * carries the message for the current step.
     */
    public View progressLayout;
    public View warningLayout;
    public TextView warningText;
    public TextView progressText;
    public Button btnWarning;

    public ReaderView readerView;

    public RelativeLayout readerContainer;
    public FloatingActionButton fabMenu;
    public BottomSheetDialog bottomSheet;
    public BottomSheetDialog readingPartnerSheet;
    public RecyclerView partnerList;
    public PartnerAdapter partnerAdapter;
    /**
     * A raw list shared by reference with partnerAdapter, and aliased again below as
     * searchResults, so changes through any of these names reach the same RecyclerView data.
     */
    public final ArrayList partners = new ArrayList<>();
    public int partnerCount = 0;

    public RelativeLayout progressContainer;
    public ProgressBar progressBar;
    public TextView progressTitle;
    public TextView percentageText;

    public ImageButton btnCloseMenu;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public View ttsView;
    public ImageView coverImage;
    public TextView ttsTitle;
    public TextView ttsAuthor;
    public ImageView playIcon;
    public TextView currentPage;
    public RelativeLayout btnPlay;
    public MaterialButton btnDone;
    public ImageView circle1;
    public ImageView circle2;
    public ImageView circle3;
    public Animation blink1;
    public Animation blink2;
    public Animation blink3;
    public Animation blink4;

    public View discussionLayout;
    public View radarLayout;
    public ImageView radarCircle1;
    public ImageView radarCircle2;
    public ImageView radarCircle3;
    public ImageView radarCircle4;

    public MenuItem searchItem;
    public MenuItem readingModeItem;
    public MenuItem enterDiscussionItem;
    public MenuItem exitDiscussionItem;

    public Dialog infoDialog;
    public Dialog progressDialog;

    /**
     * Parsed from the "data" intent extra in onCreate. readBookData reads every book field from
     * it.
     */
    public JSONObject bookJson;
    public String contentId;
    /**
     * Stays null until another part of the program sets it. returnBook and the read-mode back
     * press both send it as "id_baca".
     */
    public String readId = null;

    public String bookTitle;
    public String author;
    public String publisher;
    public String year;

    public String mlaStyle;
    public String chicagoStyle;
    public String turabianStyle;
    public String apaStyle;
    public String harvardStyle;
    public String ieeeStyle;

    public String coverFile;
    public String isbn;
    /**
     * Read from "halaman_romawi". It is an int because getInt fails on a value that is not
     * numeric.
     */
    public int romanPages = 0;

    public TextToSpeech tts;
    /**
     * Only the value 1 makes openBook create a TextToSpeech engine and fill the TTS panel.
     */
    public int ttsEnabled = 0;
    /**
     * Defaults to "id" and is replaced from "bahasa" only when the book is opened outside read
     * mode.
     */
    public String language = "id";

    /**
     * annotFile is built from annotName inside the app's files directory. annotToken is used as
     * the download URL in downloadAnnotation.
     */
    public File annotFile;
    public String annotName;
    public String annotToken;

    /**
     * Set from the "read_mode" extra. It decides whether onCreate calls requestRead or openBook,
     * and how onBackPressed and onDestroy behave.
     */
    public boolean readMode;
    public boolean hasAnnot = false;
    public boolean nightMode = false;
    public boolean editMode = false;
    /**
     * saveAnnotations sets this to true when any page holds an annotation. Nothing here sets it
     * back to false.
     */
    public boolean annotChanged = false;
    /**
     * Gates the discussion menu items, the night-mode toggle and the search dialog in
     * onOptionsItemSelected. It also decides whether a back press asks for confirmation.
     */
    public boolean discussionEnabled = false;
    public boolean discussionChanged = false;
    public boolean firstLoad = true;

    public boolean ready = false;
    /**
     * When true, a read-mode back press broadcasts BROADCAST_RETURN_BOOK with readId before
     * finishing.
     */
    public boolean returnBookOnExit = false;

    public SearchInfo searchInfo;
    public Thread searchThread;
    public BaseAnnot selectedAnnot;
    public String keyword = "";
    /**
     * gotoPage and keyword are filled from "page_goto" and "keyword" only when the book JSON has
     * "page_goto".
     */
    public int gotoPage = 0;
    /**
     * searchWords compares this with the current page for page searches (mode 0). The value -1
     * turns that repeat check off.
     */
    public int lastSearchPage = 0;
    /**
     * Only the value 1 lets showCitation open the citation dialog. Any other value shows the
     * citation_prohibited snackbar.
     */
    public int copyBibliography = 0;
    public int pageIndex = 0;

    /**
     * onDestroy cancels both timers, but only when minuteTimer is non-null. reloadContent restarts
     * minuteTimer.
     */
    public ReaderTimer minuteTimer;
    public ReaderTimer idleTimer;

    /**
     * Created in the constructor with selector 8. onDestroy unregisters it only in read mode when
     * both discussionEnabled and discussionChanged are true.
     */
    public final ReadBroadcastReceiver returnReceiver;

    // The names under which the listeners, dialogs and handlers reach the members above
    public final Reader context = this;
    public LibraryDatabase api;
    public LibraryDatabase apiClient;
    public View rootView;
    public View rootLayout;
    public View contentLayout;
    public View controlsLayout;
    public View ttsSetupLayout;
    public View loadingView;
    public View progressView;
    public View errorView;
    public TextView errorText;
    public TextView ttsValueText;
    public TextView pageLabel;
    public int ttsValue = 0;
    public FloatingActionButton toolbar;
    public BottomSheetDialog optionsDialog;
    public BottomSheetDialog annotDialog;
    public ArrayList searchResults;
    public PartnerAdapter resultAdapter;
    public TextToSpeech textToSpeech;
    public CountDownTimer player;
    public boolean isAuthenticated = false;
    public boolean isLoaded = false;
    public boolean isFirstLoad = true;
    public boolean downloadDone = false;
    public int interactionFlag = 0;

    /**
     * Builds returnReceiver here so that the final field is assigned before onCreate runs.
     */
    public Reader() {
        new ArrayList<>();
        returnReceiver = new ReadBroadcastReceiver(8, this);
    }

    /**
     * Shows a progress dialog first, then dismisses it on each early return: empty text, no
     * document yet, or a repeated page search. The search itself runs on a new thread through
     * SearchRunnable with the same mode i. Example with i == 0: lastSearchPage is 5 and the view
     * is on page 5, so the call returns. On page 6, lastSearchPage becomes 6 and the thread
     * starts. Other values of i skip the page check.
     */
    public static void searchWords(int i, Reader reader, String str) {
        ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(reader.activity);
        progressDialogBuilder.setMessage(reader.getString(R.string.finding_words));
        reader.progressDialog = progressDialogBuilder.create();
        reader.progressDialog.show();

        PDFDocument document = reader.readerView.getDocument();
        if (str.isEmpty() || document == null) {
            reader.progressDialog.dismiss(); // nothing to search
            return;
        }
        // Text containing Arabic characters is searched in reversed order
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int index = 0;
        // Scans until the first character inside one of four decimal code-point ranges, for
        // example 1536 to 1791, which is U+0600 to U+06FF. It then reverses the whole string once
        // and stops. For "book" no branch matches, index reaches 4 and str is left unchanged.
        while (true) {
            if (index >= length) {
                break;
            }
            char ch = charArray[index];
            if (ch >= 1536 && ch <= 1791) {
                str = new StringBuffer(str).reverse().toString();
                break;
            } else if (ch >= 1872 && ch <= 1919) {
                str = new StringBuffer(str).reverse().toString();
                break;
            } else if (ch >= 64336 && ch <= 64575) {
                str = new StringBuffer(str).reverse().toString();
                break;
            } else if (ch >= 65136 && ch <= 65276) {
                str = new StringBuffer(str).reverse().toString();
                break;
            } else {
                index++;
            }
        }
        // The keyword is stored before the search thread is created, so it already holds the final
        // (possibly reversed) text when the thread starts.
        reader.keyword = str;
        if (i == 0) {
            int pageIdx = reader.readerView.getPageIdx();
            int lastPage = reader.lastSearchPage;
            if (lastPage != -1 && lastPage == pageIdx) {
                reader.progressDialog.dismiss(); // this page was searched already
                return;
            }
            reader.lastSearchPage = pageIdx;
        }
        // Only the newest thread is kept in searchThread. A search already running is not stopped
        // here.
        Thread thread = new Thread(new SearchRunnable(reader, i, document));
        reader.searchThread = thread;
        thread.start();
    }

    /**
     * Sets editMode to true first and clears it only in the default branch. For example, toolType
     * 0 or 7 leaves the gesture type and the annotation tool unchanged and editMode false. Types 1
     * to 6 switch the view to the EDIT gesture and then pick text select, highlight, underline,
     * strikeout, ink or note.
     */
    public static void setAnnotTool(Reader reader, int toolType) {
        reader.editMode = true;
        switch (toolType) {
            case 1:
                reader.readerView.changeGestureType(BaseGestureProcessor.GestureType.EDIT);
                reader.readerView.setAnnotationTool(BaseAnnotTool.AnnotToolType.TEXT_SELECT);
                return;
            case 2:
                reader.readerView.changeGestureType(BaseGestureProcessor.GestureType.EDIT);
                reader.readerView.setAnnotationTool(BaseAnnotTool.AnnotToolType.HIGHLIGHT);
                return;
            case 3:
                reader.readerView.changeGestureType(BaseGestureProcessor.GestureType.EDIT);
                reader.readerView.setAnnotationTool(BaseAnnotTool.AnnotToolType.UNDERLINE);
                return;
            case 4:
                reader.readerView.changeGestureType(BaseGestureProcessor.GestureType.EDIT);
                reader.readerView.setAnnotationTool(BaseAnnotTool.AnnotToolType.STRIKEOUT);
                return;
            case 5:
                reader.readerView.changeGestureType(BaseGestureProcessor.GestureType.EDIT);
                reader.readerView.setAnnotationTool(BaseAnnotTool.AnnotToolType.INK);
                return;
            case 6:
                reader.readerView.changeGestureType(BaseGestureProcessor.GestureType.EDIT);
                reader.readerView.setAnnotationTool(BaseAnnotTool.AnnotToolType.NOTE);
                return;
            default:
                reader.editMode = false;
                return;
        }
    }

    /**
     * Codes 12 to 17 choose a title string and the matching citation text loaded by readBookData.
     * Any other code leaves both strings empty, but the check on copyBibliography still applies.
     * For example, i = 16 with copyBibliography 1 opens a dialog showing the APA title and
     * apaStyle. Exceptions are printed and swallowed, so a failure shows nothing.
     */
    public static void showCitation(Reader reader, int i) {
        try {
            String str = "";
            String str2 = "";
            switch (i) {
                case 12:
                    str = reader.getString(R.string.citation_mla);
                    str2 = reader.mlaStyle;
                    break;
                case 13:
                    str = reader.getString(R.string.citation_chicago);
                    str2 = reader.chicagoStyle;
                    break;
                case 14:
                    str = reader.getString(R.string.citation_turabian);
                    str2 = reader.turabianStyle;
                    break;
                case 15:
                    str = reader.getString(R.string.citation_harvard);
                    str2 = reader.harvardStyle;
                    break;
                case 16:
                    str = reader.getString(R.string.citation_apa);
                    str2 = reader.apaStyle;
                    break;
                case 17:
                    str = reader.getString(R.string.citation_ieee);
                    str2 = reader.ieeeStyle;
                    break;
            }
            if (reader.copyBibliography == 1) {
                ReaderInfoDialog readerInfoDialog = new ReaderInfoDialog(reader.activity, str, str2, new f0_2(6, reader, str, str2));
                readerInfoDialog.create().show();
            } else {
                // The duration -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(reader.mainContainer, reader.getString(R.string.citation_prohibited), -1).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 7 to 9 change both the live view and PropertyManager's after-thumbnail mode. Code 10
     * changes only the view, so the last of 7 to 9 chosen stays recorded in PropertyManager. Any
     * other code does nothing.
     */
    public static void setDisplayMode(Reader reader, int displayModel) {
        switch (displayModel) {
            case 7:
                reader.readerView.setPageDisplayMode(BasePlugPDFDisplay.PageDisplayMode.HORIZONTAL);
                PropertyManager.setPageDisplayModeAfterThumbnail(BasePlugPDFDisplay.PageDisplayMode.HORIZONTAL);
                break;
            case 8:
                reader.readerView.setPageDisplayMode(BasePlugPDFDisplay.PageDisplayMode.VERTICAL);
                PropertyManager.setPageDisplayModeAfterThumbnail(BasePlugPDFDisplay.PageDisplayMode.VERTICAL);
                break;
            case 9:
                reader.readerView.setPageDisplayMode(BasePlugPDFDisplay.PageDisplayMode.REALISTIC);
                PropertyManager.setPageDisplayModeAfterThumbnail(BasePlugPDFDisplay.PageDisplayMode.REALISTIC);
                break;
            case 10:
                reader.readerView.setPageDisplayMode(BasePlugPDFDisplay.PageDisplayMode.THUMBNAIL);
                break;
            default:
                break;
        }
    }

    /**
     * Looks for the first page with at least one annotation. For example, with 10 pages and
     * annotations only on page 3, the loop stops at i = 3. If none is found and annotChanged was
     * still false, the activity finishes without uploading. Otherwise it exports all annotations
     * to XFDF and posts them as a multipart form with callback selector 4.
     */
    public static void saveAnnotations(Reader reader) {
        reader.progressText.setText(reader.getString(R.string.saving_annotation));

        try {
            int i = 0;
            while (true) {
                if (i >= reader.readerView.getPageCount()) {
                    break;
                } else if (reader.readerView.getDocument().getAnnotCount(i) > 0) {
                    reader.annotChanged = true;
                    break;
                } else {
                    i++;
                }
            }
            if (reader.annotChanged) {
                // The file name joins the user id and content id with no separator. For example,
                // user "12" and content "345" give "12345.xfdf" in the files directory.
                String str = reader.library.getUserId() + reader.contentId + ".xfdf";
                File file = new File(reader.activity.getFilesDir(), "/" + str);
                // Both ids come from outside this class, so the joined name is checked to stay
                // inside the files directory. If it does not, the reader simply finishes.
                if (!isInsideDir(reader.activity.getFilesDir(), file)) {
                    reader.finish();
                    return;
                }
                // Any earlier export is deleted so that exportAnnotToXFDF writes a new file at
                // that path.
                if (file.exists()) {
                    file.delete();
                }
                reader.readerView.exportAnnotToXFDF(file.getPath());
                RequestBody fileBody = RequestBody.create(file, MediaType.get("application/vnd.adobe.xfdf"));
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                multipartBuilder.setType(MultipartBody.FORM);
                multipartBuilder.addFormDataPart("id_konten", reader.contentId);
                multipartBuilder.addFormDataPart("file_anotasi", file.getName(), fileBody);

                MultipartBody multipart = multipartBuilder.build();

                String url = "https://api.books.example/api/wl/saveAnotasiUpload";

                reader.library.postAsync(url, multipart, new ReaderAnnotCallbackHandler(reader, 4), null);
            } else {
                reader.finish();
            }
        } catch (Exception e) {
            Log.e("[LIBRARY]", "ANNOTATION ERROR");
            Log.e("[LIBRARY]", String.valueOf(e.getMessage())); // Log.e refuses a null message
            e.printStackTrace();
            reader.finish(); // the annotations could not be kept; the reader still closes
        }
    }

    /**
     * Rebuilds one annotation from JSON holding "type" (an AnnotToolType name) and "pageIdx". If
     * that page is on screen, the annotation is added to the page view with the colour int.
     * Otherwise it goes into the document, with the colour split into channels; for example
     * 0xFFFFEB3B gives red 255, green 235 and blue 59. An unknown type does nothing. A missing key
     * throws JSONException to the caller.
     */
    public static void restoreAnnot(Reader reader, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        String string = jSONObject.getString("type");
        int i = jSONObject.getInt("pageIdx");

        if (string.equals(BaseAnnotTool.AnnotToolType.HIGHLIGHT.name())) {
            // Each "rectf" entry needs left, top, right and bottom numbers. The array keeps the
            // JSON order.
            JSONArray jSONArray = jSONObject.getJSONArray("rectf");
            RectF[] rectFArr = new RectF[jSONArray.length()];
            for (int j = 0; j < jSONArray.length(); j++) {
                JSONObject rectJson = jSONArray.getJSONObject(j);
                rectFArr[j] = new RectF((float) rectJson.getDouble("left"), (float) rectJson.getDouble("top"), (float) rectJson.getDouble("right"), (float) rectJson.getDouble("bottom"));
            }
            int color = ContextCompat.getColor(reader.activity, R.color.colorAnnotHighlight);
            if (reader.readerView.getPageIdx() == i) {
                reader.readerView.getPlugPDFDisplay().getPageView().addTextMarkupAnnot(rectFArr, BaseAnnotTool.AnnotToolType.HIGHLIGHT, color);
            } else {
                reader.readerView.getDocument().insertTextMarkupAnnot(i, rectFArr, Color.red(color), Color.green(color), Color.blue(color), "Highlight");
            }
        } else if (string.equals(BaseAnnotTool.AnnotToolType.UNDERLINE.name())) {
            JSONArray jSONArray = jSONObject.getJSONArray("rectf");
            RectF[] rectFArr = new RectF[jSONArray.length()];
            for (int j = 0; j < jSONArray.length(); j++) {
                JSONObject rectJson = jSONArray.getJSONObject(j);
                rectFArr[j] = new RectF((float) rectJson.getDouble("left"), (float) rectJson.getDouble("top"), (float) rectJson.getDouble("right"), (float) rectJson.getDouble("bottom"));
            }
            int color = ContextCompat.getColor(reader.activity, R.color.colorAnnotUnderline);
            if (reader.readerView.getPageIdx() == i) {
                reader.readerView.getPlugPDFDisplay().getPageView().addTextMarkupAnnot(rectFArr, BaseAnnotTool.AnnotToolType.UNDERLINE, color);
            } else {
                reader.readerView.getDocument().insertTextMarkupAnnot(i, rectFArr, Color.red(color), Color.green(color), Color.blue(color), "Underline");
            }
        } else if (string.equals(BaseAnnotTool.AnnotToolType.STRIKEOUT.name())) {
            JSONArray jSONArray = jSONObject.getJSONArray("rectf");
            RectF[] rectFArr = new RectF[jSONArray.length()];
            for (int j = 0; j < jSONArray.length(); j++) {
                JSONObject rectJson = jSONArray.getJSONObject(j);
                rectFArr[j] = new RectF((float) rectJson.getDouble("left"), (float) rectJson.getDouble("top"), (float) rectJson.getDouble("right"), (float) rectJson.getDouble("bottom"));
            }
            int color = ContextCompat.getColor(reader.activity, R.color.colorAnnotStrike);
            if (reader.readerView.getPageIdx() == i) {
                reader.readerView.getPlugPDFDisplay().getPageView().addTextMarkupAnnot(rectFArr, BaseAnnotTool.AnnotToolType.STRIKEOUT, color);
            } else {
                reader.readerView.getDocument().insertTextMarkupAnnot(i, rectFArr, Color.red(color), Color.green(color), Color.blue(color), "StrikeOut");
            }
        } else if (string.equals(BaseAnnotTool.AnnotToolType.NOTE.name())) {
            // A note needs "title", "content" and a "point" object with x and y.
            String noteTitle = jSONObject.getString("title");
            String noteContent = jSONObject.getString("content");
            JSONObject pointJson = jSONObject.getJSONObject("point");
            PointF pointF = new PointF((float) pointJson.getDouble("x"), (float) pointJson.getDouble("y"));
            if (reader.readerView.getPageIdx() == i) {
                reader.readerView.getPlugPDFDisplay().getPageView().addNoteAnnot(pointF, noteTitle, noteContent);
            } else {
                reader.readerView.getDocument().insertNoteAnnot(i, pointF, noteTitle, noteContent);
            }
        } else if (string.equals(BaseAnnotTool.AnnotToolType.INK.name())) {
            // "gestures" is an array of strokes, and each stroke is an array of points. Empty
            // strokes are dropped, so three strokes with one of them empty give two paths.
            JSONArray gestures = jSONObject.getJSONArray("gestures");
            ArrayList arrayList = new ArrayList();
            for (int j = 0; j < gestures.length(); j++) {
                JSONArray gesture = gestures.getJSONArray(j);
                if (gesture.length() > 0) {
                    ArrayList points = new ArrayList();
                    for (int k = 0; k < gesture.length(); k++) {
                        JSONObject pointJson = gesture.getJSONObject(k);
                        points.add(new PointF((float) pointJson.getDouble("x"), (float) pointJson.getDouble("y")));
                    }
                    arrayList.add(points);
                }
            }
            int color = ContextCompat.getColor(reader.activity, R.color.colorAnnotInk);
            if (reader.readerView.getPageIdx() == i) {
                // The on-screen path takes the list of point lists as it is and returns here. The
                // conversion to PointF[][] below is needed only for the document insert.
                reader.readerView.getPlugPDFDisplay().getPageView().addInkAnnot(color, 1, arrayList);
                return;
            }
            PointF[][] pointFArr = new PointF[arrayList.size()][];
            for (int j = 0; j < arrayList.size(); j++) {
                pointFArr[j] = (PointF[]) ((ArrayList) arrayList.get(j)).toArray(new PointF[0]);
            }
            // Unlike the text markups, ink also passes the colour's alpha, with a line width of 1.
            reader.readerView.getDocument().insertInkAnnot(i, pointFArr, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color), 1.0f);
        }
    }

    /**
     * Sends "id_konten", "id_baca" and a fixed "page_index" of "0". It hides the reader behind the
     * wait view and hands the reply to ReaderResponseHandler with selector 3. readId must be set,
     * because FormBody.Builder.add does not accept a null value.
     */
    public static void returnBook(Reader reader) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("id_konten", reader.contentId);
        formBuilder.add("id_baca", reader.readId);
        formBuilder.add("page_index", "0");

        FormBody body = formBuilder.build();

        reader.readerContainer.setVisibility(View.GONE);
        reader.progressLayout.setVisibility(View.VISIBLE);
        reader.progressText.setText(reader.getString(R.string.please_wait));

        String metaUrl = "https://api.books.example/api/wl/bookReturn";
        reader.library.postAsync(metaUrl, body, new ReaderResponseHandler(reader, 3), null);
    }

    /**
     * Fetches the given URL with a plain GET on the library's shared OkHttp client. The reply goes
     * to ReaderResponseHandler with selector 1, while the wait view shows getting_content.
     */
    public static void loadContent(Reader reader, String str) {
        reader.progressLayout.setVisibility(View.VISIBLE);
        reader.progressText.setText(reader.getString(R.string.getting_content));

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(str);

        Request request = requestBuilder.build();

        reader.library.httpClient.newCall(request).enqueue(new ReaderResponseHandler(reader, 1));
    }

    /**
     * Resets the progress bar to 0 of 100 and the label to "0%". It then builds a DownloadTask
     * that writes to annotFile, using annotToken as the request URL. The task gets its own OkHttp
     * client with a HeaderInterceptor of selector 2 added. The result is routed through
     * ApiCallback (selector 25) to ReaderCallbackHandler with selector 0, and the call is queued
     * with a ResponseHandler of selector 18.
     */
    public final void downloadAnnotation() {
        this.progressTitle.setText(getString(R.string.getting_annotation));
        this.progressBar.setIndeterminate(false);
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        this.percentageText.setText("0%");
        Reader reader = this.activity;
        String token = this.annotToken;
        TextView percentageText = this.percentageText;
        ProgressBar progressBar = this.progressBar;
        File file = this.annotFile;

        ReaderCallbackHandler readerCallbackHandler = new ReaderCallbackHandler(this, 0);

        DownloadTask downloadTask = new DownloadTask();
        downloadTask.a_3 = reader;
        downloadTask.f = file;
        downloadTask.g = LibraryDatabase.getInstance(reader);
        // The progress bar and percentage text are attached only when non-null, and each is reset
        // again as it is attached.
        if (progressBar != null) {
            downloadTask.e = progressBar;
            progressBar.setIndeterminate(false);
            ((ProgressBar) downloadTask.e).setMax(100);
        }
        if (percentageText != null) {
            downloadTask.c = percentageText;
            percentageText.setText("0%");
        }

        downloadTask.b = new ApiCallback(downloadTask, readerCallbackHandler, 25);

        OkHttpClient.Builder client = new OkHttpClient.Builder();

        HeaderInterceptor interceptor = new HeaderInterceptor(2, downloadTask);
        client.interceptors().add(interceptor);

        downloadTask.client = client.build();

        Request.Builder request = new Request.Builder();
        request.url(token);

        Request request2 = request.build();

        ((OkHttpClient) downloadTask.client).newCall(request2).enqueue(new ResponseHandler(18, downloadTask));
    }

    /**
     * Posts the content id as form field "id_konten" and shows content_check, with the reply going
     * to ReaderCallbackHandler with selector 3. contentId must be non-null: if the launching URI
     * has no "id" parameter, value.length() throws a NullPointerException, which onCreate's catch
     * logs.
     */
    public final void checkContent() {
        String key = "id_konten";
        String value = contentId;


        ArrayList params = new ArrayList();
        ArrayList encoded = new ArrayList();
        String encodeSet = " \"':;<=>@[]^`{}|/\\?#&!$(),~";

        // The key and value are percent-encoded by OkHttp's canonicalize with the form encode set
        // and plusIsSpace true. So a space becomes %20, a plus becomes %2B, and text already
        // encoded is encoded again.
        params.add(HttpUrl.Companion.canonicalize$okhttp(key, 0, key.length(), encodeSet, false, false, true, false, null));

        FormBody body = AppEventBus.buildRequestBody(encoded, HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), encodeSet, false, false, true, false, null), params, encoded);

        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.content_check));

        String metaUrl = "https://api.books.example/api/wl/detailKonten";
        library.postAsync(metaUrl, body, new ReaderCallbackHandler(this, 3), null);
    }

    /**
     * Every getString or getInt here throws JSONException if its key is missing, which stops the
     * onCreate branch that called it. The title view is set as soon as the common fields are read.
     */
    public final void readBookData() throws JSONException {
        contentId = bookJson.getString("id");
        bookTitle = bookJson.getString("judul");
        author = bookJson.getString("penulis");
        publisher = bookJson.getString("penerbit");
        year = bookJson.getString("tahun_terbit");
        mlaStyle = bookJson.getString("mla_style");
        chicagoStyle = bookJson.getString("chicago_style");
        turabianStyle = bookJson.getString("turabian_style");
        apaStyle = bookJson.getString("apa_style");
        harvardStyle = bookJson.getString("harvard_style");
        ieeeStyle = bookJson.getString("ieee_style");
        coverFile = bookJson.getString("cover_file");
        isbn = bookJson.getString("isbn");
        romanPages = bookJson.getInt("halaman_romawi");

        title.setText(bookTitle);
        // "keyword" is required whenever "page_goto" is present.
        if (bookJson.has("page_goto")) {
            gotoPage = bookJson.getInt("page_goto");
            keyword = bookJson.getString("keyword");
        }
        if (!readMode) {
            // The value is thrown away. The call only makes parsing fail when "copyTextInfo" is
            // missing or not a number.
            bookJson.getInt("copyTextInfo");
            copyBibliography = bookJson.getInt("copyDaftarPustaka");
            ttsEnabled = bookJson.getInt("bacakan");
            language = bookJson.getString("bahasa");
            pageIndex = 0;

            annotName = bookJson.getString("nama_anotasi");
            annotToken = bookJson.getString("file_anotasi");
            // The name "0" means the book has no stored annotation file. For example,
            // "nama_anotasi": "0" makes hasAnnot false, so openBook goes straight to
            // requestReadToken.
            hasAnnot = !annotName.equals("0");
        }
    }

    /**
     * Hides the reader and replaces the wait view with the progress bar. With annotations it
     * downloads the annotation file first, and the download path leads back to requestReadToken
     * through onDownloadDone. Without annotations, or when the name would resolve outside the
     * files directory, it requests the read token at once.
     */
    public final void openBook() {
        readerContainer.setVisibility(View.GONE);
        if (ttsEnabled == 1) {
            // The engine is created before setupTts. setupTts itself only fills the panel's views
            // and listeners.
            tts = new TextToSpeech(activity, new TtsInitListener(this));
            setupTts();
        }
        if (hasAnnot) {
            progressLayout.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            annotFile = new File(activity.getFilesDir(), "/" + annotName);
            if (!isInsideDir(activity.getFilesDir(), annotFile)) {
                requestReadToken();
                return;
            }
            // A stale copy is removed so the download starts from an empty file.
            if (annotFile.exists()) {
                annotFile.delete();
            }
            downloadAnnotation();
        } else {
            progressLayout.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            requestReadToken();
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. Example: with dir /data/files, "../x" resolves to /data/x and returns false. The
     * separator is appended so that /data/files2/x is not accepted as lying under /data/files. An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Read-mode entry point. It sends "id_konten" to the read-request endpoint while the reader is
     * hidden, and the reply goes to ReaderResponseHandler with selector 0.
     */
    public final void requestRead() {
        Log.d("[LOG]", "REQUEST BACA");
        String key = "id_konten";
        String value = contentId;


        ArrayList params = new ArrayList();
        ArrayList encoded = new ArrayList();
        String encodeSet = " \"':;<=>@[]^`{}|/\\?#&!$(),~";

        params.add(HttpUrl.Companion.canonicalize$okhttp(key, 0, key.length(), encodeSet, false, false, true, false, null));

        FormBody body = AppEventBus.buildRequestBody(encoded, HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), encodeSet, false, false, true, false, null), params, encoded);

        readerContainer.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.requesting_read_permission));

        String metaUrl = "https://api.books.example/api/wl/requestBaca";
        library.postAsync(metaUrl, body, new ReaderResponseHandler(this, 0), null);
    }

    /**
     * Resets the progress bar and then hides its container in favour of the wait view showing
     * requesting_token. The reply goes to ReaderAnnotCallbackHandler with selector 0. Both
     * openBook and onDownloadDone end here.
     */
    public final void requestReadToken() {
        Log.d("[LOG]", "Request Token Content");
        progressTitle.setText(getString(R.string.getting_content));
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        percentageText.setText("0%");

        String key = "id_konten";
        String value = contentId;


        ArrayList params = new ArrayList();
        ArrayList encoded = new ArrayList();
        String encodeSet = " \"':;<=>@[]^`{}|/\\?#&!$(),~";

        params.add(HttpUrl.Companion.canonicalize$okhttp(key, 0, key.length(), encodeSet, false, false, true, false, null));

        FormBody body = AppEventBus.buildRequestBody(encoded, HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), encodeSet, false, false, true, false, null), params, encoded);

        progressContainer.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.requesting_token));

        String metaUrl = "https://api.books.example/api/wl/requestReadToken";
        library.postAsync(metaUrl, body, new ReaderAnnotCallbackHandler(this, 0), null);
    }

    /**
     * Loads the cover into the TTS panel, fitted, centre-cropped and rounded with radius 22, and
     * hides the page label until playback starts. The two setOnClickListener calls replace the
     * listeners onCreate attached with new ones that have the same selectors.
     */
    public final void setupTts() {
        com.squareup.picasso.RequestCreator picasso = library.getPicasso().load(coverFile);
        picasso.fit();
        picasso.centerCrop();
        picasso.transform(new RoundedTransform(22));
        picasso.into(coverImage, null);
        ttsTitle.setText(bookTitle);
        ttsAuthor.setText(author);

        currentPage.setVisibility(View.GONE);

        playIcon.setVisibility(View.VISIBLE);

        btnPlay.setOnClickListener(new ReaderClickListener(this, 3));
        btnDone.setOnClickListener(new ReaderClickListener(this, 4));
    }

    @Override
    public final void onBackPressed() {
        // While the TTS panel is showing, back acts like its Done button. Only once the panel is
        // gone does back leave the book.
        if (ttsView.getVisibility() == View.GONE) {
            // With a discussion running, back only opens a confirmation dialog. Leaving is then up
            // to ReaderAnnotCallbackHandler with selector 3.
            if (discussionEnabled) {
                String title = getString(R.string.confirmation);
                String msg = getString(R.string.done_reading_confirmation);
                StickyNoteDialog stickyNoteDialog = new StickyNoteDialog(activity, title, msg, new ReaderAnnotCallbackHandler(this, 3));
                stickyNoteDialog.positiveButton.setText(getString(R.string.done));
                stickyNoteDialog.negativeButton.setText(getString(R.string.not_yet));
                stickyNoteDialog.create().show();
            } else if (readMode) {
                Log.d("[LIBRARY]", "TRY TO CANCELL ALL REQUEST");
                try {
                    OkHttpClient client = this.library.httpClient;
                    Iterator it = client.dispatcher().runningCalls().iterator();
                    while (it.hasNext()) {
                        Call call = (Call) it.next();
                        // Only running calls without a tag are cancelled
                        if (call.request().tag() == null) {
                            Log.d("[LIBRARY]", "REQUEST CANCELLED");
                            call.cancel();
                        }
                    }
                } catch (Exception e) {
                    AppEventBus.logError(e, "[LIBRARY]");
                }
                if (!returnBookOnExit) {
                    finish();
                } else {
                    Intent intent = new Intent("BROADCAST_RETURN_BOOK");
                    intent.putExtra("id_baca", readId);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // performClick runs the listener on btnDone, which is the one setupTts attached last.
            btnDone.performClick();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the content out of screenshots and the recent apps preview
        getWindow().setFlags(8192, 8192);
        setContentView(R.layout.activity_reader);
        library = LibraryDatabase.getInstance(this.activity);
        mainContainer = findViewById(R.id.mainContainer);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = findViewById(R.id.title);
        progressLayout = findViewById(R.id.progressLayout);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = warningLayout.findViewById(R.id.warningText);
        progressText = progressLayout.findViewById(R.id.progressText);
        btnWarning = warningLayout.findViewById(R.id.btnWarning);
        readerView = findViewById(R.id.readerView);
        readerContainer = findViewById(R.id.readerContainer);
        fabMenu = findViewById(R.id.fabMenu);
        btnWarning.setOnClickListener(new ReaderClickListener(this, 0));
        progressContainer = findViewById(R.id.progressContainer);
        progressBar = progressContainer.findViewById(R.id.progressBar);
        progressTitle = progressContainer.findViewById(R.id.progressTitle);
        percentageText = progressContainer.findViewById(R.id.percentageText);
        bottomSheet = new BottomSheetDialog(activity);
        bottomSheet.setContentView(R.layout.reader_bottom_sheet);
        btnCloseMenu = bottomSheet.findViewById(R.id.btnCloseMenu);
        fabMenu.setOnClickListener(new ReaderClickListener(this, 1));
        btnCloseMenu.setOnClickListener(new ReaderClickListener(this, 2));
        viewPager = bottomSheet.findViewById(R.id.viewPager);
        tabLayout = bottomSheet.findViewById(R.id.tabLayout);
        tabTitles.add(getString(R.string.tools_annotation));
        tabTitles.add(getString(R.string.tools_citation));
        tabTitles.add(getString(R.string.tools_display));
        tabTitles.add(getString(R.string.text_to_speech));
        viewPager.setAdapter(new ReaderOptionsAdapter(this));
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(this)).attach();
        ttsView = findViewById(R.id.ttsContainer);
        coverImage = ttsView.findViewById(R.id.imageCover);
        playIcon = ttsView.findViewById(R.id.iconPlay);
        ttsTitle = ttsView.findViewById(R.id.bookTitle);
        ttsAuthor = ttsView.findViewById(R.id.authorName);
        currentPage = ttsView.findViewById(R.id.currentPage);
        btnPlay = ttsView.findViewById(R.id.btnPlay);
        btnDone = ttsView.findViewById(R.id.btnTTSDone);
        btnPlay.setOnClickListener(new ReaderClickListener(this, 3));
        btnDone.setOnClickListener(new ReaderClickListener(this, 4));
        circle1 = ttsView.findViewById(R.id.circle1);
        circle2 = ttsView.findViewById(R.id.circle2);
        circle3 = ttsView.findViewById(R.id.circle3);
        blink1 = AnimationUtils.loadAnimation(activity, R.anim.blink);
        blink2 = AnimationUtils.loadAnimation(activity, R.anim.blink2);
        blink3 = AnimationUtils.loadAnimation(activity, R.anim.blink3);
        blink4 = AnimationUtils.loadAnimation(activity, R.anim.blink4);
        discussionLayout = findViewById(R.id.discussionLayout);
        radarLayout = discussionLayout.findViewById(R.id.radarLayout);
        radarCircle1 = radarLayout.findViewById(R.id.circle1);
        radarCircle2 = radarLayout.findViewById(R.id.circle2);
        radarCircle3 = radarLayout.findViewById(R.id.circle3);
        radarCircle4 = radarLayout.findViewById(R.id.circle4);
        radarCircle1.startAnimation(blink1);
        radarCircle2.startAnimation(blink2);
        radarCircle3.startAnimation(blink3);
        radarCircle4.startAnimation(blink4);
        infoDialog = new ReaderInfoDialog(activity, new ReaderCallbackHandler(this, 1)).create();
        partnerAdapter = new PartnerAdapter(partners, activity, 1, new ReaderCallbackHandler(this, 4));
        readingPartnerSheet = new BottomSheetDialog(activity);
        readingPartnerSheet.setContentView(R.layout.reading_partner_dialog);
        partnerList = readingPartnerSheet.findViewById(R.id.recyclerView);
        partnerList.setLayoutManager(new LinearLayoutManager(activity));
        partnerList.setAdapter(partnerAdapter);
        // These alias fields are assigned after the originals, so each name points to the same
        // object. Changing an original field later does not update its alias.
        api = library;
        apiClient = library;
        rootView = mainContainer;
        rootLayout = mainContainer;
        contentLayout = readerContainer;
        controlsLayout = readerContainer;
        ttsSetupLayout = ttsView;
        loadingView = progressLayout;
        progressView = progressContainer;
        errorView = warningLayout;
        errorText = warningText;
        ttsValueText = currentPage;
        pageLabel = currentPage;
        toolbar = fabMenu;
        optionsDialog = bottomSheet;
        annotDialog = readingPartnerSheet;
        searchResults = partners;
        resultAdapter = partnerAdapter;

        try {
            // Without a data URI, the book comes from the "data" extra. A missing extra makes the
            // JSONObject constructor throw, and the catch below logs it.
            if (getIntent().getData() == null) {
                this.bookJson = new JSONObject(getIntent().getStringExtra("data"));
                this.readMode = getIntent().getBooleanExtra("read_mode", false);
                readBookData();
                if (this.readMode) {
                    requestRead();
                    return;
                } else {
                    openBook();
                    return;
                }
            }
            Uri data = getIntent().getData();
            this.contentId = data.getQueryParameter("id");
            PlugPDF.init(this.activity, "YOUR_PLUGPDF_LICENSE_KEY");
            PlugPDF.setUpdateCheckEnabled(false);
            String queryParameter = data.getQueryParameter("t");
            // A "t" parameter triggers a GET to the auto-login endpoint with the token as the last
            // path segment, handled by ReaderAnnotCallbackHandler with selector 2. Without it,
            // checkContent runs directly.
            if (queryParameter != null) {
                this.progressLayout.setVisibility(View.VISIBLE);
                this.progressText.setText(getString(R.string.please_wait));

                String metaUrl = "https://api.books.example/api/wl/autoLogin/" + queryParameter;
                this.library.fetchGet(metaUrl, new ReaderAnnotCallbackHandler(this, 2), null);
                return;
            }
            checkContent();
        } catch (Exception e) {
            AppEventBus.logError(e, "[LIBRARY]");
        }
    }

    @Override // androidx.appcompat.app.AppCompatActivity, android.app.Activity
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reader_menu, menu);
        this.searchItem = menu.findItem(R.id.searchWord);
        this.readingModeItem = menu.findItem(R.id.readingMode);
        this.enterDiscussionItem = menu.findItem(R.id.enterDiscussion);
        MenuItem findItem = menu.findItem(R.id.exitDiscussion);
        this.exitDiscussionItem = findItem;
        findItem.setVisible(false);
        this.enterDiscussionItem.setVisible(false);
        return true;
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onDestroy() {
        CountDownTimer countDownTimer = this.minuteTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.idleTimer.cancel();
        }
        if (this.readMode) {
            AppEventBus.broadcast("BROADCAST_TOTAL_READ", LocalBroadcastManager.getInstance(this.activity));
            if (this.discussionEnabled && this.discussionChanged) {
                LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.returnReceiver);
            }
        }
        TextToSpeech textToSpeech = this.tts;
        if (textToSpeech != null) {
            textToSpeech.stop();
            this.tts.shutdown();
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.enterDiscussion:
                // Entering discussion hides search, reading mode and the entry item, shows the
                // exit item, and swaps the reader for the discussion layout. Exiting reverses each
                // of these steps.
                if (this.discussionEnabled) {
                    this.searchItem.setVisible(false);
                    this.readingModeItem.setVisible(false);
                    this.enterDiscussionItem.setVisible(false);
                    this.exitDiscussionItem.setVisible(true);
                    this.discussionLayout.setVisibility(View.VISIBLE);
                    this.readerContainer.setVisibility(View.GONE);
                    return true;
                }
                Snackbar.make(this.readerView, getString(R.string.warning_enter_discussion), -1).show();
                return true;
            case R.id.exitDiscussion:
                this.searchItem.setVisible(true);
                this.readingModeItem.setVisible(true);
                this.enterDiscussionItem.setVisible(true);
                this.exitDiscussionItem.setVisible(false);
                this.readerContainer.setVisibility(View.VISIBLE);
                this.discussionLayout.setVisibility(View.GONE);
                return true;
            case R.id.readingMode:
                if (this.discussionEnabled) {
                    // Toggles the flag, the icon and PropertyManager together, then refreshes the
                    // layout. For example, with nightMode false, a tap sets it to true, shows the
                    // sun icon and enables night rendering.
                    if (this.nightMode) {
                        this.nightMode = false;
                        menuItem.setIcon(ContextCompat.getDrawable(this.activity, R.drawable.ic_moon));
                        PropertyManager.setEnableNightMode(false);
                        this.readerView.refreshLayout();
                        return true;
                    }
                    this.nightMode = true;
                    menuItem.setIcon(ContextCompat.getDrawable(this.activity, R.drawable.ic_sun));
                    PropertyManager.setEnableNightMode(true);
                    this.readerView.refreshLayout();
                    return true;
                }
                break;
            case R.id.searchWord:
                if (this.discussionEnabled) {
                    this.infoDialog.show();
                    return true;
                }
                break;
        }
        return true;
    }

    /**
     * Finishes the activity. It takes no other cleanup step.
     */
    public static void onFailure(Reader reader) {
        reader.finish();
    }

    /**
     * Restarts minuteTimer, which must already be non-null or this throws a NullPointerException.
     */
    public static void reloadContent(Reader reader) {
        reader.minuteTimer.start();
    }

    /**
     * Called once the annotation file is down, and moves on to requesting the read token.
     */
    public final void onDownloadDone() {
        requestReadToken();
    }

    // The names under which the listeners call the statics and methods above
    public static void setAnnotationMode(Reader reader, int toolType) {
        setAnnotTool(reader, toolType);
    }

    public static void applyCitationStyle(Reader reader, int i) {
        showCitation(reader, i);
    }

    /**
     * Runs saveAnnotations. That either finishes at once or posts the upload, depending on whether
     * annotations exist.
     */
    public static void onSuccess(Reader reader) {
        saveAnnotations(reader);
    }

    /**
     * Runs returnBook, which posts the return request and shows the wait view.
     */
    public static void showError(Reader reader) {
        returnBook(reader);
    }

    /**
     * Runs loadContent, a GET of the given URL with ReaderResponseHandler selector 1.
     */
    public static void openStream(Reader reader, String str) {
        loadContent(reader, str);
    }

    /**
     * Runs setupTts, which refreshes the TTS panel. It does not start speaking.
     */
    public final void startSpeech() {
        setupTts();
    }

    /**
     * Runs downloadAnnotation. annotFile and annotToken must already be set, as openBook arranges.
     */
    public final void loadAnnotations() {
        downloadAnnotation();
    }

    /**
     * Runs requestReadToken.
     */
    public final void loadPdf() {
        requestReadToken();
    }

    /**
     * Runs checkContent. contentId must be set first.
     */
    public final void initReader() {
        checkContent();
    }
}
