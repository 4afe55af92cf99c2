/*
 * Gives typed access to the menu screen's views under a LinearLayout root: the logo text, the
 * server's country icon and name, the connect and change-server buttons, traffic in and out, the
 * remaining time and a hand icon. bind finds nine views by id in declaration order. It either
 * returns a binding whose fields are all non-null or throws, naming the first id it could not
 * find. The constructor is private, so bind is the only way to get an instance.
 */
package com.apps.sevenvpn.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.apps.sevenvpn.R;

// Hand-written in the shape of a generated view binding class.
public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLogo;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final TextView textServerCountry;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final Button changeServer;

  @NonNull
  public final TextView byteIn;

  @NonNull
  public final TextView byteOut;

  @NonNull
  public final TextView timeRemaining;

  @NonNull
  public final ImageView handIcon;

  private MenuFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView textLogo, @NonNull ImageView countryIcon, @NonNull TextView textServerCountry, @NonNull Button buttonConnect, @NonNull Button changeServer, @NonNull TextView byteIn, @NonNull TextView byteOut, @NonNull TextView timeRemaining, @NonNull ImageView handIcon) {
    this.rootView = rootView;
    this.textLogo = textLogo;
    this.countryIcon = countryIcon;
    this.textServerCountry = textServerCountry;
    this.buttonConnect = buttonConnect;
    this.changeServer = changeServer;
    this.byteIn = byteIn;
    this.byteOut = byteOut;
    this.timeRemaining = timeRemaining;
    this.handIcon = handIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block skips the return and reaches the throw with id still set to the
    // failing lookup. For example, with byteOut absent, the seven views before it are found, the
    // message names byteOut, and timeRemaining and handIcon are never searched for.
    missingId: {
      id = R.id.textLogo;
      TextView textLogo = rootView.findViewById(id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.countryIcon;
      ImageView countryIcon = rootView.findViewById(id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.textServerCountry;
      TextView textServerCountry = rootView.findViewById(id);
      if (textServerCountry == null) {
        break missingId;
      }

      id = R.id.buttonConnect;
      Button buttonConnect = rootView.findViewById(id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.changeServer;
      Button changeServer = rootView.findViewById(id);
      if (changeServer == null) {
        break missingId;
      }

      id = R.id.byteIn;
      TextView byteIn = rootView.findViewById(id);
      if (byteIn == null) {
        break missingId;
      }

      id = R.id.byteOut;
      TextView byteOut = rootView.findViewById(id);
      if (byteOut == null) {
        break missingId;
      }

      id = R.id.timeRemaining;
      TextView timeRemaining = rootView.findViewById(id);
      if (timeRemaining == null) {
        break missingId;
      }

      id = R.id.handIcon;
      ImageView handIcon = rootView.findViewById(id);
      if (handIcon == null) {
        break missingId;
      }

      // The root itself is cast, not searched for, so a root that is not a LinearLayout fails here
      // with ClassCastException even when all nine views exist.
      return new MenuFragmentBinding((LinearLayout) rootView, textLogo, countryIcon, textServerCountry, buttonConnect, changeServer, byteIn, byteOut, timeRemaining, handIcon);
    }
    // The message carries the id's full resource name rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
