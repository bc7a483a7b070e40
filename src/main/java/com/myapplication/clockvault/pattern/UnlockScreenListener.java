/*
 * Results MyPatternLayout reports on ACTION_UP: match, mismatch, or a saved pattern.
 */
package com.myapplication.clockvault.pattern;

public interface UnlockScreenListener {
  void screenUnlocked();
  void wrongPassword();
  void passwordSaved(String password);
}
