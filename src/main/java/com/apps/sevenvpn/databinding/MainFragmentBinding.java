/*
 * Gives typed access to the main screen's Connect and privacy buttons and its version text, all
 * under a LinearLayout root. bind is the only way to build one. It finds the three views in order
 * and throws NullPointerException naming the first id it could not find.
 */
package com.apps.sevenvpn.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.apps.sevenvpn.R;

// Hand-written in the shape of a generated view binding class.
public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final Button buttonPrivacy;

  @NonNull
  public final TextView version;

  private MainFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonConnect, @NonNull Button buttonPrivacy, @NonNull TextView version) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.buttonPrivacy = buttonPrivacy;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each search keeps it pointing at the lookup that broke out. For example,
    // if buttonPrivacy is absent, version is never searched for.
    missingId: {
      id = R.id.buttonConnect;
      Button buttonConnect = rootView.findViewById(id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.buttonPrivacy;
      Button buttonPrivacy = rootView.findViewById(id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new MainFragmentBinding((LinearLayout) rootView, buttonConnect, buttonPrivacy, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
