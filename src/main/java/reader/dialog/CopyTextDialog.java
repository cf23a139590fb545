/*
 * Builds one of three dialogs chosen by the constructor and recorded in mode, and create() wires
 * that dialog's controls. Mode 0 confirms copying a text passage, mode 1 lists records from a JSON
 * array, and mode 2 runs a single QR scan in a barcode view. The Object fields are reused with
 * different meanings per mode, so each must be cast to the type its constructor stored.
 */
package reader.dialog;

import androidx.appcompat.app.AlertDialog;
import com.journeyapps.barcodescanner.BarcodeCallback;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.DetailBook;
import id.weldelin.kbk3440316.main.Reader;

import app.weldelin.ui.ContentAdapter;
import callbacks.ApiCallback;
import app.listener.WaitingClickListener;
import app.download.LibraryDatabase;
import app.download.SpacingDecoration;
import app.ui.DetailBookCallback;

import java.util.ArrayList;

import org.json.JSONArray;

public final class CopyTextDialog extends AlertDialog.Builder {
    /**
     * Holds the ApiCallback in mode 0 and the DetailBookCallback in mode 1. In mode 2 the caller
     * must set it to the Intent the scanner is configured from before create().
     */
    public Object intentOrRecord;
    /**
     * Holds the cancel button in mode 0, the list's LinearLayoutManager in mode 1 and, from
     * create() on, the QrScanCallback in mode 2.
     */
    public Object layoutManager;
    public final View contentView;
    public AlertDialog dialog;
    public Object text;
    public Object items;
    /**
     * Holds the remaining-count TextView in mode 0, the LibraryDatabase instance in mode 1 and the
     * caption view in mode 2.
     */
    public final Object labelView;
    public final View actionView;
    public final int mode;

    public CopyTextDialog(AppCompatActivity reader) {
        super(reader);
        mode = 2;

        View view = LayoutInflater.from(reader).inflate(R.layout.qr_scanner_dialog, null);
        labelView = view.findViewById(R.id.labelCaption);
        setView(view);
        // Not cancelable, so the back key does not close the scanner dialog.
        setCancelable(false);
        contentView = view.findViewById(R.id.decoratedBarcodeView);
        actionView = view.findViewById(R.id.btnCloseMenu);
    }

    public CopyTextDialog(DetailBook reader, JSONArray records, DetailBookCallback cb) {
        super(reader);
        mode = 1;
        items = new ArrayList();
        layoutManager = new LinearLayoutManager(reader);

        View view = LayoutInflater.from(reader).inflate(R.layout.donatur_dialog, null);
        setView(view);
        setCancelable(true);
        actionView = view.findViewById(R.id.recyclerView);
        ((RecyclerView) actionView).setLayoutManager((LinearLayoutManager) layoutManager);
        contentView = view.findViewById(R.id.btnContinue);
        intentOrRecord = cb;
        text = records;
        labelView = LibraryDatabase.getInstance(reader);

        try {
            // jsonArrayToMaps fills items from the records. If anything here throws, the stack
            // trace is printed and the list gets no adapter, so the dialog opens with no rows.
            LibraryDatabase.jsonArrayToMaps((ArrayList) items, (JSONArray) text);
            ContentAdapter adapter = new ContentAdapter(1, reader, (ArrayList) items);
            ((RecyclerView) actionView).setAdapter(adapter);
            ((RecyclerView) actionView).addItemDecoration(new SpacingDecoration(16));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CopyTextDialog(Reader reader, int remaining, String text, ApiCallback callback) {
        super(reader);
        mode = 0;

        View view = LayoutInflater.from(reader).inflate(R.layout.copy_text_dialog, null);
        setView(view);
        setCancelable(false);
        actionView = view.findViewById(R.id.btnCloseMenu);
        labelView = view.findViewById(R.id.copyRemaining);
        items = view.findViewById(R.id.textToCopy);
        intentOrRecord = callback;
        this.text = text;

        ((TextView) items).setText(text);
        ((TextView) labelView).setText(String.valueOf(remaining));
        contentView = view.findViewById(R.id.btnCopy);
        layoutManager = view.findViewById(R.id.btnCancel);
    }

    @Override // m.j_2
    public final AlertDialog create() {
        // Mode 2 is handled by the default branch, the scanner setup.
        switch (mode) {
            default:
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                layoutManager = new QrScanCallback(this);
                ((ImageButton) actionView).setOnClickListener(new ButtonClickHandler(1, this));
                ((DecoratedBarcodeView) contentView).initializeFromIntent((Intent) intentOrRecord);
                ((DecoratedBarcodeView) contentView).setStatusText("");
                ((DecoratedBarcodeView) contentView).decodeSingle((BarcodeCallback) layoutManager);
                ((DecoratedBarcodeView) contentView).resume();
                return dialog;
            case 1:
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ((MaterialButton) contentView).setOnClickListener(new WaitingClickListener(25, this));
                return dialog;
            case 0:
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ((ImageButton) actionView).setOnClickListener(new CopyTextConfirmListener(this, 0));
                ((MaterialButton) layoutManager).setOnClickListener(new CopyTextConfirmListener(this, 1));
                ((MaterialButton) contentView).setOnClickListener(new CopyTextConfirmListener(this, 2));
                return dialog;
        }
    }
}
