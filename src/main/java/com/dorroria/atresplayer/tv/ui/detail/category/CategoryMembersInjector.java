/*
 * Sets a CategoryFragment's childFragmentInjector and viewModelFactory fields through two static
 * methods. The instance method injectMembers leaves the fragment unchanged, so a caller must use
 * the static pair to fill both fields.
 */
package com.dorroria.atresplayer.tv.ui.detail.category;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class CategoryMembersInjector implements MembersInjector<CategoryFragment> {
  // Members are set through the static inject methods below.
  @Override
  public void injectMembers(CategoryFragment instance) {
  }

  public static void injectDispatchingAndroidInjector(CategoryFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectTvViewModelFactory(CategoryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
