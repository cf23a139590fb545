// Stand-in for the PlugPDF SDK (not served): the viewer. It opens a document from its bytes, shows the text of the
// current page, keeps the page index and calls the listeners the app registers. It renders no PDF graphics: a tap is
// a tap on the page (or, in edit mode, a use of the annotation tool on the tapped line: the text tool selects the
// page's text), a long press is a long press on the page's last annotation, a horizontal fling turns the page.
package com.epapyrus.plugpdf.core.viewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.epapyrus.plugpdf.core.PDFDocument;
import com.epapyrus.plugpdf.core.annotation.AnnotEventListener;
import com.epapyrus.plugpdf.core.annotation.AnnotNote;
import com.epapyrus.plugpdf.core.annotation.BaseAnnot;
import com.epapyrus.plugpdf.core.annotation.AnnotToolEventListener;
import com.epapyrus.plugpdf.core.annotation.tool.AnnotToolSelect;
import com.epapyrus.plugpdf.core.annotation.tool.BaseAnnotTool;
import com.epapyrus.plugpdf.core.gesture.BaseGestureProcessor;

import java.util.ArrayList;
import java.util.List;

public class ReaderView extends FrameLayout {
    public ReaderListener readerListener;
    public PageViewListener pageViewListener;
    public AnnotEventListener annotEventListener;
    public AnnotToolEventListener annotToolListener;
    public AnnotToolSelect.TextSelectListener textSelectListener;

    public BaseGestureProcessor.GestureType gestureType = BaseGestureProcessor.GestureType.VIEW;
    public BaseAnnotTool.AnnotToolType annotationTool;
    public BasePlugPDFDisplay.PageDisplayMode pageDisplayMode = BasePlugPDFDisplay.PageDisplayMode.HORIZONTAL;

    private final BasePlugPDFDisplay display = new BasePlugPDFDisplay(this);
    private final TextView pageText;
    private final GestureDetector gestureDetector;
    private PDFDocument document;
    private int pageIdx = 0;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageText = new TextView(context);
        addView(pageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new Gestures());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setReaderListener(ReaderListener listener) {
        readerListener = listener;
    }

    public void setPageViewListener(PageViewListener listener) {
        pageViewListener = listener;
    }

    public void setAnnotEventListener(AnnotEventListener listener) {
        annotEventListener = listener;
    }

    public void setAnnotToolListener(AnnotToolEventListener listener) {
        annotToolListener = listener;
    }

    public void setTextSelectListener(AnnotToolSelect.TextSelectListener listener) {
        textSelectListener = listener;
    }

    public void openData(byte[] data, int length, String password) {
        document = PDFDocument.open(data, length);
        pageIdx = 0;
        if (readerListener != null) {
            readerListener.onLoadFinish(document != null ? DocumentState.OPEN.SUCCESS : DocumentState.OPEN.CORRUPTED);
        }
        if (document != null) {
            goToPage(0);
        }
    }

    public PDFDocument getDocument() {
        return document;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    public int getPageCount() {
        return document != null ? document.getPageCount() : 0;
    }

    public void goToPage(int page) {
        if (document == null) {
            return;
        }
        pageIdx = Math.max(0, Math.min(page, getPageCount() - 1));
        pageText.setText(document.getPageText(pageIdx));
        if (pageViewListener != null) {
            pageViewListener.onPageLoadFinish(pageIdx);
        }
        if (readerListener != null) {
            readerListener.onGoToPage(pageIdx, getPageCount());
        }
    }

    public void changeGestureType(BaseGestureProcessor.GestureType type) {
        gestureType = type;
    }

    public void setAnnotationTool(BaseAnnotTool.AnnotToolType type) {
        annotationTool = type;
    }

    public void setPageDisplayMode(BasePlugPDFDisplay.PageDisplayMode mode) {
        pageDisplayMode = mode;
    }

    public void refreshLayout() {
        invalidate();
    }

    public void exportAnnotToXFDF(String path) {
        if (document != null) {
            document.exportAnnotToXFDF(path);
        }
    }

    public BasePlugPDFDisplay getPlugPDFDisplay() {
        return display;
    }

    void annotationEdited(int page, int editType) {
        if (pageViewListener != null) {
            pageViewListener.onAnnotationEdited(page, document.getAnnots(page), editType);
        }
    }

    private void useTool(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        PageView pageView = display.getPageView();
        switch (annotationTool) {
            case TEXT_SELECT:
                if (textSelectListener != null) {
                    textSelectListener.onSelectedText(new ArrayList(), document.getPageText(pageIdx));
                }
                return;
            case HIGHLIGHT:
            case UNDERLINE:
            case STRIKEOUT:
                int color = annotationTool == BaseAnnotTool.AnnotToolType.HIGHLIGHT ? Color.YELLOW
                        : annotationTool == BaseAnnotTool.AnnotToolType.UNDERLINE ? Color.BLUE : Color.RED;
                pageView.addTextMarkupAnnot(new RectF[]{new RectF(0, point.y - 10, getWidth(), point.y + 10)}, annotationTool, color);
                return;
            case INK:
                ArrayList<ArrayList<PointF>> strokes = new ArrayList<>();
                ArrayList<PointF> stroke = new ArrayList<>();
                stroke.add(point);
                strokes.add(stroke);
                pageView.addInkAnnot(Color.BLACK, 1, strokes);
                return;
            default:
                if (annotToolListener != null) {
                    annotToolListener.onShowContentsBox(new AnnotNote(-1, pageIdx, point, "", ""));
                }
        }
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (document != null && gestureType == BaseGestureProcessor.GestureType.EDIT && annotationTool != null) {
                useTool(event);
            } else if (readerListener != null) {
                readerListener.onSingleTapUp(event);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (readerListener != null) {
                readerListener.onDoubleTapUp(event);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            List<BaseAnnot> annots = document != null ? document.getAnnots(pageIdx) : new ArrayList<BaseAnnot>();
            if (!annots.isEmpty() && annotEventListener != null) {
                annotEventListener.onLongPressDown(annots.get(annots.size() - 1));
            } else if (readerListener != null) {
                readerListener.onLongPress(event);
            }
        }

        @Override
        public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
            if (readerListener != null) {
                readerListener.onScroll((int) distanceX, (int) distanceY);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent first, MotionEvent event, float velocityX, float velocityY) {
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                goToPage(pageIdx + (velocityX < 0 ? 1 : -1));
            }
            return true;
        }
    }
}
