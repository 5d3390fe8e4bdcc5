/*
 * Packs an App, and optionally an Advert, into a Bundle under the keys "app" and "advert", and
 * hands it to a new DetailFragment as its arguments. injectArguments later reads them back into
 * the fragment's fields.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;

import com.melbedor.android.model.Advert;
import com.melbedor.android.model.App;

public final class DetailFragmentBuilder {
  private final Bundle arguments = new Bundle();

  public DetailFragmentBuilder(App app) {
    arguments.putParcelable("app", app);
  }

  public DetailFragmentBuilder withAdvert(Advert advert) {
    arguments.putParcelable("advert", advert);
    return this;
  }

  /**
   * Throws when the fragment has no arguments or no app; advert is optional and stays null when
   * absent.
   */
  public static final void injectArguments(DetailFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("app")) {
      throw new IllegalStateException("required argument app is not set");
    }
    fragment.app = args.getParcelable("app");
    if (args.containsKey("advert")) {
      fragment.advert = args.getParcelable("advert");
    }
  }

  public DetailFragment build() {
    DetailFragment fragment = new DetailFragment();

    fragment.setArguments(arguments);
    return fragment;
  }
}
