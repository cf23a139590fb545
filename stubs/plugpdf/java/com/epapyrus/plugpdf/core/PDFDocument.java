// Stand-in for the PlugPDF SDK (not served): a document opened from its bytes. It counts the pages (/Type /Page
// objects), reads the plain text shown on each page (Tj/TJ strings, Flate streams inflated), and keeps the
// annotations per page, with a small XFDF export and import.
package com.epapyrus.plugpdf.core;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Xml;

import com.epapyrus.plugpdf.core.annotation.AnnotNote;
import com.epapyrus.plugpdf.core.annotation.BaseAnnot;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public final class PDFDocument {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)");
    private static final Pattern STRING = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)");

    private final ArrayList<String> pageTexts = new ArrayList<>();
    private final ArrayList<ArrayList<BaseAnnot>> annots = new ArrayList<>();

    private PDFDocument() {
    }

    /** Opens the bytes as a PDF; null when they are not one or hold no page. */
    public static PDFDocument open(byte[] data, int length) {
        if (data == null) {
            return null;
        }
        String pdf = new String(data, 0, Math.min(length, data.length), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF")) {
            return null;
        }
        HashMap<String, String> objects = new HashMap<>();
        ArrayList<String> pages = new ArrayList<>();
        Matcher matcher = OBJECT.matcher(pdf);
        while (matcher.find()) {
            objects.put(matcher.group(1), matcher.group(2));
            String dict = dictionary(matcher.group(2));
            if (PAGE.matcher(dict).find()) {
                pages.add(dict);
            }
        }
        if (pages.isEmpty()) {
            return null;
        }
        PDFDocument document = new PDFDocument();
        for (String page : pages) {
            StringBuilder text = new StringBuilder();
            Matcher contents = CONTENTS.matcher(page);
            if (contents.find()) {
                Matcher ref = REF.matcher(contents.group(1));
                while (ref.find()) {
                    String content = objects.get(ref.group(1));
                    if (content != null) {
                        text.append(showText(stream(content)));
                    }
                }
            }
            document.pageTexts.add(text.toString().trim());
            document.annots.add(new ArrayList<BaseAnnot>());
        }
        return document;
    }

    private static String dictionary(String object) {
        int stream = object.indexOf("stream");
        return stream >= 0 ? object.substring(0, stream) : object;
    }

    private static String stream(String object) {
        int start = object.indexOf("stream");
        int end = object.lastIndexOf("endstream");
        if (start < 0 || end < start) {
            return "";
        }
        start += 6;
        if (object.startsWith("\r\n", start)) {
            start += 2;
        } else if (object.startsWith("\n", start) || object.startsWith("\r", start)) {
            start += 1;
        }
        String raw = object.substring(start, end);
        if (!object.substring(0, start).contains("/FlateDecode")) {
            return raw;
        }
        try {
            Inflater inflater = new Inflater();
            inflater.setInput(raw.getBytes(StandardCharsets.ISO_8859_1));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, count);
            }
            inflater.end();
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            return "";
        }
    }

    /** The strings shown by the text operators, a line per Tj/TJ/'/" operator. */
    private static String showText(String content) {
        StringBuilder text = new StringBuilder();
        Matcher matcher = STRING.matcher(content);
        int last = 0;
        while (matcher.find()) {
            if (text.length() > 0 && content.substring(last, matcher.start()).matches("(?s).*(Tj|'|\"|T\\*|Td|TD|ET).*")) {
                text.append('\n');
            }
            text.append(unescape(matcher.group(1)));
            last = matcher.end();
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        return text.toString();
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                out.append(c);
                continue;
            }
            char n = s.charAt(++i);
            switch (n) {
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 't': out.append('\t'); break;
                default: out.append(n);
            }
        }
        return out.toString();
    }

    public int getPageCount() {
        return pageTexts.size();
    }

    public String getPageText(int pageIdx) {
        return pageTexts.get(pageIdx);
    }

    public int getAnnotCount(int pageIdx) {
        return annots.get(pageIdx).size();
    }

    public List<BaseAnnot> getAnnots(int pageIdx) {
        return annots.get(pageIdx);
    }

    public void addAnnot(BaseAnnot annot) {
        annots.get(annot.getPageIdx()).add(annot);
    }

    public BaseAnnot removeAnnot(int objId) {
        for (ArrayList<BaseAnnot> page : annots) {
            for (BaseAnnot annot : page) {
                if (annot.getObjID() == objId) {
                    page.remove(annot);
                    return annot;
                }
            }
        }
        return null;
    }

    public void insertTextMarkupAnnot(int pageIdx, RectF[] rects, int r, int g, int b, String type) {
        addAnnot(new BaseAnnot(pageIdx, type.toUpperCase(Locale.ROOT), Color.rgb(r, g, b), rects, null));
    }

    public void insertNoteAnnot(int pageIdx, PointF pos, String title, String contents) {
        addAnnot(new AnnotNote(pageIdx, pos, title, contents));
    }

    public void insertInkAnnot(int pageIdx, PointF[][] strokes, int r, int g, int b, int a, float width) {
        ArrayList<ArrayList<PointF>> gestures = new ArrayList<>();
        for (PointF[] stroke : strokes) {
            ArrayList<PointF> points = new ArrayList<>();
            for (PointF point : stroke) {
                points.add(point);
            }
            gestures.add(points);
        }
        addAnnot(new BaseAnnot(pageIdx, "INK", Color.argb(a, r, g, b), null, gestures));
    }

    public void exportAnnotToXFDF(String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", null);
            xml.startTag(null, "xfdf");
            xml.attribute(null, "xmlns", "http://ns.adobe.com/xfdf/");
            xml.startTag(null, "annots");
            for (ArrayList<BaseAnnot> page : annots) {
                for (BaseAnnot annot : page) {
                    String tag = annot instanceof AnnotNote ? "text" : annot.getType().toLowerCase(Locale.ROOT);
                    xml.startTag(null, tag);
                    xml.attribute(null, "page", String.valueOf(annot.getPageIdx()));
                    xml.attribute(null, "color", String.format("#%08X", annot.getColor()));
                    if (annot instanceof AnnotNote) {
                        AnnotNote note = (AnnotNote) annot;
                        xml.attribute(null, "title", note.getTitle());
                        xml.attribute(null, "rect", note.getPos().x + "," + note.getPos().y);
                        xml.startTag(null, "contents");
                        xml.text(note.getContents());
                        xml.endTag(null, "contents");
                    } else if (annot.getRects().length > 0) {
                        StringBuilder coords = new StringBuilder();
                        for (RectF rect : annot.getRects()) {
                            coords.append(coords.length() > 0 ? "," : "")
                                    .append(rect.left).append(',').append(rect.top).append(',')
                                    .append(rect.right).append(',').append(rect.bottom);
                        }
                        xml.attribute(null, "coords", coords.toString());
                    } else {
                        xml.startTag(null, "inklist");
                        for (ArrayList<PointF> gesture : annot.getGestures()) {
                            StringBuilder points = new StringBuilder();
                            for (PointF point : gesture) {
                                points.append(points.length() > 0 ? ";" : "").append(point.x).append(',').append(point.y);
                            }
                            xml.startTag(null, "gesture");
                            xml.text(points.toString());
                            xml.endTag(null, "gesture");
                        }
                        xml.endTag(null, "inklist");
                    }
                    xml.endTag(null, tag);
                }
            }
            xml.endTag(null, "annots");
            xml.endTag(null, "xfdf");
            xml.endDocument();
        } catch (Exception e) {
            throw new PlugPDFException("XFDF export failed: " + e.getMessage());
        }
    }

    public void importAnnotFromXFDF(String path) {
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(in, "UTF-8");
            String tag = null;
            int page = 0;
            int color = 0;
            String title = null;
            String rect = null;
            String coords = null;
            StringBuilder text = new StringBuilder();
            ArrayList<ArrayList<PointF>> gestures = new ArrayList<>();
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                String name = xml.getName();
                if (event == XmlPullParser.START_TAG && xml.getAttributeValue(null, "page") != null) {
                    tag = name;
                    page = Integer.parseInt(xml.getAttributeValue(null, "page"));
                    String colorValue = xml.getAttributeValue(null, "color");
                    color = colorValue != null ? (int) Long.parseLong(colorValue.substring(1), 16) : 0;
                    title = xml.getAttributeValue(null, "title");
                    rect = xml.getAttributeValue(null, "rect");
                    coords = xml.getAttributeValue(null, "coords");
                    text.setLength(0);
                    gestures = new ArrayList<>();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    text.append(xml.getText());
                } else if (event == XmlPullParser.END_TAG && "gesture".equals(name)) {
                    ArrayList<PointF> points = new ArrayList<>();
                    for (String point : text.toString().trim().split(";")) {
                        String[] xy = point.split(",");
                        points.add(new PointF(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
                    }
                    gestures.add(points);
                    text.setLength(0);
                } else if (event == XmlPullParser.END_TAG && name.equals(tag)) {
                    if (page >= 0 && page < getPageCount()) {
                        if ("text".equals(tag)) {
                            String[] xy = rect.split(",");
                            addAnnot(new AnnotNote(page, new PointF(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])), title, text.toString()));
                        } else if (coords != null) {
                            String[] values = coords.split(",");
                            RectF[] rects = new RectF[values.length / 4];
                            for (int i = 0; i < rects.length; i++) {
                                rects[i] = new RectF(Float.parseFloat(values[4 * i]), Float.parseFloat(values[4 * i + 1]),
                                        Float.parseFloat(values[4 * i + 2]), Float.parseFloat(values[4 * i + 3]));
                            }
                            addAnnot(new BaseAnnot(page, tag.toUpperCase(Locale.ROOT), color, rects, null));
                        } else {
                            addAnnot(new BaseAnnot(page, tag.toUpperCase(Locale.ROOT), color, null, gestures));
                        }
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new PlugPDFException("XFDF import failed: " + e.getMessage());
        }
    }
}
