/*
 * Shows a fixed list of titles and, when one is tapped, opens Pdf_sampleFragment in its place to
 * display the matching document. The tapped row's position is passed unchanged as the int argument
 * "key", and Pdf_sampleFragment uses that key to choose which bundled PDF asset to load. The order
 * of the title array here and the key-to-asset mapping there must therefore stay in step. Each tap
 * replaces the content of the R.id.content container and records the change on the back stack, so
 * popping the back stack brings this list back.
 */
package com.ixmelin.maulidad_dibadanalbarzanji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Screen fragment holding the title list; it keeps no state besides the ListView reference.
 */
public class ListFragment extends Fragment {
    /**
     * Assigned in onCreateView and used there to attach the adapter and click listener; it is null
     * before the view is created.
     */
    ListView listView;

    /**
     * Empty public no-argument constructor, which the fragment framework needs to re-create this
     * fragment after a configuration change or process restart.
     */
    public ListFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; passing true would attach it twice.
        View rootView = inflater.inflate(R.layout.fragment_list,container, false);
        listView = rootView.findViewById(R.id.list);

        // Array index equals list position and therefore the key sent on tap, and each title's
        // number prefix is one more than its index. For example, "05.RATIB AL-HADAD" sits at index
        // 4, sends key 4, and Pdf_sampleFragment maps key 4 to "05.RATIB AL-HADAD.pdf".
        String[] values = {"01.TAWASUL","02.MAULID AD-DIBA'","03.MAULID ALBARZANJI V1","04.MAULID ALBARZANJI V2","05.RATIB AL-HADAD",
        "06.DOA RATIB AL-HADAD","07.RATIB AL-'IDRUS","08.RATIB AL-'ATHAS","09.SINTU DUROR","10.DOA SINTU DUROR","11.MAULID DHIYAUL LAMI'",
        "12.QOSHIDAH BURDAH"};
        // Each string is shown in the text1 TextView of the platform's one-line list row layout,
        // in array order.
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,android.R.id.text1, values);
        listView.setAdapter(adapter);

        // The listener runs on each row tap and receives the zero-based row position, which the
        // branches below turn into the key argument.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Every branch builds a fresh Pdf_sampleFragment, gives it a Bundle whose "key"
                // equals the position, and commits the same replace transaction. Only the key
                // value differs, so tapping row 2 ("03.MAULID ALBARZANJI V1") sends key 2 and
                // opens "03.MAULID ALBARZANJI V1.pdf".
                if (position == 0){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    // The name "key" must match the getInt("key") call in Pdf_sampleFragment. If
                    // the names differed, getInt would return its default of 0 and every row would
                    // open the first document.
                    args.putInt("key", 0);
                    // Arguments are attached before the transaction is committed, so they are
                    // available when Pdf_sampleFragment's onCreateView runs and they survive if
                    // that fragment is re-created.
                    pdf.setArguments(args);
                    // replace removes this list from R.id.content and adds the PDF fragment.
                    // addToBackStack(null) records the transaction without a name, so the
                    // popBackStack call on Pdf_sampleFragment's home item reverses it and shows
                    // the list again. commit schedules the change rather than running it at once.
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 1){
                    // Row 1 ("02.MAULID AD-DIBA'") sends key 1.
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 1);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 2) {
                    // Row 2 sends key 2, which selects the first of the two ALBARZANJI documents.
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 2);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 3) {
                    // Row 3 sends key 3, which selects the second ALBARZANJI document, "04.MAULID
                    // ALBARZANJI V2.pdf".
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 3);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 4){
                    // Row 4 ("05.RATIB AL-HADAD") sends key 4, and row 5 below sends key 5 for its
                    // accompanying DOA title.
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 4);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 5){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 5);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 6){
                    // Rows 6 and 7 send keys 6 and 7 for the two RATIB titles that follow
                    // AL-HADAD.
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 6);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 7){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 7);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 8){
                    // Rows 8 and 9 send keys 8 and 9 for "09.SINTU DUROR" and "10.DOA SINTU
                    // DUROR".
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 8);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 9){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 9);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 10){
                    // Row 10 ("11.MAULID DHIYAUL LAMI'") sends key 10.
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 10);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 11){
                    // Row 11 is the last entry in the title array, "12.QOSHIDAH BURDAH", and sends
                    // key 11, which Pdf_sampleFragment maps to "12.QOSHIDAH BURDAH.pdf".
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 11);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 12){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 12);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 13){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 13);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 14){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 14);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 15){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 15);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 16){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 16);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 17){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 17);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 18){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 18);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 19){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 19);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 20){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 20);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 21){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 21);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 22){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 22);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 23){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 23);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 24){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 24);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 25){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 25);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else if (position == 26){
                    Pdf_sampleFragment pdf = new Pdf_sampleFragment();
                    Bundle args = new Bundle();
                    args.putInt("key", 26);
                    pdf.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.content, pdf)
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
            }

        });

        // The inflated root view, with adapter and listener already wired, becomes this fragment's
        // view.
        return rootView;
    }
}
