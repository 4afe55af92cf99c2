/*
 * Gives typed access to the connecting screen's logo text and progress bar under a LinearLayout
 * root. bind looks each view up by id, textLogo first, and throws on the first one it cannot find.
 * Callers therefore get either a complete binding or an exception.
 */
package com.apps.sevenvpn.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.apps.sevenvpn.R;

// Hand-written in the shape of a generated view binding class.
public final class ConnectingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLogo;

  @NonNull
  public final ProgressBar progressBar;

  private ConnectingFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView textLogo, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.textLogo = textLogo;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below; when every view is found, the return
    // inside the block ends the method.
    missingId: {
      id = R.id.textLogo;
      TextView textLogo = rootView.findViewById(id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ConnectingFragmentBinding((LinearLayout) rootView, textLogo, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored int id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
