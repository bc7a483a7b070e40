/*
 * A 3×3 dot grid view that records a drawn pattern as a string of cell ids 1–9, then either saves
 * it or compares it with the stored one. ACTION_DOWN starts at the first dot hit. ACTION_MOVE
 * appends each newly hit dot, plus any dot jumped over (via checkRow, checkColumn or
 * checkDiagonal), together with a line segment. ACTION_UP reports the result to the
 * UnlockScreenListener. MODE_SAVE_PASSWORD decides whether ids go into PASSWORD or CHECK_PASSWORD.
 * Cell centres exist only after layout, so Init rebuilds the cells whenever the window gains
 * focus.
 */
package com.myapplication.clockvault.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.myapplication.clockvault.R;

import java.util.ArrayList;

public class MyPatternLayout extends RelativeLayout implements View.OnTouchListener {
  private ImageView img1;
  private ImageView img2;
  private ImageView img3;
  private ImageView img4;
  private ImageView img5;
  private ImageView img6;
  private ImageView img7;
  private ImageView img8;
  private ImageView img9;

  private Context mContext;
  /**
   * startX/startY is the centre of the last joined dot and endX/endY the finger; a zero start
   * means no live segment is drawn.
   */
  private int startX;
  private int startY;
  private int endX;
  private int endY;
  private int imgWidth;
  private int imgHeight;

  private Paint myPaint;
  private ArrayList<MyPath> mMyPaths;
  private ArrayList<MyCell> mMyCells;
  /**
   * Previous dot of the gesture, compared with each new dot to find a skipped middle dot.
   */
  private MyCell lastCell;
  private UnlockScreenListener mListener;

  /**
   * Ids drawn in the current gesture while checking; cleared on every ACTION_DOWN.
   */
  private String CHECK_PASSWORD = "";

  private boolean MODE_SAVE_PASSWORD = false;
  /**
   * Stored pattern, or the pattern being recorded in save mode; an empty value in check mode
   * forces save mode on the next touch.
   */
  private String PASSWORD = "";
  private boolean draw = true;
  /**
   * Whether the gesture already has a starting dot; without one, the next hit dot gets a
   * zero-length segment instead of a line from startX/startY.
   */
  private boolean firstSelected = false;
  Path mPath = new Path();

  public MyPatternLayout(Context context, AttributeSet set) {
    super(context, set);
    this.mContext = context;

    // A ViewGroup skips onDraw by default, and the lines are drawn there.
    setWillNotDraw(false);
    setOnTouchListener(this);
    LayoutInflater.from(context).inflate(R.layout.clockvault_my_pattern_layout, this);

    img1 = findViewById(R.id.img1);
    img2 = findViewById(R.id.img2);
    img3 = findViewById(R.id.img3);
    img4 = findViewById(R.id.img4);
    img5 = findViewById(R.id.img5);
    img6 = findViewById(R.id.img6);
    img7 = findViewById(R.id.img7);
    img8 = findViewById(R.id.img8);
    img9 = findViewById(R.id.img9);

    mMyCells = new ArrayList<>();
    mMyPaths = new ArrayList<>();

    myPaint = new Paint();
    myPaint.setAntiAlias(true);
    myPaint.setDither(true);
    myPaint.setColor(ContextCompat.getColor(context, R.color.line_color));
    myPaint.setStyle(Paint.Style.STROKE);
    myPaint.setStrokeJoin(Paint.Join.ROUND);
    myPaint.setStrokeCap(Paint.Cap.ROUND);
    // Stroke width of 8 dp converted to pixels.
    myPaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);

    startX = startY = endX = endY = 0;
    mPath.lineTo(0, 0);
    Log.e("OPACITY", String.valueOf(myPaint.getAlpha()));
  }

  /**
   * The images' positions and sizes are only valid after layout, so cell centres are recomputed
   * each time focus is gained.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      Init();
    }
  }

  /**
   * Every cell uses img1's size, and ids run row by row, so img5 is id 5 at row 2, column 2. A
   * centre is getX() plus half the width, for example 40 + 50 = 90 for a 100-pixel image at x 40.
   */
  public void Init() {
    imgWidth = img1.getWidth();
    imgHeight = img1.getHeight();

    mMyCells = new ArrayList<>();
    mMyCells.add(new MyCell(1, img1, img1.getX() + (imgWidth / 2), img1.getY() + (imgHeight / 2), 1, 1, mContext));
    mMyCells.add(new MyCell(2, img2, img2.getX() + (imgWidth / 2), img2.getY() + (imgHeight / 2), 1, 2, mContext));
    mMyCells.add(new MyCell(3, img3, img3.getX() + (imgWidth / 2), img3.getY() + (imgHeight / 2), 1, 3, mContext));
    mMyCells.add(new MyCell(4, img4, img4.getX() + (imgWidth / 2), img4.getY() + (imgHeight / 2), 2, 1, mContext));
    mMyCells.add(new MyCell(5, img5, img5.getX() + (imgWidth / 2), img5.getY() + (imgHeight / 2), 2, 2, mContext));
    mMyCells.add(new MyCell(6, img6, img6.getX() + (imgWidth / 2), img6.getY() + (imgHeight / 2), 2, 3, mContext));
    mMyCells.add(new MyCell(7, img7, img7.getX() + (imgWidth / 2), img7.getY() + (imgHeight / 2), 3, 1, mContext));
    mMyCells.add(new MyCell(8, img8, img8.getX() + (imgWidth / 2), img8.getY() + (imgHeight / 2), 3, 2, mContext));
    mMyCells.add(new MyCell(9, img9, img9.getX() + (imgWidth / 2), img9.getY() + (imgHeight / 2), 3, 3, mContext));
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    setBackgroundColor(Color.TRANSPARENT);
    for (MyPath path : mMyPaths) {
      canvas.drawLine(path.getStartX(), path.getStartY(), path.getEndX(), path.getEndY(), myPaint);
    }
    // The live segment from the last dot to the finger is drawn only while a start point is set.
    if (startX != 0 && startY != 0) {
      canvas.drawLine(startX, startY, endX, endY, myPaint);
    }
  }


  @Override
  public boolean onTouch(View view, MotionEvent event) {
    float touchX = event.getX();
    float touchY = event.getY();
    switch (event.getAction()) {
      case (MotionEvent.ACTION_DOWN):
        // With no stored pattern in check mode, the touch switches to save mode and records
        // nothing; the next gesture records.
        CHECK_PASSWORD = "";
        if (!MODE_SAVE_PASSWORD && PASSWORD.equals("")) {
          Toast.makeText(mContext, "PLEASE SET PASSWORD FIRST", Toast.LENGTH_SHORT).show();
          Reset();
          SET_MODE_SAVE_PASSWORD();
        } else {
          Log.e("PATTERN", "ACTION DOWN");
          for (MyCell cell : mMyCells) {
            // The hit box is half the image size, because CheckPositions halves this value again.
            if (cell.CheckPositions(touchX, touchY, imgWidth / 2, imgHeight / 2)) {
              startX = (int) cell.getX();
              startY = (int) cell.getY();

              endX = (int) cell.getX();
              endY = (int) cell.getY();

              if (!MODE_SAVE_PASSWORD) {
                CHECK_PASSWORD += cell.getID();
              } else if (MODE_SAVE_PASSWORD) {
                // In save mode, starting on a dot restarts the recorded pattern with that dot's
                // id.
                PASSWORD = "";
                PASSWORD += cell.getID();
              }

              lastCell = cell;
              firstSelected = true;
            }
          }
        }
        invalidate();
        break;
      case (MotionEvent.ACTION_MOVE):
        float dx = Math.abs(touchX - endX);
        float dy = Math.abs(touchY - endY);
        // Moves under 4 pixels from the last end point only redraw, which skips per-pixel hit
        // tests.
        if (dx >= 4 || dy >= 4) {
          endX = (int) event.getX();
          endY = (int) event.getY();
          for (final MyCell cell : mMyCells) {
            if (cell.CheckPositions(endX, endY, imgWidth / 2, imgHeight / 2)) {
              if (firstSelected) {
                // Skipped middle dots are added before this dot's id. For example, 1 then 3 on the
                // top row gives "123", because checkRow inserts cell 2 first.
                mMyPaths.add(new MyPath(startX, startY, cell.getX(), cell.getY()));
              } else {
                // A gesture whose DOWN missed every dot starts at the first dot reached while
                // moving.
                mMyPaths.add(new MyPath(cell.getX(), cell.getY(), cell.getX(), cell.getY()));
                firstSelected = true;
              }

              if (lastCell != null) {
                if ((cell.getI() == lastCell.getI()) && cell.getJ() != lastCell.getJ()) {
                  checkRow(cell.getI(), cell.getJ(), lastCell.getI(), lastCell.getJ());
                } else if (cell.getI() != lastCell.getI() && (cell.getJ() == lastCell.getJ())) {
                  checkColumn(cell.getI(), cell.getJ(), lastCell.getI(), lastCell.getJ());
                } else if ((cell.getI() == cell.getJ() && lastCell.getI() == lastCell.getJ())) {
                  checkDiagonal(cell.getI(), cell.getJ(), lastCell.getI(), lastCell.getJ());
                } else if ((cell.getI() == lastCell.getJ()) && (lastCell.getI() == cell.getJ())) {
                  checkDiagonal(cell.getI(), cell.getJ(), lastCell.getI(), lastCell.getJ());
                }
              }

              if (!MODE_SAVE_PASSWORD) {
                CHECK_PASSWORD += cell.getID();
              } else {
                PASSWORD += cell.getID();
              }

              startX = (int) cell.getX();
              startY = (int) cell.getY();

              lastCell = cell;
            }
          }
        }
        invalidate();
        break;
      case (MotionEvent.ACTION_UP):
        Log.e("PATTERN", "ACTION UP");
        if (!MODE_SAVE_PASSWORD) {
          // The stored and drawn id strings must match exactly; the grid is cleared in both
          // outcomes.
          if (PASSWORD.equals(CHECK_PASSWORD)) {
            if (mListener != null) {
              mListener.screenUnlocked();
            }
          } else {
            if (mListener != null) {
              mListener.wrongPassword();
            }
          }
          Reset();
        } else if (PASSWORD.length() < 4) {
          PASSWORD = "";
          SET_MODE_SAVE_PASSWORD();
          if (mMyPaths.size() > 0) {
            Toast.makeText(mContext, "PLEASE CONNECT AL LEAST 4 DOTS", Toast.LENGTH_SHORT).show();
          }
          Reset();
        } else {
          if (mListener != null) {
            mListener.passwordSaved(PASSWORD);
          }
          // Only the live segment is cleared; the saved dots and lines stay visible, and the mode
          // stays save until SET_MODE_CHECK_PASSWORD is called.
          endX = endY = startX = startY = 0;
        }
        invalidate();
    }
    // Consuming every event keeps MOVE and UP events arriving for the gesture.
    return true;
  }

  /**
   * Clears drawing and selection only; PASSWORD, CHECK_PASSWORD and the mode are kept.
   */
  public void Reset() {
    startX = startY = endX = endY = 0;
    for (MyCell cell : mMyCells) {
      cell.setUnselected();
    }
    lastCell = null;
    mMyPaths.clear();
    firstSelected = false;
  }

  private void checkDiagonal(int newI, int newJ, int lastI, int lastJ) {
    // On a 3×3 grid, only a jump of 2 rows and 2 columns skips a cell, and its position (|Δi|,
    // |Δj|) = (2,2) is cell 5. Both 1→9 and 7→3 add 5.
    if (Math.abs(newI - lastI) > 1 && Math.abs(newJ - lastJ) > 1) {
      for (MyCell cell : mMyCells) {
        if (!cell.isSelected() && cell.getI() == Math.abs(newI - lastI) && cell.getJ() == Math.abs(newJ - lastJ)) {
          cell.setSelected();
          if (MODE_SAVE_PASSWORD) {
            PASSWORD += cell.getID();
          } else {
            CHECK_PASSWORD += cell.getID();
          }
        }
      }
    }
  }

  private void checkColumn(float newI, float newJ, float lastI, float lastJ) {
    // A jump of 2 rows in one column skips the middle row, so the cell at row |Δi| = 2 is added.
    // For example, 1→7 adds 4.
    if (Math.abs(newI - lastI) > 1) {
      for (MyCell cell : mMyCells) {
        if (!cell.isSelected() && cell.getI() == Math.abs(newI - lastI) && cell.getJ() == newJ) {
          cell.setSelected();
          if (MODE_SAVE_PASSWORD) {
            PASSWORD += cell.getID();
          } else {
            CHECK_PASSWORD += cell.getID();
          }
        }
      }
    }
  }

  /**
   * Method for check selections when cells are on same row
   */
  private void checkRow(float newI, float newJ, float lastI, float lastJ) {
    // Only a jump across the whole row (Δj = 2) skips a cell, found at column |Δj| = 2. For
    // example, 4→6 adds 5.
    if (Math.abs(newJ - lastJ) > 1) {
      for (MyCell cell : mMyCells) {
        if (!cell.isSelected() && cell.getI() == newI && cell.getJ() == Math.abs(newJ - lastJ)) {
          cell.setSelected();
          if (MODE_SAVE_PASSWORD) {
            PASSWORD += cell.getID();
          } else {
            CHECK_PASSWORD += cell.getID();
          }
        }
      }
    }
  }

  /**
   * Clears the stored pattern, so the following gestures record a new one.
   */
  public void SET_MODE_SAVE_PASSWORD() {
    PASSWORD = "";
    MODE_SAVE_PASSWORD = true;
  }

  public void SET_MODE_CHECK_PASSWORD() {
    CHECK_PASSWORD = "";
    MODE_SAVE_PASSWORD = false;
  }

  public void ResetPassword() {
    PASSWORD = "";
  }

  /**
   * The expected format is the id string this view builds, for example "1235".
   */
  public void SetPassword(String password) {
    PASSWORD = password;
  }

  public void setListener(UnlockScreenListener listener) {
    this.mListener = listener;
  }

  /**
   * The bitmap, tiled in both directions, fills the strokes instead of the plain line color.
   */
  public void SetPaintPattern(Bitmap bitmap) {
    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    myPaint.setShader(shader);
  }

  public void SetPaintColor(int color) {
    myPaint.setColor(color);
  }

  /**
   * Sets the alpha of the stroke paint, in the range 0 to 255.
   */
  public void SetPaintOpacity(int opacity) {
    myPaint.setAlpha(opacity);
  }
}
