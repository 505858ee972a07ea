/*
 * Supplies a new MemberShipCenterViewModel on every get call, through one shared factory instance.
 */
package org.velsaren.ineck.viewmodel;

import dagger.internal.Factory;

public final class MemberShipCenterViewModel_Factory implements Factory<MemberShipCenterViewModel> {
  @Override
  public MemberShipCenterViewModel get() {
    return newInstance();
  }

  public static MemberShipCenterViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MemberShipCenterViewModel newInstance() {
    return new MemberShipCenterViewModel();
  }

  /**
   * Lazy holder: the JVM builds INSTANCE only when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final MemberShipCenterViewModel_Factory INSTANCE = new MemberShipCenterViewModel_Factory();
  }
}
