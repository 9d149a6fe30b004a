/*
 * Carries a title and a list of strings in its arguments and shows them in a RecyclerView under a
 * toolbar. As the user types in the SearchView, the rows narrow through the adapter's filter. A
 * choice reaches the caller through onItemSelected, which forwards the string to the target
 * fragment and then closes the dialog. The close button and a selection both hide the keyboard
 * before dismissing, so the soft keyboard opened by the search field does not stay up over the
 * screen beneath.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.adapters.SearchListAdapter;
import gov.evvetia.pspd.mpc.ui.misc.interfaces.SearchListActionInterface;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.ArrayList;

/**
 * A searchable list of strings (dialog_search_list). The chosen string goes to the target
 * fragment, which must implement SearchListActionInterface.
 */
public class SearchListDialogFragment extends DialogFragment {

    public static final String TAG = "SearchListDialogFragment";

    /**
     * Puts the title and items in the argument bundle rather than in fields, so the framework can
     * hand them back when it recreates the fragment. The keys "title" and "itemList" must match
     * the ones read in onViewCreated.
     */
    public static SearchListDialogFragment newInstance(String title, ArrayList<String> items) {
        SearchListDialogFragment fragment = new SearchListDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArrayList("itemList", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_search_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(requireArguments().getString("title"));
        toolbar.setNavigationIcon(R.drawable.baseline_close);
        toolbar.setNavigationOnClickListener(v -> {
            UtilityFunctions.hideKeyboard(this);
            dismiss();
        });

        RecyclerView listItems = view.findViewById(R.id.list_items);
        listItems.setLayoutManager(new LinearLayoutManager(listItems.getContext()));
        // The adapter gets this dialog as well as the list. The list comes from the arguments, so
        // if newInstance was bypassed, getStringArrayList returns null here.
        SearchListAdapter adapter = new SearchListAdapter(this, requireArguments().getStringArrayList("itemList"));
        listItems.setAdapter(adapter);

        SearchView searchView = view.findViewById(R.id.list_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit key to SearchView's default handling, since
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter.filter does its work off the main thread and posts the result back, so
                // the rows update shortly after each keystroke rather than inside this call.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * With no target fragment the selection is dropped, but the dialog still hides the keyboard
     * and closes.
     */
    public void onItemSelected(String item) {
        if (getTargetFragment() != null) {
            ((SearchListActionInterface) getTargetFragment()).listItemSelected(item);
        }
        UtilityFunctions.hideKeyboard(this);
        dismiss();
    }
}
