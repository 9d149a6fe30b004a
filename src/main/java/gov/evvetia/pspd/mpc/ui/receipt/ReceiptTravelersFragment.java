/*
 * Shows whatever adapter the caller supplied in a RecyclerView under a close-button toolbar. The
 * caller must call setReceiptTravelersAdapter before the view is created, because onViewCreated
 * reads the field only once and a later call does not reach the list.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.receipt.adapters.ReceiptTravelersAdapter;

/**
 * Full-screen list of the travelers on the receipt (fragment_receipt_travelers); a row opens
 * ReceiptTravelerSummaryActivity.
 */
public class ReceiptTravelersFragment extends DialogFragment {

    private static final String TAG = "ReceiptTravelersFragment";

    /**
     * Never created here; it stays null until the setter runs.
     */
    private ReceiptTravelersAdapter receiptTravelersAdapter;

    public void setReceiptTravelersAdapter(ReceiptTravelersAdapter receiptTravelersAdapter) {
        this.receiptTravelersAdapter = receiptTravelersAdapter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receipt_travelers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.baseline_close);
        toolbar.setNavigationOnClickListener(v -> dismiss());

        RecyclerView travelerList = view.findViewById(R.id.traveler_list);
        travelerList.setLayoutManager(new LinearLayoutManager(travelerList.getContext()));
        // A null adapter here leaves the list empty rather than failing.
        travelerList.setAdapter(receiptTravelersAdapter);
    }
}
