package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the viewer's native renderer (pdfium), whose libraries are built for Android devices
 * and do not load on the JVM. A Robolectric shadow of PdfiumCore that replaces only the native
 * members the viewer calls, reading every value from the PDF with Apache PDFBox. Drawing a page
 * leaves the bitmap blank.
 */
@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    /** Descriptors, documents, pages and bookmarks under the handles that stand for native pointers. */
    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    private static long handle(Object value) {
        long handle = lastHandle.incrementAndGet();
        handles.put(handle, value);
        return handle;
    }

    private static PDDocument document(long handle) {
        return (PDDocument) handles.get(handle);
    }

    private static PDOutlineItem bookmark(long handle) {
        return (PDOutlineItem) handles.get(handle);
    }

    /** The JVM's FileDescriptor lacks the field that the real one reflects into. */
    @Implementation
    protected static int getNumFd(ParcelFileDescriptor fd) {
        return (int) handle(fd.getFileDescriptor());
    }

    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        // The stream is left open: the descriptor belongs to the ParcelFileDescriptor.
        FileInputStream in = new FileInputStream((FileDescriptor) handles.remove((long) fd));
        return handle(Loader.loadPDF(new RandomAccessReadBuffer(in), password));
    }

    @Implementation
    protected void nativeCloseDocument(long documentPtr) throws IOException {
        ((PDDocument) handles.remove(documentPtr)).close();
    }

    @Implementation
    protected int nativeGetPageCount(long documentPtr) {
        return document(documentPtr).getNumberOfPages();
    }

    @Implementation
    protected long nativeLoadPage(long documentPtr, int pageIndex) {
        return handle(document(documentPtr).getPage(pageIndex));
    }

    @Implementation
    protected void nativeClosePage(long pagePtr) {
        handles.remove(pagePtr);
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long documentPtr, int pageIndex, int dpi) {
        PDPage page = document(documentPtr).getPage(pageIndex);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        int width = (int) (box.getWidth() * dpi / 72);
        int height = (int) (box.getHeight() * dpi / 72);
        return turned ? new Size(height, width) : new Size(width, height);
    }

    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, android.graphics.Bitmap bitmap, int dpi,
            int startX, int startY, int drawSizeHor, int drawSizeVer, boolean renderAnnot) {
    }

    /** Like pdfium, an absent entry reads as an empty text. */
    @Implementation
    protected String nativeGetDocumentMetaText(long documentPtr, String tag) {
        String text = document(documentPtr).getDocumentInformation().getCOSObject().getString(tag);
        return text == null ? "" : text;
    }

    /** The first top-level bookmark when bookmarkPtr is null, else the bookmark's first child. */
    @Implementation
    protected Long nativeGetFirstChildBookmark(long documentPtr, Long bookmarkPtr) {
        PDOutlineNode parent = bookmarkPtr == null
                ? document(documentPtr).getDocumentCatalog().getDocumentOutline()
                : bookmark(bookmarkPtr);
        PDOutlineItem first = parent == null ? null : parent.getFirstChild();
        return first == null ? null : handle(first);
    }

    @Implementation
    protected Long nativeGetSiblingBookmark(long documentPtr, long bookmarkPtr) {
        PDOutlineItem next = bookmark(bookmarkPtr).getNextSibling();
        return next == null ? null : handle(next);
    }

    @Implementation
    protected String nativeGetBookmarkTitle(long bookmarkPtr) {
        return bookmark(bookmarkPtr).getTitle();
    }

    @Implementation
    protected long nativeGetBookmarkDestIndex(long documentPtr, long bookmarkPtr) throws IOException {
        PDDocument document = document(documentPtr);
        PDPage page = bookmark(bookmarkPtr).findDestinationPage(document);
        return page == null ? -1 : document.getPages().indexOf(page);
    }
}
