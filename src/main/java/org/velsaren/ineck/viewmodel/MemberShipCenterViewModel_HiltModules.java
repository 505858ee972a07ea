/*
 * Registers MemberShipCenterViewModel with Dagger multibindings: KeyModule adds the view model's
 * class name to a set of strings, while BindsModule puts the view model into a String-keyed map of
 * ViewModel under that same name.
 */
package org.velsaren.ineck.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MemberShipCenterViewModel_HiltModules {
  private MemberShipCenterViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same string as the StringKey in BindsModule, so the set entry and the map key
      // name the same class.
      return "org.velsaren.ineck.viewmodel.MemberShipCenterViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("org.velsaren.ineck.viewmodel.MemberShipCenterViewModel")
    public abstract ViewModel binds(MemberShipCenterViewModel vm);
  }
}
