// Stand-in for the PlugPDF SDK (not served): the text selection tool.
package com.epapyrus.plugpdf.core.annotation.tool;

import java.util.List;

public class AnnotToolSelect extends BaseAnnotTool {
    public AnnotToolSelect() {
        super(AnnotToolType.TEXT_SELECT);
    }

    public interface TextSelectListener {
        boolean onSelectedText(List rects, String text);
    }
}
