/*
 * Callback contract for item clicks and long clicks, each carrying a type and position.
 */
package com.myapplication.clockvault.interfaces;

public interface AdapterClickInterface {
  void onAdapterClick(int type, int folderPosition);

  void onAdapterLongClick(int type, int position);
}
