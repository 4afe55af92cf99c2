/*
 * Gives typed access to the server list screen's RecyclerView and Back button under a LinearLayout
 * root. bind searches for list, then buttonBack, and throws NullPointerException naming the first
 * absent id. Otherwise it returns a binding with both fields non-null.
 */
package com.apps.sevenvpn.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.apps.sevenvpn.R;

// Hand-written in the shape of a generated view binding class.
public final class ServersFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button buttonBack;

  private ServersFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull Button buttonBack) {
    this.rootView = rootView;
    this.list = list;
    this.buttonBack = buttonBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If list is absent, the break leaves id at R.id.list, so buttonBack is never searched for and
    // the message names list.
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      Button buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      // The cast succeeds only when the root is a LinearLayout.
      return new ServersFragmentBinding((LinearLayout) rootView, list, buttonBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
