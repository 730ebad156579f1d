/*
 * Displays one PDF with the barteksc PDFView library. The document is either a bundled asset
 * chosen by the int "key" argument or a file the user picks through the system content picker from
 * the options menu. Both loaders build the same viewer configuration and register this fragment as
 * page-change and load-complete listener. Page changes are stored in pageNumber, which every later
 * load uses as its starting page. Picking a file first checks READ_EXTERNAL_STORAGE, requests it
 * if missing, and resumes from the permission callback.
 */
package com.ixmelin.maulidad_dibadanalbarzanji;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

public class Pdf_sampleFragment extends Fragment implements OnPageChangeListener,OnLoadCompleteListener {

    /**
     * The log tag is taken from MainActivity's class name, so entries logged here appear under
     * that tag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult so that only the picker's result is treated as a chosen
     * document.
     */
    private static final int REQUEST_CODE = 42;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Matched in onRequestPermissionsResult so that only the answer to this fragment's storage
     * request reopens the picker.
     */
    public static final int PERMISSION_CODE = 42042;

    private PDFView pdfView;
    /**
     * Zero-based page last reported by onPageChanged, passed as defaultPage on each load. After
     * viewing index 5 of an asset, a file picked next opens at index 5.
     */
    private Integer pageNumber = 0;
    private String pdfFileName;

    private Uri uri;

    /**
     * Empty constructor required for framework re-creation; ListFragment supplies the document
     * choice through arguments instead.
     */
    public Pdf_sampleFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pdf_sample,container, false);
        pdfView = rootView.findViewById(R.id.pdfView);
        // Defaults to 0 when there are no arguments, so the first document is shown.
        int key = 0;
        if(getArguments() != null ) {
            key = getArguments().getInt("key");
        }
        // Keys 0 to 11 each satisfy exactly one test and load one asset, whose number prefix is
        // the key plus one.
        if(key == 0) {
            displayFromAsset("01.TAWASUL MAULUD DIBA' WAL BARJANJI.pdf");
        }
        if(key == 1) {
            displayFromAsset("02.MAULID AD-DIBA'.pdf");
        } else if(key == 2) {
            displayFromAsset("03.MAULID ALBARZANJI V1.pdf");
        } else if(key == 3) {
            displayFromAsset("04.MAULID ALBARZANJI V2.pdf");
        } if(key == 4) {
            displayFromAsset("05.RATIB AL-HADAD.pdf");
        } else if(key == 5) {
            displayFromAsset("06.DOA RATIB AL-HADAD.pdf");
        } if(key == 6) {
            displayFromAsset("07.RATIB AL-'IDRUS.pdf");
        } else if(key == 7) {
            displayFromAsset("08.RATIB AL-'ATHAS.pdf");
        } if(key == 8) {
            displayFromAsset("09.SINTU DUROR.pdf");
        } else if(key == 9) {
            displayFromAsset("10.DOA SINTU DUROR.pdf");
        } if(key == 10) {
            displayFromAsset("11.MAULID DHIYAUL LAMI'.pdf");
        } else if(key == 11) {
            displayFromAsset("12.QOSHIDAH BURDAH.pdf");
        }
        // Without this call onCreateOptionsMenu is not invoked, and the open-file and home items
        // would not reach this fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * The name must match a file in the app's assets exactly. load() returns at once, and the
     * listeners fire once parsing finishes.
     */
    private void displayFromAsset(String assetFileName) {
        pdfFileName = assetFileName;

        pdfView.fromAsset(assetFileName)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .spacing(10) // in dp
                .load();
    }

    /**
     * Same viewer settings as displayFromAsset, but the document is read through the content URI
     * returned by the picker.
     */
    private void displayFromUri(Uri uri) {
        pdfFileName = getFileName(uri);

        pdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .spacing(10) // in dp
                .load();
    }

    /**
     * Opens the system picker for a PDF, after asking for READ_EXTERNAL_STORAGE when it is not yet
     * granted. onRequestPermissionsResult comes back here once it is.
     */
    private void pickFile() {
        if (ContextCompat.checkSelfPermission(requireContext(), READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The result is delivered to this fragment's onRequestPermissionsResult. Returning
            // here keeps the picker closed until permission is granted.
            requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty if the request was interrupted, hence the length check; a
        // denial simply does nothing.
        if (requestCode == PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickFile();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            onResult(resultCode, data);
        }
    }

    public void onResult(int resultCode, Intent data) {

        // A cancelled pick leaves the current document on screen.
        if (resultCode == Activity.RESULT_OK) {
            uri = data.getData();
            displayFromUri(uri);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        getActivity().setTitle(String.format("\u0645\u0648\u0644\u062f \u0627\u0644\u0646\u0628\u064a ", page + 1, pageCount));
    }

    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override
    public void loadComplete(int nbPages) {
        // Runs after the document has loaded, with nbPages as its page count; the metadata and
        // outline are written to the error log.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "Hirzu Jausyan Lirboyo = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Walks the outline depth-first, adding one "-" per level. A child of a top-level bookmark
     * titled "Intro" on page 3 logs "-- Intro, p 3".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pdf_sample, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Popping the back stack reverses ListFragment's replace transaction and shows the title
        // list again.
        if(item.getItemId() == android.R.id.home){
            getFragmentManager().popBackStack();
        } else if (item.getItemId() == R.id.open_pdf) {
            pickFile();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so getFileName
     * must only run while attached.
     */
    private ContentResolver getContentResolver() {
        return requireActivity().getContentResolver();
    }
}
