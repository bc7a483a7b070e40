/*
 * Callback pair for a home press and a home long press.
 */
package com.myapplication.clockvault.interfaces;

public interface OnHomePressedListener {
  void onHomePressed();

  void onHomeLongPressed();
}
