/*
 * Shows a bottom sheet listing which arrival tasks remain, with one card for fincen and one for
 * i94, based on what the attached ReceiptFragment reports it still requires. Tapping "No" on a
 * card hides it, clears that requirement on the ReceiptFragment and stores false under the
 * matching key in the "appPrefs" shared preferences. Tapping "Yes" opens WebviewActivity through
 * the host activity. needsFincen and needsI94 track which cards are still open, and the all-set
 * panel is shown only when both are false.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.ModalService;

public class ArrivalChecklistSheet extends BottomSheetDialogFragment  {
    MaterialCardView fincenCard;
    MaterialCardView i94Card;
    LinearLayout allSet;
    /**
     * Set through setReceiptFragment and must be in place before the view is created, otherwise
     * both cards are treated as already done.
     */
    ReceiptFragment receiptFragment;


    /**
     * Both flags start false, so a card counts as pending only once onCreateView has seen that the
     * receipt fragment requires it.
     */
    private boolean needsFincen = false;
    private boolean needsI94 = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstances) {
       View view =  inflater.inflate(R.layout.sheet_arrival_checklist, parent, false);
       allSet = view.findViewById(R.id.all_set);
       fincenCard = view.findViewById(R.id.fincenCard);
       i94Card = view.findViewById(R.id.i94Card);
       Button fincenYes = view.findViewById(R.id.fincen_yes);
       Button fincenNo = view.findViewById(R.id.fincen_no);
       Button i94Yes = view.findViewById(R.id.i94_yes);
       Button i94No = view.findViewById(R.id.i94_no);
       // The card is hidden even without a receipt fragment, but the requirement flag and the
       // stored preference change only when one is attached.
       fincenNo.setOnClickListener(v->{
           fincenCompleted();
           if(receiptFragment != null){
           receiptFragment.setRequiresFincen(false);
           requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE).edit().putBoolean("RECEIPT_NEEDS_FINCEN", false).apply();
       }});
       i94No.setOnClickListener(v->{
           i94Completed();
           if(receiptFragment != null){
           receiptFragment.setRequiresI94(false);
           requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE).edit().putBoolean("RECEIPT_NEEDS_I94", false).apply();
       }});
       // The activity is used as the launcher, not this fragment, so the result for
       // Constants.LAUNCH_FINCEN is delivered to the activity's onActivityResult and never reaches
       // this sheet.
       fincenYes.setOnClickListener(v->{
           Intent intent = new Intent(getActivity(), WebviewActivity.class);
           intent.putExtra("WEBVIEW_ENDPOINT", "https://fincen105.cbp.dhs.gov/#/");
           getActivity().startActivityForResult(intent, Constants.LAUNCH_FINCEN);
       });
        i94Yes.setOnClickListener(v->{
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("WEBVIEW_ENDPOINT", "https://i94.cbp.dhs.gov/payment");
            getActivity().startActivityForResult(intent, Constants.LAUNCH_I94);
        });
       //visibility of the fincen and i94 cards will be determined based on variables present
        if(receiptFragment != null && receiptFragment.doesRequireFincen()){
            fincenCard.setVisibility(View.VISIBLE);
            needsFincen = true;
        } else{
            fincenCompleted();
        }

        // Same rule as above for the i94 card; the two checks are independent, so any mix of
        // visible cards is possible.
        if(receiptFragment != null && receiptFragment.doesRequireI94()){
            i94Card.setVisibility(View.VISIBLE);
            needsI94 = true;
        } else{
            i94Completed();
        }

        //add click listener for 'why?' options on the cards, close out the screen
        TextView fincenWhy = view.findViewById(R.id.fincen_why);
        fincenWhy.setOnClickListener(v-> ModalService.displayBasicAlertNoTitle(getContext(), this.getToolTipMessageFincen(), R.string.ok));

        TextView i94Why = view.findViewById(R.id.i94_why);
        i94Why.setOnClickListener(v-> ModalService.displayBasicAlertNoTitle(getContext(), this.getToolTipMessageI94(), R.string.ok));

        Button bottomClose = view.findViewById(R.id.cancel_button);
        bottomClose.setOnClickListener(v->
                dismiss()
        );
        // Needed when both cards are shown, because then neither completed method has run and the
        // all-set panel would keep its layout default.
        updateCheckList();
        return view;
    }

    /**
     * Builds the "why?" text from the header string, a blank line and the note string; the value
     * returned is the builder's plain string.
     */
    private String getToolTipMessageFincen(){
        String infoPart1 = getString(R.string.fincen_tooltip_header);
        String infoPart2 = getString(R.string.dec_q2) ;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(infoPart1);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, infoPart1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("\n\n");
        ssb.append(infoPart2);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, infoPart2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb.toString();
    }

    private String getToolTipMessageI94(){
        String infoPart1 = getString(R.string.i94_tooltip_header);
        String infoPart2 = getString(R.string.i94_tooltip_note);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(infoPart1);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, infoPart1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("\n\n");
        ssb.append(infoPart2);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, infoPart2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb.toString();
    }

    public void setReceiptFragment(ReceiptFragment fragment){
        receiptFragment = fragment;
    }

    /**
     * Public so the card can be closed from outside once the form is done; the isAdded check skips
     * the work when the sheet is not attached.
     */
    public void fincenCompleted(){
        if(isAdded()){
            fincenCard.setVisibility(View.GONE);
            needsFincen = false;
            updateCheckList();
        }
    }

    /**
     * Mirrors fincenCompleted for the i94 card and flag.
     */
    public void i94Completed(){
        if(isAdded()){
            i94Card.setVisibility(View.GONE);
            needsI94 = false;
            updateCheckList();
        }
    }

    /**
     * Example: needsFincen true and needsI94 false gives GONE; both false gives VISIBLE.
     */
    private void updateCheckList(){
        allSet.setVisibility(needsFincen||needsI94? View.GONE:View.VISIBLE);
    }
}
