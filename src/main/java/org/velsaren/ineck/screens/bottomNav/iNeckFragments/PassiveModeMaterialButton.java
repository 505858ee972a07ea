/*
 * A MaterialButton that ignores the argument to setShapeAppearanceModel and always applies a new
 * k_2 built with d(0, 20).
 */
package org.velsaren.ineck.screens.bottomNav.iNeckFragments;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import h.e.a.a.z.k_2;

public class PassiveModeMaterialButton extends MaterialButton {
  public PassiveModeMaterialButton(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  public void setShapeAppearanceModel(k_2 shapeAppearanceModel) {
    // The passed value is never read; every call installs this same configuration.
    k_2.b_2 shapeAppearanceModel1 = new k_2.b_2();
    shapeAppearanceModel1.d(0, 20);
    super.setShapeAppearanceModel(shapeAppearanceModel1.a());
  }
}
