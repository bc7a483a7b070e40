/*
 * Single callback passing a rotation value and an int named which.
 */
package com.myapplication.clockvault.interfaces;

public interface OnClockHandsTouch {
  void onClockHandsRotated(int value, int which);
}
