/*
 * Shows the summary list of declaration questions, one row per question with its number, localized
 * question text and a yes/no answer. onCreateViewHolder inflates each row and stores the parent's
 * context. onBindViewHolder and getTranslatedValue then use that context to resolve string
 * resources, so binding relies on a row having been created first.
 */
package gov.evvetia.pspd.mpc.ui.cbpform.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.DeclarationQuestion;

import java.util.ArrayList;

public class CBPFormSummaryDeclarationAdapter extends RecyclerView.Adapter<CBPFormSummaryDeclarationAdapter.DeclarationViewHolder> {

    public static class DeclarationViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;

        public DeclarationViewHolder(LinearLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }

    /**
     * Held by reference from the constructor; position i of this list is row i.
     */
    ArrayList<DeclarationQuestion> declarationQuestionList;
    Context context;

    public CBPFormSummaryDeclarationAdapter(ArrayList<DeclarationQuestion> declarationQuestionList) {
        this.declarationQuestionList = declarationQuestionList;
    }

    @Override
    public DeclarationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field because onBindViewHolder and getTranslatedValue both need a Context and
        // are not given one.
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.row_trip_summary_declaration, parent, false);
        return new DeclarationViewHolder(row);
    }

    @Override
    public void onBindViewHolder(DeclarationViewHolder holder, int position) {
        DeclarationQuestion declarationQuestion = declarationQuestionList.get(position);

        // question holds a string resource id, resolved here against the stored context. The
        // number shown is position + 1, so the first row reads as question 1.
        String questionText = context.getString(declarationQuestion.question);
        ((TextView) holder.layout.findViewById(R.id.text_question)).setText(questionText);
        ((TextView) holder.layout.findViewById(R.id.text_answer)).setText(getTranslatedValue(declarationQuestion.answer.rawValue));
        ((TextView) holder.layout.findViewById(R.id.question_number)).setText(context.getString(R.string.question_number, position + 1));
    }

    @Override
    public int getItemCount() {
        return declarationQuestionList.size();
    }

    /**
     * The match ignores case, so "yes", "YES" or "Yes" give the localized yes string. Every other
     * value, including an empty one, gives the localized no string.
     */
    private String getTranslatedValue (String rawValue) {
        return
                rawValue.equalsIgnoreCase("yes")
                        ? context.getString(R.string.yes)
                        : context.getString(R.string.no);
    }
}
