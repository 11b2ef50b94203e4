/*
 * Keeps a reference to the banner details activity as a token listener, and defines no members
 * beyond its constructor.
 */
package com.telrodex.alpha.ui.activity;

import com.telrodex.alpha.utils.jsbridge.TokenListener;

final class BannerDetailsCallback implements TokenListener {
  private final BannerDetailsActivity activity;

  BannerDetailsCallback(BannerDetailsActivity activity) {
    this.activity = activity;
  }
}
