/*
 * Callback passing an action code and a path string for a dialog item.
 */
package com.myapplication.clockvault.interfaces;

public interface OnDialogClickInterface {
  void onDialogItemClick(int action, String path);
}
