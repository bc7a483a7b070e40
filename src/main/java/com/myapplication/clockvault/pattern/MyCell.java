/*
 * Holds one dot of the 3×3 pattern grid: its centre coordinates, row and column, id and ImageView.
 * It shows selection by swapping the ImageView's bitmap between two drawables. CheckPositions is
 * the hit test MyPatternLayout runs on touches; a cell can be selected once, and stays selected
 * until setUnselected clears it.
 */
package com.myapplication.clockvault.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.myapplication.clockvault.R;

class MyCell {
  private float x;
  private float y;
  private int i;
  private int j;
  private int ID;

  private ImageView myImage;
  private Bitmap selectedBitmap;
  private Bitmap unselectedBitmap;

  private boolean selected;

  /**
   * Each cell decodes its own pair of bitmaps, and a new cell always starts unselected, so
   * rebuilding cells also clears any shown selection.
   */
  MyCell(int id, ImageView image, float x, float y, int row, int column, Context context) {
    this.ID = id;
    this.myImage = image;
    this.x = x;
    this.y = y;
    this.i = row;
    this.j = column;
    selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pattern_select);
    unselectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pattern);
    setUnselected();
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public int getI() {
    return i;
  }

  public int getJ() {
    return j;
  }

  public int getID() {
    return ID;
  }

  public void setSelected() {
    myImage.setImageBitmap(selectedBitmap);
    selected = true;
  }


  public void setUnselected() {
    myImage.setImageBitmap(unselectedBitmap);
    selected = false;
  }

  public boolean isSelected() {
    return selected;
  }

  /**
   * Accepts only points strictly inside a box of width offsetX and height offsetY around the
   * centre. MyPatternLayout passes imgWidth / 2, so with imgWidth 100 and centre x 200 only 175 <
   * x < 225 hits. An already selected cell returns false, so a dot is counted once per gesture.
   */
  public boolean CheckPositions(float x, float y, float offsetX, float offsetY) {
    if (!selected) {
      {
        if ((x > (getX() - (offsetX / 2)) && x < (getX() + (offsetX / 2)))) {
          if (y > (getY() - (offsetY / 2)) && y < (getY() + (offsetY / 2))) {
            setSelected();
            return true;
          }
        }
      }
    }
    return false;
  }
}
