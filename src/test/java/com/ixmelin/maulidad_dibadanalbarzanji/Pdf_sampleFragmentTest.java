/*
 * Exercises Pdf_sampleFragment inside MainActivity: each bundled text opening from its list
 * position, the fallbacks for a missing or out-of-range key, and the Open PDF menu item with its
 * permission request, picker intent and result handling. Decoding runs on a background thread, so
 * loaded polls the main looper until the PDFView reports pages. logged reads what the viewer wrote
 * under the "MainActivity" tag, to check titles and the bookmark tree. picked writes a real
 * two-page PDF with PDFBox into the cache, and DocumentsProvider serves it under a content URI
 * with a display name of its own.
 */
package com.ixmelin.maulidad_dibadanalbarzanji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Pdf_sampleFragmentTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /** The viewer decodes on a real background thread: lets it run until the document is shown. */
    static PDFView loaded(Activity activity) throws InterruptedException {
        // After ten seconds it stops waiting and returns the view anyway, so a load that never
        // finishes fails on the caller's page-count assertion instead of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        PDFView view;
        do {
            // Idling lets the callbacks posted by the background load run. The view is looked up
            // again on every round because the viewer may only just have been shown.
            shadowOf(Looper.getMainLooper()).idle();
            view = activity.findViewById(R.id.pdfView);
            // The short sleep gives the decoding thread time between polls.
            Thread.sleep(5);
        } while (view.getPageCount() == 0 && System.currentTimeMillis() < deadline);
        return view;
    }

    /** The lines that loadComplete and printBookmarksTree logged, in order. */
    static List<String> logged() {
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps every item logged during the test, so callers count from the end to
        // reach the latest load.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void everyTitleOpensItsOwnBundledText() throws InterruptedException {
        ListView list = activity.findViewById(R.id.list);
        // Twelve positions, the list's count that MainActivityTest checks.
        for (int position = 0; position < 12; position++) {
            String title = (String) list.getItemAtPosition(position);
            // Clearing the title first proves that each open sets it again, rather than keeping
            // the previous value.
            activity.setTitle("");
            MainActivityTest.tap(activity, position);
            // Each bundled text is one page long.
            assertEquals(1, loaded(activity).getPageCount());
            List<String> lines = logged();
            // The title line sits eight entries from the end, followed by seven more lines from
            // the same load. The list title must prefix it: position 0 expects a line starting
            // "Hirzu Jausyan Lirboyo = 01.TAWASUL", and the full line, as shown below, runs on
            // past the list title.
            assertTrue(title, lines.get(lines.size() - 8).startsWith("Hirzu Jausyan Lirboyo = " + title));
            // Every text sets the same fixed activity title.
            assertEquals("\u0645\u0648\u0644\u062f \u0627\u0644\u0646\u0628\u064a ", activity.getTitle());
            // Pops the viewer at once, so the next tap finds the list again.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void viewerWithoutArgumentsShowsFirstTextAndKeyOutOfRangeNothing() throws InterruptedException {
        // With no arguments at all, the viewer falls back to the first text.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new Pdf_sampleFragment()).commitNow();
        loaded(activity);
        // Each test starts with an empty log, so the first line is the title of the first text.
        assertEquals("Hirzu Jausyan Lirboyo = 01.TAWASUL MAULUD DIBA' WAL BARJANJI", logged().get(0));

        Pdf_sampleFragment outOfRange = new Pdf_sampleFragment();
        Bundle args = new Bundle();
        // 12 is one past the last position, 11.
        args.putInt("key", 12);
        outOfRange.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, outOfRange).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // An unknown key loads nothing, and PDFView reports itself as recycled.
        assertTrue(((PDFView) activity.findViewById(R.id.pdfView)).isRecycled());
    }

    /** A two-page PDF titled "Picked", with a nested outline, in the app's cache. */
    private File picked() throws IOException {
        // Kept in the cache, so both Uri.fromFile and DocumentsProvider.openFile reach it;
        // openFile resolves the URI's last segment in that same directory.
        File file = new File(activity.getCacheDir(), "picked.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.getDocumentInformation().setTitle("Picked");
            PDDocumentOutline outline = new PDDocumentOutline();
            // The tree is Part (page 0) holding Chapter (page 1) holding Verse (page 1), then End
            // (page 1) at the top level. The file-URI test expects exactly this as four lines,
            // with one dash per level.
            PDOutlineItem part = bookmark("Part", document.getPage(0));
            PDOutlineItem chapter = bookmark("Chapter", document.getPage(1));
            outline.addLast(part);
            part.addLast(chapter);
            chapter.addLast(bookmark("Verse", document.getPage(1)));
            outline.addLast(bookmark("End", document.getPage(1)));
            document.getDocumentCatalog().setDocumentOutline(outline);
            // try-with-resources closes the document once it is saved.
            document.save(file);
        }
        return file;
    }

    private static PDOutlineItem bookmark(String title, PDPage page) {
        PDOutlineItem item = new PDOutlineItem();
        item.setTitle(title);
        item.setDestination(page);
        return item;
    }

    /** Serves the cache's files under a display name of its own, as the system's documents provider does. */
    public static class DocumentsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query answers with one row named "Picked.pdf", which differs in case from the
            // stored "picked.pdf". That lets a test tell the provider's name from the URI's
            // segment.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"Picked.pdf"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        /**
         * Read-only: insert, delete and update change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Selects the viewer's menu item and returns the activity it started. */
    private Intent pick() {
        // The title is checked on the activity's options menu, which holds the viewer's item.
        assertEquals("Open PDF", shadowOf(activity).getOptionsMenu().findItem(R.id.open_pdf).getTitle());
        shadowOf(activity).clickMenuItem(R.id.open_pdf);
        // Returns whatever activity the click started; without the permission that is not the
        // picker.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private Pdf_sampleFragment viewer() {
        return (Pdf_sampleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void pickedPdfShowsUnderProviderNameAndCancelKeepsIt() throws Exception {
        picked();
        // Registers the provider under the authority "documents", which the URIs below use.
        Robolectric.setupContentProvider(DocumentsProvider.class, "documents");
        // With the permission granted up front, the menu item goes straight to the picker.
        shadowOf(activity.getApplication()).grantPermissions(Pdf_sampleFragment.READ_EXTERNAL_STORAGE);
        MainActivityTest.tap(activity, 0);
        loaded(activity);

        Intent picker = pick();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());
        Uri uri = Uri.parse("content://documents/picked.pdf");
        // Delivers the pick as the started activity's result, which goes back to the viewer.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(2, loaded(activity).getPageCount());
        assertTrue(logged().contains("Hirzu Jausyan Lirboyo = Picked"));
        // For a content URI the name comes from the provider's DISPLAY_NAME column.
        assertEquals("Picked.pdf", viewer().getFileName(uri));

        Intent other = new Intent().setData(Uri.parse("content://documents/other.pdf"));
        // A cancel that carries some other URI must be ignored, so the picked two-page document
        // stays shown.
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_CANCELED, other);
        assertEquals(2, ((PDFView) activity.findViewById(R.id.pdfView)).getPageCount());
    }

    @Test
    public void fileUriShowsUnderLastSegmentAndLogsBookmarkTree() throws Exception {
        Uri uri = Uri.fromFile(picked());
        MainActivityTest.tap(activity, 0);
        // Calls onResult directly with a file URI, skipping the menu, the permission and the
        // picker.
        viewer().onResult(Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(2, loaded(activity).getPageCount());
        List<String> lines = logged();
        // The last four log lines are the bookmark tree: depth shown as dashes, pages counted from
        // zero.
        assertEquals(Arrays.asList("- Part, p 0", "-- Chapter, p 1", "--- Verse, p 1", "- End, p 1"),
                lines.subList(lines.size() - 4, lines.size()));
        // For a file URI the name is the path's last segment, lower case here, unlike the
        // provider's name.
        assertEquals("picked.pdf", viewer().getFileName(uri));
    }

    @Test
    public void withoutPermissionAsksForItThenPicks() {
        MainActivityTest.tap(activity, 0);
        // Without the permission, the click asks for it instead of starting the picker.
        assertNotEquals(Intent.ACTION_GET_CONTENT, pick().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Pdf_sampleFragment.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Pdf_sampleFragment.READ_EXTERNAL_STORAGE);
        // Feeding the grant back through the activity must start the picker that the first click
        // held back.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
