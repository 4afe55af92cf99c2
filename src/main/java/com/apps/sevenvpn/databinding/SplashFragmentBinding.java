/*
 * Gives typed access to the splash screen's progress bar under a LinearLayout root. bind has a
 * single lookup: if the bar is found it returns the binding, and if not it throws
 * NullPointerException naming progressBar's resource.
 */
package com.apps.sevenvpn.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.apps.sevenvpn.R;

// Hand-written in the shape of a generated view binding class.
public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private SplashFragmentBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    // id is kept outside the block so the shared throw can name whichever lookup failed, which
    // here can only be progressBar.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException, even though the progress bar
      // was found.
      return new SplashFragmentBinding((LinearLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
