package com.telrinia.ui.activity;

/**
 * The picture viewer opened on a Bundle extra "pics" to review and remove pictures: it always
 * allows deleting and answers with result code 1000 and the remaining pictures in extra "pics"
 * (an empty list when all were removed).
 */
public class PhotoGalleryActivity extends PhotoPreviewActivity {

    @Override
    protected boolean isEditable() {
        return true;
    }

    @Override
    protected int getEditResultCode() {
        return 1000;
    }
}
