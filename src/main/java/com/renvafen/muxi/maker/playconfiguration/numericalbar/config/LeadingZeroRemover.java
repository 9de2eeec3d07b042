/*
 * A shared, stateless Kotlin function that takes an Editable and strips one leading zero from it;
 * invoke casts its argument, delegates to removeLeadingZero and returns Unit.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.text.Editable;

final class LeadingZeroRemover extends Lambda implements Function1 {
  public static final LeadingZeroRemover INSTANCE = new LeadingZeroRemover();

  @Override
  public Object invoke(Object editable) {
    this.removeLeadingZero((Editable) editable);
    return Unit.INSTANCE;
  }

  // Drops a leading "0" while more characters follow it.
  public final void removeLeadingZero(Editable editable) {
    // Only one zero is removed per call: "007" becomes "07", and a lone "0" stays because the
    // length must exceed 1.
    if (editable != null && StringsKt.startsWith(editable.toString(), "0", false) & editable.length() > 1) {
      editable.delete(0, 1);
    }
  }

  LeadingZeroRemover() {
    super(1);
  }
}
