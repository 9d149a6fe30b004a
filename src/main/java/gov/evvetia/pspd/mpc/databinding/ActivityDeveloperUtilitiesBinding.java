/*
 * Binds the developer-utilities layout to typed fields: a ConstraintLayout root holding three
 * MoreListItem rows, a toolbar and its title. Both inflate overloads end in bind. bind looks up
 * each child by id in a fixed order and throws a NullPointerException naming the first one that is
 * absent. The root itself is exposed both through getRoot and the main field, so the two always
 * refer to one view.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.MoreListItem;

public final class ActivityDeveloperUtilitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MoreListItem appStorage;

  @NonNull
  public final MoreListItem cacheVisualizer;

  @NonNull
  public final MoreListItem featureFlags;

  /**
   * Holds the root itself, cast in bind, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityDeveloperUtilitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MoreListItem appStorage, @NonNull MoreListItem cacheVisualizer,
      @NonNull MoreListItem featureFlags, @NonNull ConstraintLayout main, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appStorage = appStorage;
    this.cacheVisualizer = cacheVisualizer;
    this.featureFlags = featureFlags;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperUtilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperUtilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done below only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_developer_utilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperUtilitiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Order only decides which id the error names. If cache_visualizer is missing, appStorage is
    // found first, id becomes R.id.cache_visualizer, and the break leaves it set for the message.
    missingId: {
      id = R.id.app_storage;
      MoreListItem appStorage = ViewBindings.findChildViewById(rootView, id);
      if (appStorage == null) {
        break missingId;
      }

      id = R.id.cache_visualizer;
      MoreListItem cacheVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (cacheVisualizer == null) {
        break missingId;
      }

      id = R.id.feature_flags;
      MoreListItem featureFlags = ViewBindings.findChildViewById(rootView, id);
      if (featureFlags == null) {
        break missingId;
      }

      // Cast rather than looked up, so it can never trigger the break; a root that is not a
      // ConstraintLayout throws a ClassCastException instead.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as main. The arguments must follow the
      // constructor's parameter order, because appStorage, cacheVisualizer and featureFlags share
      // a type and a swap would still compile.
      return new ActivityDeveloperUtilitiesBinding((ConstraintLayout) rootView, appStorage,
          cacheVisualizer, featureFlags, main, toolbar, toolbarTitle);
    }
    // Runs only after a break, converting the last attempted id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
