/*
 * Shows travelers in a RecyclerView and lets the user delete one by swiping left, keeping the
 * in-memory list, the adapter and the stored data in step. onCreateView picks the list from
 * PersonInfoViewModel (additional people when inTab is set, everyone otherwise) and hands that
 * same list object to PersonItemRecyclerViewAdapter. It also attaches an ItemTouchHelper whose
 * callback removes the row, deletes the person and their documents, and cancels expiration
 * reminders for those documents. handleResult applies an edit or deletion reported from the
 * details screen to the same list. In tab mode, each list change ends by telling the parent
 * PersonSectionFragment whether the list is empty.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.ui.traveler.adapters.PersonItemRecyclerViewAdapter;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.Comparator;
import java.util.List;

/**
 * A fragment representing a list of travelers that can be removed by swiping.
 */
public class PersonListFragment extends Fragment {

    /**
     * Argument key for the column count; onCreate reads it only when arguments exist, otherwise
     * mColumnCount stays 1 and the list is linear.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    /**
     * Set by setInTab; only onCreateView and setAdditionalPeopleCard read it, so changing it after
     * the view exists does not reload the list.
     */
    private boolean inTab = false;

    private PersonItemRecyclerViewAdapter personItemRecyclerViewAdapter;

    /**
     * The list the adapter displays; the swipe callback and handleResult remove, set, add and sort
     * entries in place and then notify the adapter, so list and adapter must change together.
     */
    private List<PersonInfo> personInfoList;

    /**
     * Parent section that shows the empty-state card; while it is null the card is never updated.
     */
    private PersonSectionFragment personSectionFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_list, container, false);

        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);

        DocumentViewModelFactory documentFactory = InjectorUtils.provideDocumentViewModalFactory(requireActivity().getApplication());
        DocumentViewModel documentViewModel = new ViewModelProvider(this, documentFactory).get(DocumentViewModel.class);

        if(inTab) {
            personInfoList = personInfoViewModel.getAdditionalPeople();
        } else {
            personInfoList = personInfoViewModel.getPeople();
        }
        // Runs before the RecyclerView check, so the empty-state card is set even if the layout
        // root is not a RecyclerView.
        setAdditionalPeopleCard();

        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A column count of 0, 1 or a negative value falls back to a single-column linear
            // list; a count of 3 gives a three-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            // The adapter gets the same list reference held in personInfoList, so in-place edits
            // to that list are what the adapter shows once it is notified.
            personItemRecyclerViewAdapter = new PersonItemRecyclerViewAdapter(personInfoList);
            personItemRecyclerViewAdapter.setPersonInfoViewModel(personInfoViewModel);
            recyclerView.setAdapter(personItemRecyclerViewAdapter);

            // Dragging is disabled (0) and only a left swipe is enabled; the fields below are
            // created once per callback and reused on every draw.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

                private Drawable deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_trash);
                private int intrinsicWidth = deleteIcon.getIntrinsicWidth();
                private int intrinsicHeight = deleteIcon.getIntrinsicHeight();
                private ColorDrawable background = new ColorDrawable();
                private int backgroundColor = ContextCompat.getColor(getContext(), R.color.homelandSecurityRed);
                private Paint clearPaint = new Paint();

                // Returning false rejects every reorder.
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                public void onSwiped(RecyclerView.ViewHolder viewHolder, int fromPos) {
                    // ensurePersonIsNotOnTrip and possibly cancel delete/move
                    PersonInfo person = personInfoList.get(viewHolder.getAdapterPosition());
                    // An on-trip person is left in the list; getSwipeDirs already blocks swiping
                    // them, so this is a second check.
                    if (!person.onTrip) {
                        // The row leaves the list before the adapter is notified, so the adapter's
                        // count already matches the list when it animates the removal.
                        personInfoList.remove(viewHolder.getAdapterPosition());
                        personItemRecyclerViewAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());

                        // delete person
                        personInfoViewModel.deletePersonById(person.id);
                        // Reminders are cancelled before deleteAllDocumentsForPerson, because this
                        // lookup needs the person's documents still stored.
                        for (DocumentInfo info : documentViewModel.getDocumentByPersonId(person.id)) {
                            NotificationService.getInstance(getContext()).cancelAllExpirationRemindersForDocument(info);
                        }
                        documentViewModel.deleteAllDocumentsForPerson(person.id);

                        // Deleting the last person in tab mode empties the list and shows the
                        // empty-state card.
                        setAdditionalPeopleCard();
                    }
                }

                @Override
                public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Swipe directions are decided per row: 0 disables swiping for an on-trip
                    // person, otherwise the LEFT direction given to the constructor applies.
                    PersonInfo person = personInfoList.get(viewHolder.getAdapterPosition());
                    if (person.onTrip) {
                        return 0;
                    }

                    return (super.getSwipeDirs(recyclerView, viewHolder));
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    View vItem = viewHolder.itemView;
                    int itemHeight = vItem.getBottom() - vItem.getTop();

                    // CLEAR mode makes clearCanvas erase pixels instead of painting them.
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                    // A dX of 0 with no active touch means the row has settled back to rest, so
                    // the area is erased rather than drawn red.
                    final boolean isCancelled = dX == 0 && !isCurrentlyActive;
                    if (isCancelled) {
                        clearCanvas(c, vItem.getRight() + dX, vItem.getTop(), vItem.getRight(), vItem.getBottom());
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        return;
                    }

                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed));
                    // dX is negative on a left swipe, so the red rectangle spans from right + dX
                    // to the right edge; with right 1000 and dX -250 it covers x 750 to 1000 and
                    // grows as the row slides.
                    colorDrawable.setBounds(vItem.getRight()+ Math.round(dX), vItem.getTop(), vItem.getRight(), vItem.getBottom());
                    colorDrawable.draw(c);

                    // The icon is centred vertically and the same gap is its right margin: for
                    // itemHeight 96 and an icon 48 high the gap is 24, so the icon sits 24 px
                    // below the row top and 24 px in from its right edge.
                    int deleteIconTop = vItem.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int deleteIconMargin = (itemHeight - intrinsicHeight) / 2;
                    int deleteIconLeft = vItem.getRight() - deleteIconMargin - intrinsicWidth;
                    int deleteIconRight = vItem.getRight() - deleteIconMargin;
                    int deleteIconBottom = deleteIconTop + intrinsicHeight;
                    deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
                    deleteIcon.draw(c);

                    // The default draw translates the row by dX after the background is drawn, so
                    // the row slides over the red area and uncovers it.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                }
                // The null check skips the erase when no canvas is given.
                private void clearCanvas(Canvas c, float left, float top, float right, float bottom) {    if (c != null)     {
                    c.drawRect(left, top, right, bottom, clearPaint);
                    }
                }
            });

            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        return view;
    }

    /**
     * Applies a result from the details screen using the TRAVELER_ID, DELETED_TRAVELER and
     * IS_PRIMARY_PROFILE extras; a missing id reads as -1.
     */
    public void handleResult(Intent fromDetails) {
        long personId = fromDetails.getLongExtra("TRAVELER_ID", -1);
        boolean deleteTraveler = fromDetails.getBooleanExtra("DELETED_TRAVELER", false);
        boolean isPrimary = fromDetails.getBooleanExtra("IS_PRIMARY_PROFILE", false);

        // Returns early when there is no id, or when the result is for the primary profile and it
        // was not deleted; isPrimary true with deleteTraveler false stops here, while a deleted
        // primary profile is still searched for in the list.
        if (!(personId == -1) && !(isPrimary && !deleteTraveler)) {
            PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
            PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);

            PersonInfo updatedPerson = personInfoViewModel.getPersonById(personId);

            if (deleteTraveler) {
                // remove from personInfoList
                for (int i = 0; i < personInfoList.size(); i++) {
                    if (personInfoList.get(i).id == personId) {
                        personInfoList.remove(i);
                        personItemRecyclerViewAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            } else {
                // A stored person whose shouldRetain is false is neither added nor replaced, and
                // the empty-state card is not refreshed; a person not found at all falls through
                // and the null check below skips the update.
                if (updatedPerson != null && !updatedPerson.shouldRetain) {
                    return;
                }

                PersonInfo person = personInfoViewModel.getPersonById(personId);
                if (person != null) {
                    // Replace the person at the correct index or add them at the end
                    PersonInfo personInfoToReplace = null;
                    // There is no break, so if the id appears more than once the last match is the
                    // one replaced.
                    for(PersonInfo p : personInfoList) {
                        if (p.id == personId) {
                            personInfoToReplace = p;
                        }
                    }
                    if (personInfoToReplace != null) {
                        // replace the person, then resort
                        int index = personInfoList.indexOf(personInfoToReplace);
                        personInfoList.set(index, person);
                        // Sorting by fullName after the replace can move the row, so the notice
                        // below covers every position.
                        personInfoList.sort(Comparator.comparing(PersonInfo::fullName));
                    } else {
                        int index = personInfoList.size();

                        // add new person
                        personInfoList.add(person);
                        // The insert is announced at the old end before sorting; the full-range
                        // change notice afterwards rebinds every row in its sorted place.
                        personItemRecyclerViewAdapter.notifyItemInserted(index);
                        personInfoList.sort(Comparator.comparing(PersonInfo::fullName));
                    }

                    personItemRecyclerViewAdapter.notifyItemRangeChanged(0, personItemRecyclerViewAdapter.getItemCount());
                }
            }

            setAdditionalPeopleCard();
        }
    }

    /**
     * Does nothing outside tab mode or without a parent section; otherwise the card is shown
     * exactly when the list is empty.
     */
    private void setAdditionalPeopleCard() {
        if(inTab && personSectionFragment != null) {
            personSectionFragment.showNoAdditionalPeopleCard(personInfoList.isEmpty());
        }
    }

    public void setInTab(boolean inTab) {
        this.inTab = inTab;
    }

    public void setTravelersTabFragment(PersonSectionFragment personSectionFragment) {
        this.personSectionFragment = personSectionFragment;
    }
}
