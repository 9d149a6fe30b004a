/*
 * Yes/no question row that inflates item_declaration_question, fills its title, message and tinted
 * icon from XML, and tracks one DeclarationAnswer. setButtons wires the yes and no buttons to
 * write the answer into a Trip at a given page and then run a callback. setSelected restores a
 * saved answer into the toggle group. isAnswered and isYes read the tracked answer, which either
 * path updates.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButtonToggleGroup;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.DeclarationAnswer;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.utilities.Callback;

public class DeclarationQuestionItem extends LinearLayout {

    private TextView title;
    private Button yesButton;
    private Button noButton;
    private MaterialButtonToggleGroup toggleButtons;
    private TextView message;

    /**
     * UNANSWERED until a button is tapped or setSelected is called, which is what isAnswered
     * tests.
     */
    private DeclarationAnswer declarationAnswer = DeclarationAnswer.UNANSWERED;


    public DeclarationQuestionItem(Context context) {
        super(context);
        init(null, 0);
    }

    public DeclarationQuestionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DeclarationQuestionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_declaration_question, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DeclarationQuestionItem, defStyle, 0);

        title = findViewById(R.id.decq_title);
        toggleButtons = findViewById(R.id.toggleButtons);
        yesButton = findViewById(R.id.yes_button);
        noButton = findViewById(R.id.no_button);
        message = findViewById(R.id.decq_message);
        ImageView icon = findViewById(R.id.decq_icon);

        String titleText = a.getString(2);
        if(titleText!=null) {
            title.setText(titleText);
        }

        String messageText = a.getString(1);
        if(messageText!=null) {
            message.setText(messageText);
        }

        // An icon given in XML is tinted with colorPrimary through SRC_IN, so only its alpha shape
        // survives. Without an icon the drawable and tint from the layout stay.
        Drawable iconDrawable = a.getDrawable(0);
        if(iconDrawable!=null){
            icon.setImageDrawable(iconDrawable);
            icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        a.recycle();
    }

    /**
     * Each tap first stores the answer in trip under currentPage, then updates the local state,
     * then calls callback. The callback therefore sees both already updated. Calling this again
     * replaces the earlier listeners.
     */
    public void setButtons(Trip trip, int currentPage, Callback callback){
        yesButton.setOnClickListener(view -> {
            trip.setQuestionAnswer(currentPage, DeclarationAnswer.YES);
            declarationAnswer = DeclarationAnswer.YES;
            callback.call();
        });
        noButton.setOnClickListener(view -> {
            trip.setQuestionAnswer(currentPage, DeclarationAnswer.NO);
            declarationAnswer = DeclarationAnswer.NO;
            callback.call();
        });
    }

    /**
     * For UNANSWERED or null neither button is checked, and an earlier check in the toggle group
     * is not cleared. The tracked answer still becomes that value.
     */
    public void setSelected(DeclarationAnswer selected){
        if(selected==DeclarationAnswer.YES){
            toggleButtons.check(R.id.yes_button);
        }else if(selected==DeclarationAnswer.NO){
            toggleButtons.check(R.id.no_button);
        }
        declarationAnswer = selected;
    }

    public boolean isAnswered(){
        return declarationAnswer!=DeclarationAnswer.UNANSWERED;
    }

    /**
     * False for both NO and UNANSWERED, so check isAnswered first to tell them apart.
     */
    public boolean isYes(){
        return declarationAnswer == DeclarationAnswer.YES;
    }
}
