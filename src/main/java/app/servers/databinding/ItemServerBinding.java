/*
 * Holds the views of one server row: the flag image, the country and region texts and the
 * selection radio button, all under a LinearLayout root. The constructor is private, so only the
 * static bind creates an instance. bind checks the four views in a fixed order and stops at the
 * first one it cannot find, so every public field it hands back is non-null.
 */
package app.servers.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.apps.sevenvpn.R;

// Hand-written in the shape of a generated view binding class.
public final class ItemServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView textCountry;

  @NonNull
  public final TextView textRegion;

  @NonNull
  public final RadioButton radioSelected;

  private ItemServerBinding(@NonNull LinearLayout rootView, @NonNull ImageView flag, @NonNull TextView textCountry, @NonNull TextView textRegion, @NonNull RadioButton radioSelected) {
    this.rootView = rootView;
    this.flag = flag;
    this.textCountry = textCountry;
    this.textRegion = textRegion;
    this.radioSelected = radioSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still names the view that was absent. If
    // flag and textCountry are found but textRegion is not, the message names textRegion and
    // radioSelected is never searched for.
    missingId: {
      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.textCountry;
      TextView textCountry = rootView.findViewById(id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.textRegion;
      TextView textRegion = rootView.findViewById(id);
      if (textRegion == null) {
        break missingId;
      }

      id = R.id.radioSelected;
      RadioButton radioSelected = rootView.findViewById(id);
      if (radioSelected == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have succeeded.
      return new ItemServerBinding((LinearLayout) rootView, flag, textCountry, textRegion, radioSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
