// Stand-in for the PlugPDF SDK (not served): the annotation tools.
package com.epapyrus.plugpdf.core.annotation.tool;

public class BaseAnnotTool {
    public final AnnotToolType type;

    public BaseAnnotTool(AnnotToolType type) {
        this.type = type;
    }

    public enum AnnotToolType {
        TEXT_SELECT, HIGHLIGHT, UNDERLINE, STRIKEOUT, INK, NOTE
    }
}
