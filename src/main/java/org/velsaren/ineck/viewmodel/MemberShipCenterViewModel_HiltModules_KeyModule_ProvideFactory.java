/*
 * Exposes KeyModule.provide as a Dagger Factory of String, where get delegates to the static
 * provide and create returns one lazily built shared instance.
 */
package org.velsaren.ineck.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemberShipCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemberShipCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null key.
    return Preconditions.checkNotNullFromProvides(MemberShipCenterViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MemberShipCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemberShipCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
